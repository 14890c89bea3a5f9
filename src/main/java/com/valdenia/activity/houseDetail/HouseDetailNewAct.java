/*
 * Shows one building's detail screen. On creation it reads the building id from the intent and
 * fetches the building info asynchronously. Only when that fetch succeeds does it build the
 * three-page tab pager and fill the title and follow checkbox from the result. The parsed result
 * is kept in analysis, which every click branch except back checks for null, so taps made while
 * loading or after a failed fetch do nothing. Clicks open related screens with intent extras,
 * toggle following, show a call dialog for the on-site contact, or offer a share sheet that sends
 * the building's web page to WeChat.
 */
package com.valdenia.activity.houseDetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.clientMgr.myclient.MyChangerClientAct;
import com.valdenia.activity.clientMgr.reportClient.ReportRecordAct;
import com.valdenia.activity.home.HomeFragAct;
import com.valdenia.activity.tookeenMaker.TookeenPosterMakeAct;
import com.valdenia.analysis.BuildingInfoAnalysis;
import com.valdenia.datebase.UserUtils;
import com.valdenia.task.Task;
import com.valdenia.utils.DialogHelper;
import com.valdenia.utils.GlideRoundTransform;
import com.valdenia.utils.OkUtils;
import com.valdenia.widget.EnhanceTabLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 楼盘详情页
 */
@ContentView(R.layout.house_detail_new_act)
public class HouseDetailNewAct extends BaseActivity {
    @ViewInject(R.id.tablayout)
    EnhanceTabLayout tabLayout;

    @ViewInject(R.id.house_frag_viewpager)
    ViewPager fragViewpager;
    /**
     * Built in initFrag. The order must match tabTexts, because getPageTitle indexes tabTexts with
     * the same position the pager uses here.
     */
    private List<Fragment> fragments;
    private FragmentStatePagerAdapter mAdapter;
    @ViewInject(parentId = R.id.house_top_layout, value = R.id.top_txt)
    TextView topTitle;


    @ViewInject(parentId = R.id.house_top_layout, value = R.id.top_right_share)//分享
    ImageView topShare;

