/*
 * Android Application subclass that records itself in a static field when the process starts, then
 * sets up a utility library and the Bugly crash and upgrade SDK, letting upgrade prompts appear
 * only on MainActivity. After that it serves as an in-memory store shared by every screen: each
 * model object sits in a plain field with a getter and setter, so one screen can set a result on
 * the single instance and another can read it later. Nothing here is saved to disk, so every field
 * starts as null and is lost when the process ends. No method is synchronized. A static helper
 * also tests strings for being blank.
 */
package com.dranorio.zygk;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.dranorio.zygk.activity.MainActivity;
import com.dranorio.zygk.model.AboutInfo;
import com.dranorio.zygk.model.AccountDetInfo;
import com.dranorio.zygk.model.AccountInfo1;
import com.dranorio.zygk.model.AccountInfo2;
import com.dranorio.zygk.model.CarColorInfo;
import com.dranorio.zygk.model.CarDriInfo;
import com.dranorio.zygk.model.CarInfo;
import com.dranorio.zygk.model.CarListInfo;
import com.dranorio.zygk.model.CarTypeInfo;
import com.dranorio.zygk.model.CityInfo;
import com.dranorio.zygk.model.CompanyDetailInfo;
import com.dranorio.zygk.model.ExpireDetInfo;
import com.dranorio.zygk.model.ExpireInfo;
import com.dranorio.zygk.model.FeedBack;
import com.dranorio.zygk.model.FlexibleInfo;
import com.dranorio.zygk.model.HElseCostInfo1;
import com.dranorio.zygk.model.InImgInfo1;
import com.dranorio.zygk.model.InImgInfo10;
import com.dranorio.zygk.model.InImgInfo2;
import com.dranorio.zygk.model.InImgInfo20;
import com.dranorio.zygk.model.InImgInfo3;
import com.dranorio.zygk.model.InImgInfo30;
import com.dranorio.zygk.model.InsComInfo;
import com.dranorio.zygk.model.LoginInfo;
import com.dranorio.zygk.model.MainInfo;
import com.dranorio.zygk.model.MeInfo;
import com.dranorio.zygk.model.NoticeInfo;
import com.dranorio.zygk.model.PermissionInfo;
import com.dranorio.zygk.model.ProtocolInfo;
import com.dranorio.zygk.model.RegisterInfo;
import com.dranorio.zygk.model.SElseCostInfo1;
import com.dranorio.zygk.model.SysInitInfo;
import com.dranorio.zygk.model.TransferImgInfo;
import com.dranorio.zygk.model.UserAvatarInfo;
import com.dranorio.zygk.model.WarnInfo;

import java.io.Serializable;

/**
 * Implementing Serializable adds no serialized state for the static application field, because
 * static fields are never part of Java serialization.
 */
public class GKApplication extends Application implements Serializable {
    /**
     * Filled in only by onCreate, so code that runs before Application.onCreate (for example a
     * ContentProvider's onCreate) gets null from getInstance.
     */
    private static GKApplication application;

    /**
     * Creates nothing lazily: it returns the object the framework built, or null if onCreate has
     * not yet run.
     */
    public static GKApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate and the SDK setup so that any code reached during those
        // calls that uses getInstance already sees this object.
        application = this;
        super.onCreate();
        // Gives the utility library the application context that its helpers rely on, so this must
        // run before any of them are used.
        Utils.init(this);
        // Configured before Bugly.init so the list is already in place when the SDK starts; an
        // upgrade dialog then shows only while MainActivity is in front.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        // Starts Bugly with the application context rather than an activity, so the SDK holds
        // nothing tied to a single screen; the false argument turns its debug mode off.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 检测字符串是否为空
     */
    public final static boolean isNull(String str) {
        // The null test must come first: || short-circuits, so trim is never called on null. trim
        // strips leading and trailing characters up to U+0020, so "  " becomes "" and returns
        // true, while " a " becomes "a" and returns false.
        if (null == str || "".equals(str.trim())) {
            return true;
        }
        return false;
    }

    /**
     * Like every model field below, it holds one shared object per process; calling a setter
     * replaces the earlier object for all readers, and passing null clears it.
     */
    private SysInitInfo sysInitInfo;

    public SysInitInfo getSysInitInfo() {
        return sysInitInfo;
    }

    public void setSysInitInfo(SysInitInfo sysInitInfo) {
        this.sysInitInfo = sysInitInfo;
    }

    private RegisterInfo registerInfo;

