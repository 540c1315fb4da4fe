// Stand-in for the company base library com.mivetec.jar (not served): the online invoice screen.
// There is no billing service here, so there are no orders to invoice.
package com.mivetec.jar.view.aty;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class OnLineFaPiaoAty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线开票");
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText("暂无可开票的订单。");
        setContentView(text);
    }
}
