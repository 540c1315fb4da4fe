/*
 * Shows a settings screen with a profile header and membership status built from cached user info,
 * and sends taps on each row to another screen, a web page, the app's store page or a popup.
 * initView registers this activity as the click listener for every row and then fills the header
 * through setUserData. Incoming events go through a foreground check in eventUpdate before
 * reaching the base handler, and loginNotifity runs setUserData again after a login so the header
 * shows the new user. Every onClick branch first drops repeated taps, and most also require
 * AppUtil.isAgreeXieyi before they navigate.
 */
package com.jalletia.musicEdit.activity

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.databinding.ActSettingBinding
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.startActivity
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.view.popup.KefuPopup
import com.mivetec.jar.code.BaseEvent
import com.mivetec.jar.uitls.CPResourceUtil
import com.mivetec.jar.uitls.MemberSanUtil
import com.mivetec.jar.uitls.ShareSanUtils
import com.mivetec.jar.uitls.cache.SanSPUtils
import com.mivetec.jar.view.aty.CommSanH5WithTitleAty
import com.mivetec.jar.view.bean.UserBean

class SettingActivity : BaseActivity<ActSettingBinding>() {



    override fun getViewBinding(): ActSettingBinding {
        return ActSettingBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        mViewBinding.tvTitle.setText(R.string.setting)
        // Each row reports to this activity's onClick, which tells rows apart by comparing the
        // view with each binding field, so a new row needs both a listener here and a branch
        // there.
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.myMusicLayout.setOnClickListener(this)
        mViewBinding.complaintLayout.setOnClickListener(this)
        mViewBinding.feedBackLayout.setOnClickListener(this)
        mViewBinding.reviewLayout.setOnClickListener(this)
        mViewBinding.moreLayout.setOnClickListener(this)
        mViewBinding.userAgreementLayout.setOnClickListener(this)
        mViewBinding.privacyLayout.setOnClickListener(this)
        mViewBinding.rlUser.setOnClickListener(this)
        mViewBinding.tvLogin.setOnClickListener(this)
        mViewBinding.vipLayout.setOnClickListener(this)
        mViewBinding.contcatLayout.setOnClickListener(this)
        // Fills the header once at start; later changes arrive through loginNotifity.
        setUserData()

    }

    private fun setUserData(){
        // The cached user is read even when logged out, because the membership text below also
        // uses its expiry field.
        val userBean:UserBean = SanSPUtils.getUserInfo()
        if(SanSPUtils.isUserLogin()){
            // When logged in, the stored avatar is shown, with the default icon used while it
            // loads or if it fails, and the login prompt views are hidden.
            Glide.with(aty).load(userBean.faceUrl).placeholder(R.drawable.icon_set_user).error(R.drawable.icon_set_user).into(mViewBinding.ivUser)
            mViewBinding.tvHeadText.visibility = View.GONE
            mViewBinding.tvLogin.visibility = View.GONE
            mViewBinding.tvUser.text = userBean.nickName
        }else{
            // When logged out, the default icon is loaded and the login prompt views are shown
            // again, so a later refresh restores them.
            Glide.with(aty).load(R.drawable.icon_set_user).placeholder(R.drawable.icon_set_user).error(R.drawable.icon_set_user).into(mViewBinding.ivUser)
            mViewBinding.tvHeadText.visibility = View.VISIBLE
            mViewBinding.tvLogin.visibility = View.VISIBLE
            mViewBinding.tvUser.text = "您还没有登录哟"
        }

        // Membership text has three outcomes: permanent member, member with or without a stored
        // expiry, and non-member.
        if(MemberSanUtil.isMember()){
            if(MemberSanUtil.isForeverMember()){
                mViewBinding.tvTime.text = "您已是永久会员,将享受永久服务。"
            }else{
                val vipTime = userBean.vipExpiredDate
                if(TextUtils.isEmpty(vipTime)){
                    mViewBinding.tvTime.text = "您已是会员"
                }else{
                    // Keeps only the first 10 characters of a longer expiry value, e.g. a
                    // 19-character value is cut to its first 10, while a value of 10 or fewer
                    // characters is shown unchanged.
                    if(vipTime.length > 10){
                        mViewBinding.tvTime.text = "会员到期时间：${vipTime.substring(0, 10)}"
                    }else{
                        mViewBinding.tvTime.text = "会员到期时间：${vipTime}"
                    }
                }
            }
        }else{
            mViewBinding.tvTime.text = "开通VIP，解锁全部功能。"
        }
    }

