/*
 * Holds a response that its doc calls a vehicle list, in three nested levels: CarListInfo carries
 * msgid, ret and msg plus one DataBean, DataBean carries a record list, and RecordBeanX carries
 * eight string fields. Every level is a mutable bean with one getter and one setter per field and
 * no other logic. A caller reads results through getData().getRecord() and then the getters of
 * each element.
 */
package com.dranorio.zygk.model;

import java.util.List;

/**
 * 车辆列表实体
 */

public class CarListInfo {

    /**
     * msgid, msg and data stay null and ret stays 0 until their setters run, so an unset ret
     * cannot be told apart from one set to 0.
     */
    private String msgid;
    private int ret;
    private String msg;
    /**
     * Holds a single DataBean, not a list. getData() returns null until setData is called, so
     * getData().getRecord() on an unfilled instance throws a NullPointerException.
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
         * The setter keeps the caller's list reference and the getter hands back that same
         * reference, so adding to or clearing the list elsewhere changes what this bean reports.
         */
        private List<RecordBeanX> record;

        public List<RecordBeanX> getRecord() {
            return record;
        }

        public void setRecord(List<RecordBeanX> record) {
            this.record = record;
        }

        public static class RecordBeanX {

            /**
             * All eight fields are strings with no parsing or checks. companyid is a String here,
             * while CompanyDetailInfo and LoginInfo hold companyid as an int.
             */
            private String hcardNum;
            private String fcardNum;
            private String hframeNum;
            private String fframeNum;
            private String realName;
            private String telephone;
            private String ownerid;
            private String companyid;

            public String getHcardNum() {
                return hcardNum;
            }

            public void setHcardNum(String hcardNum) {
                this.hcardNum = hcardNum;
            }

            public String getFcardNum() {
                return fcardNum;
            }

            public void setFcardNum(String fcardNum) {
                this.fcardNum = fcardNum;
            }

            public String getHframeNum() {
                return hframeNum;
            }

            public void setHframeNum(String hframeNum) {
                this.hframeNum = hframeNum;
            }

            public String getFframeNum() {
                return fframeNum;
            }

            public void setFframeNum(String fframeNum) {
                this.fframeNum = fframeNum;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getOwnerid() {
                return ownerid;
            }

            public void setOwnerid(String ownerid) {
                this.ownerid = ownerid;
            }

            public String getCompanyid() {
                return companyid;
            }

            public void setCompanyid(String companyid) {
                this.companyid = companyid;
            }
        }
    }
}
