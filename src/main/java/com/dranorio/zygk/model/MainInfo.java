/*
 * Holds a response of msgid, an int ret and msg, with a DataBean of six String values. All
 * accessors just store and return what was set, and unset values read null.
 */
package com.dranorio.zygk.model;

/**
 * 主页数据实体
 */

public class MainInfo {

    private String msgid;
    private int ret;
    private String msg;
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

    /**
     * Returns null until setData runs, so guard before calling getData().getCarHeadTotal() and
     * similar.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All totals here are Strings, so "3" + "5" gives "35". Parse each with Integer.parseInt
         * before adding; it throws NumberFormatException on null or non-digit text.
         */
        private String carHeadTotal;
        private String carFootTotal;
        private String smsNumTotal;
        private String carNumTotal;
        /**
         * userExpireTime and expireCar are also Strings, stored without parsing or format checks,
         * so display code receives them exactly as they were set.
         */
        private String userExpireTime;
        private String expireCar;

        public String getCarHeadTotal() {
            return carHeadTotal;
        }

        public void setCarHeadTotal(String carHeadTotal) {
            this.carHeadTotal = carHeadTotal;
        }

        public String getCarFootTotal() {
            return carFootTotal;
        }

        public void setCarFootTotal(String carFootTotal) {
            this.carFootTotal = carFootTotal;
        }

        public String getSmsNumTotal() {
            return smsNumTotal;
        }

        public void setSmsNumTotal(String smsNumTotal) {
            this.smsNumTotal = smsNumTotal;
        }

        public String getCarNumTotal() {
            return carNumTotal;
        }

        public void setCarNumTotal(String carNumTotal) {
            this.carNumTotal = carNumTotal;
        }

        public String getUserExpireTime() {
            return userExpireTime;
        }

        public void setUserExpireTime(String userExpireTime) {
            this.userExpireTime = userExpireTime;
        }

        public String getExpireCar() {
            return expireCar;
        }

        public void setExpireCar(String expireCar) {
            this.expireCar = expireCar;
        }
    }
}
