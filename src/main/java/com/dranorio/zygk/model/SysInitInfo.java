/*
 * Holds a response of msgid, an int ret and msg, whose DataBean carries 20 String settings. These
 * are update fields for android and iphone, paging and date values, service and path strings, and
 * update text. Field and accessor names keep their underscores, such as getAndroid_must_update, so
 * their spelling must be matched exactly by whatever fills or reads them. No value is converted or
 * checked, so flags and numbers all arrive as raw text.
 */
package com.dranorio.zygk.model;

/**
 * 系统初始化信息实体
 */

public class SysInitInfo {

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
     * Returns null until setData runs; callers reading update settings must check it first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * android_must_update is a String, not a boolean, so testing it needs a string comparison
         * and a null check. Boolean.parseBoolean treats every value except "true", in any case, as
         * false.
         */
        private String android_must_update;
        /**
         * Version codes are Strings, and String.compareTo puts "10" before "9"; parse both with
         * Integer.parseInt before deciding which is larger.
         */
        private String android_version_code;
        private String android_last_version;
        private String android_update_url;
        /**
         * The iphone fields repeat the android four one for one (version code, must-update flag,
         * last version, update url), and each is stored separately.
         */
        private String iphone_version_code;
        private String iphone_must_update;
        private String iphone_last_version;
        private String iphone_update_url;
        /**
         * start_record and pagesize are Strings, so arithmetic needs parsing first.
         * Integer.parseInt("20") * 2 gives 40, while "20" + 2 gives "202".
         */
        private String start_record;
        private String pagesize;
        /**
         * start_date and end_date are unrelated fields here; nothing keeps start before end or
         * checks their format.
         */
        private String start_date;
        private String end_date;
        private String start_img;
        /**
         * web_service, upload_path and api_service are stored verbatim with no trimming or
         * normalising, so code joining them with other text must handle separators itself.
         */
        private String web_service;
        private String upload_path;
        private String default_sms_code;
        private String api_service;
        private String service_phone;
        /**
         * update_title and update_describe are plain text, set independently of the must-update
         * flags.
         */
        private String update_title;
        private String update_describe;

        public String getAndroid_must_update() {
            return android_must_update;
        }

        public void setAndroid_must_update(String android_must_update) {
            this.android_must_update = android_must_update;
        }

        public String getAndroid_version_code() {
            return android_version_code;
        }

        public void setAndroid_version_code(String android_version_code) {
            this.android_version_code = android_version_code;
        }

        public String getAndroid_last_version() {
            return android_last_version;
        }

        public void setAndroid_last_version(String android_last_version) {
            this.android_last_version = android_last_version;
        }

        public String getAndroid_update_url() {
            return android_update_url;
        }

        public void setAndroid_update_url(String android_update_url) {
            this.android_update_url = android_update_url;
        }

        public String getIphone_version_code() {
            return iphone_version_code;
        }

        public void setIphone_version_code(String iphone_version_code) {
            this.iphone_version_code = iphone_version_code;
        }

        public String getIphone_must_update() {
            return iphone_must_update;
        }

        public void setIphone_must_update(String iphone_must_update) {
            this.iphone_must_update = iphone_must_update;
        }

        public String getIphone_last_version() {
            return iphone_last_version;
        }

        public void setIphone_last_version(String iphone_last_version) {
            this.iphone_last_version = iphone_last_version;
        }

        public String getIphone_update_url() {
            return iphone_update_url;
        }

        public void setIphone_update_url(String iphone_update_url) {
            this.iphone_update_url = iphone_update_url;
        }

        public String getStart_record() {
            return start_record;
        }

        public void setStart_record(String start_record) {
            this.start_record = start_record;
        }

        public String getPagesize() {
            return pagesize;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getStart_img() {
            return start_img;
        }

        public void setStart_img(String start_img) {
            this.start_img = start_img;
        }

        public String getWeb_service() {
            return web_service;
        }

        public void setWeb_service(String web_service) {
            this.web_service = web_service;
        }

        public String getUpload_path() {
            return upload_path;
        }

        public void setUpload_path(String upload_path) {
            this.upload_path = upload_path;
        }

        public String getDefault_sms_code() {
            return default_sms_code;
        }

        public void setDefault_sms_code(String default_sms_code) {
            this.default_sms_code = default_sms_code;
        }

        public String getApi_service() {
            return api_service;
        }

        public void setApi_service(String api_service) {
            this.api_service = api_service;
        }

        public String getService_phone() {
            return service_phone;
        }

        public void setService_phone(String service_phone) {
            this.service_phone = service_phone;
        }

        public String getUpdate_title() {
            return update_title;
        }

        public void setUpdate_title(String update_title) {
            this.update_title = update_title;
        }

        public String getUpdate_describe() {
            return update_describe;
        }

        public void setUpdate_describe(String update_describe) {
            this.update_describe = update_describe;
        }
    }
}
