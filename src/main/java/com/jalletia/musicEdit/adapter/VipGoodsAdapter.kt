/*
 * Renders membership goods as rows with name, current price, a struck-through old price and a
 * per-month or per-day price hint, and highlights the row whose adapter position equals index. One
 * coupon stored through setCoupon is shared by all rows. On each bind, getMyCoupon checks that
 * coupon against the item, and a matching unexpired coupon both lowers the price used for the hint
 * and reveals a discount label. Changing index or calling setCoupon rebinds the whole list.
 */
package com.jalletia.musicEdit.adapter

import android.graphics.Paint
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalletia.musicEdit.R
import com.mivetec.jar.uitls.CurrencySanMoney
import com.mivetec.jar.view.bean.CouponInfoBean
import com.mivetec.jar.view.bean.GoodsInfoBean
import java.math.BigDecimal

class VipGoodsAdapter : BaseQuickAdapter<GoodsInfoBean, BaseViewHolder> {


    /**
     * Selected row position, starting at the first row; the setter rebinds every row so only one
     * stays selected.
     */
    var index = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    constructor() : super(R.layout.item_vip_goods)
    constructor(data: ArrayList<GoodsInfoBean>) : super(R.layout.item_vip_goods,data)

    override fun convert(holder: BaseViewHolder, item: GoodsInfoBean) {

        // Both branches are needed because rows are recycled: an icon shown for a hot item must be
        // hidden again when the holder is reused for a non-hot one.
        if (item.isHot){
            holder.setVisible(R.id.iv_hot,true)
        }else{
            holder.setGone(R.id.iv_hot,true)
        }
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvFee = holder.getView<TextView>(R.id.tv_fee)
        val tvOldFee = holder.getView<TextView>(R.id.tv_old_fee)

        tvName.text = item.goodsName
        tvFee.text = CurrencySanMoney.returnIntFen2Yuan(item.amount.toString())
        val oldFee = CurrencySanMoney.returnIntFen2Yuan(item.oldAmount.toString())
        tvOldFee.text = "原价：¥$oldFee"

        // Assigning flags replaces every paint flag on the view rather than adding one, which is
        // why anti-aliasing is switched back on in the next line.
        tvOldFee.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
        tvOldFee.paint.isAntiAlias = true //抗锯齿
        holder.itemView.isSelected = index == holder.adapterPosition

        var mc = getMyCoupon(item)
        // The detail value chooses the divisor: 365 spreads the price over 12 months, 730 over 24
        // and 180 over 6, while 30 and 90 give a daily price over that many days; any other value
        // shows a fixed label. For example, amount 19800 with detail 365 and no coupon gives 19800
        // / 100 / 12 = 16.5, rounded half-up to one decimal.
        if (item.detail == 365) {
            var fee = item.amount.toDouble()
            if (mc != null) {
                // The coupon fee is taken off the amount before dividing, so the hint shows the
                // discounted price; a fee of 1800 on 19800 gives 18000 / 100 / 12 = 15.0.
                fee = item.amount.toDouble() - mc.fee
            }
            val money = CurrencySanMoney.toDouble((fee / 100 / 12).toString(), 0f)
            var money2 = BigDecimal(money).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
            holder.setText(
                R.id.tv_tehui,
                "每月仅需" + CurrencySanMoney.removeNoUseZero(money2.toString()) + "元"
            )
        } else if (item.detail == 730) {
            var fee = item.amount.toDouble()
            if (mc != null) {
                fee = item.amount.toDouble() - mc.fee
            }
            val money = CurrencySanMoney.toDouble((fee / 100 / 24).toString(), 0f)
            var money2 = BigDecimal(money).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
            holder.setText(
                R.id.tv_tehui,
                "每月仅需" + CurrencySanMoney.removeNoUseZero(money2.toString()) + "元"
            )
        } else if (item.detail == 180) {
            var fee = item.amount.toDouble()
            if (mc != null) {
                fee = item.amount.toDouble() - mc.fee
            }
            val money = CurrencySanMoney.toDouble((fee / 100 / 6).toString(), 0f)
            var money2 = BigDecimal(money).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
            holder.setText(
                R.id.tv_tehui,
                "每月仅需" + CurrencySanMoney.removeNoUseZero(money2.toString()) + "元"
            )
        } else if (item.detail == 30) {
            var fee = item.amount.toDouble()
            if (mc != null) {
                fee = item.amount.toDouble() - mc.fee
            }
            val money = CurrencySanMoney.toDouble((fee / 100 / 30).toString(), 0f)
            var money2 = BigDecimal(money).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
            holder.setText(
                R.id.tv_tehui,
                "每日仅需" + CurrencySanMoney.removeNoUseZero(money2.toString()) + "元"
            )
        } else if (item.detail == 90) {
            var fee = item.amount.toDouble()
            if (mc != null) {
                fee = item.amount.toDouble() - mc.fee
            }
            val money = CurrencySanMoney.toDouble((fee / 100 / 90).toString(), 0f)
            var money2 = BigDecimal(money).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
            holder.setText(
                R.id.tv_tehui,
                "每日仅需" + CurrencySanMoney.removeNoUseZero(money2.toString()) + "元"
            )
        } else {
            holder.setText(R.id.tv_tehui, "限时特惠")
        }



        // Hidden first so a recycled row does not keep the label from an earlier item that had a
        // coupon.
        holder.setGone(R.id.tv_fee_price, true)
        if (mc != null) {
            holder.setVisible(R.id.tv_fee_price, true)
            holder.setText(
                R.id.tv_fee_price,
                "下单立减"+CurrencySanMoney.returnIntFen2Yuan(mc.fee.toString())
            )

        }
    }

    /**
     * 优惠券
     * */
    private var myCouponResult: CouponInfoBean? = null

    /**
     * Stores one coupon for every row and rebinds the list; passing null removes the discount from
     * all rows.
     */
    fun setCoupon(result: CouponInfoBean?) {
        myCouponResult = result
        notifyDataSetChanged()
    }


    /**
     * 获取自己可用的现金券
     * */
    fun getMyCoupon(result: GoodsInfoBean?): CouponInfoBean? {
        // Returns the stored coupon only when goods are given, a coupon is stored, isMatch accepts
        // it and the current time is still before its expireDate; otherwise it returns null.
        if (result == null) {
            return null
        }
        if (myCouponResult == null) {
            return null
        }
        if (result.isMatch(myCouponResult!!) && TimeUtils.getNowMills() < TimeUtils.string2Millis(
                myCouponResult!!.expireDate
            )
        ) {
            return myCouponResult
        }
        return null
    }


}
