/*
 * Shows the details of one client report. It reads the report id from the launching Intent and
 * requests the report through Task. When the RequestBlock succeeds, it fills the status list, the
 * labelled client and viewer fields, a six-step progress image and the action button from the
 * parsed ReportDetailAnalysis. The parsed result is kept in the data field, which the step
 * painter, the button click and the image link read later, so each of them relies on a successful
 * response having arrived first. A text link opens a dialog that holds a horizontal RecyclerView
 * of image URLs and a position counter.
 */
package com.valdenia.activity.clientMgr.reportClient;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.myDetail.CommDetailAct;
import com.valdenia.adapter.ImagerAdapter;
import com.valdenia.adapter.ReportDetailAdapter;
import com.valdenia.analysis.ReportDetailAnalysis;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.data.StrOperateUtil;
import com.lannelor.fmh.util.view.DrawableUtils;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.report_detail_act)
public class ReportDetailAct extends BaseActivity {

    /**
     * Title text inside the top bar; parentId makes the injection look the id up inside the
     * top_layout container.
     */
    @ViewInject(value = R.id.top_txt, parentId = R.id.top_layout)
    TextView toptab_select_red;
    @ViewInject(R.id.report_detail_rate_img_rate)
    ImageView rate;

    @ViewInject(R.id.report_detail_list)
    ListView list;


    @ViewInject(R.id.report_detail_txt_step1)
    TextView step1;
    @ViewInject(R.id.report_detail_txt_step2)
    TextView step2;
    @ViewInject(R.id.report_detail_txt_step3)
    TextView step3;
    @ViewInject(R.id.report_detail_txt_step4)
    TextView step4;
    @ViewInject(R.id.report_detail_txt_step5)
    TextView step5;
    @ViewInject(R.id.report_detail_txt_step6)
    TextView step6;
    @ViewInject(R.id.report_detail_txt_build_name)
    TextView buildName;
    @ViewInject(R.id.report_detail_client_name)
    TextView clientName;
    @ViewInject(R.id.report_detail_client_tel)
    TextView clientTel;
    @ViewInject(R.id.report_detail_txt_see_name)
    TextView seeName;
    @ViewInject(R.id.report_detail_txt_see_tel)
    TextView seeTel;
    @ViewInject(R.id.report_detail_txt_see_num)
    TextView seeNum;
    @ViewInject(R.id.report_detail_txt_time)
    TextView buildTime;
    @ViewInject(R.id.report_detail_txt_defend_date)
    TextView defendDate;
    @ViewInject(R.id.report_detail_btn)
    TextView leadseeBtn;
    @ViewInject(R.id.report_detail_erm)
    TextView codeurl;
    /**
     * Callback handed to each ReportDetailAdapter the request creates; it is built in doCreate,
     * before any response can arrive.
     */
    private ReportDetailAdapter.ReportDetail reportDetail;

    private String reportId;
    private ReportDetailAdapter adapter;
    /**
     * Parsed response, null until doSuccess runs; setData, the bottom button click and the image
     * link all read it.
     */
    private ReportDetailAnalysis data;
    /**查看大图*/
    public TextView text_number;
    public Dialog imgDialog;
    public TextView text_dismiss;
    public RecyclerView recycler_coeview;
    /**
     * Created on the first image dialog and reused for later ones, with its list replaced through
     * setData.
     */
    private ImagerAdapter imgAdapter;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        toptab_select_red.setText("报备详情");
        // If the extra is absent, the id is null and is still passed to the request.
        reportId = getIntent().getStringExtra("reportId");
        // When the adapter calls back, the list is refreshed; the adapter field is already set by
        // then, because the adapter receives this callback only inside doSuccess.
        reportDetail = new ReportDetailAdapter.ReportDetail(){
            @Override
            public void reportDetail() {
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        };
        // The request field is set by a field initializer when the activity is constructed, so it
        // is non-null here; the outcome arrives in doSuccess or doFailure.
        Task.ReportDetailTask(context,reportId,request);

    }

