// Stand-in for the company base library com.mivetec.jar (not served): the base fragment.
// onCreateView inflates loadView(); once the view exists, initView, initListener and initData run.
package com.mivetec.jar.view.frg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivetec.jar.view.aty.BaseSanAty;

public abstract class BaseSanFrg extends Fragment implements View.OnClickListener {

    /** The host activity. */
    public FragmentActivity frg;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        frg = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = loadView();
        return layout != 0 ? inflater.inflate(layout, container, false) : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener(view);
        initData();
    }

    public abstract int loadView();

    public void initView(View view) {
    }

    public void initListener(View view) {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /** Opens the recharge (VIP) screen, as BaseSanAty.JumpRecharge does. */
    public void JumpRecharge() {
        BaseSanAty.jumpRecharge(frg);
    }
}
