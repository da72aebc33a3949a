/*
 * Plain holder for one account's fields, set by the login code and read across the app.
 * AppContext.hasPriv parses hasPriv as comma-separated library types or WholeLibrary, each
 * optionally with a :FROM-TO year range.
 */
package com.fenvoza.medical.app.model;

/**
 * The logged-in account.
 */
public class UserInfo {

    private String uid;
    private String userName;
    private String realName;
    private String email;
    private String mobile;
    private String tel;
    private String branchInnercode;
    /**
     * If this is null, AppContext.hasPriv grants nothing. Example: with "WholeLibrary:2010-2015",
     * an item of any type published in 2012 is unlocked, but one from 2016 is not.
     */
    private String hasPriv;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public String getBranchInnercode() {
        return branchInnercode;
    }

    public void setBranchInnercode(String branchInnercode) {
        this.branchInnercode = branchInnercode;
    }

    public String getHasPriv() {
        return hasPriv;
    }

    public void setHasPriv(String hasPriv) {
        this.hasPriv = hasPriv;
    }
}
