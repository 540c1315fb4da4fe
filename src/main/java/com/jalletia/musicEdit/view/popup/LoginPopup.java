/*
 * Centered popup with two login choices, an agreement checkbox, and links to the user agreement
 * and privacy policy pages. The checkbox starts from the value passed to the two-argument
 * constructor or, with the one-argument constructor, from the stored agreement flag. Each login
 * choice posts a "notifity_login" BaseEvent with its login way on the default EventBus and then
 * closes, but only when the checkbox is selected and the network is connected.
 */
package com.jalletia.musicEdit.view.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.utils.CountDownUtil;
import com.mivetec.jar.code.BaseEvent;
import com.mivetec.jar.uitls.CPResourceUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.aty.CommSanH5WithTitleAty;
import com.mivetec.jar.view.dialog.toast.IToast;

import org.greenrobot.eventbus.EventBus;

public class LoginPopup extends CenterPopupView implements View.OnClickListener  {

    private Activity mAty;

    private ImageView checkbox;

    /**
     * Set to 1 only by the two-argument constructor; onCreate then seeds the checkbox from isAgree
     * instead of the stored flag.
     */
    private int flag=0;
    private boolean isAgree;

    public LoginPopup(Activity context) {
        super(context);
        mAty = context;
    }

    public LoginPopup(Activity context,boolean isAgree) {
        super(context);
        mAty = context;
        this.isAgree = isAgree;
        flag =1;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        checkbox = findViewById(R.id.checkbox);

        if(flag >0){
            checkbox.setSelected(isAgree);
        }else{
            boolean agreeLoginXieyi = SanSPUtils.isAgreeLoginXieyi();
            checkbox.setSelected(agreeLoginXieyi);
        }


        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_bottom).setOnClickListener(this);
        findViewById(R.id.tv_login_1).setOnClickListener(this);
        findViewById(R.id.tv_login_2).setOnClickListener(this);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_login;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_wx:
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                // Ways 1 and 2 both send an empty phone and code; the agreement and network checks
                // happen inside notifityLogin.
                notifityLogin(1,"","");
                break;
            case R.id.ll_qq:
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                notifityLogin(2,"","");
                break;
            case R.id.ll_bottom:
                // Selection on the checkbox image is the only agreement state this popup reads,
                // and tapping the bottom row flips it.
                if(checkbox.isSelected()){
                    checkbox.setSelected(false);
                }else{
                    checkbox.setSelected(true);
                }

                break;
            case R.id.tv_login_1:
                // Here the agreement links also have the double-click guard, unlike in
                // LastLoginPopup.
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                String url1 = StringUtils.getString(CPResourceUtil.getStringId("san_user_xieyi"));
                CommSanH5WithTitleAty.startCommonH5(mAty,url1,  "用户协议");
                break;
            case R.id.tv_login_2:
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                String url2 = StringUtils.getString(CPResourceUtil.getStringId("san_user_yinsi"));
                CommSanH5WithTitleAty.startCommonH5(getContext(),url2,  AppUtils.getAppName()+"隐私政策");
                break;

        }
    }

    /**
     * Shows a warning toast and leaves the popup open when the checkbox is not selected or the
     * network is down; otherwise it posts the event with the way, account and code, then
     * dismisses.
     */
    private void notifityLogin(int loginWay,String phone,String code){

        if(!checkbox.isSelected()){
            IToast.showWarning("请先勾选同意后再进行登录！");
            return;
        }

        if(!NetworkUtils.isConnected()){
            IToast.showWarning("网络已断开，请连接网络后重试");
            return;
        }

        BaseEvent baseEvent = new BaseEvent("notifity_login");
        baseEvent.setLoginWay(loginWay);
        baseEvent.setAccount(phone);
        baseEvent.setCode(code);
        EventBus.getDefault().post(baseEvent);
        dismiss();
    }

}