    RequestBlock request = new RequestBlock() {
        @Override
        public void doSuccess(String tag, Object... objects) {
            // The first vararg is cast to ReportDetailAnalysis, and every view update below reads
            // from it.
            data = (ReportDetailAnalysis) objects[0];
            // A new adapter over the status history is bound on each success and replaces any
            // earlier one.
            adapter = new ReportDetailAdapter(context, data.getStatusInfo(), reportDetail);
            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            buildTime.setText(data.getCreatedAt());
            // Runs only after data is assigned, because setData branches on data.getStatus().
            setData();
            defendDate.setText(data.getDefendDate());
            // Each string resource is a template filled with the matching value through
            // String.format, giving a full labelled line such as the client name text.
            String clientName1 = String.format(context.getResources().getString(R.string.report_recode_client_name), data.getClientName());
            String clientTel1 = String.format(context.getResources().getString(R.string.report_recode_client_tel), data.getClientTel());
            String seeName1 = String.format(context.getResources().getString(R.string.report_recode_see_name), data.getSeeName());
            String seeTel1 = String.format(context.getResources().getString(R.string.report_recode_see_tel), data.getSeeTel());
            String building1 = String.format(context.getResources().getString(R.string.report_recode_building), data.getBuildingName());
            String seeNum1 = String.format(context.getResources().getString(R.string.report_recode_see_numb), data.getSeeNum());
            // StrOperateUtil.formatDataChangeColor receives the full line, the raw value and a
            // color resource, and its result is what the view shows.
            buildName.setText(StrOperateUtil.formatDataChangeColor(context,building1,data.getBuildingName(),R.color.detail_txt_color));
            clientName.setText(StrOperateUtil.formatDataChangeColor(context,clientName1,data.getClientName(),R.color.detail_txt_color));
            clientTel.setText(StrOperateUtil.formatDataChangeColor(context,clientTel1,data.getClientTel(),R.color.detail_txt_color));
            seeName.setText(StrOperateUtil.formatDataChangeColor(context,seeName1,data.getSeeName(),R.color.detail_txt_color));
            seeTel.setText(StrOperateUtil.formatDataChangeColor(context,seeTel1,data.getSeeTel(),R.color.detail_txt_color));
            seeNum.setText(StrOperateUtil.formatDataChangeColor(context,seeNum1,data.getSeeNum(),R.color.detail_txt_color));

            // The link is hidden when there is no image list or it is empty, and shown otherwise.
            if (data.getCodeUrl()==null || data.getCodeUrl().size()==0){
                codeurl.setVisibility(View.GONE);
            }else {
                codeurl.setVisibility(View.VISIBLE);
            }
            codeurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is checked again on click, so the dialog opens only with at least
                    // one URL.
                    if (data.getCodeUrl()==null || data.getCodeUrl().size()==0){

                    }else {
                        lookImager(data.getCodeUrl());
                    }
                }
            });
            // The button is only made visible for status "7"; for any other status its visibility
            // is left as the layout defines it.
            if (data.getStatus().equals("7")) {
                leadseeBtn.setVisibility(View.VISIBLE);
                // A nonzero agentDealId gives the grey halving_line_level2 background and makes
                // the button non-clickable, while zero gives the tab_select_red background and
                // keeps it clickable.
                if (data.getAgentDealId()!=0) {
                    leadseeBtn.setBackgroundDrawable(DrawableUtils.createStateListDrawable(resources.getColor(R.color.halving_line_level2), 0.15f, 10));
                    leadseeBtn.setClickable(false);
                }else {
                    leadseeBtn.setBackgroundDrawable(DrawableUtils.createStateListDrawable(resources.getColor(R.color.tab_select_red), 0.15f, 10));
                    leadseeBtn.setClickable(true);
                }
            }
            // The request dialog is hidden on both the success and the failure path.
            hideRequestDialog();
        }

        @Override
        public void doFailure(String error, Object... objects) {
            // The error text from the request is shown as a toast, and the page fields keep their
            // layout defaults.
            AbToastUtil.showToast(context, error);
            hideRequestDialog();
        }
    };

    /**
     * Handles both the back arrow and the bottom button through xUtils event binding.
     */
    @Event(parentId = R.id.top_layout, value = {R.id.top_img_back,R.id.report_detail_btn})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.top_img_back:
                finish();
                break;
            case R.id.report_detail_btn:
                Intent intent = new Intent(context, CommDetailAct.class);
                // The deal id is sent as decimal text, so 42 becomes "42", and the detail screen
                // reads it under the key "agentId".
                intent.putExtra("agentId", String.valueOf(data.getAgentDealId()));
                startActivity(intent);
                break;
        }
    }
    // Highlights the progress steps according to the report status
    private  void setData(){
        // The status maps to an image and to how many leading steps turn red: "2" gives image 1
        // and 1 step, "101" or "1" gives 2, "3" or "10" gives 3, "4", "5" or "12" gives 4, "6"
        // gives 5, and "7" or "9" gives 6. Any other status leaves the image and colors unchanged.
        if(data.getStatus().equals("2")){
            rate.setImageResource(R.drawable.timer_shaft_new_1);
            step1.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step2.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
            step3.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
            step4.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
            step5.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
            step6.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
        }
        else if(data.getStatus().equals("101") || data.getStatus().equals("1")){
            rate.setImageResource(R.drawable.timer_shaft_new_2);
            step1.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step2.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step3.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
            step4.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
            step5.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
            step6.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
        }
        else if(data.getStatus().equals("3") || data.getStatus().equals("10")){
            rate.setImageResource(R.drawable.timer_shaft_new_3);
            step1.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step2.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step3.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step4.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
            step5.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
            step6.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
            // Status "10" shares stage 3 with "3" but also replaces the second step's label.
            if(data.getStatus().equals("10")){
                step2.setText("带看无效");
            }
        }
        else if(data.getStatus().equals("4") || data.getStatus().equals("5") || data.getStatus().equals("12")){
            rate.setImageResource(R.drawable.timer_shaft_new_4);
            step1.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step2.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step3.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step4.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step5.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
            step6.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
        }
        else if(data.getStatus().equals("6")){
            rate.setImageResource(R.drawable.timer_shaft_new_5);
            step1.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step2.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step3.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step4.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step5.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step6.setTextColor(context.getResources().getColor(R.color.detail_txt_color));

        }
        else if(data.getStatus().equals("7") || data.getStatus().equals("9")){
            rate.setImageResource(R.drawable.timer_shaft_new_6);
            step1.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step2.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step3.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step4.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step5.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            step6.setTextColor(context.getResources().getColor(R.color.tab_select_red));
            // Status "9" shares the full bar with "7" but also replaces the fifth step's label.
            if(data.getStatus().equals("9")){
                step5.setText("退房客户");
            }
        }
    }
    /**
     * Builds a fresh dialog from act_reproteimger_dialog on each call and fills it with the given
     * URLs.
     */
    public void lookImager(final List<String> arrimg){
        imgDialog = new Dialog(ReportDetailAct.this, R.style.ShareDialog);
        View view = View.inflate(ReportDetailAct.this, R.layout.act_reproteimger_dialog,null);
        text_dismiss=view.findViewById(R.id.text_dismiss);
        text_number = view.findViewById(R.id.text_number);
        recycler_coeview = view.findViewById(R.id.recycler_coeview);
        // This must run after recycler_coeview and text_number are found above, since setImageUrl
        // uses both of them.
        setImageUrl(arrimg);
        imgDialog.setContentView(view);
        // The dialog closes on a touch outside it, or through the dismiss text below.
        imgDialog.setCanceledOnTouchOutside(true);
        imgDialog.show();
        text_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDialog.dismiss();
            }
        });
    }
    public void setImageUrl(final List<String> codeList) {
        // A new horizontal layout manager is attached on each call, and the scroll listener below
        // reads its positions.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_coeview.setLayoutManager(linearLayoutManager);
        // The adapter is built once with the first list, and setData then installs the current
        // list on every call, including the first.
        if(imgAdapter == null){
            imgAdapter = new ImagerAdapter(ReportDetailAct.this,codeList);
        }
        imgAdapter.setData(codeList);
        recycler_coeview.setAdapter(imgAdapter);
        imgAdapter.notifyDataSetChanged();
        // The counter text changes only when the list scrolls, so before the first scroll it shows
        // whatever the layout holds.
        recycler_coeview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Converts the zero-based first visible position to one-based: with 3 URLs and
                // position 1 in front, the counter reads "(2/3)".
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition() + 1;
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                 text_number.setText("("+firstItem+"/"+ codeList.size()+")");
            }
        });
    }
}
