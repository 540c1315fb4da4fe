// Stand-in for the company base library com.mivetec.jar (not served): money helpers (amounts in fen).
package com.mivetec.jar.uitls;

import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;

import java.math.BigDecimal;
import java.util.List;

public class CurrencySanMoney {

    /** "990" fen gives "9.9", "1000" gives "10"; an unreadable amount gives "0". */
    public static String returnIntFen2Yuan(String fen) {
        try {
            return removeNoUseZero(new BigDecimal(fen.trim()).movePointLeft(2).toPlainString());
        } catch (Exception e) {
            return "0";
        }
    }

    public static double toDouble(String value, float def) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return def;
        }
    }

    /** "7.50" gives "7.5", "7.0" gives "7". */
    public static String removeNoUseZero(String value) {
        if (value == null || !value.contains(".")) {
            return value;
        }
        value = value.replaceAll("0+$", "");
        return value.endsWith(".") ? value.substring(0, value.length() - 1) : value;
    }

    /** Whether the order can go to payment: some goods with a price, and every coupon fits one of them. */
    public static boolean isCanPayNor(List<GoodsInfoBean> goods, List<CouponInfoBean> coupons) {
        if (goods == null || goods.isEmpty()) {
            return false;
        }
        for (GoodsInfoBean g : goods) {
            if (g.getAmount() <= 0) {
                return false;
            }
        }
        if (coupons != null) {
            for (CouponInfoBean c : coupons) {
                boolean fits = false;
                for (GoodsInfoBean g : goods) {
                    fits |= g.isMatch(c);
                }
                if (!fits) {
                    return false;
                }
            }
        }
        return true;
    }
}
