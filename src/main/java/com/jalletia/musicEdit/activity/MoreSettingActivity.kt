/*
 * Builds a settings screen that shows the app version, the logged-in user's id, a personal-ads
 * switch and a flow ad, and sends every row's click through one onClick. Every action except back
 * first ignores rapid repeat taps through CountDownUtil.isDoubleClick, then does nothing unless
 * AppUtil.isAgreeXieyi(aty) returns true. The "personal_ad" flag in SanSPUtils defaults to true,
 * is read once to set the switch, and is flipped on tap. setUserData shows or hides the id and
 * logout rows at start and again when loginNotifity receives loginType 0.
 */
package com.jalletia.musicEdit.activity

import android.os.Handler
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.databinding.ActivityMoreSettingBinding
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.utils.CountDownUtil
import com.mivetec.jar.uitls.ShareSanUtils
import com.mivetec.jar.uitls.cache.SanSPUtils
import com.mivetec.jar.view.aty.FinishAccountAty
import com.mivetec.lib_jar.MyApp
import com.mivetec.lib_jar.adv.FlowAdvServer

/**
 * 更多设置
 */
class MoreSettingActivity: BaseActivity<ActivityMoreSettingBinding>() {

    /**
     * Created in initView and released in onDestroy; it stays null if initView never ran.
     */
    private var flowAdvServer:FlowAdvServer?=null

    override fun getViewBinding(): ActivityMoreSettingBinding {
        return ActivityMoreSettingBinding.inflate(layoutInflater)
    }

    override fun loadView(): Int {
        return R.layout.activity_more_setting
    }

    override fun initView(contentView: View?) {

        mViewBinding.tvTitle.setText(R.string.more_setting)

        mViewBinding.tvVersion.setText("v "+AppUtils.getAppVersionName())

        setUserData()

        // A missing key reads as true, so personalised ads count as on until the user turns them
        // off.
        val isPersonalAds = SanSPUtils.getBoolean("personal_ad", true)
        mViewBinding.swPersonalAds.isChecked=isPersonalAds

        flowAdvServer=FlowAdvServer(aty)
        flowAdvServer?.loadFlowAd()
        flowAdvServer?.showFlow(mViewBinding.bannerContainer)
    }


    override fun initListener(contentView: View?) {

        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.setClearCache.setOnClickListener(this)
        mViewBinding.setCheckUpdate.setOnClickListener(this)
        mViewBinding.setHistoryAccount.setOnClickListener(this)
        mViewBinding.setAccountCancel.setOnClickListener(this)
        mViewBinding.setLogout.setOnClickListener(this)
        mViewBinding.tvCopy.setOnClickListener(this)
        mViewBinding.llPersonalAds.setOnClickListener(this)

    }

    /**
     * There are three outcomes: logged in with stored info shows the id and logout rows; logged in
     * without info shows the id as "null" and hides logout; logged out hides both rows.
     */
    private fun setUserData() {
        if (SanSPUtils.isUserLogin()) {
            mViewBinding.setUserNo.visibility = View.VISIBLE
            mViewBinding.setLogout.visibility = View.VISIBLE

            val userInfo = SanSPUtils.getUserInfo()
            // The early return leaves the logout row hidden even though the login check passed.
            if (userInfo == null) {
                mViewBinding.tvNo.text = "用户ID：null"
                mViewBinding.setLogout.visibility = View.GONE
                return
            }

            mViewBinding.tvNo.text = "用户ID：${userInfo.userNo}"
        } else {
            mViewBinding.setUserNo.visibility = View.GONE
            mViewBinding.setLogout.visibility = View.GONE
        }
    }

    override fun loginNotifity(loginType: Int) {
        super.loginNotifity(loginType)

        // Only loginType 0 refreshes the rows; any other value leaves them as they are.
        if (loginType==0) {
            setUserData()
        }

    }

    override fun onClick(v: View) {
        when (v) {
            mViewBinding.ivBack -> finishActivity()

            mViewBinding.setClearCache -> {
                // This return comes before the agreement check, so a fast second tap has no effect
                // at all.
                if (CountDownUtil.isDoubleClick()) return
                if (AppUtil.isAgreeXieyi(aty)) {
                    val dialog = MaterialDialog.Builder(aty)
                        .title("提示")
                        .content("您是否确定清理缓存？")
                        .negativeText("取消")
                        .positiveText("确定")
                        .onPositive { dialog, which ->

                            if (CleanUtils.cleanExternalCache()) {
                                ToastUtils.showShort("清理完成！")
                            }
                        }
                    dialog.show()
                }
            }

            mViewBinding.setCheckUpdate -> {
                if (CountDownUtil.isDoubleClick()) return
                if (!AppUtil.isAgreeXieyi(aty)) {
                    return
                }
                // The Handler is created during a click on the main thread, so the fixed toast is
                // posted there 500 ms later, and no update lookup is made.
                Handler().postDelayed({ Toaster.show("暂无更新") }, 500)
            }

            mViewBinding.setHistoryAccount -> {
                if (CountDownUtil.isDoubleClick()) return
                if (!AppUtil.isAgreeXieyi(aty)) {
                    return
                }
                getUserHistoryAccounts()
            }

            mViewBinding.setAccountCancel -> {
                if (CountDownUtil.isDoubleClick()) return
                if (!AppUtil.isAgreeXieyi(aty)) {
                    return
                }
                showActivity(aty, FinishAccountAty::class.java)
            }

            mViewBinding.tvCopy -> {
                if (CountDownUtil.isDoubleClick()) return
                if (!AppUtil.isAgreeXieyi(aty)) {
                    return
                }
                // With no stored user the tap is dropped without any message.
                val user = SanSPUtils.getUserInfo() ?: return
                ShareSanUtils.copyTxt(aty, user.userNo)
            }

            mViewBinding.setLogout -> {
                if (CountDownUtil.isDoubleClick()) return
                if (!AppUtil.isAgreeXieyi(aty)) {
                    return
                }

                // Login state is read again when the row is tapped; if the user is logged out, a
                // toast replaces the confirmation dialog.
                if (SanSPUtils.isUserLogin()) {
                    val dialog = MaterialDialog.Builder(aty)
                        .title("提示")
                        .content("是否退出登录？")
                        .negativeText("取消")
                        .positiveText("确定")
                        .onPositive { dialog, which ->
                            loginExit()
                        }
                    dialog.show()
                } else {
                    ToastUtils.showShort("请先登录！")
                }

            }

            mViewBinding.llPersonalAds -> {
                if (CountDownUtil.isDoubleClick()) return
                if (!AppUtil.isAgreeXieyi(aty)) {
                    return
                }
                // The stored value, not the switch, is the source of truth: it is negated once and
                // the result goes to MyApp, the switch and storage. For example, a stored true
                // becomes false in all three places.
                val isPersonalAds = SanSPUtils.getBoolean("personal_ad", true)
                MyApp.setPersonalAdsType(!isPersonalAds)
                mViewBinding.swPersonalAds.isChecked=!isPersonalAds
                SanSPUtils.setBoolean("personal_ad", !isPersonalAds)
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. call skips release when initView never created the server.
        flowAdvServer?.onDestroy()
    }

}
