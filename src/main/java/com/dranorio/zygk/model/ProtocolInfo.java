/*
 * Holds a reply made of a message id, a numeric result code ret, a message text and a single
 * string payload, each with a plain getter and setter.
 */
package com.dranorio.zygk.model;

/**
 * 用户协议实体
 */

public class ProtocolInfo {

    private String msgid;
    private int ret;
    private String msg;
    /**
     * The payload is one string, not a list or object, and stays null until setData is called.
     */
    private String data;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
