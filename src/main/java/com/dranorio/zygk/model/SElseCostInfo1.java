/*
 * Holds a reply whose data is a list of named costs, each with a name and a price kept as text.
 * SElseCostDialog1 shows this list from GKApplication, while SElseCostDialog2 copies it into
 * editable rows and builds new DataBean entries from the edited rows.
 */
package com.dranorio.zygk.model;

import java.util.List;

/**
 * 挂车其他费用实体
 */

public class SElseCostInfo1 {

    private String msgid;
    private int ret;
    private String msg;
    /**
     * ElseCostEditDialog treats a null or empty list as no stored costs.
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

    public static class DataBean {

        private String name;
        /**
         * Text, not a number: it passes to and from the edit rows unparsed, so whatever format was
         * typed is kept as is.
         */
        private String price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
