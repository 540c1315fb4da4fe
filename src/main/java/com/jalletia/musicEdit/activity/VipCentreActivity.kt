/*
 * Runs the membership purchase screen: it lists membership goods in a horizontal list, shows the
 * user's membership state, picks a payment channel from a stored setting, and shows at most one
 * coupon with a live countdown. Goods and coupons are read from SanSPUtils storage, and
 * callBackCoupons depends on callBackGoods having filled mGoods first, which initData ensures by
 * its call order. The chosen coupon is kept in mCouponInfoBean and handed to the adapter, and
 * setPayMoney recomputes the buy button price from the selected item and the adapter's coupon. A
 * Handler-driven runnable counts recordTime down; at zero, stopServer clears the coupon and resets
 * the screen through setCoupon.
 */
package com.jalletia.musicEdit.activity

import android.graphics.Paint
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.adapter.VipGoodsAdapter
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.databinding.ActivityVipCentreBinding
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.startActivity
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.LogUtils
import com.jalletia.musicEdit.utils.TimeUtil
import com.mivetec.jar.uitls.CurrencySanMoney
import com.mivetec.jar.uitls.MemberSanUtil
import com.mivetec.jar.uitls.cache.SanSPUtils
import com.mivetec.jar.view.aty.OnLineFaPiaoAty
import com.mivetec.jar.view.bean.CouponInfoBean
import com.mivetec.jar.view.bean.GoodsInfoBean

class VipCentreActivity : BaseActivity<ActivityVipCentreBinding>() {

    private val mAdapter: VipGoodsAdapter by lazy { VipGoodsAdapter() }
    /**
     * Goods read from storage; callBackGoods passes this same list to the adapter.
     */
    private val mGoods = ArrayList<GoodsInfoBean>()
    /**
     * Holds at most one coupon, the one setCoupon tries to display; it is cleared when the
     * countdown ends.
     */
    private val mMyCoupons = ArrayList<CouponInfoBean>()
    /**
     * Scratch lists rebuilt on each buyVip call and handed to the price check and to payMoney.
     */
    private val mBuyGoods = ArrayList<GoodsInfoBean>()
    private val mUseCoupons = ArrayList<CouponInfoBean>()

    override fun getViewBinding(): ActivityVipCentreBinding {
        return  ActivityVipCentreBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        BarUtils.setStatusBarLightMode(this@VipCentreActivity, false)
        val linearLayoutManager = LinearLayoutManager(this@VipCentreActivity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL //水平
        mViewBinding.rvGood.layoutManager = linearLayoutManager
        mViewBinding.rvGood.adapter = mAdapter
        if (AppUtil.isHuaweiChannel()){
            mViewBinding.tvTequan.setText(R.string.str_privilege_huawei)
        }else{
            mViewBinding.tvTequan.setText(R.string.str_privilege)
        }
        //购买条款
        mViewBinding.tvBuyClause.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线设置
        mViewBinding.tvBuyClause.paint.isAntiAlias = true 		 //抗锯齿

        // The stored value picks which radio buttons are visible and which is checked by default:
        // 0, 1 and 2 show both (1 defaults to Alipay, the others to WeChat), 3 shows only Alipay
        // and 4 only WeChat. Any other value leaves the layout defaults untouched.
        var iType = SanSPUtils.isOpenWeixinPay()
        when (iType) {
            0 -> {
                mViewBinding.rbWechat.visibility = View.VISIBLE
                mViewBinding.rbAlipay.visibility = View.VISIBLE
                mViewBinding.rbWechat.isChecked = true
            }
            1 -> {
                //支付宝
                mViewBinding.rbWechat.visibility = View.VISIBLE
                mViewBinding.rbAlipay.visibility = View.VISIBLE
                mViewBinding.rbAlipay.isChecked = true
            }
            2 -> {
                mViewBinding.rbWechat.visibility = View.VISIBLE
                mViewBinding.rbAlipay.visibility = View.VISIBLE
                mViewBinding.rbWechat.isChecked = true
            }
            3 ->{
                //支付宝
                mViewBinding.rbWechat.visibility = View.GONE
                mViewBinding.rbAlipay.visibility = View.VISIBLE
                mViewBinding.rbAlipay.isChecked = true
            }
            4 ->{
                //微信
                mViewBinding.rbWechat.visibility = View.VISIBLE
                mViewBinding.rbAlipay.visibility = View.GONE
                mViewBinding.rbWechat.isChecked = true
            }
        }
    }

    override fun initData() {
        callBackGoods()
        callBackCoupons()
    }

    override fun initListener(view: View) {
        setCoupon()
        setUserData()
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.tvBuy.setOnClickListener(this)
        mViewBinding.tvGoLogin.setOnClickListener(this)
        mViewBinding.llFapiao.setOnClickListener(this)
        mViewBinding.tvBuyClause.setOnClickListener(this)
        // Selecting an item stores its position as the adapter index, which both the buy click and
        // setPayMoney read, then refreshes the price label.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.index = position
            setPayMoney()
        }
    }

