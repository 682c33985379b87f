/*
 * Models a response envelope whose single DataBean payload holds one large flat record of string
 * fields and five lists of small nested beans. Most string fields form two parallel groups, one
 * prefixed h and one prefixed f, with largely mirrored names, followed by unprefixed person and
 * contact fields. Every member is a plain field behind a getter and setter pair, with no
 * cross-field logic. Totals, states and dates therefore stay exactly as last set and never update
 * one another. List items are built either with a no-arg constructor and setters or with a
 * url-and-name constructor.
 */
package com.dranorio.zygk.model;

import java.util.List;

/**
 * 车辆详情实体
 */

public class CarInfo {

    private String msgid;
    /**
     * An int defaulting to 0, so an envelope whose code was never set looks like one whose code is
     * 0.
     */
    private int ret;
    private String msg;
    /**
     * Null until setData is called; every read of a vehicle field goes through getData(), so guard
     * it for null first.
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
     * Every field is either a String or a List, so numeric, date and state values enter and leave
     * as text and each reader parses them itself. Fields start null, and no getter substitutes a
     * default.
     */
    public static class DataBean {

        /**
         * The three ids are strings, so matching one against another record needs equals; ==
         * compares object identity and can be false for equal text.
         */
        private String ownerid;
        private String headid;
        private String footid;
        /**
         * The h-prefixed fields from here through hsafeNote form one group. Several of them, such
         * as hengineNum, hdrive, hgpsFee, hsafeFee, the htci fields and hshipTax, have no
         * f-prefixed counterpart, so code that copies one group onto the other must handle those
         * fields separately.
         */
        private String hcardNum;
        private String hframeNum;
        private String hcarType;
        private String hlabelModel;
        private String hengineNum;
        /**
         * hcolor, hcolor1 and hcolor2 are three independent slots; nothing fills the later ones
         * from the first or keeps them distinct.
         */
        private String hcolor;
        private String hcolor1;
        private String hcolor2;
        /**
         * The six size values are text, e.g. "12.5"; nothing checks that they are numeric or that
         * a box measure fits within the matching exterior measure.
         */
        private String hexteriorLong;
        private String hexteriorWide;
        private String hexteriorHigh;
        private String hboxLong;
        private String hboxWide;
        private String hboxHigh;
        /**
         * Has no f-prefixed counterpart, so only the h group carries this value.
         */
        private String hdrive;
        private String htwoMaintain;
        /**
         * Stored on its own: setting hattachedFee to "100" and htrialFee to "50" leaves hfeeTotal
         * at whatever it last held. A caller that edits individual fees must also set the total if
         * the two are meant to agree.
         */
        private String hfeeTotal;
        /**
         * The three dates are strings with no format or ordering check, so a registration date
         * later than an expire date is stored as given.
         */
        private String hregDate;
        private String hvehicleExpireDate;
        private String hlicenseExpireDate;
        /**
         * Each fee is independent text; no member sums or parses them, and hgpsFee and hsafeFee
         * exist only on the h side.
         */
        private String hattachedFee;
        private String htrialFee;
        private String hentrustFee;
        private String hgpsFee;
        private String hsafeFee;
        private String hotherFee;
        private String hattachedDate;
        /**
         * A start date and an end date held as separate strings; nothing requires the second to
         * follow the first, or either to be set.
         */
        private String hchargeDate;
        private String hchargeExplreDate;
        /**
         * The h group's note uses the stem headCarNote, while the f group's note is fattachednote,
         * so pairing fields by stripping the prefix misses this pair.
         */
        private String hheadCarNote;
        /**
         * Kept apart from the headstatemsg list; setting one never changes the other, so a reader
         * wanting both must fetch both.
         */
        private String headstate;
        /**
         * The hvci fields run from hvciDate to hvciUnClause. The f side mirrors only the first
         * seven by name, while fvciUnClause sits elsewhere in its group and hvciDrive,
         * hvciPassenger and hvciPassengerPeople have no f counterpart.
         */
        private String hvciDate;
        private String hvciExplreDate;
        private String hvciFee;
        private String hvciCompany;
        private String hvciAgency;
        private String hvciThree;
        private String hvciCar;
        private String hvciDrive;
        private String hvciPassenger;
        private String hvciPassengerPeople;
        private String hvciUnClause;
        /**
         * The htci fields and hshipTax have no f-prefixed counterparts, so they appear only here.
         */
        private String htciDate;
        private String htciExplreDate;
        private String htciFee;
        private String hshipTax;
        private String htciCompany;
        private String htciAgency;
        private String hsafeNote;
        /**
         * The f group starts here, but its order differs from the h group; for example fregDate
         * follows flabelModel directly. Pair fields by name, not by position.
         */
        private String fcardNum;
        private String fframeNum;
        private String fcarType;
        private String flabelModel;
        private String fregDate;
        private String fvehicleExpireDate;
        private String flicenseExpireDate;
        private String fcolor;
        private String fcolor1;
        private String fcolor2;
        private String ftwoMaintain;
        /**
         * Placed among the non-vci f fields, away from fvciDate and the others, so a scan that
         * stops at the last contiguous fvci field misses it.
         */
        private String fvciUnClause;
        /**
         * Like hfeeTotal, never derived from the f-prefixed fees below; it holds only what
         * setFfeeTotal last stored.
         */
        private String ffeeTotal;
        private String fexteriorLong;
        private String fexteriorWide;
        private String fexteriorHigh;
        private String fboxLong;
        private String fboxWide;
        private String fboxHigh;
        private String fattachedFee;
        private String ftrialFee;
        private String fentrustFee;
        private String fotherFee;
        private String fattachedDate;
        private String fchargeDate;
        private String fchargeExplreDate;
        /**
         * The lowercase n differs from the camel case used elsewhere, so the bean property name is
         * fattachednote, and a lookup for fattachedNote finds nothing.
         */
        private String fattachednote;
        /**
         * Independent of the footstatemsg list, just as headstate is independent of headstatemsg.
         */
        private String footstate;
        private String fvciDate;
        private String fvciExplreDate;
        private String fvciFee;
        private String fvciCompany;
        private String fvciAgency;
        private String fvciThree;
        private String fvciCar;
        private String fsafeNote;
        /**
         * The fields from here to note carry no h or f prefix and belong to neither group.
         */
        private String number;
        private String principal;
        private String realName;
        private String telephone;
        /**
         * A second phone slot filled independently; nothing requires telephone to be set first or
         * keeps the two different.
         */
        private String telephone2;
        private String region;
        private String address;
        /**
         * Holding these numbers as strings keeps leading zeros and letters; parsing "0123" as an
         * int would yield 123 and lose the first digit.
         */
        private String cardId;
        private String driverName;
        private String driverNum;
        private String certificateNum;
        private String note;
        /**
         * The five lists start null; calling getHmore().add(...) before setHmore throws
         * NullPointerException. Once a list is set, the getter returns that same object, so
         * additions through it change this bean.
         */
        private List<HmoreBean> hmore;
        private List<FmoreBean> fmore;
        private List<MoreBean> more;
        /**
         * Each element wraps a single statemsg string; an empty list and a null list are both
         * possible and mean different things to a caller iterating it.
         */
        private List<HeadstatemsgBean> headstatemsg;
        private List<FootstatemsgBean> footstatemsg;

