/*
 * Has the same shape as InImgInfo1: msgid, ret, msg and a list of DataBean entries, each holding a
 * filepath and a name. Its doc also calls it an image upload result.
 */
package com.dranorio.zygk.model;

import java.util.List;

/**
 * 上传图片结果实体
 */

public class InImgInfo10 {

    private String msgid;
    private int ret;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declares no constructor, so only the implicit no-arg one exists and entries are filled
     * through setFilepath and setName. InImgInfo1, InImgInfo2 and InImgInfo3 also offer a
     * two-argument constructor.
     */
    public static class DataBean {

        private String filepath;
        private String name;

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
