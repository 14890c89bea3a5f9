/*
 * Shows a web page in an embedded web view and lets the user share its address to WeChat. doCreate
 * reads the logged-in agent's name and phone along with the intent extras, sets the header title
 * from the "whichWeb" extra, and loads the URL only when the network is connected. The share
 * button opens a bottom dialog whose two rows call weiChat with scene code 1 or 0. weiChat then
 * sends a webpage message built from the stored title, the agent details and a small logo
 * thumbnail. The back key steps through the web view's history before leaving, and onDestroy tears
 * down the web view and any open share dialog.
 */
package com.valdenia.activity.MassageDetail;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.cn.sharesdk.onekeyshare.OnekeyShare;
import com.valdenia.datebase.UserUtils;
import com.valdenia.utils.Utils;
import com.valdenia.widget.MyX5WebView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lannelor.fmh.util.activity.AbToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 楼盘资讯详情webView
 */
@ContentView(R.layout.act_building_detail_web_layout)
public class BuildingDetailWeb extends BaseActivity {

    @ViewInject(R.id.building_detail_web)
    MyX5WebView detailWeb;// 详情页面webView
    @ViewInject(R.id.top_right_share)
    ImageView share;// 分享
    @ViewInject(R.id.top_txt)
    TextView topTitle;// 标题

    /**
     * Set from the "buildingMessageUrl" extra; it is both the page loaded and the link that gets
     * shared.
     */
    private String buildingMessageUrl = "";
    /**
     * Only the values "info" and "building" are acted on, both for the header title and for the
     * share button.
     */
    private String whichWeb ="" ;
    private String title;

    /**
     * Agent phone and name are captured once in doCreate and reused as the text of every share.
     */
    private String userTel;
    private String userName;
    private String angentId;
    private String id;
    /**
     * Kept as a field so that onDestroy can dismiss the dialog if it is still showing.
     */
    Dialog imgdialong;
    private IWXAPI api;
    @ViewInject(R.id.top_right_text)
    TextView topRight;
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        share.setVisibility(View.VISIBLE);
        topRight.setVisibility(View.GONE);
        // getLoginUserInfo is called once for each of the three values, and each call reads the
        // same logged-in agent.
        userTel = UserUtils.getLoginUserInfo(BuildingDetailWeb.this).getAgentTel();
        userName = UserUtils.getLoginUserInfo(BuildingDetailWeb.this).getAgentName();
        angentId = UserUtils.getLoginUserInfo(BuildingDetailWeb.this).getAgentId();
        if (getIntent() != null) {
            title =getIntent().getStringExtra("title");
            whichWeb = getIntent().getStringExtra("whichWeb");//揭晓哪里的webView
            id =getIntent().getStringExtra("buildingId");
            buildingMessageUrl = getIntent().getStringExtra("buildingMessageUrl");
            Log.d("detailweb","buildingMessageUrl"+buildingMessageUrl);

            // Any other "whichWeb" value leaves the header text as the layout sets it.
            if(whichWeb.equals("info")){
                topTitle.setText("房产资讯");
            }else if(whichWeb.equals("building")){
                topTitle.setText("楼盘动态");
            }
            // When offline, only a toast is shown and nothing is loaded.
            if (!NetworkUtils.isConnected()) {
                AbToastUtil.showToast(getApplicationContext(), "网络未连接,请检查网络！");
            } else {
                detailWeb.loadUrl(buildingMessageUrl);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (detailWeb != null) {
            // The view is hidden and emptied at once, but destroy is deferred one second on a
            // Handler created on the activity's thread.
            detailWeb.getSettings().setBuiltInZoomControls(true);
            detailWeb.setVisibility(View.GONE);
            detailWeb.removeAllViews();
            // 延迟销毁webView
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    detailWeb.destroy();
                }
            }, 1000);
        }
        super.onDestroy();
        // Runs after super.onDestroy; an open share dialog is dismissed here so it does not stay
        // attached to a finished activity.
        if (imgdialong!=null) {
            if (imgdialong.isShowing()) {
                imgdialong.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        // Forwards the activity lifecycle so the web view pauses and resumes its own work
        // alongside the activity.
        detailWeb.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        detailWeb.onPause();
        super.onPause();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Event({R.id.top_img_back,  R.id.top_right_share})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;

            case R.id.top_right_share:// 分享
                // Both branches share the same URL; with any other "whichWeb" value, tapping share
                // does nothing.
                if(whichWeb.equals("info")){
                    getWxDailog(buildingMessageUrl);
                }else if(whichWeb.equals("building")){
                    getWxDailog(buildingMessageUrl);
                }

                break;
        }
    }


    /**
     * 点击“分享”时弹出的dialog
     */
    public void getWxDailog( final String url) {
        // Each tap builds a fresh dialog and overwrites the field, so only the latest dialog is
        // reachable from onDestroy.
        imgdialong = new Dialog(this, R.style.Dialog);
        View view = View.inflate(this, R.layout.act_exdailog, null);
        LinearLayout layout_wx_q = (LinearLayout) view.findViewById(R.id.layout_wx_q);
        LinearLayout layout_wx_p = (LinearLayout) view.findViewById(R.id.layout_wx_p);
        TextView text_wx_cancle = (TextView) view.findViewById(R.id.text_wx_cancel);

        imgdialong.setContentView(view);

        Window mWindow = imgdialong.getWindow();
        // Anchors the dialog to the bottom edge of the screen.
        mWindow.setGravity(Gravity.BOTTOM);
        imgdialong.show();
        text_wx_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgdialong.dismiss();

            }
        });

        layout_wx_q.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes 1, which weiChat maps to the WeChat timeline scene.
                weiChat(1,url);
                imgdialong.dismiss();

            }
        });

        layout_wx_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 0, which weiChat maps to a WeChat chat session.
                weiChat(0,url);

                imgdialong.dismiss();

            }
        });

    }

    /**
     * Sets a platform only when platName is non-null; the share text is the agent name and phone
     * on two separate lines.
     */
    private void showShare(String platName, String url) {

        OnekeyShare oks = new OnekeyShare();
        if (platName != null) {
            oks.setPlatform(platName);
        }
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);

        // text是分享文本
        oks.setText(userName+"\n"+userTel);
        oks.setUrl(url);
        oks.show(BuildingDetailWeb.this);

    }
    private void weiChat(final int weichat,String url) {
        // The API object is created and registered again on every share, using the same app id
        // string for both calls.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");


        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl =url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        // Name and phone are joined with no separator here, unlike the line break used in
        // showShare.
        msg.description = userName+userTel;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.new_logo);
        // The logo is scaled to 150x150 and the full-size bitmap is recycled at once, because only
        // the scaled copy feeds thumbData.
        Bitmap resizeTb = Bitmap.createScaledBitmap(thumb, 150,150, true);
        thumb.recycle();
        msg.thumbData = Utils.bmpToByteArray(resizeTb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction label is the current time in milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Only 0 selects WXSceneSession; any other value selects WXSceneTimeline. For example,
        // weiChat(1, url) posts to the timeline.
        req.scene = weichat==0?SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }
    /**
     * webView拦截回退事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key while the page has history; otherwise the default handling
            // closes the activity.
            if (detailWeb != null && detailWeb.canGoBack()) {
                detailWeb.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
