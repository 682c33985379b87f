/*
 * Holds msgid, ret and msg plus a list of DataBean entries, each with an int id, a name and a
 * charindex string; its doc calls it a province, city and district entity. Every member is a plain
 * getter or setter, so nothing is looked up or sorted here.
 */
package com.dranorio.zygk.model;

import java.util.List;

/**
 * 省市区实体
 */

public class CityInfo {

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

    public static class DataBean {

        /**
         * id is a primitive int, so an entry whose id was never set reads 0 rather than null, and
         * 0 cannot be told apart from a real id of 0.
         */
        private int id;
        private String name;
        private String charindex;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCharindex() {
            return charindex;
        }

        public void setCharindex(String charindex) {
            this.charindex = charindex;
        }
    }
}