    /**
     * Hides the login prompt once the user is logged in, and fills the reminder text from
     * membership state: forever member, member with or without a stored expiry, or non-member
     * split by login state.
     */
    private fun setUserData(){
        if (SanSPUtils.isUserLogin()) {
            mViewBinding.tvGoLogin.visibility = View.GONE
        } else {
            mViewBinding.tvGoLogin.visibility = View.VISIBLE
        }
        val userInfo = SanSPUtils.getUserInfo()
        if (MemberSanUtil.isMember()) {
            //是会员
            if (MemberSanUtil.isForeverMember()) {
                //是否永久会员
                mViewBinding.tvLoginRemind.text = "您已是永久会员,将享受永久服务。"
            } else {
                var expired = userInfo.vipExpiredDate
                if (TextUtils.isEmpty(expired)) {
                    mViewBinding.tvLoginRemind.text = "您已是会员"
                } else {
                    // A longer expiry string is cut to its first ten characters, dropping anything
                    // after the date part; shorter strings are shown whole.
                    if (expired.length > 10) {
                        val substring = expired.substring(0, 10)
                        mViewBinding.tvLoginRemind.text = "会员到期时间：$substring"
                    } else {
                        mViewBinding.tvLoginRemind.text = "会员到期时间：$expired"
                    }

                }
            }
        } else {
            if (SanSPUtils.isUserLogin()) {
                mViewBinding.tvLoginRemind.text = "您不是会员，未能享受任何会员权益。"
            } else {
                mViewBinding.tvLoginRemind.text = "登录账号，同步VIP信息。"
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == mViewBinding.ivBack) {
            finish()
        } else if (v == mViewBinding.tvGoLogin) {
            // Every action except back is ignored when CountDownUtil reports a double click, so
            // one tap opens one screen or starts one payment.
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            userLogin()
        } else if (v == mViewBinding.llFapiao) {
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            startActivity(this@VipCentreActivity, OnLineFaPiaoAty::class.java)
        } else if (v == mViewBinding.tvBuy) {
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            // With no goods there is no valid index, so the tap does nothing. Otherwise the
            // selected item, its coupon from the adapter and the WeChat radio state are passed to
            // buyVip.
            if (mAdapter.data.size>0) {
                val item: GoodsInfoBean = mAdapter.getItem(mAdapter.index)
                buyVip(
                    item, mAdapter.getMyCoupon(item),
                    mViewBinding.rbWechat.isChecked
                )
            }
        } else if (v == mViewBinding.tvBuyClause) {
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            startActivity(this@VipCentreActivity, VipClauseActivity::class.java)
        }
    }

    /**
     * 购买会员
     */
    private fun buyVip(goodsInfoBean: GoodsInfoBean?, myCoupon: CouponInfoBean?,isPayWx:Boolean) {
        // This path uses only one coupon, so null is passed as myRedCoupon.
        buyVip(goodsInfoBean, myCoupon, null, isPayWx)
    }

    private fun buyVip(
        goodsInfoBean: GoodsInfoBean?,
        myCoupon: CouponInfoBean?,
        myRedCoupon: CouponInfoBean?,
        isPayWx:Boolean
    ) {
        if (goodsInfoBean == null) {
            return
        }
        // Forever members are stopped with a warning before any list is touched.
        if (MemberSanUtil.isForeverMember()) {
            showDialogWarning("您已经是永久VIP会员，无需重新购买。")
            return
        }
        // Only the single chosen item is bought, and its quantity is forced to 1.
        mBuyGoods.clear()
        mBuyGoods.add(goodsInfoBean)
        if (mBuyGoods.isNotEmpty()) {
            for (bean in mBuyGoods) {
                bean.goodsNum = 1
            }
        }

        mUseCoupons.clear()
        // Null coupons are skipped, so mUseCoupons holds zero, one or two entries.
        if (myCoupon != null) mUseCoupons.add(myCoupon)
        if (myRedCoupon != null) mUseCoupons.add(myRedCoupon)

        // Payment starts only if CurrencySanMoney.isCanPayNor accepts the goods and coupons;
        // otherwise nothing happens here.
        if (CurrencySanMoney.isCanPayNor(mBuyGoods, mUseCoupons)) payMoney(mBuyGoods, mUseCoupons,isPayWx)
    }


    /**
     * Rebuilds the coupon area from mMyCoupons. It first resets to the empty state with no coupon
     * on the adapter, then shows the first coupon only if it has a ucouponId and its expireDate is
     * still in the future. It always ends by refreshing the price.
     */
    private fun setCoupon() {
        mViewBinding.layoutCoupon.visibility = View.GONE
        mViewBinding.layoutDowntime.visibility = View.GONE
        mViewBinding.llEmpty.visibility = View.VISIBLE
        mCouponInfoBean = null
        mAdapter.setCoupon(null)
        if (mMyCoupons.isNotEmpty()){
            var bean = mMyCoupons[0]
            val ucouponId = bean.ucouponId
            if (!StringUtils.isEmpty(ucouponId)) {
                val end_time: String = bean.expireDate
                val now = TimeUtils.getNowMills()
                val end_time1: Long = TimeUtils.string2Millis(end_time)
                if (now < end_time1) {
                    mViewBinding.layoutCoupon.visibility = View.VISIBLE
                    mViewBinding.llEmpty.visibility = View.GONE
                    //优惠金额
                    val fee = bean.fee
                    val disMoneyFen = CurrencySanMoney.returnIntFen2Yuan(fee.toString())
                    mViewBinding.tvCouponMoney.text = disMoneyFen
                    // Longer amount strings get a smaller font: a three-character amount is drawn
                    // at 22, and a two-character one at 35.
                    if (disMoneyFen.length>2){
                        mViewBinding.tvCouponMoney.textSize = 22f
                    }else{
                        mViewBinding.tvCouponMoney.textSize = 35f
                    }
                    mViewBinding.tvCouponRemind.text = bean.couponName
                    if (!StringUtils.isEmpty(bean.expireDate)) {
                        // Only the part before the first space is shown, so any time part is
                        // dropped.
                        mViewBinding.tvCouponTime.text = "有效期至：" + bean.expireDate.split(" ")[0]
                    }
                    mCouponInfoBean = bean
                    mAdapter.setCoupon(mCouponInfoBean)
                    mViewBinding.layoutDowntime.visibility = View.VISIBLE
                    // Milliseconds left until expiry. A value at or below zero, possible if the
                    // clock passed expiry after the check above, ends the coupon at once through
                    // stopServer, which clears mMyCoupons and reruns setCoupon into the empty
                    // state.
                    recordTime = TimeUtils.string2Millis(end_time) - System.currentTimeMillis()
                    if (recordTime <= 0) {
                        //结束倒计时
                        recordTime = 0
                        stopServer()
                    } else {
                        startServer()
                    }
                }
            }
        }
        setPayMoney()
    }

    /**
     * Milliseconds left on the coupon countdown, shared by setCoupon, the runnable and
     * setCountDown.
     */
    private var recordTime: Long = 0
    private var mCouponInfoBean: CouponInfoBean? = null
    private var mCouponRed:CouponInfoBean? = null
    private var mRecordCouponSecond: CouponInfoBean? = null

    //设置支付信息
    private fun setPayMoney() {
        // The price shown is the item amount minus the coupon fee, passed through the fen-to-yuan
        // converter. For example, amount 2990 and fee 500 give 2490 before conversion. Nothing
        // changes when there are no goods.
        if (mAdapter.data.isNotEmpty()){
            val item: GoodsInfoBean = mAdapter.getItem(mAdapter.index)
            val myCoupon = mAdapter.getMyCoupon(item)
            val amount = item.amount
            if (myCoupon != null) {
                mViewBinding.tvBuy.text =
                    "立即开通 ¥" +
                            CurrencySanMoney.returnIntFen2Yuan((amount - myCoupon.fee).toString())
            } else {
                mViewBinding.tvBuy.text =
                    "立即开通 ¥" + CurrencySanMoney.returnIntFen2Yuan(amount.toString())
            }
        }
    }

    /**
     * Used both for the countdown ticks and for posting label updates.
     */
    private val mHandler: Handler = Handler()
    private var mDeskRun: MyDeskRunnable? = null

    /**
     * Each run subtracts 61 ms and schedules itself again 61 ms later, so recordTime falls roughly
     * with elapsed time. Once it goes negative it is clamped to 0 and the coupon is dropped
     * through stopServer.
     */
    private inner class MyDeskRunnable : Runnable {
        override fun run() {
            recordTime -= 61
            if (recordTime < 0) {
                recordTime = 0
                stopServer()
            } else {
                setCountDown()
                mHandler.postDelayed(this, 61)
            }
        }

    }

    private fun startServer() {
        // Returns if a runnable is already scheduled, so repeated setCoupon calls never start a
        // second ticking chain.
        if (mDeskRun != null) return
        if (mDeskRun == null) mDeskRun = MyDeskRunnable()
        mHandler.postDelayed(mDeskRun!!, 0)
    }

    /**
     * Cancels the tick and shows the final recordTime. It then clears the coupon list and rebuilds
     * the coupon area, which hides the countdown and resets the price.
     */
    private fun stopServer() {
        if (mDeskRun != null) mHandler.removeCallbacks(mDeskRun!!)
        mDeskRun = null
        setCountDown()
        mMyCoupons.clear()
        setCoupon()
    }

    /**
     * 设置倒计时的时间
     */
    private fun setCountDown() {
        // The update is posted to the handler. The output of TimeUtil.millsToString is expected to
        // split on colons into at least three parts: hour, minute and second.
        mHandler.post(Runnable {
            val time = TimeUtil.millsToString(recordTime)
            val split = time.split(":")
            val hour = split.get(0)
            val minute = split.get(1)
            val second = split.get(2)
            mViewBinding.tvDowntimeHour.text = "" + hour
            mViewBinding.tvDowntimeMinute.text = "" + minute
            mViewBinding.tvDowntimeSecond.text = "" + second
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so the runnable does not keep firing after the screen is destroyed.
        stopServer()
    }

    override fun loginNotifity(loginType: Int) {
        super.loginNotifity(loginType)
        // Only loginType 0 refreshes the membership text.
        if (loginType == 0) {
            setUserData()
        }
    }

    override fun callBackGoods() {
        mGoods.clear()
        val goodsNorMember = SanSPUtils.getGoodsNorMember()
        LogUtils.LogShow("callBackGoods：${Gson().toJson(goodsNorMember)}")
        // An empty stored list returns before the adapter is touched, so the adapter keeps what it
        // showed. mGoods is already cleared at this point, which makes callBackCoupons return
        // early.
        if (goodsNorMember.isEmpty()) {
            return
        }
        mGoods.addAll(goodsNorMember)
        mAdapter.setNewInstance(mGoods)
        // The selection resets to the first item on each reload.
        mAdapter.index = 0
    }


    override fun callBackCoupons() {
        // Coupons are loaded only when there are goods to apply them to.
        if (mGoods.isEmpty()) return
        mMyCoupons.clear()
        val myCouponNorMembers = SanSPUtils.getMyCouponNorMembers()
        if (myCouponNorMembers.isEmpty()) {
            // With no coupons, setCoupon shows the empty state and the base price.
            setCoupon()
            return
        }
        LogUtils.LogShow("callBackCoupons：${Gson().toJson(myCouponNorMembers)}")
        //优先使用已领取的优惠券
        var myCoupon:CouponInfoBean? = null
        // A coupon with a non-empty ucouponId is preferred, and the first one found wins.
        for (bean in myCouponNorMembers) {
            if (!StringUtils.isEmpty(bean.ucouponId)){
                myCoupon = bean
                break
            }
        }
        // If no such coupon exists, nothing is shown yet, and the best unreceived coupon is
        // requested instead.
        if (myCoupon != null){
            mMyCoupons.add(myCoupon)
            setCoupon()
            return
        }
        //领取优惠券最大优惠券
        receiveMaxNotReceiveCoupon(myCouponNorMembers)
    }


    /**
     * 领取优惠最大未领取激活券
     */
    fun receiveMaxNotReceiveCoupon(list: List<CouponInfoBean>) {
        if (list.isEmpty()){
            return
        }
        // Among coupons with an empty ucouponId, this keeps the one with the highest fee, and the
        // earliest one on ties. For example, fees 300, 500, 500 pick the first 500. If none
        // qualify, nothing is requested.
        var record:CouponInfoBean? = null
        for (bean in list) {
            if (StringUtils.isEmpty(bean.ucouponId)){
                if (record == null){
                    record = bean
                } else {
                    if (bean.fee >record.fee){
                        record = bean
                    }
                }
            }
        }
        if (record != null){
            // The coupon is requested by its couponId, not its ucouponId, because unreceived
            // coupons have no ucouponId.
            receiveCouponNoRule(record.couponId)
        }
    }

    override fun isOpenLoadUser(): Boolean {
        return true
    }

    override fun isStatusBarVisible(): Boolean {
        return false
    }

    override fun loadView(): Int {
        // Layout resource id reported to the base class alongside the view binding.
        return R.layout.activity_vip_centre
    }

}
