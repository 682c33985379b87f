/*
 * Wraps what its doc calls a company list in three levels: the outer bean with msgid, ret, msg and
 * one DataBean, the DataBean with a record list, and RecordBean pairing an int companyid with a
 * companyName. All members only store or return their fields.
 */
package com.dranorio.zygk.model;

import java.util.List;

/**
 * 公司列表实体
 */

public class CompanyDetailInfo {

    private String msgid;
    private int ret;
    private String msg;
    /**
     * data is null until setData runs, so calling getData().getRecord() on an unfilled instance
     * throws a NullPointerException.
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

        private List<RecordBean> record;

        public List<RecordBean> getRecord() {
            return record;
        }

        /**
         * Stores the given list reference as is, so the caller and this bean share one list.
         */
        public void setRecord(List<RecordBean> record) {
            this.record = record;
        }

        public static class RecordBean {

            /**
             * companyid is an int here, while CarListInfo keeps companyid as a String, so matching
             * the two needs a conversion in the caller.
             */
            private int companyid;
            private String companyName;

            public int getCompanyid() {
                return companyid;
            }

            public void setCompanyid(int companyid) {
                this.companyid = companyid;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }
        }
    }
}