    override fun eventUpdate(`object`: Any?) {
        // In the background, objects that are not a BaseEvent are also not forwarded, since the
        // check requires a BaseEvent; in the foreground every object goes to the base handler.
        if(!AppUtil.isForeground(aty)){
            // in the background, login notifications are ignored
            if(`object` is BaseEvent && !TextUtils.equals(`object`.data, "notifity_login")){
                super.eventUpdate(`object`)
            }
        }else{
            super.eventUpdate(`object`)
        }
    }

    override fun loginNotifity(loginType: Int) {
        super.loginNotifity(loginType)
        // Only login type 0 refreshes the header; other types get just the base implementation.
        when(loginType){
            0 -> {//登录
                setUserData()
            }
        }
    }

    override fun onClick(v: View) {
        if (v == mViewBinding.ivBack) {
            finishActivity()
        } else if (v == mViewBinding.myMusicLayout) {
            // Each branch starts with CountDownUtil.isDoubleClick, so a rapid second tap does not
            // open a screen twice.
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            // Rows that open features also stop here when AppUtil.isAgreeXieyi returns false.
            if(!AppUtil.isAgreeXieyi(aty)){
                return
            }
            startActivity(this, MineAudioActivity::class.java) //历史音乐
        } else if (v == mViewBinding.complaintLayout) {
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            if(!AppUtil.isAgreeXieyi(aty)){
                return
            }
            // Complaint and feedback both open FeedbackActivity; only the title and url extras
            // differ.
            startActivityData(this, FeedbackActivity::class.java) {
                it.putExtra("title", "投诉")
                it.putExtra("url", "https://www.wenjuan.com/s/UZBZJvgC5H/") //投诉地址
            }
        } else if (v == mViewBinding.feedBackLayout) {
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            if(!AppUtil.isAgreeXieyi(aty)){
                return
            }
            startActivityData(this, FeedbackActivity::class.java) {
                it.putExtra("title", "意见反馈")
                it.putExtra("url", "https://www.wjx.cn/vm/PV6l5hN.aspx#") //意见反馈地址
            }

        } else if (v == mViewBinding.reviewLayout) { //评价
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            if(!AppUtil.isAgreeXieyi(aty)){
                return
            }
            ShareSanUtils.launchAppDetail(aty)
        } else if (v == mViewBinding.rlUser || v == mViewBinding.tvLogin) {
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            if(!AppUtil.isAgreeXieyi(aty)){
                return
            }
            userLogin()
        }else if (v == mViewBinding.userAgreementLayout) {
            // The agreement, privacy and more-settings rows skip the isAgreeXieyi check, so they
            // open whatever its result.
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            // Looks up the page address by resource name through CPResourceUtil, then loads that
            // string.
            val url: String = StringUtils.getString(CPResourceUtil.getStringId("san_user_xieyi"))
            CommSanH5WithTitleAty.startCommonH5(aty, url, "用户协议",true)
        } else if (v == mViewBinding.privacyLayout) {
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            val url: String = StringUtils.getString(CPResourceUtil.getStringId("san_user_yinsi"))
            CommSanH5WithTitleAty.startCommonH5(aty, url, AppUtils.getAppName() + "隐私政策")
        }else if(v == mViewBinding.vipLayout){//充值VIP
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            if(!AppUtil.isAgreeXieyi(aty)){
                return
            }
            JumpRecharge()
        }else if(v == mViewBinding.contcatLayout){
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            if(!AppUtil.isAgreeXieyi(aty)){
                return
            }
            // Shows the contact popup with dragging disabled and a shaded background.
            XPopup.Builder(aty)
                .enableDrag(false)
                .hasShadowBg(true)
                .asCustom(KefuPopup(aty))
                .show()

        }else if(v == mViewBinding.moreLayout){
            if (CountDownUtil.isDoubleClick()) {
                return
            }
            startActivity(this, MoreSettingActivity::class.java)
        }

    }

    /**
     * Returns the same layout that ActSettingBinding is generated from.
     */
    override fun loadView(): Int {
        return R.layout.act_setting
    }
}
