/*
 * Holds a reply whose data is a single object wrapping a list of records, rather than a list or
 * string payload directly. Each RecordBean pairs a name and an id with an expiry time kept as text
 * and an integer state. Reading a record goes through data, then record, then each element, and
 * any of these stays null until its setter runs.
 */
package com.dranorio.zygk.model;

import java.util.List;

/**
 * 提醒设置实体
 */

public class WarnInfo {

    private String msgid;
    private int ret;
    private String msg;
    /**
     * One object, not a list; the records sit one level further down.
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
         * May be null or empty when there are no records.
         */
        private List<RecordBean> record;

        public List<RecordBean> getRecord() {
            return record;
        }

        public void setRecord(List<RecordBean> record) {
            this.record = record;
        }

        public static class RecordBean {

            private String confName;
            /**
             * Plain text, so no date parsing or format check happens in this class.
             */
            private String expireTime;
            /**
             * Integer code stored as given; no range is enforced here.
             */
            private int state;
            private int userConfId;

            public String getConfName() {
                return confName;
            }

            public void setConfName(String confName) {
                this.confName = confName;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getUserConfId() {
                return userConfId;
            }

            public void setUserConfId(int userConfId) {
                this.userConfId = userConfId;
            }
        }
    }
}
