/*
 * Shows the poster's house photo and lets the user send the saved JPEG to one of four platforms
 * through OnekeyShare. doCreate initialises ShareSDK, loads the photo from the houseImgUrl or
 * houseImgUri extra and keeps the filePath extra in path. onClick maps each platform button to
 * showShare, which shares the image at path.
 */
package com.valdenia.activity.tookeenMaker;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.cn.sharesdk.onekeyshare.OnekeyShare;
import com.valdenia.utils.GlideImgManager;
import com.valdenia.utils.GlideRoundTransform;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 聚享分享的图片
 */
@ContentView(R.layout.tookeen_poster_shareact)
public class TookeenPosterShareAct extends BaseActivity {

    @ViewInject(R.id.linearlayout)
    LinearLayout linearLayout;
    @ViewInject(parentId = R.id.layout,value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.share_img)
    ImageView shareImg;
    @ViewInject(R.id.save_to_tel)
    TextView shareToTel;
    /**
     * 本地的存储地址
     */
    private String path;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 19) {
            setStatusBarColor(R.color.title);
        }
        // Initialised during creation, before any share button can be pressed and reach showShare.
        ShareSDK.initSDK(getApplicationContext());

        topTitle.setText("保存/分享");
        if (getIntent() != null) {
            String urlPhoto = getIntent().getStringExtra("houseImgUrl");
            String uriPhoto = getIntent().getStringExtra("houseImgUri");
            // Both extras must be present, since equals is called on each. The URL is used only
            // when the URI extra is empty; every other case parses houseImgUri and rounds its
            // corners with radius 10.
            if (!urlPhoto.equals("") && uriPhoto.equals("")) {
                GlideImgManager.glideLoader(getApplicationContext(), urlPhoto, R.drawable.ic_default, R.drawable.ic_default, shareImg, 0);
            } else {
                Uri imgPath = Uri.parse(getIntent().getStringExtra("houseImgUri"));
                Glide.with(getApplicationContext()).load(imgPath)
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .transform(new GlideRoundTransform(getApplicationContext(), 10))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(shareImg);
            }
            // Full path of the saved JPEG, joined from directory and file name by the preview
            // screen.
            path = getIntent().getStringExtra("filePath");
        }
        // Set on every creation; nothing here checks the file at path.
        shareToTel.setText("已保存至手机相册");
    }

    @Event({R.id.top_img_back, R.id.wechat_share_layout, R.id.wechat_cof_layout,
            R.id.qq_share_layout, R.id.sina_share_layout, R.id.continue_make})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
            // Going back and continuing to make a poster both just close this screen, which
            // returns to the preview.
            case R.id.continue_make:
                finish();
                break;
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
        }
    }

    /**
     * 通过onekeyshare实现分享
     * @param platform
     */
    private void showShare(String platform) {
        // A new OnekeyShare per press, so no settings carry over between shares.
        final OnekeyShare oks = new OnekeyShare();
        //指定分享的平台
        if (platform != null) {
            // Every caller passes a platform constant, so the share targets that one platform.
            oks.setPlatform(platform);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setImagePath(path);//确保SDcard下面存在此张图片

        // 启动分享
        oks.show(this);
    }
}
