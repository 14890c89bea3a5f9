/*
 * Builds the user's profile screen: it inflates the layout, shows the stored agent name and
 * company, and fills a three-column grid of operation tiles. The tile list and the click positions
 * depend on whether SpUtils.getPid is "0": that case has nine tiles including team management,
 * otherwise there are eight. Each onStart posts the login sid to the server, and the callback
 * stores the portrait URL and the channel contact's phone, avatar, name and position in fields.
 * The phone dialog and the portrait click read those fields later, so they see empty values until
 * a response has arrived.
 */
package com.valdenia.activity.mineFrag;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.activity.HouseCalculator.Calculator;
import com.valdenia.activity.myDetail.ClientRuleAct;
import com.valdenia.activity.myDetail.CommListAct;
import com.valdenia.activity.myDetail.InformationAct;
import com.valdenia.activity.myDetail.SuppliesAct;
import com.valdenia.activity.school.FangmengBusinessSchool;
import com.valdenia.adapter.MineOperateAdapter;
import com.valdenia.datebase.UserUtils;
import com.valdenia.myrecycview.DividerGridItemDecoration;
import com.valdenia.utils.GlideCircleTransform;
import com.valdenia.utils.GlideRoundTransform;
import com.valdenia.utils.SpUtils;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

public class MineFrag extends BaseFragment implements View.OnClickListener {
    private ImageView myIcon;
    private TextView myName;
    private TextView companyName;
    private LinearLayout teamMgr;

