/*
 * Shows one news article in a WebView and lets the user share its link to WeChat after entering a
 * name and phone number. onCreate sets up the views and calls setData, which fetches the article
 * record by sid and id and loads its link. The share icon opens a name/phone dialog; a valid phone
 * opens a second dialog to pick chat or timeline, and weiChat sends the page. weiChat needs the
 * fields set along this path: shareDeteilBean from the response, and name and phome from the first
 * dialog.
 */
package com.valdenia.activity.ConsultingShare;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.analysis.ShareDeteilBean;
import com.valdenia.utils.OkUtils;
import com.valdenia.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

public class ShareConsultDeteilAct  extends BaseActivity  implements View.OnClickListener {

    private WebView webView;
    private String id;
    private String title;
    private ProgressBar webPb;
    private TextView top_txt;
    private ImageView top_img_back;
    /**
     * Created by getNameToast; the text_sure and text_canlse branches of onClick use these, so
     * those clicks can only come after that dialog was built.
     */
    Dialog sharedialong;
    EditText edit_name,edit_phome;
    /**
     * Captured when the user confirms the first dialog, then joined with no separator into the
     * WeChat message description.
     */
    String name,phome;
    private IWXAPI api;
    private ImageView top_right_share;
    private String sid;
    /**
     * Stays null until setData's response is parsed; weiChat returns without sending while it is
     * null.
     */
    private ShareDeteilBean shareDeteilBean;
    Gson gson=new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shareconsult_del);
         Intent intent=getIntent();
         id=intent.getStringExtra("id");
         title=intent.getStringExtra("title");
        // The stored sid is sent with the article id as query parameters of the detail request.
        sid= SpUtils.getSid(this);
        top_img_back=(ImageView) findViewById(R.id.top_img_back);
        top_right_share=(ImageView) findViewById(R.id.top_right_share);
        top_right_share.setVisibility(View.VISIBLE);
        top_txt=(TextView) findViewById(R.id.top_txt);
        top_txt.setText("资讯详情");
        webView=(WebView)findViewById(R.id.webView);
        webPb=(ProgressBar) findViewById(R.id.web_pb);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient() {
             @Override
              public void onProgressChanged(WebView view, int newProgress) {
                 super.onProgressChanged(view, newProgress);
                 // The bar follows progress up to 99 and is hidden at 100; nothing shows it again,
                 // so later page loads in this WebView show no progress.
                 if (newProgress < 100) {
                     webPb.setProgress(newProgress);
                 } else {
                     webPb.setVisibility(View.GONE);
                 }
             }
         });
        top_img_back.setOnClickListener(this);
        top_right_share.setOnClickListener(this);
        setData();
    }

    private void setData() {
      // Fetches the article record; the JSON's result.link is the page shown here and also the URL
      // later shared to WeChat.
      OkHttpUtils.get().url("https://app.housing.example/index.php/Agent2/News/index").addParams("sid", sid).addParams("id",id).build().execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
              // Only timeouts get a toast here; other failures leave the WebView empty with no
              // message.
              if (e instanceof SocketTimeoutException) {
                  AbToastUtil.showToast(context,"服务器处理缓慢，请稍后！");
              }
          }

          @Override
          public void onResponse(String response, int id) {
               shareDeteilBean=gson.fromJson(response,new TypeToken<ShareDeteilBean>(){}.getType());
              webView.loadUrl(shareDeteilBean.result.link);
              // Every navigation stays inside this WebView: the URL is loaded here, and returning
              // true stops the system from also handling it.
              webView.setWebViewClient(new WebViewClient() {
                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view, String url) {
                      view.loadUrl(url);
                      return true;
                  }
              });

          }
        @Override
        public boolean validateReponse(Response response, int id) {
            // Sends the raw HTTP status to mHandler so the 404 and 502 toasts are shown on the
            // thread that created the handler, then leaves the accept or reject decision to the
            // default check.
            int code = response.networkResponse().code();
            Message msg = mHandler.obtainMessage();
            msg.arg1 = code;
            mHandler.sendMessage(msg);
            return super.validateReponse(response, id);
        }
      });
    }
    /**
     * 请求网络错误
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only 404 and 502 produce a toast; every other status, success included, passes
            // without one.
            switch (msg.arg1){
                case 404:
                    AbToastUtil.showToast(context,"网络错误，请检查网络连接情况！");
                    break;
                case 502:
                    AbToastUtil.showToast(context,"服务器暂时不可用，请稍后再试！");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_img_back:
                finish();
                break;
            case R.id.top_right_share:
                getNameToast();
                break;
            // The phone number must pass OkUtils.isMobileNum before the share-target dialog opens;
            // otherwise the name dialog stays open with a toast.
            case R.id.text_sure:
                name = edit_name.getText().toString();
                phome = edit_phome.getText().toString();
                if (OkUtils.isMobileNum(edit_phome.getText().toString())){
                    sharedialong.dismiss();
                    getWxDailog();
                    String s = edit_name.getText().toString();
                    String s2 = edit_phome.getText().toString();
                    // Stores the entered name and phone with this article's id through SpUtils
                    // once the number is accepted, before any share is sent.
                    SpUtils.saveShare(ShareConsultDeteilAct.this, "", id, s2, s, "1");
                }else {
                    Toast.makeText(this, "请填入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_canlse:
                sharedialong.dismiss();
                break;
            case R.id.text_wx_cancel:
                imgdialong.dismiss();
                break;
            case R.id.layout_wx_q:
                // The view with id layout_wx_q passes 1, which weiChat maps to the timeline;
                // layout_wx_p passes 0, which maps to a chat session.
                weiChat(1);
                imgdialong.dismiss();
                break;
            case R.id.layout_wx_p:
                weiChat(0);
                imgdialong.dismiss();
                break;
        }
    }
    public void getNameToast() {
        // A new dialog and new input fields are built on each tap of the share icon, replacing the
        // references the confirm handler reads.
        sharedialong = new Dialog(this, R.style.Dialog);
        View view = View.inflate(this, R.layout.act_webview_dialog, null);
        TextView text_sure = (TextView) view.findViewById(R.id.text_sure);
        TextView text_canlse = (TextView) view.findViewById(R.id.text_canlse);

        edit_name  = (EditText) view.findViewById(R.id.edit_name);
        edit_phome = (EditText) view.findViewById(R.id.edit_phome);
        sharedialong.setContentView(view);
        text_sure.setOnClickListener(this);
        text_canlse.setOnClickListener(this);
        sharedialong.show();
    }
    Dialog imgdialong;
    public void getWxDailog() {
        imgdialong = new Dialog(this, R.style.Dialog);
        View view = View.inflate(this, R.layout.act_exdailog, null);
        LinearLayout wx_p = (LinearLayout) view.findViewById(R.id.layout_wx_q);
        LinearLayout wx_q = (LinearLayout) view.findViewById(R.id.layout_wx_p);
        TextView wx_cancel = (TextView) view.findViewById(R.id.text_wx_cancel);
        imgdialong.setContentView(view);
        // Anchors the share-target sheet to the bottom of the screen.
        imgdialong.getWindow().setGravity(Gravity.BOTTOM);
        imgdialong.show();
        wx_cancel.setOnClickListener(this);
        wx_p.setOnClickListener(this);
        wx_q.setOnClickListener(this);
    }
    private void weiChat(int i){
        // The API object is created and registered again on each share, before WeChat installation
        // is checked.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        boolean wxAppInstalled = api.isWXAppInstalled();
        if(wxAppInstalled != true){
            Toast.makeText(this,"请填入正确的手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        if (shareDeteilBean == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareDeteilBean.result.link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        // With name "Li" and phone "13800000000" the description reads "Li13800000000".
        msg.description = name+phome;
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
        // The app icon is scaled to a 150x150 thumbnail; the full-size bitmap is recycled right
        // away, and bmpToByteArray recycles the scaled one after encoding it.
        Bitmap bmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Current time in milliseconds gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 0 selects a chat session; any other value selects the timeline.
        req.scene =(i == 0)? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    // 将bitmap压缩为PNG字节数组
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        // The encoded bytes are already in the stream, so recycling the bitmap above does not
        // affect this array.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
