/*
 * Holds what its doc calls personal information. The outer bean carries msgid, ret, msg and one
 * DataBean with eleven string fields about a user. Every field is a String, including the counts
 * and times, and each member only stores or returns its field, so no parsing happens here.
 */
package com.dranorio.zygk.model;

/**
 * 个人信息实体
 */

public class MeInfo {

    private String msgid;
    private int ret;
    private String msg;
    /**
     * data is null until setData runs, so reading any profile field through getData() on an
     * unfilled instance throws a NullPointerException.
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

        private String realname;
        private String sexMsg;
        /**
         * user_login, create_time and expire_time keep underscores, and their accessors follow as
         * getUser_login, getCreate_time and getExpire_time. Renaming one of these fields therefore
         * means renaming its accessors too.
         */
        private String user_login;
        private String mobile;
        /**
         * create_time and expire_time are plain strings with no date parsing here. Comparing or
         * ordering them needs the caller to parse them first, and this class does not fix their
         * format.
         */
        private String create_time;
        private String expire_time;
        private String avatar;
        /**
         * companyNum, accountNum, carNum and smsNum are Strings, not numbers. Arithmetic on them
         * needs parsing, and an unset count reads as null rather than 0.
         */
        private String companyNum;
        private String accountNum;
        private String carNum;
        private String smsNum;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getSexMsg() {
            return sexMsg;
        }

        public void setSexMsg(String sexMsg) {
            this.sexMsg = sexMsg;
        }

        public String getUser_login() {
            return user_login;
        }

        public void setUser_login(String user_login) {
            this.user_login = user_login;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCompanyNum() {
            return companyNum;
        }

        public void setCompanyNum(String companyNum) {
            this.companyNum = companyNum;
        }

        public String getAccountNum() {
            return accountNum;
        }

        public void setAccountNum(String accountNum) {
            this.accountNum = accountNum;
        }

        public String getCarNum() {
            return carNum;
        }

        public void setCarNum(String carNum) {
            this.carNum = carNum;
        }

        public String getSmsNum() {
            return smsNum;
        }

        public void setSmsNum(String smsNum) {
            this.smsNum = smsNum;
        }
    }
}
