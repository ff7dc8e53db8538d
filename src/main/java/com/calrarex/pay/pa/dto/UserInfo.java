/*
 * Holds a user record, for example the user_info of a VerifyCodeResponse. It mixes account fields
 * with extra content such as title, url, msg, login_ad and certification. getAccountBean copies
 * the account fields into a new AccountBean, parsing the numeric ones from strings and serializing
 * rule to JSON, while the other content stays only on this object. As a Serializable type it can
 * be written with Java serialization, which succeeds only if every non-transient object it
 * references, such as the sdk_main entries and buoy, is serializable too.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.JsonMapper;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.pa.bean.LoginWelfareInfo;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

    private String uid;
    private String account;
    private String papaMoney;
    private String registerTime;
    private String avatarSrc;
    /**
     * gender and account_type are ints and read 0 until they are set.
     */
    private int gender;
    private String token;
    private String level;
    /**
     * exp and surplusExp stay Strings and are copied to AccountBean unchanged, while level is
     * parsed into a number.
     */
    private String exp;
    private String surplusExp;
    private String code;
    private String time;
    private String businessid;
    private String password;
    private String bbs_id;
    private String mobile;
    private List<SdkMainBean> sdk_main;
    private BuoyBean buoy;
    private String login_num;
    private String title;
    private String content;
    private String url;
    private String is_test;
    /**
     * A boxed Boolean, so unlike the primitive fields it is null until set, and getStatus can
     * return null. Unboxing that null into a boolean would throw NullPointerException.
     */
    private Boolean status;
    private String download_url;
    private String button_title;
    private Msg msg;
    private String unread_count;
    private int account_type;
    /**
     * login_ad and rule are nested objects, each replaced as a whole by its setter. rule reaches
     * AccountBean and login_ad does not.
     */
    private LoginAd login_ad;
    private LoginRuleBean rule;
    /**
     * fromPhone and phoneCode have explicit defaults, false and the empty string, so
     * getAccountBean passes those values rather than null when the setters were never called.
     */
    private boolean fromPhone = false;
    private String phoneCode = "";
    private LoginWelfareInfo certification;

    public void setCertification(LoginWelfareInfo certification) {
        this.certification = certification;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setFromPhone(boolean fromPhone) {
        this.fromPhone = fromPhone;
    }

    public void setRule(LoginRuleBean rule) {
        this.rule = rule;
    }

    public void setLogin_ad(LoginAd login_ad) {
        this.login_ad = login_ad;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIs_test(String is_test) {
        this.is_test = is_test;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBuoy(BuoyBean buoy) {
        this.buoy = buoy;
    }

    /**
     * Builds a new AccountBean from this record. A null or empty uid, level, papaMoney or
     * registerTime is skipped. A non-empty value that is not an integer (within int range, or long
     * range for registerTime) throws NumberFormatException, so one bad field aborts the whole
     * conversion.
     */
    public AccountBean getAccountBean() {
        AccountBean accountBean = new AccountBean();
        // account fills both the user name and, further down, the account of the new bean.
        accountBean.setUserName(this.getAccount());
        // Falls back to the current time in seconds, the unit of registerTime. Replaced below when
        // registerTime is present.
        accountBean.setRegisterTime(System.currentTimeMillis() / 1000);
        // The game name always starts empty, because nothing in this record supplies it.
        accountBean.setGameName("");
        String uid = this.getUid();
        // For example "1024" becomes 1024, while a null or "" uid skips the parse and leaves the
        // bean's uid unset here.
        if (StringUtils.isNotEmpty(uid)) {
            accountBean.setUid(Integer.parseInt(uid));
        }
        accountBean.setGender(this.getGender());
        accountBean.setAccount(this.getAccount());
        accountBean.setAvatarSrc(this.getAvatarSrc());
        accountBean.setExp(this.getExp());
        String level = getLevel();
        if(StringUtils.isNotEmpty(level)){
            // Parsed with Integer.parseInt, so "5" gives 5 and "05" also gives 5.
            accountBean.setLevel(Integer.parseInt(level));
        }
        String money = getPapaMoney();
        if(StringUtils.isNotEmpty(money)){
            // papaMoney follows the same rule, and a leading minus sign parses, so "-3" becomes
            // -3.
            accountBean.setPapaMoney(Integer.parseInt(money));
        }
        // Runs after the fallback set earlier, so a value such as "1500" overwrites it with 1500L,
        // and an empty value leaves the current time in place.
        String time = getRegisterTime();
        if(StringUtils.isNotEmpty(time)){
            accountBean.setRegisterTime(Long.parseLong(time));
        }
        // token, surplusExp, password and mobile are copied as raw strings, null included.
        accountBean.setToken(getToken());
        accountBean.setSurplusExp(getSurplusExp());
        accountBean.setPass(getPassword());
        accountBean.setMobile(getMobile());
        accountBean.setAccount_type(getAccount_type());
        // rule is stored as a JSON string rather than an object, so a reader of AccountBean has to
        // parse it back to get the structure.
        accountBean.setRule(JsonMapper.getInstance().toJson(rule));
        // fromPhone and phoneCode carry false and the empty string unless their setters were
        // called.
        accountBean.setFromPhone(fromPhone);
        accountBean.setPhoneCode(phoneCode);
        // code, time, businessid, bbs_id, sdk_main, buoy, msg, unread_count, login_ad and
        // certification are not copied, so they remain available only on this UserInfo.
        return accountBean;
    }

    public void setLogin_num(String login_num) {
        this.login_num = login_num;
    }

    public void setBbs_id(String bbs_id) {
        this.bbs_id = bbs_id;
    }

    public void setSdk_main(List<SdkMainBean> sdk_main) {
        this.sdk_main = sdk_main;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPapaMoney(String papaMoney) {
        this.papaMoney = papaMoney;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setAvatarSrc(String avatarSrc) {
        this.avatarSrc = avatarSrc;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setSurplusExp(String surplusExp) {
        this.surplusExp = surplusExp;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public int getAccount_type() {
        return account_type;
    }

    public String getAvatarSrc() {
        return avatarSrc;
    }

    public String getBbs_id() {
        return bbs_id;
    }

    public BuoyBean getBuoy() {
        return buoy;
    }

    public String getBusinessid() {
        return businessid;
    }

    public String getButton_title() {
        return button_title;
    }

    public LoginWelfareInfo getCertification() {
        return certification;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getExp() {
        return exp;
    }

    public int getGender() {
        return gender;
    }

    public String getIs_test() {
        return is_test;
    }

    public String getLevel() {
        return level;
    }

    public LoginAd getLogin_ad() {
        return login_ad;
    }

    public String getLogin_num() {
        return login_num;
    }

    public String getMobile() {
        return mobile;
    }

    public Msg getMsg() {
        return msg;
    }

    public String getPapaMoney() {
        return papaMoney;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public LoginRuleBean getRule() {
        return rule;
    }

    public List<SdkMainBean> getSdk_main() {
        return sdk_main;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getSurplusExp() {
        return surplusExp;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUnread_count() {
        return unread_count;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFromPhone() {
        return fromPhone;
    }

    /**
     * Prints 28 of the 34 fields, leaving out account_type, login_ad, rule, fromPhone, phoneCode
     * and certification. Nested objects such as sdk_main, buoy and msg print through their own
     * toString, or as null.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", account='" + account + '\'' +
                ", papaMoney='" + papaMoney + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", avatarSrc='" + avatarSrc + '\'' +
                ", gender=" + gender +
                ", token='" + token + '\'' +
                ", level='" + level + '\'' +
                ", exp='" + exp + '\'' +
                ", surplusExp='" + surplusExp + '\'' +
                ", code='" + code + '\'' +
                ", time='" + time + '\'' +
                ", businessid='" + businessid + '\'' +
                ", password='" + password + '\'' +
                ", bbs_id='" + bbs_id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", sdk_main=" + sdk_main +
                ", buoy=" + buoy +
                ", login_num='" + login_num + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", is_test='" + is_test + '\'' +
                ", status=" + status +
                ", download_url='" + download_url + '\'' +
                ", button_title='" + button_title + '\'' +
                ", msg=" + msg +
                ", unread_count='" + unread_count + '\'' +
                '}';
    }
}