    public RegisterInfo getRegisterInfo() {
        return registerInfo;
    }

    public void setRegisterInfo(RegisterInfo registerInfo) {
        this.registerInfo = registerInfo;
    }

    /**
     * Readers must handle null here, because it stays unset until some screen stores a result, and
     * it is empty again after the process restarts.
     */
    private LoginInfo loginInfo;

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    private MainInfo mainInfo;

    public MainInfo getMainInfo() {
        return mainInfo;
    }

    public void setMainInfo(MainInfo mainInfo) {
        this.mainInfo = mainInfo;
    }

    private NoticeInfo noticeInfo;

    public NoticeInfo getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(NoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    private ProtocolInfo protocolInfo;

    public ProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public void setProtocolInfo(ProtocolInfo protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

    private AboutInfo aboutInfo;

    public AboutInfo getAboutInfo() {
        return aboutInfo;
    }

    public void setAboutInfo(AboutInfo aboutInfo) {
        this.aboutInfo = aboutInfo;
    }

    private MeInfo meInfo;

    public MeInfo getMeInfo() {
        return meInfo;
    }

    public void setMeInfo(MeInfo meInfo) {
        this.meInfo = meInfo;
    }

    /**
     * The two account objects have separate types and fields, and setting one leaves the other
     * unchanged.
     */
    private AccountInfo1 accountInfo1;

    public AccountInfo1 getAccountInfo1() {
        return accountInfo1;
    }

    /**
     * The parameter name differs from the field, but the method still assigns the given object to
     * accountInfo1.
     */
    public void setAccountInfo1(AccountInfo1 accountInfo) {
        this.accountInfo1 = accountInfo;
    }

    private AccountInfo2 accountInfo2;

    public AccountInfo2 getAccountInfo2() {
        return accountInfo2;
    }

    public void setAccountInfo2(AccountInfo2 accountInfo) {
        this.accountInfo2 = accountInfo;
    }

    private PermissionInfo permissionInfo;

    public PermissionInfo getPermissionInfo() {
        return permissionInfo;
    }

    public void setPermissionInfo(PermissionInfo permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    private  WarnInfo warnInfo;

    public WarnInfo getWarnInfo() {
        return warnInfo;
    }

    public void setWarnInfo(WarnInfo warnInfo) {
        this.warnInfo = warnInfo;
    }

    private FlexibleInfo flexibleInfo;

    public FlexibleInfo getFlexibleInfo() {
        return flexibleInfo;
    }

    public void setFlexibleInfo(FlexibleInfo flexibleInfo) {
        this.flexibleInfo = flexibleInfo;
    }

    private ExpireInfo expireInfo;

    public ExpireInfo getExpireInfo() {
        return expireInfo;
    }

    public void setExpireInfo(ExpireInfo expireInfo) {
        this.expireInfo = expireInfo;
    }

    /**
     * Held apart from expireInfo, so updating one of them leaves the other's stored value as it
     * was.
     */
    private ExpireDetInfo expireDetInfo;

    public ExpireDetInfo getExpireDetInfo() {
        return expireDetInfo;
    }

    public void setExpireDetInfo(ExpireDetInfo expireDetInfo) {
        this.expireDetInfo = expireDetInfo;
    }

    private CarListInfo carListInfo;

    public CarListInfo getCarListInfo() {
        return carListInfo;
    }

    public void setCarListInfo(CarListInfo carListInfo) {
        this.carListInfo = carListInfo;
    }

    private AccountDetInfo accountDetInfo;

    public AccountDetInfo getAccountDetInfo() {
        return accountDetInfo;
    }

    public void setAccountDetInfo(AccountDetInfo accountDetInfo) {
        this.accountDetInfo = accountDetInfo;
    }

    private CityInfo cityInfo;

    public CityInfo getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    /**
     * Each of the six image holders (1, 2, 3, 10, 20, 30) is its own type with its own field; a
     * screen must use the matching pair of accessors.
     */
    private InImgInfo1 inImgInfo1;

    public InImgInfo1 getInImgInfo1() {
        return inImgInfo1;
    }

    public void setInImgInfo1(InImgInfo1 inImgInfo1) {
        this.inImgInfo1 = inImgInfo1;
    }

    private InImgInfo10 inImgInfo10;

    public InImgInfo10 getInImgInfo10() {
        return inImgInfo10;
    }

    public void setInImgInfo10(InImgInfo10 inImgInfo10) {
        this.inImgInfo10 = inImgInfo10;
    }

    private InImgInfo2 inImgInfo2;

    public InImgInfo2 getInImgInfo2() {
        return inImgInfo2;
    }

    public void setInImgInfo2(InImgInfo2 inImgInfo2) {
        this.inImgInfo2 = inImgInfo2;
    }

    private InImgInfo20 inImgInfo20;

    public InImgInfo20 getInImgInfo20() {
        return inImgInfo20;
    }

    public void setInImgInfo20(InImgInfo20 inImgInfo20) {
        this.inImgInfo20 = inImgInfo20;
    }

    private InImgInfo3 inImgInfo3;

    public InImgInfo3 getInImgInfo3() {
        return inImgInfo3;
    }

    public void setInImgInfo3(InImgInfo3 inImgInfo3) {
        this.inImgInfo3 = inImgInfo3;
    }

    private InImgInfo30 inImgInfo30;

    public InImgInfo30 getInImgInfo30() {
        return inImgInfo30;
    }

    public void setInImgInfo30(InImgInfo30 inImgInfo30) {
        this.inImgInfo30 = inImgInfo30;
    }

    private CarInfo carInfo;

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    private TransferImgInfo transferImgInfo;

    public TransferImgInfo getTransferImgInfo() {
        return transferImgInfo;
    }

    public void setTransferImgInfo(TransferImgInfo transferImgInfo) {
        this.transferImgInfo = transferImgInfo;
    }

    private CompanyDetailInfo companyDetailInfo;

    public CompanyDetailInfo getCompanyDetailInfo() {
        return companyDetailInfo;
    }

    public void setCompanyDetailInfo(CompanyDetailInfo companyDetailInfo) {
        this.companyDetailInfo = companyDetailInfo;
    }

    private UserAvatarInfo userAvatarInfo;

    public UserAvatarInfo getUserAvatarInfo() {
        return userAvatarInfo;
    }

    public void setUserAvatarInfo(UserAvatarInfo userAvatarInfo) {
        this.userAvatarInfo = userAvatarInfo;
    }

    /**
     * The field and its accessors are named carColor, while the type is CarColorInfo, so callers
     * use getCarColor and setCarColor.
     */
    private CarColorInfo carColor;

    public CarColorInfo getCarColor() {
        return carColor;
    }

    public void setCarColor(CarColorInfo carColor) {
        this.carColor = carColor;
    }

    private CarTypeInfo carTypeInfo;

    public CarTypeInfo getCarTypeInfo() {
        return carTypeInfo;
    }

    public void setCarTypeInfo(CarTypeInfo carTypeInfo) {
        this.carTypeInfo = carTypeInfo;
    }

    private CarDriInfo carDriInfo;

    public CarDriInfo getCarDriInfo() {
        return carDriInfo;
    }

    public void setCarDriInfo(CarDriInfo carDriInfo) {
        this.carDriInfo = carDriInfo;
    }

    private InsComInfo insComInfo;

    public InsComInfo getInsComInfo() {
        return insComInfo;
    }

    public void setInsComInfo(InsComInfo insComInfo) {
        this.insComInfo = insComInfo;
    }

    private HElseCostInfo1 hElseCostInfo1;

    /**
     * Accessors keep the lowercase h right after get and set, so callers must write
     * gethElseCostInfo1 exactly as it stands.
     */
    public HElseCostInfo1 gethElseCostInfo1() {
        return hElseCostInfo1;
    }

    public void sethElseCostInfo1(HElseCostInfo1 hElseCostInfo1) {
        this.hElseCostInfo1 = hElseCostInfo1;
    }

    private SElseCostInfo1 sElseCostInfo1;

    /**
     * Same naming rule as the h variant: the s stays lowercase in getsElseCostInfo1 and
     * setsElseCostInfo1.
     */
    public SElseCostInfo1 getsElseCostInfo1() {
        return sElseCostInfo1;
    }

    public void setsElseCostInfo1(SElseCostInfo1 sElseCostInfo1) {
        this.sElseCostInfo1 = sElseCostInfo1;
    }

    private FeedBack feedBack;
    public FeedBack getFeedBack() {
        return feedBack;
    }

    /**
     * Unlike some other models here, feedback is not kept apart by variant; each call replaces the
     * one stored FeedBack.
     */
    public void setFeedBack(FeedBack feedBack) {
        this.feedBack = feedBack;
    }
    /**
     * Private and static final, so only this class can refer to the name, and its value is fixed
     * when the class loads.
     */
    private static final String SAVE_USER_FILENAME = "loginInfo";
}
