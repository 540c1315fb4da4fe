/*
 * Bottom popup that lists the apps able to receive the file at the given path, paged in a
 * horizontal grid of 2 rows by 4 columns with a dot indicator. scanShareApp queries the activities
 * that handle ACTION_SEND for the file's MIME type. It drops one specific share target, moves
 * another to the front, and inserts a fixed "发送给朋友" entry first. Tapping an item shares the file
 * to that item's package and class and closes the popup. The page listener keeps the indicator's
 * count and selection in step with the layout manager.
 */
package com.jalletia.musicEdit.view.popup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.adapter.ShareAppAdapter;
import com.jalletia.musicEdit.bean.ShareItem;
import com.jalletia.musicEdit.utils.CountDownUtil;
import com.jalletia.musicEdit.utils.IntentUtil;
import com.jalletia.musicEdit.utils.LogUtils;
import com.jalletia.musicEdit.view.indicatorview.CircleIndicatorView;
import com.jalletia.musicEdit.view.pagerlayoutmanager.PagerGridLayoutManager;
import com.jalletia.musicEdit.view.pagerlayoutmanager.PagerGridSnapHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享至
 */
public class ShareFilePopup extends BottomPopupView {

    private RecyclerView rvShare;
    private TextView tvClose;
    private CircleIndicatorView indicatorView;
    private ShareAppAdapter mAdapter;
    private PagerGridLayoutManager mLayoutManager;

    /**
     * The file to share: scanShareApp derives its MIME type from this path, and each item click
     * shares it, so it must be set before onCreate, which the constructor ensures.
     */
    private String mPath;
    public ShareFilePopup(Context context, String path){
        super(context);
        mPath = path;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        rvShare = findViewById(R.id.rv_share);
        tvClose = findViewById(R.id.tv_close);
        indicatorView = findViewById(R.id.indicatorView);

        // 每页2行4列
        mLayoutManager = new PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL);
        rvShare.setLayoutManager(mLayoutManager);
        // 设置滚动辅助工具
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(rvShare);
        //设置适配器数据源
        mAdapter = new ShareAppAdapter(scanShareApp());

        rvShare.setAdapter(mAdapter);

        //添加页面改变监听器
        mLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            //页面改变时回调，可以获取总页数
            @Override
            public void onPageSizeChanged(int pageSize) {
                indicatorView.setIndicatorSize(pageSize);

            }

            //页面选中时回调
            @Override
            public void onPageSelect(int pageIndex) {

                indicatorView.onPageSelected(pageIndex);

            }
        });

        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Returns early when CountDownUtil reports a double click, so a rapid second tap
                // does not start another share.
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                ShareItem shareItem = mAdapter.getItem(position);
                IntentUtil.shareFileToApp(getContext(),mPath,shareItem.getPackageName(),shareItem.getClassName());
                dismiss();
            }
        });
    }

    public List<ShareItem> scanShareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(IntentUtil.getMimeTypeByPath(mPath));

        PackageManager packageManager = getContext().getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, the same set
        // an implicit intent could start.
        List<ResolveInfo> activityList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<ShareItem> shareApps = new ArrayList<>();
        List<ShareItem> shareQqs = new ArrayList<>();

        for (ResolveInfo resolveInfo : activityList) {

            LogUtils.LogShow("app : "+resolveInfo.activityInfo.packageName + " - " + resolveInfo.activityInfo.name);
            String name = resolveInfo.activityInfo.name;
            // One exact package and activity pair is skipped here; the fixed entry added after the
            // loop uses that same package and class with its own label and icon. One other exact
            // pair goes to shareQqs so that it is placed ahead of the rest.
            if (!(resolveInfo.activityInfo.packageName.equals("com.tencent.mm") && name.equals("com.tencent.mm.ui.tools.ShareImgUI"))) {
                if (resolveInfo.activityInfo.packageName.equals("com.tencent.mobileqq") && name.equals("com.tencent.mobileqq.activity.JumpActivity")) {
                    shareQqs.add(new ShareItem(resolveInfo.loadLabel(packageManager), resolveInfo.loadIcon(packageManager), resolveInfo.activityInfo.packageName, name));
                } else {
                    shareApps.add(new ShareItem(resolveInfo.loadLabel(packageManager), resolveInfo.loadIcon(packageManager), resolveInfo.activityInfo.packageName, name));
                }
            }
        }
        // Example: query results A, the skipped pair, the moved pair Q and then B give shareApps
        // [A, B] and shareQqs [Q]; after these two lines the list is [fixed entry, Q, A, B]. The
        // fixed entry is added whether or not the query found its target.
        shareQqs.add(0, new ShareItem("发送给朋友", ResourceUtils.getDrawable(R.drawable.share_icon_wechat), "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        shareApps.addAll(0, shareQqs);
        return shareApps;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_share_file;
    }

}
