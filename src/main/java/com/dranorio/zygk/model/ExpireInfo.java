/*
 * Holds a response envelope of msgid, an int ret and msg, whose data payload is a DataBean with a
 * countTotal and a list of RecordBean rows. Each RecordBean is a flat holder of 53 String fields.
 * A run of ids and states comes first, then groups of similarly named dates, numbers and fees: one
 * prefixed h, one prefixed f and one unprefixed. Nothing here converts, validates or fills
 * defaults, so every value reads back exactly as set and an unset one reads null.
 */
package com.dranorio.zygk.model;

import java.util.List;

/**
 * 到期提醒车辆列表缩略实体
 */

public class ExpireInfo {

    /**
     * msgid, ret and msg form the same envelope as in ExpireDetInfo, MainInfo and SysInitInfo;
     * only the type of data differs between them.
     */
    private String msgid;
    /**
     * An int that reads 0 when never set, so a caller cannot tell a missing ret from a 0 that was
     * supplied.
     */
    private int ret;
    private String msg;
    /**
     * A single DataBean, not a list as in ExpireDetInfo. getData returns null until setData runs,
     * and rows are reached through getData().getRecord().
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

    /**
     * Pairs a reported total with one list of rows. The two are set independently, so a countTotal
     * of 40 next to a record list of 10 is representable, and nothing here flags it.
     */
    public static class DataBean {

        /**
         * An int, so an absent total reads 0 even when record holds rows.
         */
        private int countTotal;
        private List<RecordBean> record;

        public int getCountTotal() {
            return countTotal;
        }