    // 操作
    private RecyclerView operateGrid;
    /**
     * Default tile labels, replaced in initialRecycle; index i here must match operateImgs[i] and
     * the case numbers in the click switch.
     */
    private String[] operateTxts = {"佣金", "数据统计", "房贷计算器", "团队管理", "物料申请", "确认客户规则", "APP分享", "对接渠道", "房盟商学院"};
    /**
     * Icon resources in parallel with operateTxts by index.
     */
    private int[] operateImgs = {R.drawable.commission_img, R.drawable.data_statictis, R.drawable.mortgage_calculator_img,
            R.drawable.team_manager_img, R.drawable.material_requisition_img, R.drawable.client_rule_img, R.drawable.app_share_img, R.drawable.erji_icon, R.drawable.bs_icon};
    /**
     * Created in initialRecycle once the tile arrays for the current pid are chosen.
     */
    private MineOperateAdapter mineOperateAdapter = null;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
    }

    @Override
    protected void doActivityCreated() {
        super.doActivityCreated();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.home_frag_my_new, container, false);
        // Fields must be bound here before the view is returned, since onStart's network callback
        // writes into myIcon.
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Contact phone from the portrait response; stays empty until then, and showPhoneDialog
     * refuses to open while it is empty.
     */
    private String phoneNub = "";
    /**
     * Portrait image URL from the response; it is loaded into myIcon, posted on EventBus and
     * passed to ProtraitSetting.
     */
    private String result = "";

    /**
     * Posts only the sid of the logged-in user; called from onStart, so the data is refetched
     * every time the fragment starts.
     */
    private void getProtraitData() {
        OkHttpUtils.post()
                .url("https://app.example/index.php/Agent2/AgentInfo/getPortrait?")
                .addParams("sid", UserUtils.getLoginUserInfo(context).getSid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Network failures only show the exception message; the stored fields keep
                        // their previous values.
                        AbToastUtil.showToast(context, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns "" for missing keys, so the fields below become
                            // empty strings rather than null.
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("message");
                            // These fields are assigned before the code is checked, so a reply
                            // with any code still overwrites them.
                            result = jsonObject.optString("result");
                            phoneNub = jsonObject.optString("sellerTel");
                            avatar = jsonObject.optString("avatar");
                            sellerName = jsonObject.optString("name");
                            sellerPosit = jsonObject.optString("position");
                            // Only a reply whose code equals "10000" updates the icon and notifies
                            // subscribers.
                            if ("10000".equals(code)) {
                                // A signature based on the current time, together with no disk
                                // cache, makes Glide treat each load as new, so a changed image at
                                // the same URL still shows.
                                Glide.with((Context) context).load(result)
                                        .placeholder(R.drawable.head_hint).error(R.drawable.head_hint)
                                        .transform(new GlideCircleTransform(context))
                                        .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(myIcon);
                                // Sends the URL string on the default bus; any subscriber
                                // accepting a String receives it.
                                EventBus.getDefault().post(result);
                            }

                        } catch (JSONException e) {
                            // Only the JSONObject constructor can throw here, so on malformed text
                            // none of the fields are changed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //初始化控件
    private void initViews(View view) {
        myIcon = (ImageView) view.findViewById(R.id.my_icon_new);
        myName = (TextView) view.findViewById(R.id.my_name);
        companyName = (TextView) view.findViewById(R.id.company_name);
        operateGrid = (RecyclerView) view.findViewById(R.id.recycle_grid);
        // Runs after companyName and operateGrid are bound, because initialRecycle uses both.
        initialRecycle();
        // The name comes from the stored login info, not from the network reply.
        myName.setText(UserUtils.getLoginUserInfo(context).getAgentName());
        view.findViewById(R.id.setting).setOnClickListener(this);
        myIcon.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        getProtraitData();
    }

    //初始化workzone
    private void initialRecycle() {
        // 2.设置布局管理器
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        operateGrid.setLayoutManager(staggeredGridLayoutManager);
        // The "0" case keeps team management and shows only the attribute; other values drop that
        // tile and show the company above the attribute.
        if ("0".equals(SpUtils.getPid(context))) {
            operateTxts = new String[]{"佣金", "数据统计", "房贷计算器", "团队管理", "物料申请", "确认客户规则", "APP分享", "对接渠道", "房盟商学院"};
            operateImgs = new int[]{R.drawable.commission_img, R.drawable.data_statictis, R.drawable.mortgage_calculator_img,
                    R.drawable.team_manager_img, R.drawable.material_requisition_img, R.drawable.client_rule_img, R.drawable.app_share_img, R.drawable.erji_icon, R.drawable.bs_icon};
            companyName.setText(UserUtils.getLoginUserInfo(context).getAttribute());
        } else {
            operateTxts = new String[]{"佣金", "数据统计", "房贷计算器", "物料申请", "确认客户规则", "APP分享", "对接渠道", "房盟商学院"};
            operateImgs = new int[]{R.drawable.commission_img, R.drawable.data_statictis, R.drawable.mortgage_calculator_img,
                    R.drawable.material_requisition_img, R.drawable.client_rule_img, R.drawable.app_share_img, R.drawable.erji_icon, R.drawable.bs_icon};
            // A newline puts the company and the attribute on two lines.
            companyName.setText(UserUtils.getLoginUserInfo(context).getCompany() + "\n" + UserUtils.getLoginUserInfo(context).getAttribute());
        }
        // The adapter gets both arrays, so they must be the same length.
        mineOperateAdapter = new MineOperateAdapter(context, operateTxts, operateImgs);
        // 3.设置Adapter
        operateGrid.addItemDecoration(new DividerGridItemDecoration());
        operateGrid.setAdapter(mineOperateAdapter);

        //4.设置Item的点击事件
        mineOperateAdapter.setOnItemClickListener(new MineOperateAdapter.OnItemClickListener() {
            //3.实现点击事件
            @Override
            public void onItemClick(View view, int postion) {
                // The same pid test as in initialRecycle picks the matching layout of positions;
                // for example, position 3 opens BrokerListAct when pid is "0" but SuppliesAct
                // otherwise, because the team tile is missing there.
                if ("0".equals(SpUtils.getPid(context))) {
                    switch (postion) {
                        case 0://佣金
                            Intent intent = new Intent(context, CommListAct.class);
                            startActivity(intent);
                            break;
                        case 1://数据统计
                            intent = new Intent(context, InformationAct.class);
                            startActivity(intent);
                            break;

                        case 2://房贷计算器
                            intent = new Intent(getActivity(), Calculator.class);
                            startActivity(intent);
                            break;
                        case 3://团队管理
                            Intent it = new Intent(context, BrokerListAct.class);
                            startActivity(it);
                            break;
                        case 4://物料申请
                            intent = new Intent(context, SuppliesAct.class);
                            startActivity(intent);
                            break;
                        case 5://确认客户规则
                            intent = new Intent(context, ClientRuleAct.class);
                            startActivity(intent);
                            break;
                        case 6://APP分享
                            startActivity(new Intent(context, ShareFmAppAct.class));
                            break;
                        case 7://对接渠道
                            showPhoneDialog();
                            break;
                        case 8://房盟商学院
                            startActivity(new Intent(context, FangmengBusinessSchool.class));
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (postion) {
                        case 0://佣金
                            Intent intent = new Intent(context, CommListAct.class);
                            startActivity(intent);
                            break;
                        case 1://数据统计
                            intent = new Intent(context, InformationAct.class);
                            startActivity(intent);
                            break;

                        case 2://房贷计算器
                            intent = new Intent(getActivity(), Calculator.class);
                            startActivity(intent);
                            break;
                        case 3://物料申请
                            intent = new Intent(context, SuppliesAct.class);
                            startActivity(intent);
                            break;
                        case 4://确认客户规则
                            intent = new Intent(context, ClientRuleAct.class);
                            startActivity(intent);
                            break;
                        case 5://APP分享
                            startActivity(new Intent(context, ShareFmAppAct.class));
                            break;
                        case 6://对接渠道
                            showPhoneDialog();
                            break;
                        case 7://房盟商学院
                            startActivity(new Intent(context, FangmengBusinessSchool.class));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * The avatar, name and position of the channel contact are set by the portrait response and
     * shown in the phone dialog.
     */
    private String avatar;
    private String sellerName;
    private String sellerPosit;

    /**
     * Opens the contact dialog only after a response supplied a non-empty sellerTel; before that
     * it shows a toast instead.
     */
    private void showPhoneDialog() {
        if (!phoneNub.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.duijie_qudao_dialog_layout, null);
            ImageView icon = (ImageView) view.findViewById(R.id.qudao_protrait);
            TextView name = (TextView) view.findViewById(R.id.qudao_name);
            TextView department = (TextView) view.findViewById(R.id.qudao_department);
            Glide.with(getActivity()).load(avatar)
                    .placeholder(R.drawable.ic_default).error(R.drawable.ic_default)
                    .transform(new GlideRoundTransform(getActivity()))
                    .into(icon);
            name.setText(sellerName);
            department.setText(sellerPosit);
            view.findViewById(R.id.qudao_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL dials straight away instead of opening the dialer, which on
                    // Android needs the CALL_PHONE permission.
                    Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNub));
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                }
            });
            final Dialog dialog = builder.create();
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.dialogStyle);
            // The dialog is shown before its window is adjusted, because the decor view and layout
            // params are applied to the window that show creates.
            dialog.show();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is two thirds of the screen; on a 1080-pixel-wide screen this gives 720.
            lp.width = DensityUtil.getScreenWidth() * 2 / 3;
            // Height is half the screen minus 10dp; on a 1920-pixel screen at density 3 this gives
            // 960 - 30 = 930 pixels.
            lp.height = DensityUtil.getScreenHeight() / 2 - DensityUtil.dip2px(10);
            window.setAttributes(lp);
            // The inflated view is set as the window content directly, so the builder itself
            // supplies no content.
            window.setContentView(view);
        } else {
            ToastUtils.showLong("渠道经纪人手机号为空！");
        }
    }

    //各种点击事件
    @Override
    public void onClick(View v) {
        // Only the settings button and the portrait icon register this listener, in initViews.
        switch (v.getId()) {
            case R.id.setting://设置
                startActivity(new Intent(context, SettingAct.class));
                break;
            case R.id.my_icon_new://我的头像
                Intent intent = new Intent(context, ProtraitSetting.class);
                // Passes the current portrait URL, which is still empty if no response has arrived
                // yet.
                intent.putExtra("protrait", result);
                startActivity(intent);
                break;
        }
    }
}