        public String getOwnerid() {
            return ownerid;
        }

        public void setOwnerid(String ownerid) {
            this.ownerid = ownerid;
        }

        public String getHeadid() {
            return headid;
        }

        public void setHeadid(String headid) {
            this.headid = headid;
        }

        public String getFootid() {
            return footid;
        }

        public void setFootid(String footid) {
            this.footid = footid;
        }

        public String getHcardNum() {
            return hcardNum;
        }

        public void setHcardNum(String hcardNum) {
            this.hcardNum = hcardNum;
        }

        public String getHframeNum() {
            return hframeNum;
        }

        public void setHframeNum(String hframeNum) {
            this.hframeNum = hframeNum;
        }

        public String getHcarType() {
            return hcarType;
        }

        public void setHcarType(String hcarType) {
            this.hcarType = hcarType;
        }

        public String getHlabelModel() {
            return hlabelModel;
        }

        public void setHlabelModel(String hlabelModel) {
            this.hlabelModel = hlabelModel;
        }

        public String getHengineNum() {
            return hengineNum;
        }

        public void setHengineNum(String hengineNum) {
            this.hengineNum = hengineNum;
        }

        public String getHcolor() {
            return hcolor;
        }

        public void setHcolor(String hcolor) {
            this.hcolor = hcolor;
        }

