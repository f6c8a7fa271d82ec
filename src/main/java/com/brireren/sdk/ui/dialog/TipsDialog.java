/*
 * A modal dialog that shows a message and, when its confirm view is tapped, either passes the
 * given url and an app id read from MetaManager to TapGameUtil.updateGameAndFailToWebInTapTap or
 * just dismisses itself. Views are looked up by resource name through ResourceUtil, so the layout
 * must define all four ids named in the constants. onStart sizes the window to
 * CommonUtils.getWidth() wide and to its content's height.
 */
package com.brireren.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tds.common.utils.TapGameUtil;
import com.brireren.sdk.config.MetaManager;
import com.brireren.sdk.utils.CommonUtils;
import com.brireren.sdk.utils.LogUtils;
import com.brireren.sdk.utils.ResourceUtil;
import com.brireren.sdk.utils.ToastUtil;

public class TipsDialog extends Dialog {

    private static final String LAYOUT_ID = "xm_dialog_tips";
    private static final String ID_TV_BACK = "xm_tv_back";
    private static final String ID_TV_TITLE = "xm_tv_title";
    private static final String ID_TV_MSG = "xm_tv_dialog_tips";
    private static final String ID_TV_OK = "xm_tv_dialog_ok";
    private TextView tvMsg;
    private TextView tvOk;

    @Override
    protected void onStart(){
        super.onStart();

        // Runs each time the dialog starts, so the width follows CommonUtils.getWidth() at that
        // moment.
        int wid = CommonUtils.getWidth();
        int hei = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setLayout(wid, hei);
    }

    public TipsDialog(final Activity context, String tips, final String url) {
        super(context, ResourceUtil.getResStyle("xm_style_dialog"));

        // The back key and outside taps cannot close the dialog; only the back image, or the
        // confirm view when url is empty, dismisses it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        setContentView(ResourceUtil.getLayoutId(LAYOUT_ID));

        //初始化布局元素
        ImageView imgBack = this.findViewById(ResourceUtil.getResId(ID_TV_BACK));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.this.dismiss();
            }
        });
        TextView tvTitle = this.findViewById(ResourceUtil.getResId(ID_TV_TITLE));
        tvTitle.setText("版本更新");

        tvMsg = this.findViewById(ResourceUtil.getResId(ID_TV_MSG));
        tvOk = this.findViewById(ResourceUtil.getResId(ID_TV_OK));

        // A null or empty tips string keeps whatever text the layout gives the message view.
        if (!TextUtils.isEmpty(tips)) {
            tvMsg.setText(tips);
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a url the dialog stays open after the handoff, so the button can be tapped
                // again.
                if (!TextUtils.isEmpty(url)) {
                    String tapAppId = MetaManager.instance().getTapAppId();
                    TapGameUtil.updateGameAndFailToWebInTapTap(context, tapAppId, url);
                } else {
                    TipsDialog.this.dismiss();
                }
            }
        });

    }

    public void openSystemWeb(Activity context, String url) {
        LogUtils.i("浏览器打开: " + url);
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        // Checking for a handler first avoids ActivityNotFoundException when no installed app can
        // view the uri, and shows a toast instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtil.showShort("未找到手机浏览器");
        }

    }

}
