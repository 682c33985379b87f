/*
 * Holds only msgid, ret and msg, each with a getter and setter; its doc calls it a feedback
 * result. Unlike the other response beans here, it has no data field.
 */
package com.dranorio.zygk.model;

/**
 * 意见反馈结果实体
 */

public class FeedBack {

    private String msgid;
    private int ret;
    private String msg;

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
}