        public String getHcolor1() {
            return hcolor1;
        }

        public void setHcolor1(String hcolor1) {
            this.hcolor1 = hcolor1;
        }

        public String getHcolor2() {
            return hcolor2;
        }

        public void setHcolor2(String hcolor2) {
            this.hcolor2 = hcolor2;
        }

        public String getHexteriorLong() {
            return hexteriorLong;
        }

        public void setHexteriorLong(String hexteriorLong) {
            this.hexteriorLong = hexteriorLong;
        }

        public String getHexteriorWide() {
            return hexteriorWide;
        }

        public void setHexteriorWide(String hexteriorWide) {
            this.hexteriorWide = hexteriorWide;
        }

        public String getHexteriorHigh() {
            return hexteriorHigh;
        }

        public void setHexteriorHigh(String hexteriorHigh) {
            this.hexteriorHigh = hexteriorHigh;
        }

        public String getHboxLong() {
            return hboxLong;
        }

        public void setHboxLong(String hboxLong) {
            this.hboxLong = hboxLong;
        }

        public String getHboxWide() {
            return hboxWide;
        }

        public void setHboxWide(String hboxWide) {
            this.hboxWide = hboxWide;
        }

        public String getHboxHigh() {
            return hboxHigh;
        }

        public void setHboxHigh(String hboxHigh) {
            this.hboxHigh = hboxHigh;
        }

        public String getHdrive() {
            return hdrive;
        }

        public void setHdrive(String hdrive) {
            this.hdrive = hdrive;
        }

        public String getHtwoMaintain() {
            return htwoMaintain;
        }

        public void setHtwoMaintain(String htwoMaintain) {
            this.htwoMaintain = htwoMaintain;
        }

        public String getHfeeTotal() {
            return hfeeTotal;
        }

        public void setHfeeTotal(String hfeeTotal) {
            this.hfeeTotal = hfeeTotal;
        }

        public String getHregDate() {
            return hregDate;
        }

        public void setHregDate(String hregDate) {
            this.hregDate = hregDate;
        }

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

        public String getHattachedFee() {
            return hattachedFee;
        }

        public void setHattachedFee(String hattachedFee) {
            this.hattachedFee = hattachedFee;
        }

        public String getHtrialFee() {
            return htrialFee;
        }

        public void setHtrialFee(String htrialFee) {
            this.htrialFee = htrialFee;
        }

        public String getHentrustFee() {
            return hentrustFee;
        }

        public void setHentrustFee(String hentrustFee) {
            this.hentrustFee = hentrustFee;
        }

        public String getHgpsFee() {
            return hgpsFee;
        }

        public void setHgpsFee(String hgpsFee) {
            this.hgpsFee = hgpsFee;
        }

        public String getHsafeFee() {
            return hsafeFee;
        }

        public void setHsafeFee(String hsafeFee) {
            this.hsafeFee = hsafeFee;
        }

        public String getHotherFee() {
            return hotherFee;
        }

        public void setHotherFee(String hotherFee) {
            this.hotherFee = hotherFee;
        }

        public String getHattachedDate() {
            return hattachedDate;
        }

        public void setHattachedDate(String hattachedDate) {
            this.hattachedDate = hattachedDate;
        }

        public String getHchargeDate() {
            return hchargeDate;
        }

        public void setHchargeDate(String hchargeDate) {
            this.hchargeDate = hchargeDate;
        }

        public String getHchargeExplreDate() {
            return hchargeExplreDate;
        }

        public void setHchargeExplreDate(String hchargeExplreDate) {
            this.hchargeExplreDate = hchargeExplreDate;
        }

        public String getHheadCarNote() {
            return hheadCarNote;
        }

        public void setHheadCarNote(String hheadCarNote) {
            this.hheadCarNote = hheadCarNote;
        }

        public String getHeadstate() {
            return headstate;
        }

        public void setHeadstate(String headstate) {
            this.headstate = headstate;
        }

        public String getHvciDate() {
            return hvciDate;
        }

        public void setHvciDate(String hvciDate) {
            this.hvciDate = hvciDate;
        }

