// Stand-in for the company base library com.mivetec.jar (not served): the account cancellation screen.
// There is no account service here, so it only says how to cancel an account.
package com.mivetec.jar.view.aty;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class FinishAccountAty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注销账号");
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText("当前未登录账号，无可注销的账号。");
        setContentView(text);
    }
}
