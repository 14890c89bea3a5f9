/*
 * Shows one client's details: a header for the client's own phone entry, a list of the other phone
 * entries, and two switchable tabs for report progress and deal details. Every load goes through
 * the shared request callback, which fills analysis and rebuilds every adapter. The edit,
 * report-detail and continue actions all read analysis, so they depend on a successful load.
 * Returning from the edit screen with result code 1 triggers a fresh load.
 */
package com.valdenia.activity.clientMgr.clientDetail;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.clientMgr.myclient.MyChangerClientAct;
import com.valdenia.activity.clientMgr.reportClient.ReportDetailAct;
import com.valdenia.adapter.ClientDetailClientAdapter;
import com.valdenia.adapter.ClientDetailDealDetailAdapter;
import com.valdenia.adapter.ClientDetailRateAdapter;
import com.valdenia.analysis.ClientInfoAnalysis;
import com.valdenia.analysis.TelSimpleAnalysis;
import com.valdenia.task.Task;
import com.valdenia.utils.DialogHelper;
import com.valdenia.widget.FullListView;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 客户详情
 */

@ContentView(R.layout.client_detail_act)
public class ClientDetailAct extends BaseActivity {
    @ViewInject(R.id.client_detail_img_edit)
    ImageView editImg;//客户列表编辑按钮

    @ViewInject(R.id.client_detail_scroll)
    ScrollView scrollView;//整个scrollView

    @ViewInject(parentId = R.id.client_detail_layout_client_main, value = R.id.client_detail_item_img_sex)
    ImageView sex;//性别

    @ViewInject(parentId = R.id.client_detail_layout_client_main, value = R.id.client_detail_item_txt_name)
    TextView name;//姓名

    @ViewInject(parentId = R.id.client_detail_layout_client_main, value = R.id.client_detail_item_txt_city)
    TextView city;//城市

    @ViewInject(parentId = R.id.client_detail_layout_client_main, value = R.id.client_detail_item_txt_tel)
    TextView tel;//联系方式

    @ViewInject(parentId = R.id.client_detail_layout_client_main, value = R.id.client_detail_tel_item_img_call)
    ImageView call;//呼叫图标

    @ViewInject(R.id.client_detail_layout_client_relate)
    ListView clientList;//关联客户(对象)列表

    @ViewInject(R.id.report_process_btn)
    TextView reportProcessBtn;//报备流程按钮

    @ViewInject(R.id.deal_detail_btn)
    TextView dealDetailBtn;//成交明细按钮

    @ViewInject(R.id.client_detail_list_schedule)
    ListView rateList;//报备流程列表

    @ViewInject(R.id.client_detail_list_deal)
    FullListView dealList;//成交明细列表

    @ViewInject(R.id.client_detail_btn_continue)
    TextView continuebtn;

    @ViewInject(R.id.client_detail_layout_view2)
    LinearLayout hintLayout;//红点提示

