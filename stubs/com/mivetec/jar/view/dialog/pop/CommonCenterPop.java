// Stand-in for the company base library com.mivetec.jar (not served): a centred two-button dialog.
package com.mivetec.jar.view.dialog.pop;

import android.app.Activity;
import android.app.AlertDialog;

public class CommonCenterPop {

    public interface OnItemPopupClick {
        void onLeftClick();

        void onRightClick();
    }

    private final AlertDialog dialog;

    public CommonCenterPop(Activity activity, String title, String content, String left, String right,
                           OnItemPopupClick click) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setNegativeButton(left, (d, w) -> {
                    if (click != null) click.onLeftClick();
                })
                .setPositiveButton(right, (d, w) -> {
                    if (click != null) click.onRightClick();
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
