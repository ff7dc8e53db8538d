package com.calrarex.pay.core;

import java.util.HashMap;

public class ShareDataBean{
    private String type;
    private String userIcon;
    private String userId;
    private String userName;
    private HashMap<String,Object> res;

    public ShareDataBean(){}

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRes(HashMap<String, Object> res) {
        this.res = res;
    }

    /**
     * This constructor does not set userIcon, which stays null unless setUserIcon is called. The
     * res map is kept by reference, so later changes to it are visible here.
     */
    public ShareDataBean(String type, String userId, String userName, HashMap<String, Object> res) {
        this.type = type;
        this.userId = userId;
        this.userName = userName;
        this.res = res;
    }

    public HashMap<String, Object> getRes() {
        return res;
    }

    public String getType() {
        return type;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
