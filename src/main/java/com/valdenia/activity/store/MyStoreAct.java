/*
 * Shows the agent's shop screen. On creation it reads the stored session id and agent id, sets up
 * a horizontal list and fetches the shop data. The response is parsed into a ReportedBean whose
 * recommended items feed the adapter and whose building items go to the shared MyGridFragment.
 * Tapping a recommended item hands it to the fragment and posts its id to the server. The share
 * button opens a dialog that checks a mobile number before offering a WeChat chat or timeline
 * share of a shop web page, each request reports its HTTP status through mHandler, and returning
 * from ReportedAct with result 1001 reloads the data.
 */
package com.valdenia.activity.store;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.MyStroeAdapter;
import com.valdenia.analysis.ReportBean;
import com.valdenia.analysis.ReportedBean;
import com.valdenia.myrecycview.MyGridFragment;
import com.valdenia.utils.OkUtils;
import com.valdenia.utils.SpUtils;
import com.valvodex.circleImage.CircleImageView;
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
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类描述：我的店铺界面
 */

public class MyStoreAct extends BaseActivity implements View.OnClickListener {
    private ImageView top_img_back, img_add, top_right_share;
    private TextView top_txt;
    private TextView home_my_txt_names,home_my_txt_phome,home_my_txt_number;
    private CircleImageView circleImageView;
    private FrameLayout frame_layout;
    //复用
    MyGridFragment myGridFragment;
    private RecyclerView recyclerView, id_recyclerview_horizontal_id_rent;
    private MyStroeAdapter myStroeAdapter;
    private boolean isMove = false;
    private ItemTouchHelper itemTouchHelper;
    private String sid;
    private String agentId;
    private Gson gson = new Gson();
    /**
     * Last parsed shop response; it is null until the first parse, and its lists are emptied at
     * the start of every reload.
     */
    private ReportedBean reportedBean;
    private IWXAPI api;
    private ArrayList<ReportBean.RitemBean> resutlist;
    /**
     * Share-target dialog, rebuilt by each getWxDailog call; the WeChat click cases dismiss it, so
     * they rely on it having been shown first.
     */
    Dialog imgdialong;
    MyBean mybean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mystore);
        // The session id is read only here and sent with every request this screen makes, so a
        // changed login is not picked up while this activity lives.
        sid = SpUtils.getSid(this);
        agentId = SpUtils.getAgentid(MyStoreAct.this);
        // initView ends in setRecyclerManger, which starts the first load, so all views are bound
        // before getData runs.
        initView();
    }

    /**
     * Loads the shop over GET with the session id; the loading dialog shown here is hidden only in
     * onError or inside initJson, so both paths must keep calling hideRequestDialog.
     */
    public void getData() {
        showRequestDialog("正在加载...");
        // Empties the lists from the previous response before requesting again; the null check
        // covers the first load, when nothing has been parsed yet.
        if(reportedBean!=null){
            reportedBean.result.recommend.clear();
            reportedBean.result.building.clear();
        }
        OkHttpUtils.get().url("https://app.estate.example/index.php/Agent2/BuildingBase/MyShop").addParams("sid", sid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only timeouts get a toast; any other failure just closes the dialog.
                if(e instanceof SocketTimeoutException){
                    AbToastUtil.showToast(context,"服务器正忙，请稍后再试！");
                }
                hideRequestDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                initJson(response);
            }

            @Override
            public boolean validateReponse(Response response, int id) {
                // The status code is posted to mHandler, which was created with the activity and
                // handles it on the main thread; the library's default check still decides whether
                // onResponse or onError follows.
                int code = response.networkResponse().code();
                Message message = mHandler.obtainMessage();
                message.arg1 = code;
                mHandler.sendMessage(message);
                return super.validateReponse(response, id);
            }
        });
    }

    /**
     * Parses the body and rebuilds the list; any exception, such as malformed JSON or a missing
     * result, is caught only to hide the dialog, so a bad body leaves the screen without new data.
     */
    public void initJson(String response) {
        try {
            reportedBean = gson.fromJson(response, new TypeToken<ReportedBean>() {
            }.getType());
            setRecyclerView();
            // Set after setRecyclerView, so the agent name appears only if the lists were wired
            // without an exception; weiChat later reuses this text as the share title.
            this.home_my_txt_names.setText(reportedBean.result.agentName);
            this.hideRequestDialog();
        } catch (Exception e) {
            this.hideRequestDialog();
        }

    }

    private void initView() {
        top_img_back = (ImageView) findViewById(R.id.top_img_back);
        img_add = (ImageView) findViewById(R.id.top_right_add);
        top_right_share = (ImageView) findViewById(R.id.top_right_share);
        // The title bar's add icon is made visible for this screen; its click opens ReportedAct.
        img_add.setVisibility(View.VISIBLE);
        top_txt = (TextView) findViewById(R.id.top_txt);
        top_txt.setText("我的店铺");
        home_my_txt_names= (TextView) findViewById(R.id.home_my_txt_names);
        home_my_txt_phome= (TextView) findViewById(R.id.home_my_txt_phome);
        home_my_txt_number= (TextView) findViewById(R.id.home_my_txt_number);
        id_recyclerview_horizontal_id_rent = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal_id_rent);
        frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
        setRecyclerManger();
        top_img_back.setOnClickListener(this);
        img_add.setOnClickListener(this);
        top_right_share.setOnClickListener(this);
    }

    /**
     * Creates the grid fragment only once, sets a horizontal layout for the recommended list, then
     * triggers the first load; the fragment must exist before setRecyclerView hands it data.
     */
    private void setRecyclerManger() {
        if (myGridFragment == null) {
            myGridFragment = new MyGridFragment();
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_recyclerview_horizontal_id_rent.setLayoutManager(manager);
        getData();
    }

    /**
     * Builds a new adapter on each load over the parsed recommended list and passes the building
     * list to the fragment; it assumes reportedBean and its result are non-null, otherwise the
     * exception falls to initJson's catch.
     */
    public void setRecyclerView() {
        myStroeAdapter = new MyStroeAdapter(this, reportedBean.result.recommend);
        id_recyclerview_horizontal_id_rent.setAdapter(myStroeAdapter);
        myStroeAdapter.setOnItemClickListener(new MyStroeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the recommend list given to this adapter; for example, tapping
                // the third card passes recommend.get(2) to the fragment and its id to addId.
                myGridFragment.setListId(reportedBean.result.recommend.get(position));
                addId(reportedBean.result.recommend.get(position).id);
            }
        });
        myGridFragment.setListData(reportedBean.result.building);

    }

    /**
     * Posts the building id with type 1 and the session id; the response body is ignored and the
     * list is not reloaded, so the change shows only after the next getData.
     */
    public void addId(String id) {
        showRequestDialog("正在提交...");
        OkHttpUtils.post().url("https://app.estate.example/index.php/Agent2/BuildingBase/addShopBuilding").addParams("buildingId", id)
                .addParams("type", "1").addParams("sid", sid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(e instanceof SocketTimeoutException){
                    AbToastUtil.showToast(context,"服务器处理缓慢，请稍后！");
                }
                hideRequestDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideRequestDialog();
            }

            @Override
            public boolean validateReponse(Response response, int id) {
                int code = response.networkResponse().code();
                Message message = mHandler.obtainMessage();
                message.arg1 = code;
                mHandler.sendMessage(message);
                return super.validateReponse(response, id);
            }
        });
    }

    Dialog sharedialong;
    EditText edit_name, edit_phome;

    /**
     * Builds a fresh name-and-phone dialog on each share tap and stores its EditTexts in fields,
     * which onClick reads in the text_sure case; the activity itself handles both buttons.
     */
    public void getNameToast() {
        sharedialong = new Dialog(this, R.style.Dialog);
        View view = View.inflate(this, R.layout.act_webview_dialog, null);
        TextView txt_sure = (TextView) view.findViewById(R.id.text_sure);
        TextView txt_cancle = (TextView) view.findViewById(R.id.text_canlse);
        edit_name = (EditText) view.findViewById(R.id.edit_name);
        edit_phome = (EditText) view.findViewById(R.id.edit_phome);
        sharedialong.setContentView(view);
        txt_sure.setOnClickListener(this);
        txt_cancle.setOnClickListener(this);
        sharedialong.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.top_right_share:
                getNameToast();
                break;
            case R.id.top_right_add:
                Intent intent = new Intent(this, ReportedAct.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.text_sure:
                // Only a valid mobile number closes this dialog and opens the share-target dialog;
                // otherwise the dialog stays open and a toast is shown.
                String content = edit_phome.getText().toString();
                if (OkUtils.isMobileNum(content)) {
                    sharedialong.dismiss();
                    getWxDailog();
                } else {
                    Toast.makeText(this, "请填入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_canlse:
                sharedialong.dismiss();
                break;
            // layout_wx_q passes flag 1 (timeline) and layout_wx_p passes flag 0 (chat), following
            // weiChat's scene choice.
            case R.id.layout_wx_q:
                weiChat(1);
                imgdialong.dismiss();
                break;
            case R.id.layout_wx_p:
                weiChat(0);
                imgdialong.dismiss();
                break;
            case R.id.text_wx_cancel:
                imgdialong.dismiss();
                break;
        }
    }

    //选择微信分享的方式
    public void getWxDailog() {
        // Bottom-anchored dialog whose three clickable views route back to onClick; a new instance
        // replaces imgdialong on every call.
        imgdialong = new Dialog(this, R.style.Dialog);
        View v = View.inflate(this, R.layout.act_exdailog, null);
        LinearLayout wx_q = (LinearLayout) v.findViewById(R.id.layout_wx_q);
        LinearLayout wx_p = (LinearLayout) v.findViewById(R.id.layout_wx_p);
        TextView text_cancle = (TextView) v.findViewById(R.id.text_wx_cancel);
        imgdialong.setContentView(v);
        Window window = imgdialong.getWindow();
        window.setGravity(Gravity.BOTTOM);
        imgdialong.show();
        text_cancle.setOnClickListener(this);
        wx_q.setOnClickListener(this);
        wx_p.setOnClickListener(this);
    }

    /**
     * Registers with the WeChat SDK, then sends a web page message for this agent's shop; it
     * returns early with a toast when WeChat is not installed.
     */
    private void weiChat(int flag) {
        int WXSceneTimeline = 1;//朋友圈
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "请填入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // The link embeds the agentId read at creation, so the shared page points to the logged-in
        // agent's shop.
        webpage.webpageUrl = "http://m.estate.example/index.php?g=union&m=buildingbase&a=store&agentId=" + agentId;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = home_my_txt_names.getText().toString();
        msg.description = "特惠活动*最新楼盘活动";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        // The icon is scaled to 150x150 before encoding to keep the thumbnail small; the original
        // is recycled at once because only the scaled copy is used afterwards.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction tag, giving each request its
        // own value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Any flag other than 0 selects the timeline; for example flag 1 gives scene 1 and flag 0
        // gives scene 0.
        req.scene = flag == 0 ? 0 : WXSceneTimeline;//1圈，0聊天界面
        api.sendReq(req);
    }

    /**
     * Encodes as PNG, where the quality value of 100 has no effect because PNG is lossless, and
     * returns the bytes; when needRecycle is true the bitmap is recycled after compressing, so
     * callers must not use it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Receives HTTP status codes posted from validateReponse; only 404 and 502 produce a toast,
     * and every other code, including 200, is ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when ReportedAct returns an Intent with result code 1001; the request code
        // is not checked, and a result without an Intent does nothing.
        if (data != null) {
            if (resultCode == 1001) {
                getData();
            }
        }
    }
}