        public void setCountTotal(int countTotal) {
            this.countTotal = countTotal;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it are seen by every later
         * getRecord call on this DataBean.
         */
        public List<RecordBean> getRecord() {
            return record;
        }

        /**
         * Keeps the caller's list reference instead of copying it. Later edits to that list show
         * through this bean, and passing null makes getRecord return null.
         */
        public void setRecord(List<RecordBean> record) {
            this.record = record;
        }

        /**
         * Every field is a String, including ids, fees and dates, so arithmetic or comparison
         * needs parsing first. Integer.parseInt("12") yields 12, while a null or non-numeric value
         * throws NumberFormatException.
         */
        public static class RecordBean {

            /**
             * Compare these String ids with equals, not ==, since a "5" built at runtime and a
             * literal "5" can be different objects.
             */
            private String confid;
            private String ownerid;
            private String companyid;
            private String footid;
            private String headid;
            /**
             * cartype and carType, declared further down, are two separate fields whose names
             * differ only by the case of one letter. Each has its own getter and setter, and
             * setting one leaves the other untouched.
             */
            private String cartype;
            /**
             * state, headstate, footstate and carstate are four separate String fields; no code
             * here relates or combines them.
             */
            private String state;
            /**
             * carid and carNum are distinct fields; neither is derived from the other.
             */
            private String carid;
            private String carNum;
            private String ownerName;
            /**
             * ownerMobile is a String, so leading zeros or a plus sign survive as given; it is
             * stored without any format check.
             */
            private String ownerMobile;
            private String headstate;
            private String footstate;
            private String confName;
            /**
             * expireId and expireTime are Strings here, whereas ExpireDetInfo.DataBean holds
             * expireId as an int. A lookup across the two must convert, for example "3" to 3.
             */
            private String expireId;
            private String expireTime;
            private String carType;
            /**
             * The h- and f-prefixed fields are interleaved in the declarations rather than
             * grouped. htciExplreDate has no f-prefixed counterpart, while the unprefixed
             * tciExplreDate closes the list.
             */
            private String htciExplreDate;
            private String hcardNum;
            private String fchargeExplreDate;
            private String hvciExplreDate;
            private String fvciExplreDate;
            /**
             * Fee fields such as hattachedFee, fattachedFee and attachedFee are Strings; summing
             * them needs parsing, since "10" + "5" concatenates to "105" rather than giving 15.
             */
            private String hattachedFee;
            private String hchargeDate;
            private String fchargeDate;
            private String hchargeExplreDate;
            private String hcarType;
            private String fcarType;
            private String hvehicleExpireDate;
            private String hlicenseExpireDate;
            private String hregDate;
            private String hlabelModel;
            private String hframeNum;
            private String hattachedDate;
            /**
             * fcardNum pairs with hcardNum; the unprefixed group declares no cardNum field.
             */
            private String fcardNum;
            private String fattachedFee;
            private String fvehicleExpireDate;
            private String flicenseExpireDate;
            private String fregDate;
            private String flabelModel;
            private String fframeNum;
            private String fattachedDate;
            /**
             * The unprefixed group begins here and, like the others, holds raw Strings; it is not
             * computed from the h or f values.
             */
            private String attachedFee;
            private String carstate;
            private String vehicleExpireDate;
            private String regDate;
            private String labelModel;
            private String frameNum;
            /**
             * Date strings keep whatever format they were set in. Comparing two of them with
             * compareTo orders them correctly only when both share the same fixed-width layout,
             * because as strings "9" sorts after "10".
             */
            private String chargeExplreDate;
            private String attachedDate;
            private String chargeDate;
            private String vciExplreDate;
            private String tciExplreDate;

            public String getConfid() {
                return confid;
            }

            /**
             * Accepts null and empty strings unchanged and does no trimming, so " 5" and "5" stay
             * different values.
             */
            public void setConfid(String confid) {
                this.confid = confid;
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

            public String getFootid() {
                return footid;
            }

            public void setFootid(String footid) {
                this.footid = footid;
            }

            public String getHeadid() {
                return headid;
            }

            public void setHeadid(String headid) {
                this.headid = headid;
            }

            /**
             * Reads the lowercase-t cartype field; getCarType reads the other one, so use the
             * accessor whose field was populated.
             */
            public String getCartype() {
                return cartype;
            }

            public void setCartype(String cartype) {
                this.cartype = cartype;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getCarid() {
                return carid;
            }

            public void setCarid(String carid) {
                this.carid = carid;
            }

            public String getCarNum() {
                return carNum;
            }

            public void setCarNum(String carNum) {
                this.carNum = carNum;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public void setOwnerName(String ownerName) {
                this.ownerName = ownerName;
            }

            public String getOwnerMobile() {
                return ownerMobile;
            }

            public void setOwnerMobile(String ownerMobile) {
                this.ownerMobile = ownerMobile;
            }

            public String getHeadstate() {
                return headstate;
            }

            public void setHeadstate(String headstate) {
                this.headstate = headstate;
            }

            public String getFootstate() {
                return footstate;
            }

            public void setFootstate(String footstate) {
                this.footstate = footstate;
            }

            public String getConfName() {
                return confName;
            }

            public void setConfName(String confName) {
                this.confName = confName;
            }

            public String getExpireId() {
                return expireId;
            }

            public void setExpireId(String expireId) {
                this.expireId = expireId;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            /**
             * Returns carType, which is distinct from cartype; either may be null while the other
             * is set.
             */
            public String getCarType() {
                return carType;
            }

            public void setCarType(String carType) {
                this.carType = carType;
            }

            public String getHtciExplreDate() {
                return htciExplreDate;
            }

            public void setHtciExplreDate(String htciExplreDate) {
                this.htciExplreDate = htciExplreDate;
            }

            public String getHcardNum() {
                return hcardNum;
            }

            public void setHcardNum(String hcardNum) {
                this.hcardNum = hcardNum;
            }

            public String getFchargeExplreDate() {
                return fchargeExplreDate;
            }

            public void setFchargeExplreDate(String fchargeExplreDate) {
                this.fchargeExplreDate = fchargeExplreDate;
            }

            public String getHvciExplreDate() {
                return hvciExplreDate;
            }

            public void setHvciExplreDate(String hvciExplreDate) {
                this.hvciExplreDate = hvciExplreDate;
            }

            public String getFvciExplreDate() {
                return fvciExplreDate;
            }

            public void setFvciExplreDate(String fvciExplreDate) {
                this.fvciExplreDate = fvciExplreDate;
            }

            public String getHattachedFee() {
                return hattachedFee;
            }

            public void setHattachedFee(String hattachedFee) {
                this.hattachedFee = hattachedFee;
            }

            public String getHchargeDate() {
                return hchargeDate;
            }

            public void setHchargeDate(String hchargeDate) {
                this.hchargeDate = hchargeDate;
            }

            public String getFchargeDate() {
                return fchargeDate;
            }

            public void setFchargeDate(String fchargeDate) {
                this.fchargeDate = fchargeDate;
            }

            public String getHchargeExplreDate() {
                return hchargeExplreDate;
            }

            public void setHchargeExplreDate(String hchargeExplreDate) {
                this.hchargeExplreDate = hchargeExplreDate;
            }

            public String getHcarType() {
                return hcarType;
            }

            public void setHcarType(String hcarType) {
                this.hcarType = hcarType;
            }

            public String getFcarType() {
                return fcarType;
            }

            public void setFcarType(String fcarType) {
                this.fcarType = fcarType;
            }

            /**
             * hvehicleExpireDate, hlicenseExpireDate and their f and unprefixed siblings are
             * separate strings; the class picks none of them as the effective one.
             */
            public String getHvehicleExpireDate() {
                return hvehicleExpireDate;
            }

            public void setHvehicleExpireDate(String hvehicleExpireDate) {
                this.hvehicleExpireDate = hvehicleExpireDate;
            }

            public String getHlicenseExpireDate() {
                return hlicenseExpireDate;
            }

            public void setHlicenseExpireDate(String hlicenseExpireDate) {
                this.hlicenseExpireDate = hlicenseExpireDate;
            }

            public String getHregDate() {
                return hregDate;
            }

            public void setHregDate(String hregDate) {
                this.hregDate = hregDate;
            }

            public String getHlabelModel() {
                return hlabelModel;
            }

            public void setHlabelModel(String hlabelModel) {
                this.hlabelModel = hlabelModel;
            }

            public String getHframeNum() {
                return hframeNum;
            }

            public void setHframeNum(String hframeNum) {
                this.hframeNum = hframeNum;
            }

            public String getHattachedDate() {
                return hattachedDate;
            }

            public void setHattachedDate(String hattachedDate) {
                this.hattachedDate = hattachedDate;
            }

            public String getFcardNum() {
                return fcardNum;
            }

            public void setFcardNum(String fcardNum) {
                this.fcardNum = fcardNum;
            }

            public String getFattachedFee() {
                return fattachedFee;
            }

            public void setFattachedFee(String fattachedFee) {
                this.fattachedFee = fattachedFee;
            }

            public String getFvehicleExpireDate() {
                return fvehicleExpireDate;
            }

            public void setFvehicleExpireDate(String fvehicleExpireDate) {
                this.fvehicleExpireDate = fvehicleExpireDate;
            }

            public String getFlicenseExpireDate() {
                return flicenseExpireDate;
            }

            public void setFlicenseExpireDate(String flicenseExpireDate) {
                this.flicenseExpireDate = flicenseExpireDate;
            }

            public String getFregDate() {
                return fregDate;
            }

            public void setFregDate(String fregDate) {
                this.fregDate = fregDate;
            }

            public String getFlabelModel() {
                return flabelModel;
            }

            public void setFlabelModel(String flabelModel) {
                this.flabelModel = flabelModel;
            }

            public String getFframeNum() {
                return fframeNum;
            }

            public void setFframeNum(String fframeNum) {
                this.fframeNum = fframeNum;
            }

            public String getFattachedDate() {
                return fattachedDate;
            }

            public void setFattachedDate(String fattachedDate) {
                this.fattachedDate = fattachedDate;
            }

            public String getAttachedFee() {
                return attachedFee;
            }

            public void setAttachedFee(String attachedFee) {
                this.attachedFee = attachedFee;
            }

            public String getCarstate() {
                return carstate;
            }

            public void setCarstate(String carstate) {
                this.carstate = carstate;
            }

            public String getVehicleExpireDate() {
                return vehicleExpireDate;
            }

            public void setVehicleExpireDate(String vehicleExpireDate) {
                this.vehicleExpireDate = vehicleExpireDate;
            }

            public String getRegDate() {
                return regDate;
            }

            public void setRegDate(String regDate) {
                this.regDate = regDate;
            }

            public String getLabelModel() {
                return labelModel;
            }

            public void setLabelModel(String labelModel) {
                this.labelModel = labelModel;
            }

            public String getFrameNum() {
                return frameNum;
            }

            public void setFrameNum(String frameNum) {
                this.frameNum = frameNum;
            }

            public String getChargeExplreDate() {
                return chargeExplreDate;
            }

            public void setChargeExplreDate(String chargeExplreDate) {
                this.chargeExplreDate = chargeExplreDate;
            }

            public String getAttachedDate() {
                return attachedDate;
            }

            public void setAttachedDate(String attachedDate) {
                this.attachedDate = attachedDate;
            }

            public String getChargeDate() {
                return chargeDate;
            }

            public void setChargeDate(String chargeDate) {
                this.chargeDate = chargeDate;
            }

            public String getVciExplreDate() {
                return vciExplreDate;
            }

            public void setVciExplreDate(String vciExplreDate) {
                this.vciExplreDate = vciExplreDate;
            }

            /**
             * Like every getter here, returns null for any field that was never set.
             */
            public String getTciExplreDate() {
                return tciExplreDate;
            }

            public void setTciExplreDate(String tciExplreDate) {
                this.tciExplreDate = tciExplreDate;
            }
        }
    }
}
