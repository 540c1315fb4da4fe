// Stand-in for the company base library com.mivetec.jar (not served): the signed-in user as stored by SanSPUtils.
package com.mivetec.jar.view.bean;

public class UserBean {

    private String userNo;
    private String faceUrl;
    private String nickName;
    /** "yyyy-MM-dd HH:mm:ss"; empty when the user has no membership. */
    private String vipExpiredDate;
    private boolean foreverVip;
    private int loginType;
    private String telephone;
    private String code;
    private String token;

    public String getUserNo() { return userNo; }
    public String getFaceUrl() { return faceUrl; }
    public String getNickName() { return nickName; }
    public String getVipExpiredDate() { return vipExpiredDate; }
    public boolean isForeverVip() { return foreverVip; }
    public int getLoginType() { return loginType; }
    public String getTelephone() { return telephone; }
    public String getCode() { return code; }
    public String getToken() { return token; }
}