        public String getHvciExplreDate() {
            return hvciExplreDate;
        }

        public void setHvciExplreDate(String hvciExplreDate) {
            this.hvciExplreDate = hvciExplreDate;
        }

        public String getHvciFee() {
            return hvciFee;
        }

        public void setHvciFee(String hvciFee) {
            this.hvciFee = hvciFee;
        }

        public String getHvciCompany() {
            return hvciCompany;
        }

        public void setHvciCompany(String hvciCompany) {
            this.hvciCompany = hvciCompany;
        }

        public String getHvciAgency() {
            return hvciAgency;
        }

        public void setHvciAgency(String hvciAgency) {
            this.hvciAgency = hvciAgency;
        }

        public String getHvciThree() {
            return hvciThree;
        }

        public void setHvciThree(String hvciThree) {
            this.hvciThree = hvciThree;
        }

        public String getHvciCar() {
            return hvciCar;
        }

        public void setHvciCar(String hvciCar) {
            this.hvciCar = hvciCar;
        }

        public String getHvciDrive() {
            return hvciDrive;
        }

        public void setHvciDrive(String hvciDrive) {
            this.hvciDrive = hvciDrive;
        }

        public String getHvciPassenger() {
            return hvciPassenger;
        }

        public void setHvciPassenger(String hvciPassenger) {
            this.hvciPassenger = hvciPassenger;
        }

        public String getHvciPassengerPeople() {
            return hvciPassengerPeople;
        }

        public void setHvciPassengerPeople(String hvciPassengerPeople) {
            this.hvciPassengerPeople = hvciPassengerPeople;
        }

        public String getHvciUnClause() {
            return hvciUnClause;
        }

        public void setHvciUnClause(String hvciUnClause) {
            this.hvciUnClause = hvciUnClause;
        }

        public String getHtciDate() {
            return htciDate;
        }

        public void setHtciDate(String htciDate) {
            this.htciDate = htciDate;
        }

        public String getHtciExplreDate() {
            return htciExplreDate;
        }

        public void setHtciExplreDate(String htciExplreDate) {
            this.htciExplreDate = htciExplreDate;
        }

        public String getHtciFee() {
            return htciFee;
        }

        public void setHtciFee(String htciFee) {
            this.htciFee = htciFee;
        }

        public String getHshipTax() {
            return hshipTax;
        }

        public void setHshipTax(String hshipTax) {
            this.hshipTax = hshipTax;
        }

        public String getHtciCompany() {
            return htciCompany;
        }

        public void setHtciCompany(String htciCompany) {
            this.htciCompany = htciCompany;
        }

        public String getHtciAgency() {
            return htciAgency;
        }

        public void setHtciAgency(String htciAgency) {
            this.htciAgency = htciAgency;
        }

        public String getHsafeNote() {
            return hsafeNote;
        }

        public void setHsafeNote(String hsafeNote) {
            this.hsafeNote = hsafeNote;
        }

        public String getFcardNum() {
            return fcardNum;
        }

        public void setFcardNum(String fcardNum) {
            this.fcardNum = fcardNum;
        }

        public String getFframeNum() {
            return fframeNum;
        }

        public void setFframeNum(String fframeNum) {
            this.fframeNum = fframeNum;
        }

        public String getFcarType() {
            return fcarType;
        }

        public void setFcarType(String fcarType) {
            this.fcarType = fcarType;
        }

        public String getFlabelModel() {
            return flabelModel;
        }

        public void setFlabelModel(String flabelModel) {
            this.flabelModel = flabelModel;
        }

        public String getFregDate() {
            return fregDate;
        }