    private ClientInfoAnalysis analysis;//客户信息
    private String clientId,interType;//客户id，客户跟进的类型
    private ClientDetailRateAdapter rateAdapter;//报备流程适配器
    private ClientDetailDealDetailAdapter dealDetailAdapter;//成交明细适配器
    private ClientDetailClientAdapter clientAdapter;//关联客户适配器

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        clientId = getIntent().getStringExtra("clientId");
        // The report-progress tab starts highlighted; the two tab buttons swap the highlight color
        // and which list is visible.
        reportProcessBtn.setTextColor(Color.parseColor("#ee4433"));
        // The same request callback serves every load, so a reload rebuilds all lists from the new
        // response.
        Task.ClientDetailTask(context,clientId,request);
        showRequestDialog("正在加载！");
    }

    @Event({R.id.top_img_back,R.id.client_detail_img_edit,R.id.report_process_btn,R.id.deal_detail_btn,
            R.id.client_detail_btn_continue})
    private void onClick(View view){
        switch (view.getId()){
            //返回
            case R.id.top_img_back:
                finish();
                break;
            //跳去编辑页面
            case R.id.client_detail_img_edit:
                // Guards against tapping edit before the first load has filled analysis; request
                // code 2 is matched in onActivityResult.
                if (analysis == null) break;
                Intent intent = new Intent(context, ClientEditAct.class);
                intent.putExtra("clientInfo",analysis);
                startActivityForResult(intent,2);
                break;
            //报备流程按钮
            case R.id.report_process_btn:
                reportProcessBtn.setTextColor(Color.parseColor("#ee4433"));
                dealDetailBtn.setTextColor(Color.parseColor("#313131"));
                // Only visibility changes; both adapters stay attached, so switching tabs needs no
                // reload.
                rateList.setVisibility(View.VISIBLE);
                dealList.setVisibility(View.GONE);
                break;
            //成交明细按钮
            case R.id.deal_detail_btn:
                reportProcessBtn.setTextColor(Color.parseColor("#313131"));
                dealDetailBtn.setTextColor(Color.parseColor("#ee4433"));
                rateList.setVisibility(View.GONE);
                dealList.setVisibility(View.VISIBLE);
                break;
            //去报备
            case R.id.client_detail_btn_continue:
                // This case needs analysis and at least one phone entry, and sends the first
                // entry's phone and name, not the entry matched as the client's own. continuebtn
                // is set visible at the end of doSuccess.
                Intent intent1 = new Intent(context,MyChangerClientAct.class);
                intent1.putExtra("type","clientListEdit");
                intent1.putExtra("clientId",analysis.getId());
                intent1.putExtra("clientTel",analysis.getTelInfo().get(0).getTel());
                intent1.putExtra("clientName",analysis.getTelInfo().get(0).getTelName());
                intent1.putExtra("sexType",analysis.getSex());
                startActivity(intent1);
                break;
        }
    }

    @Event(value = R.id.client_detail_list_schedule,type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> adapterView, View view, int i, long l){
        // Position i indexes analysis.getReported() directly because rateAdapter is built from
        // that same list.
        Intent intent = new Intent(context,ReportDetailAct.class);
        intent.putExtra("reportId",analysis.getReported().get(i).getId());
        startActivity(intent);
    }

    /**
     * 客户详情的数据
     */
    RequestBlock request = new RequestBlock() {
        @Override
        public void doSuccess(String url, Object... msg) {
            // msg[0] is cast to ClientInfoAnalysis; the hint layout is hidden only when the client
            // has exactly one phone entry.
            analysis = (ClientInfoAnalysis) msg[0];
            if(analysis.getTelInfo().size() == 1){
                hintLayout.setVisibility(View.GONE);
            }
            // Finds the first phone entry whose name equals the client name. That entry fills the
            // header and is removed from a copy of the list, and the rest become related clients:
            // entries [A, B, C] with client name B give header B and related list [A, C]. If no
            // name matches, the header, related list and call action are left unset.
            for(int i=0;i<analysis.getTelInfo().size();i++){
                if(analysis.getClientName().equals(analysis.getTelInfo().get(i).getTelName())){
                    List<TelSimpleAnalysis> client = new ArrayList<>();
                    client.addAll(analysis.getTelInfo());
                    client.remove(i);
                    clientAdapter = new ClientDetailClientAdapter(context,client,"clientDetail");
                    clientList.setAdapter(clientAdapter);
                    ViewUtils.setListViewHeightBasedOnChildren(clientList);
                    clientAdapter.notifyDataSetChanged();
                    name.setText(analysis.getClientName());
                    // INVISIBLE rather than GONE keeps the icon's space in the layout.
                    sex.setVisibility(View.INVISIBLE);
                    city.setText(analysis.getCity());
                    tel.setText(analysis.getTelInfo().get(i).getTel());

                    call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without the phone permission, the tap only starts the request with a
                            // rationale dialog and returns; the user must tap again once it is
                            // granted.
                            if (!PermissionUtils.isGranted("android.permission-group.PHONE")) {
                                PermissionUtils
                                        .permission("android.permission-group.PHONE")
                                        .rationale(new PermissionUtils.OnRationaleListener() {
                                            @Override
                                            public void rationale(final ShouldRequest shouldRequest) {
                                                DialogHelper.showRationaleDialog(shouldRequest);
                                            }
                                        })
                                        .request();
                                return;
                            }
                            // Calls the number currently shown in the header; ACTION_CALL places
                            // the call directly instead of opening the dialer.
                            Intent intenta = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ tel.getText().toString()));
                            context.startActivity(intenta);
                        }
                    });
                    // Stops at the first match, so a later entry with the same name cannot replace
                    // the header.
                    break;
                }
            }

            // The deal tab button appears only when deal records exist; otherwise both the button
            // and its list are hidden. This branch does not make dealList visible, so the current
            // tab choice still decides that.
            if(analysis.getDealBuilding() != null && analysis.getDealBuilding().size() >0){
                dealDetailBtn.setVisibility(View.VISIBLE);
                dealDetailAdapter = new ClientDetailDealDetailAdapter(context,analysis.getDealBuilding());
                dealList.setAdapter(dealDetailAdapter);
                ViewUtils.setListViewHeightBasedOnChildren(dealList);
                dealDetailAdapter.notifyDataSetChanged();
            }else{
                dealDetailBtn.setVisibility(View.GONE);
                dealList.setVisibility(View.GONE);
            }

            // Rebuilt on every load so that list positions keep matching analysis.getReported()
            // for onItemClick.
            rateAdapter = new ClientDetailRateAdapter(context,analysis.getReported());
            rateList.setAdapter(rateAdapter);
            ViewUtils.setListViewHeightBasedOnChildren(rateList);
            rateAdapter.notifyDataSetChanged();
            hideRequestDialog();
            // Returns the ScrollView to the top after the lists are refilled and resized.
            scrollView.scrollTo(0,0);
            continuebtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void doFailure(String url, Object... msg) {
            AbToastUtil.showToast(context,url);
            // The loading dialog is closed on failure too; the toast text is the callback's first
            // argument.
            hideRequestDialog();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // Request code 1 reloads without a loading dialog, whatever the resultCode.
            case 1:
                Task.ClientDetailTask(context,clientId,request);
                break;
            case 2:
                // The edit screen opened with code 2 must return result code 1 for the details to
                // reload.
                if(resultCode == 1){
                    Task.ClientDetailTask(context,clientId,request);
                    showRequestDialog("正在加载！");
                }
                break;
        }
    }
}