    @ViewInject(parentId = R.id.house_top_layout, value = R.id.top_right_guanzhu)//收藏
    CheckBox topCollect;
    @ViewInject(R.id.top_right_text)
    TextView topRight;
    /**
     * Read from the "buildingId" extra. It is passed to the info fetch, the follow request and
     * every screen opened from this one.
     */
    public String buildingId = "";
    /**
     * Stays null until the info fetch succeeds. Click branches use this null check to ignore taps
     * made before the data exists.
     */
    public BuildingInfoAnalysis analysis;
    /**
     * Tab labels, one for each fragment and in the same order.
     */
    private String[] tabTexts = new String[]{"楼盘首页", "楼盘详情", "在售户型"};
    private EditText edit_name, edit_phone;
    Dialog imgdialong;
    Dialog sharedialong;
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * Stays empty unless the launching intent carried a "className" extra. When it is non-empty,
     * back opens HomeFragAct before finishing.
     */
    private String className = "";//判断跳转界面

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topShare.setImageResource(R.drawable.share_ic);
        topShare.setVisibility(View.VISIBLE);
        topCollect.setVisibility(View.VISIBLE);
        topRight.setVisibility(View.GONE);
        // The dialog is hidden in both the success and failure callbacks, so it never outlives the
        // request.
        showRequestDialog("正在加载！");
        // The null check keeps className as "" when the extra is absent. Back tests it with
        // !"".equals, and a null there would count as non-empty and wrongly open HomeFragAct.
        if (null != getIntent().getStringExtra("className")) {
            className = getIntent().getStringExtra("className");
        }
        buildingId = getIntent().getStringExtra("buildingId");
        // On success, params[0] is cast to the parsed building info. initFrag runs before
        // initData, so the pager exists before the title and checkbox are filled.
        Task.GetBuildingInfoTask(context, buildingId, new RequestBlock() {
            @Override
            public void doSuccess(String message, Object... params) {
                hideRequestDialog();
                analysis = (BuildingInfoAnalysis) params[0];
                initFrag();
                initData();

            }

            @Override
            public void doFailure(String message, Object... params) {
                // On failure the pager is never built and analysis stays null, leaving only the
                // back button active.
                hideRequestDialog();
            }
        });
    }

    @Override
    protected void beforCreate() {
        super.beforCreate();

    }

    /**
     * 初始化frag切换
     */
    private void initFrag() {

        fragments = new ArrayList<>();
        HouseHomePageFrag frag1 = new HouseHomePageFrag();//楼盘首页
        HouseDetailFrag frag2 = new HouseDetailFrag();//楼盘详情
        HouseSallingTypeFrag frag3 = new HouseSallingTypeFrag();//在售户型
        fragments.add(frag1);
        fragments.add(frag2);
        fragments.add(frag3);
        // The adapter hands back the pre-built fragment instances instead of creating new ones per
        // position.
        mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Returns the list size, which is 3 once initFrag has filled it.
                return fragments.size() != 0 ? fragments.size() : 0;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTexts[position];
            }
        };
        // Labels are added in tabTexts order before the layout is linked to the pager. The
        // page-change listener on the inner TabLayout keeps the selected tab in step when the user
        // swipes.
        for (int index = 0; index < tabTexts.length; index++) {
            tabLayout.addTab(tabTexts[index]);
        }
        tabLayout.setupWithViewPager(fragViewpager);
        fragViewpager.setAdapter(mAdapter);
        fragViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 数据处理
     */
    private void initData() {
        topTitle.setText(analysis.getTitle());
        // A concern value of "0" means not followed and unchecks the box; any other value checks
        // it.
        if (analysis.getConcern().equals("0")) {
            topCollect.setChecked(false);
        } else {
            topCollect.setChecked(true);
        }
    }

    @Event({R.id.top_img_back, R.id.top_right_share, R.id.top_right_guanzhu, R.id.zhuchang_service,
            R.id.make_tookeen, R.id.report_now, R.id.report_recode})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back://返回
                // When the screen was opened with a className extra, back first launches the home
                // screen.
                if (!"".equals(className)) {
                    startActivity(new Intent(this, HomeFragAct.class));
                }
                finish();
                break;
            case R.id.top_right_share://分享
                if (null != analysis) {
                    getWxDailog();
                }


                break;
            case R.id.top_right_guanzhu://关注
                if (null != analysis) {
                    // The CheckBox has already flipped by the time this handler runs, so checked
                    // means the user just chose to follow. Both branches send the same request
                    // with the same arguments. Only the toast text differs, and it is shown
                    // without waiting for the reply.
                    if (((CheckBox) v).isChecked()) {

                        Task.ColectHouseTask(getApplicationContext(), buildingId, analysis.getTitle(), new RequestBlock() {
                            @Override
                            public void doSuccess(String message, Object... params) {

                            }

                            @Override
                            public void doFailure(String message, Object... params) {

                            }
                        });
                        Toast.makeText(this, "关注成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Task.ColectHouseTask(getApplicationContext(), buildingId, analysis.getTitle(), new RequestBlock() {
                            @Override
                            public void doSuccess(String message, Object... params) {

                            }

                            @Override
                            public void doFailure(String message, Object... params) {

                            }
                        });
                        Toast.makeText(this, "取消关注", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.zhuchang_service://驻场服务
                if (null != analysis) {
                    // The contact's name must be non-blank after trimming for the call dialog to
                    // open; otherwise a long toast is shown.
                    if (!TextUtils.isEmpty(analysis.getName().trim())) {
                        showPhoneDialog();
                    } else {
                        ToastUtils.showLong("登录异常，请联系管理员！");
                    }
                }
                break;
            case R.id.make_tookeen://制作客证
                if (analysis != null) {
                    // The target screen receives the building id plus a fixed className tag naming
                    // this flow.
                    Intent intentTookeen = new Intent(context, TookeenPosterMakeAct.class);
                    intentTookeen.putExtra("buildingId", buildingId);
                    intentTookeen.putExtra("className", "HouseDetailAct");
                    startActivity(intentTookeen);
                }

                break;

            case R.id.report_recode://报备记录
                if (analysis != null) {
                    Intent intent1 = new Intent(this, ReportRecordAct.class);
                    intent1.putExtra("reportRecord", "reportRecordNormal");
                    intent1.putExtra("buildingId", buildingId);
                    startActivity(intent1);
                }
                break;
            case R.id.report_now://立即报备
                if (analysis != null) {
                    // Passes the building's report type and title so the client-picker screen can
                    // file the report against this building.
                    Intent intent = new Intent(this, MyChangerClientAct.class);
                    intent.putExtra("type", "houseDetailNewAct");
                    intent.putExtra("seeType", "1");
                    //传递报备类型
                    intent.putExtra("reportType", analysis.getReportType());
                    intent.putExtra("buildingId", buildingId);
                    intent.putExtra("buildingTitle", analysis.getTitle());
                    Log.d("housedetail", "reportType=" + analysis.getReportType());
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 弹出拨打电话的弹出框
     */
    private void showPhoneDialog() {
        // Builds a custom view holding the contact's rounded avatar, name and position. The dialog
        // is sized to two thirds of the screen width and half its height; for example, a 1080x1920
        // screen gives 720x960.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.duijie_qudao_dialog_layout, null);
        ImageView protrait = (ImageView) view.findViewById(R.id.qudao_protrait);
        TextView name = (TextView) view.findViewById(R.id.qudao_name);
        TextView department = (TextView) view.findViewById(R.id.qudao_department);
        Glide.with(HouseDetailNewAct.this.context)
                .load(analysis.getAvatar())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .transform(new GlideRoundTransform(this))
                .into(protrait);
        name.setText(analysis.getName());
        department.setText(analysis.getPosition());
        view.findViewById(R.id.qudao_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//拨打电话

                //判断权限列表，一般为了兼容Android 6.0
                if (!PermissionUtils.isGranted("android.permission-group.PHONE")) {
                    // Without the phone permission, the call is dropped after the request is
                    // started. The user must tap call again once the permission is granted.
                    PermissionUtils.permission("android.permission-group.PHONE")
                            .rationale(new PermissionUtils.OnRationaleListener() {
                                @Override
                                public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                                    DialogHelper.showRationaleDialog(shouldRequest);
                                }
                            })
                            .request();
                    return;
                }

                if (!TextUtils.isEmpty(analysis.getSellerTel())) {
                    // ACTION_CALL dials the number directly rather than only opening the dialer.
                    // The NEW_TASK flag is set before starting it.
                    Intent intent_call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + analysis.getSellerTel()));
                    //开启系统拨号器
                    intent_call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent_call);
                } else {
                    AbToastUtil.showToast(HouseDetailNewAct.this, "登录异常，请联系管理员！");
                }

            }
        });
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogStyle);
        // The dialog is shown before the window is adjusted. The alert installs its own layout
        // during show, so calling window.setContentView afterwards replaces that layout with the
        // custom view, and the padding and size changes apply to the live window.
        dialog.show();
        window.getDecorView().setPadding(0, 0, 0, 0);  //消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = DensityUtil.getScreenWidth();
        int screenHeight = DensityUtil.getScreenHeight();
        lp.width = (int) (2 * screenWidth / 3);
        lp.height = screenHeight / 2;
        window.setAttributes(lp);
        window.setContentView(view);

    }


    /**
     * Asks for a name and phone number. Only the phone is checked, with OkUtils.isMobileNum,
     * before the dialog closes and the share sheet opens; the name field is not read here.
     */
    public void getNameToast() {
        sharedialong = new Dialog(this, R.style.Theme_Light_Dialog);
        View view = View.inflate(this, R.layout.act_webview_dialog, null);
        edit_name = (EditText) view.findViewById(R.id.edit_name);
        edit_phone = (EditText) view.findViewById(R.id.edit_phome);
        view.findViewById(R.id.text_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OkUtils.isMobileNum(edit_phone.getText().toString())) {
                    sharedialong.dismiss();
                    getWxDailog();
                } else {
                    Toast.makeText(HouseDetailNewAct.this, "请填入正确的手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        view.findViewById(R.id.text_canlse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedialong.dismiss();
            }
        });
        sharedialong.setContentView(view);
        sharedialong.show();
    }

    /**
     * Shows a bottom-anchored share sheet. The layout_wx_q option calls weiChat(1) and layout_wx_p
     * calls weiChat(0); every option, cancel included, dismisses the sheet.
     */
    public void getWxDailog() {
        imgdialong = new Dialog(this, R.style.Dialog);
        View view = View.inflate(this, R.layout.act_exdailog, null);
        imgdialong.getWindow().setGravity(Gravity.BOTTOM);
        imgdialong.setContentView(view);
        view.findViewById(R.id.layout_wx_q).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiChat(1);
                imgdialong.dismiss();
            }
        });
        view.findViewById(R.id.layout_wx_p).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiChat(0);
                imgdialong.dismiss();
            }
        });
        view.findViewById(R.id.text_wx_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgdialong.dismiss();
            }
        });
        imgdialong.show();
    }

    /**
     * 微信分享
     * 0好友
     * 1朋友圈
     *
     * @param style
     */
    private void weiChat(int style) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        // The shared item is a web page pointing at the building's URL, with the building title as
        // its title.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = analysis.getBuildingUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The description is the logged-in agent's name with their phone in parentheses; for
        // example, name A and tel 123 gives "A(123)".
        msg.description = UserUtils.getLoginUserInfo(getApplicationContext()).getAgentName() + "(" + UserUtils.getLoginUserInfo(getApplicationContext()).getAgentTel() + ")";
        msg.title = analysis.getTitle();
        //获取分享图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_logo);
        // The app logo is scaled to a 150x150 thumbnail. The full-size bitmap is recycled because
        // only the scaled copy is sent, and that copy is recycled inside bmpToByteArray.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(createScaledBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp serves as the transaction tag that identifies this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // A style of 0 targets a chat session; any other value posts to the timeline.
        req.scene = style == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality argument of 100 has no effect.
     * Recycling happens only after compress has written the bytes. An exception on close is
     * printed and the bytes are still returned.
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


}