        public void setFregDate(String fregDate) {
            this.fregDate = fregDate;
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

        public String getFcolor() {
            return fcolor;
        }

        public void setFcolor(String fcolor) {
            this.fcolor = fcolor;
        }

        public String getFcolor1() {
            return fcolor1;
        }

        public void setFcolor1(String fcolor1) {
            this.fcolor1 = fcolor1;
        }

        public String getFcolor2() {
            return fcolor2;
        }

        public void setFcolor2(String fcolor2) {
            this.fcolor2 = fcolor2;
        }

        public String getFtwoMaintain() {
            return ftwoMaintain;
        }

        public void setFtwoMaintain(String ftwoMaintain) {
            this.ftwoMaintain = ftwoMaintain;
        }

        public String getFvciUnClause() {
            return fvciUnClause;
        }

        public void setFvciUnClause(String fvciUnClause) {
            this.fvciUnClause = fvciUnClause;
        }

        public String getFfeeTotal() {
            return ffeeTotal;
        }

        public void setFfeeTotal(String ffeeTotal) {
            this.ffeeTotal = ffeeTotal;
        }

        public String getFexteriorLong() {
            return fexteriorLong;
        }

        public void setFexteriorLong(String fexteriorLong) {
            this.fexteriorLong = fexteriorLong;
        }

        public String getFexteriorWide() {
            return fexteriorWide;
        }

        public void setFexteriorWide(String fexteriorWide) {
            this.fexteriorWide = fexteriorWide;
        }

        public String getFexteriorHigh() {
            return fexteriorHigh;
        }

        public void setFexteriorHigh(String fexteriorHigh) {
            this.fexteriorHigh = fexteriorHigh;
        }

        public String getFboxLong() {
            return fboxLong;
        }

        public void setFboxLong(String fboxLong) {
            this.fboxLong = fboxLong;
        }

        public String getFboxWide() {
            return fboxWide;
        }

        public void setFboxWide(String fboxWide) {
            this.fboxWide = fboxWide;
        }

        public String getFboxHigh() {
            return fboxHigh;
        }

        public void setFboxHigh(String fboxHigh) {
            this.fboxHigh = fboxHigh;
        }

        public String getFattachedFee() {
            return fattachedFee;
        }

        public void setFattachedFee(String fattachedFee) {
            this.fattachedFee = fattachedFee;
        }

        public String getFtrialFee() {
            return ftrialFee;
        }

        public void setFtrialFee(String ftrialFee) {
            this.ftrialFee = ftrialFee;
        }

        public String getFentrustFee() {
            return fentrustFee;
        }

        public void setFentrustFee(String fentrustFee) {
            this.fentrustFee = fentrustFee;
        }

        public String getFotherFee() {
            return fotherFee;
        }

        public void setFotherFee(String fotherFee) {
            this.fotherFee = fotherFee;
        }

        public String getFattachedDate() {
            return fattachedDate;
        }

        public void setFattachedDate(String fattachedDate) {
            this.fattachedDate = fattachedDate;
        }

        public String getFchargeDate() {
            return fchargeDate;
        }

        public void setFchargeDate(String fchargeDate) {
            this.fchargeDate = fchargeDate;
        }

        public String getFchargeExplreDate() {
            return fchargeExplreDate;
        }

        public void setFchargeExplreDate(String fchargeExplreDate) {
            this.fchargeExplreDate = fchargeExplreDate;
        }

        public String getFattachednote() {
            return fattachednote;
        }

        public void setFattachednote(String fattachednote) {
            this.fattachednote = fattachednote;
        }

        public String getFootstate() {
            return footstate;
        }

        public void setFootstate(String footstate) {
            this.footstate = footstate;
        }

        public String getFvciDate() {
            return fvciDate;
        }

        public void setFvciDate(String fvciDate) {
            this.fvciDate = fvciDate;
        }

        public String getFvciExplreDate() {
            return fvciExplreDate;
        }

        public void setFvciExplreDate(String fvciExplreDate) {
            this.fvciExplreDate = fvciExplreDate;
        }

        public String getFvciFee() {
            return fvciFee;
        }

        public void setFvciFee(String fvciFee) {
            this.fvciFee = fvciFee;
        }

        public String getFvciCompany() {
            return fvciCompany;
        }

        public void setFvciCompany(String fvciCompany) {
            this.fvciCompany = fvciCompany;
        }

        public String getFvciAgency() {
            return fvciAgency;
        }

        public void setFvciAgency(String fvciAgency) {
            this.fvciAgency = fvciAgency;
        }

        public String getFvciThree() {
            return fvciThree;
        }

        public void setFvciThree(String fvciThree) {
            this.fvciThree = fvciThree;
        }

        public String getFvciCar() {
            return fvciCar;
        }

        public void setFvciCar(String fvciCar) {
            this.fvciCar = fvciCar;
        }

        public String getFsafeNote() {
            return fsafeNote;
        }

        public void setFsafeNote(String fsafeNote) {
            this.fsafeNote = fsafeNote;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPrincipal() {
            return principal;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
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

        /**
         * Returns null when setTelephone2 was never called, with no fallback to telephone.
         */
        public String getTelephone2() {
            return telephone2;
        }

        public void setTelephone2(String telephone2) {
            this.telephone2 = telephone2;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverNum() {
            return driverNum;
        }

        public void setDriverNum(String driverNum) {
            this.driverNum = driverNum;
        }

        public String getCertificateNum() {
            return certificateNum;
        }

        public void setCertificateNum(String certificateNum) {
            this.certificateNum = certificateNum;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        /**
         * Returns the stored list itself rather than a copy, so sorting or clearing the result
         * also changes this bean.
         */
        public List<HmoreBean> getHmore() {
            return hmore;
        }

        public void setHmore(List<HmoreBean> hmore) {
            this.hmore = hmore;
        }

        /**
         * Returns the stored reference; callers share the list with this bean.
         */
        public List<FmoreBean> getFmore() {
            return fmore;
        }

        public void setFmore(List<FmoreBean> fmore) {
            this.fmore = fmore;
        }

        /**
         * Same sharing rule: the caller gets the bean's own list.
         */
        public List<MoreBean> getMore() {
            return more;
        }

        public void setMore(List<MoreBean> more) {
            this.more = more;
        }

        /**
         * Returns the stored list of state beans, or null if it was never set.
         */
        public List<HeadstatemsgBean> getHeadstatemsg() {
            return headstatemsg;
        }

        public void setHeadstatemsg(List<HeadstatemsgBean> headstatemsg) {
            this.headstatemsg = headstatemsg;
        }

        /**
         * Returns the stored list, or null if setFootstatemsg was never called.
         */
        public List<FootstatemsgBean> getFootstatemsg() {
            return footstatemsg;
        }

        public void setFootstatemsg(List<FootstatemsgBean> footstatemsg) {
            this.footstatemsg = footstatemsg;
        }

        /**
         * HmoreBean, FmoreBean and MoreBean carry the same url and name fields, but they are three
         * distinct types. A List<HmoreBean> cannot hold an FmoreBean, so moving items between
         * lists means building new objects from url and name.
         */
        public static class HmoreBean {

            private String url;
            private String name;

            /**
             * Needed because declaring the two-argument constructor removes Java's implicit
             * default one. Without it, new HmoreBean() stops compiling, and any code that creates
             * instances through a no-arg constructor fails.
             */
            public HmoreBean() {
            }

            /**
             * Both parameters are Strings, so swapped arguments still compile and silently store
             * the name as url; url comes first.
             */
            public HmoreBean(String url, String name) {
                this.url = url;
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class FmoreBean {

            private String url;
            private String name;

            /**
             * Kept for the same reason as in HmoreBean: the explicit two-argument constructor
             * would otherwise leave the class with no no-arg constructor.
             */
            public FmoreBean() {
            }

            /**
             * url first, then name; both are Strings, so the compiler cannot catch reversed
             * arguments.
             */
            public FmoreBean(String url, String name) {
                this.url = url;
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class MoreBean {

            private String url;
            private String name;

            /**
             * Explicit no-arg constructor, required because the two-argument one below suppresses
             * the implicit default.
             */
            public MoreBean() {
            }

            /**
             * Same argument order as the other two, url then name, with no null or format check on
             * either.
             */
            public MoreBean(String url, String name) {
                this.url = url;
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Declares no constructor, so Java supplies the no-arg default. Adding an argument
         * constructor would remove that default unless a no-arg one is also written, as the more
         * beans do.
         */
        public static class HeadstatemsgBean {

            private String statemsg;

            public String getStatemsg() {
                return statemsg;
            }

            public void setStatemsg(String statemsg) {
                this.statemsg = statemsg;
            }
        }

        /**
         * Same single-field shape as HeadstatemsgBean but a distinct type, so the headstatemsg and
         * footstatemsg lists cannot share elements.
         */
        public static class FootstatemsgBean {

            private String statemsg;

            public String getStatemsg() {
                return statemsg;
            }

            public void setStatemsg(String statemsg) {
                this.statemsg = statemsg;
            }
        }
    }
}
