/*
 * Centered popup that offers a one-tap login with the account saved from the last session. On
 * creation it reads the stored agreement flag and the last user from SanSPUtils. It shows the
 * phone number for login types 3 and 5, or the avatar and nickname for types 1 and 2, and it falls
 * back to the full LoginPopup when no user is stored or the type is any other. The fast-login
 * button requires the agreement checkbox and a network connection, then posts a "notifity_login"
 * BaseEvent on the default EventBus carrying the saved code, and closes. The switch button and the
 * fallback both pass the current checkbox state on to LoginPopup, so the agreement choice carries
 * over.
 */
package com.jalletia.musicEdit.view.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.utils.CountDownUtil;
import com.mivetec.jar.code.BaseEvent;
import com.mivetec.jar.uitls.CPResourceUtil;
import com.mivetec.jar.uitls.ImageSanUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.aty.CommSanH5WithTitleAty;
import com.mivetec.jar.view.bean.UserBean;
import com.mivetec.jar.view.dialog.toast.IToast;

import org.greenrobot.eventbus.EventBus;

public class LastLoginPopup extends CenterPopupView implements View.OnClickListener  {

    private Activity mAty;
    private ImageView ivHead;
    private TextView tvName,tvLastWay;
    private ImageView checkbox;

    public LastLoginPopup(Activity context) {
        super(context);
        mAty = context;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvLastWay = findViewById(R.id.tv_last_way);
        checkbox = findViewById(R.id.checkbox);
        // The checkbox's selected state is the agreement flag here; it starts from the stored
        // value, and tapping the ll_bottom row toggles it.
        boolean agreeLoginXieyi = SanSPUtils.isAgreeLoginXieyi();
        checkbox.setSelected(agreeLoginXieyi);
        UserBean lastUserInfo = SanSPUtils.getLastUserInfo();

        if (lastUserInfo != null) {
            int loginType = lastUserInfo.getLoginType();
            switch (loginType){
                case 3:
                case 5:
                    ivHead.setVisibility(GONE);
                    tvName.setText(lastUserInfo.getTelephone());
                    tvLastWay.setText("您上一次通过手机号登录");
                    break;
                case 1:
                case 2:
                    ivHead.setVisibility(VISIBLE);
                    ImageSanUtils.showCircleImg(mAty,lastUserInfo.getFaceUrl(),R.drawable.user_head_default,R.drawable.user_head_default,ivHead);
                    tvName.setText(lastUserInfo.getNickName());
                    if(loginType == 1){
                        tvLastWay.setText("您上一次通过微信登录");
                    }else{
                        tvLastWay.setText("您上一次通过QQ登录");
                    }
                    break;
                default:
                    // Hands off to the full LoginPopup; checkbox was assigned above, which matters
                    // because userLogin reads its selection.
                    userLogin();
                    break;
            }
        }else{
            userLogin();
        }

        findViewById(R.id.tv_fast_login).setOnClickListener(this);
        findViewById(R.id.tv_switch).setOnClickListener(this);
        findViewById(R.id.ll_bottom).setOnClickListener(this);
        findViewById(R.id.tv_login_1).setOnClickListener(this);
        findViewById(R.id.tv_login_2).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_last_login;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_fast_login:
                // The guards run in order: double click, then agreement, then network, and each
                // failure returns with the popup left open.
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                if(!checkbox.isSelected()){
                    IToast.showWarning("请先勾选同意后再进行登录！");
                    return;
                }

                if(!NetworkUtils.isConnected()){
                    IToast.showWarning("网络已断开，请连接网络后重试");
                    return;
                }
                UserBean lastUserInfo = SanSPUtils.getLastUserInfo();
                if (lastUserInfo != null) {
                    int loginType = lastUserInfo.getLoginType();
                    // Every listed type posts login way 16 with the stored code; a type outside
                    // these cases posts nothing, and the popup stays open.
                    switch (loginType){
                        case 1:
                        case 2:
                        case 5:
                            notifityLogin(16,lastUserInfo.getCode());
                            break;
                        case 3:
                        case 10:
                            notifityLogin(16,lastUserInfo.getCode());
                            break;
                        case 6:
                        case 12:
                            notifityLogin(16,lastUserInfo.getCode());
                            break;
                    }
                }
                break;
            case R.id.tv_switch:
                userLogin();
                break;
            case R.id.ll_bottom:
                if(checkbox.isSelected()){
                    checkbox.setSelected(false);
                }else{
                    checkbox.setSelected(true);
                }
                break;
            case R.id.tv_login_1:
                // The agreement and privacy URLs come from string resources that CPResourceUtil
                // looks up by name.
                String url1 = StringUtils.getString(CPResourceUtil.getStringId("san_user_xieyi"));
                CommSanH5WithTitleAty.startCommonH5(mAty,url1,  "用户协议");
                break;
            case R.id.tv_login_2:
                String url2 = StringUtils.getString(CPResourceUtil.getStringId("san_user_yinsi"));
                CommSanH5WithTitleAty.startCommonH5(getContext(),url2,  AppUtils.getAppName()+"隐私政策");
                break;

        }
    }

    /**
     * Broadcasts the login request as a "notifity_login" event on the default EventBus, then
     * closes this popup; unlike in LoginPopup, no account is set on the event.
     */
    private void notifityLogin(int loginWay,String code){

        BaseEvent baseEvent = new BaseEvent("notifity_login");
        baseEvent.setLoginWay(loginWay);
        baseEvent.setCode(code);
        EventBus.getDefault().post(baseEvent);
        dismiss();
    }

    /**
     * Dismisses this popup and opens LoginPopup, which cannot be closed by back press or outside
     * touch. It passes the current checkbox selection, so the two-argument constructor keeps that
     * value instead of reading the stored flag.
     */
    private void userLogin(){
        dismiss();
        new XPopup.Builder(mAty)
                .dismissOnBackPressed(false) //按返回键是否关闭弹窗
                .dismissOnTouchOutside(false) //点击外部是否关闭弹窗
                .autoOpenSoftInput(false) //是否自动打开输入法
                .moveUpToKeyboard(false)//是否弹窗上移以避让输入法
                .asCustom(new LoginPopup(mAty,checkbox.isSelected()))
                .show();
    }
}
