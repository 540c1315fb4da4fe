// Stand-in for the company base library com.mivetec.jar (not served): a VIP goods item (amounts in fen).
package com.mivetec.jar.view.bean;

public class GoodsInfoBean {

    private String goodsId;
    private String goodsName;
    private int amount;
    private int oldAmount;
    private int goodsNum;
    private boolean hot;
    /** Length of the membership in days (30, 90, 180, 365, 730). */
    private int detail;

    public String getGoodsId() { return goodsId; }
    public String getGoodsName() { return goodsName; }
    public int getAmount() { return amount; }
    public int getOldAmount() { return oldAmount; }
    public int getGoodsNum() { return goodsNum; }
    public void setGoodsNum(int goodsNum) { this.goodsNum = goodsNum; }
    public boolean isHot() { return hot; }
    public int getDetail() { return detail; }

    /** A coupon applies when its fee is less than this goods' amount and it names no other goods. */
    public boolean isMatch(CouponInfoBean coupon) {
        if (coupon == null || coupon.getFee() >= amount) {
            return false;
        }
        return coupon.getGoodsId() == null || coupon.getGoodsId().isEmpty() || coupon.getGoodsId().equals(goodsId);
    }
}
