// Stand-in for the company base library com.mivetec.jar (not served): the EventBus event of the base screens.
package com.mivetec.jar.code;

public class BaseEvent {

    private String data;
    private int loginWay;
    private String code;
    private String account;

    public BaseEvent(String data) {
        this.data = data;
    }

    public String getData() { return data; }
    public int getLoginWay() { return loginWay; }
    public void setLoginWay(int loginWay) { this.loginWay = loginWay; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
}
