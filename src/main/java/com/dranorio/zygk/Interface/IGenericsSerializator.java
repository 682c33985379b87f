/*
 * Declares one generic step that turns a response string into an object of the given class.
 */
package com.dranorio.zygk.Interface;

public interface IGenericsSerializator
{
    <T> T transform(String response, Class<T> classOfT);
}
