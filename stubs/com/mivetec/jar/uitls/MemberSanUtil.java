// Stand-in for the company base library com.mivetec.jar (not served): membership from the stored user.
// Nothing here makes a user a member (no billing service): an unknown user is never one.
package com.mivetec.jar.uitls;

import com.blankj.utilcode.util.TimeUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.UserBean;

public class MemberSanUtil {

    public static boolean isMember() {
        if (!SanSPUtils.isUserLogin()) {
            return false;
        }
        UserBean user = SanSPUtils.getUserInfo();
        if (user.isForeverVip()) {
            return true;
        }
        String expired = user.getVipExpiredDate();
        return expired != null && !expired.isEmpty() && TimeUtils.string2Millis(expired) > System.currentTimeMillis();
    }

    public static boolean isForeverMember() {
        return SanSPUtils.isUserLogin() && SanSPUtils.getUserInfo().isForeverVip();
    }

    /**
     * Whether ads of the slot (1 splash, 2 interstitial, 3 banner, 4 flow) are on: they are for
     * everybody but members.
     */
    public static boolean isOpenAdv(int slot) {
        return !isMember();
    }
}
