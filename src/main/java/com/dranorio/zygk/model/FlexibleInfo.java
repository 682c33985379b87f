/*
 * Holds what its doc calls expiry reminder types. The outer bean carries msgid, ret, msg and one
 * DataBean, whose record list holds RecordBean entries. Each RecordBean pairs a confid string with
 * a confName string. Nothing is derived or checked, and each member only stores or returns a
 * field.
 */
package com.dranorio.zygk.model;

import java.util.List;

/**
 * 到期提醒类型实体
 */

public class FlexibleInfo {

    private String msgid;
    private int ret;
    private String msg;
    /**
     * Stays null until setData runs, so getData().getRecord() on an unfilled instance throws a
     * NullPointerException.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The setter stores the given list reference and the getter returns it unchanged, so this
         * bean and its caller share one list.
         */
        private List<RecordBean> record;

        public List<RecordBean> getRecord() {
            return record;
        }

        public void setRecord(List<RecordBean> record) {
            this.record = record;
        }

        public static class RecordBean {

            private String confid;
            private String confName;

            public String getConfid() {
                return confid;
            }

            public void setConfid(String confid) {
                this.confid = confid;
            }

            public String getConfName() {
                return confName;
            }

            public void setConfName(String confName) {
                this.confName = confName;
            }
        }
    }
}
