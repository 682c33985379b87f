/*
 * Holds a response of msgid, an int ret, msg and a list of DataBean entries, each with numeric
 * ids, several time and content strings, and int state values. The class only stores what its
 * setters receive: it parses, validates and defaults nothing, so an unset object reads null and an
 * unset int reads 0.
 */
package com.dranorio.zygk.model;

import java.util.List;

public class ExpireDetInfo {

    private String msgid;
    private int ret;
    private String msg;
    /**
     * Unlike ExpireInfo's data, this is a list rather than a single object; it stays null until
     * setData runs, so check for null before iterating.
     */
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
     * Keeps confid, ownerid, companyid, headid and footid as ints, while ExpireInfo.RecordBean
     * holds the same names as Strings. Moving a value between the two needs Integer.parseInt or
     * String.valueOf, for example "7" to 7.
     */
    public static class DataBean {

        private int confid;
        private int companyid;
        private int ownerid;
        private int expireId;
        private String expireName;
        private int cartype;
        /**
         * Both time fields are unparsed strings; ordering lastExpireTime against expireTime needs
         * parsing first, and nothing here keeps one before the other.
         */
        private String lastExpireTime;
        private String expireTime;
        /**
         * contentdate and content are set separately, so nothing keeps them consistent.
         */
        private String contentdate;
        private String content;
        /**
         * state and sendSmsState are plain ints with no range check; an unset one reads 0 and
         * cannot be told apart from a real 0.
         */
        private int state;
        private int sendSmsState;
        private int headid;
        private int footid;

        public int getConfid() {
            return confid;
        }

        public void setConfid(int confid) {
            this.confid = confid;
        }

        public int getSendSmsState() {
            return sendSmsState;
        }

        public void setSendSmsState(int sendSmsState) {
            this.sendSmsState = sendSmsState;
        }

        public int getOwnerid() {
            return ownerid;
        }

        public void setOwnerid(int ownerid) {
            this.ownerid = ownerid;
        }

        public int getCompanyid() {
            return companyid;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public int getHeadid() {
            return headid;
        }

        public void setHeadid(int headid) {
            this.headid = headid;
        }

        public int getFootid() {
            return footid;
        }

        public void setFootid(int footid) {
            this.footid = footid;
        }

        public int getCartype() {
            return cartype;
        }

        public void setCartype(int cartype) {
            this.cartype = cartype;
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

        public int getExpireId() {
            return expireId;
        }

        public void setExpireId(int expireId) {
            this.expireId = expireId;
        }

        public String getExpireName() {
            return expireName;
        }

        public void setExpireName(String expireName) {
            this.expireName = expireName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentdate() {
            return contentdate;
        }

        public void setContentdate(String contentdate) {
            this.contentdate = contentdate;
        }

        public String getLastExpireTime() {
            return lastExpireTime;
        }

        public void setLastExpireTime(String lastExpireTime) {
            this.lastExpireTime = lastExpireTime;
        }
    }
}
