// Stand-in for the company base library com.mivetec.jar (not served): a coupon (fee in fen).
package com.mivetec.jar.view.bean;

public class CouponInfoBean {

    /** Set once the user has claimed the coupon. */
    private String ucouponId;
    private String couponId;
    private String couponName;
    /** "yyyy-MM-dd HH:mm:ss" */
    private String expireDate;
    private int fee;
    /** The goods the coupon is for; empty for any goods. */
    private String goodsId;

    public String getUcouponId() { return ucouponId; }
    public String getCouponId() { return couponId; }
    public String getCouponName() { return couponName; }
    public String getExpireDate() { return expireDate; }
    public int getFee() { return fee; }
    public String getGoodsId() { return goodsId; }
}
