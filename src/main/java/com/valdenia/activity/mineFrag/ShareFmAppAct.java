/*
 * Shows an invitation QR code, saves it to shared storage and the gallery, and shares it to social
 * platforms. On creation a POST with the user's sid asks the server for the code's URL. A
 * successful reply is passed through mHandler to the main thread, which shows the image with Glide
 * and, one second later, downloads the file. The sharing buttons pass that saved file's path to
 * OnekeyShare, so the shared image depends on the download step having set path and imgName.
 */
package com.valdenia.activity.mineFrag;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.cn.sharesdk.onekeyshare.OnekeyShare;
import com.valdenia.datebase.UserUtils;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_my_share_app)
public class ShareFmAppAct extends BaseActivity {

    @ViewInject(R.id.erweima_img)
    ImageView qrCodeIcon;
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_img_back)
    ImageView topBack;
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;

    /**
     * Remote URL of the QR image, set by mHandler when message 0 arrives and read by loadQrCode.
     */
    private String qrCode = "";
    /**
     * Folder and file name of the saved copy; both stay empty until loadQrCode runs and are joined
     * to form the image path for sharing.
     */
    private String path = "";
    private String imgName = "";

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText(R.string.invite_friends);
        // Starts the request chain; the image and download steps run only if this request returns
        // code "10000".
        getQdData();
    }


    /**
     * 保存二维码到本地&相册
     */
    private void loadQrCode() {
        if (Environment.isExternalStorageEmulated()) {
            String qrCodeUrl = qrCode;
            // The file name is the last "/" segment of the URL, e.g. "a/b/code.png" gives
            // "code.png".
            String[] sArray = qrCode.split("/");
            imgName = sArray[sArray.length - 1];
            path = android.os.Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/valdenia/photo/";
            // 判断该文件是否存在
            if (new File(path + imgName).exists()) {
                return;
            }

            OkHttpUtils
                    .get()
                    .url(qrCodeUrl)
                    .build()
                    .execute(new FileCallBack(path, imgName)//
                    {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AbToastUtil.showToast(context, "下载失败！");
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            try {
                                // A failed gallery insert is only logged, so the media scan
                                // broadcast below still runs.
                                MediaStore.Images.Media.insertImage(context.getContentResolver(), response.getAbsolutePath(), imgName, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Asks the media scanner to index the saved file so it appears in
                            // gallery apps.
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(response.getAbsolutePath())));

                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                        }
                    });
        }
    }


    private void getQdData() {
        OkHttpUtils
                .post()
                .url("https://broker-api.example/index.php/Agent2/Client/appQrCode")
                .addParams("sid", UserUtils.getLoginUserInfo(context).getSid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("message");
                            // optString returns an empty string for a missing key, so a reply
                            // without "code" takes the else branch and toasts the message.
                            if ("10000".equals(code)) {
                                JSONObject object = jsonObject.optJSONObject("result");
                                // The URL goes through mHandler rather than being used here, so
                                // Glide and later steps run on the handler's thread.
                                Message message = mHandler.obtainMessage();
                                message.what = 0;
                                message.obj = object.optString("qRCodeUrl");
                                mHandler.sendMessage(message);
                            } else {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity.
     * Message 0 carries the URL, and message 1 starts the download.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    qrCode = (String) msg.obj;
                    Glide.with(ShareFmAppAct.this).load(qrCode).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(qrCodeIcon);
                    // The download runs one second after the display request, as a separate
                    // message 1.
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 1:
                    loadQrCode();
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * xUtils binds these view ids to this method. Each share id picks a platform name, and the
     * back arrow closes the screen.
     */
    @Event({R.id.wechat_share_layout, R.id.wechat_cof_layout, R.id.top_img_back, R.id.qq_share_layout, R.id.sina_share_layout})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_share_layout:
                showShare(Wechat.NAME);
                break;
            case R.id.wechat_cof_layout:
                showShare(WechatMoments.NAME);
                break;
            case R.id.qq_share_layout:
                showShare(QQ.NAME);
                break;

            case R.id.sina_share_layout:
                showShare(SinaWeibo.NAME);
                break;
            case R.id.top_img_back:
                finish();
                break;
        }
    }


    /**
     * 分享
     *
     * @param platform
     */
    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        // With a null name no platform is set on the share.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // Shares the locally saved file, not the remote URL.
        oks.setImagePath(path + imgName);
        // 启动分享GUI
        oks.show(this);
    }


}
