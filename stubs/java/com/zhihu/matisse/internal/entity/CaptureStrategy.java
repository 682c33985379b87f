// Stand-in for Matisse (com.zhihu.matisse): where camera shots would be stored. The stand-in has no
// camera, so the values are not used.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
