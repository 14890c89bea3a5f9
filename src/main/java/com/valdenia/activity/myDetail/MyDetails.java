/*
 * Shows the commission settlement details of one deal. onCreate reads the session id from SpUtils
 * and the deal id from the "agentId" intent extra. It then inflates a header view and attaches it
 * to the list before initView looks up the header's text fields, and getData requests the record.
 * initJson parses the JSON reply into MyDetaulBean, fills the header and gives moneyList to the
 * inner adapter. Each list row shows one amount, followed by one sub-row per backStatus entry.
 */
package com.valdenia.activity.myDetail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.analysis.MyDetaulBean;
import com.valdenia.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 结佣明细
 */
public class MyDetails extends BaseActivity {
    private Gson gson = new Gson();
    private String sid;
    private TextView topTitle;
    private TextView act_comm_detail_txt_client_name; //客户姓名
    private TextView act_comm_detail_txt_status; //客户状态
    private TextView act_comm_detail_phome_build; // 联系方式
    private TextView act_comm_detail_txt_build; //楼盘地址
    private TextView act_comm_detail_txt_time; // 交易时间
    private TextView act_comm_detail_txt_person; // 经纪人
    private TextView act_comm_detail_txt_cash; //全部佣金
    private ListView act_comm_detail_list;//数据列表
    private MyDetaulBean  myDetaulBean;
    private Myadapter myadapter;
    private View headview;
    private ImageView top_img_back;
    /**
     * Sent to the server as the agentDealId parameter.
     */
    private String agentId; //映射id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mydetails);
        sid = SpUtils.getSid(MyDetails.this);
        agentId = getIntent().getStringExtra("agentId");
        // Inflated with no parent; initView finds the header text fields through this view, so it
        // must exist before initView runs.
        headview = View.inflate(this,R.layout.act_mydetails_headview,null);
        act_comm_detail_list = findViewById(R.id.act_comm_detail_list);
        // The header is attached here, before initJson sets any adapter.
        act_comm_detail_list.addHeaderView(headview);
        initView();
        getData();
    }


    private void initView() {
        topTitle = findViewById(R.id.top_txt);
        topTitle.setText("结佣明细");

        top_img_back = findViewById(R.id.top_img_back);
        act_comm_detail_txt_client_name = headview.findViewById(R.id.act_comm_detail_txt_client_name);//客户姓名
        act_comm_detail_txt_status= headview.findViewById(R.id.act_comm_detail_txt_status);//客户状态
        act_comm_detail_phome_build= headview.findViewById(R.id.act_comm_detail_phome_build); //联系方式
        act_comm_detail_txt_build= headview.findViewById(R.id.act_comm_detail_txt_build); //楼盘地址
        act_comm_detail_txt_time= headview.findViewById(R.id.act_comm_detail_txt_time); //交易时间
        act_comm_detail_txt_person= headview.findViewById(R.id.act_comm_detail_txt_person); //经纪人
        act_comm_detail_txt_cash= headview.findViewById(R.id.act_comm_detail_txt_cash); //全部佣金

        top_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getData() {
        // Both callbacks hide this dialog; on error nothing else runs, so the header fields stay
        // empty.
        showRequestDialog("正在加载中...");
        OkHttpUtils
                .get()
                .url("https://app.broker.example/index.php/Agent/BuildingReported/client_jieyong?")
                .addParams("sid",sid)
                .addParams("agentDealId",agentId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideRequestDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parses and binds the reply before the dialog is closed.
                        initJson(response);
                        hideRequestDialog();
                    }
                });
    }

    public void initJson(String response) {
        // Every header field below is read from result, so the reply must contain a result object.
        myDetaulBean = gson.fromJson(response, new TypeToken<MyDetaulBean>() {
        }.getType());
        act_comm_detail_txt_client_name.setText(myDetaulBean.result.clientName);
        act_comm_detail_txt_status.setText(myDetaulBean.result.isBack_info);
        act_comm_detail_phome_build.setText(myDetaulBean.result.tel);
        act_comm_detail_txt_build.setText(myDetaulBean.result.title);
        act_comm_detail_txt_time.setText(myDetaulBean.result.earnestDate);
        act_comm_detail_txt_person.setText(myDetaulBean.result.seeName);
        act_comm_detail_txt_cash.setText(myDetaulBean.result.accounted);

        // The adapter is built only on the first call and keeps the list it got then; setAdapter
        // and notifyDataSetChanged rebind it each time.
        if (myadapter == null){
            myadapter = new Myadapter(myDetaulBean.result.moneyList);
        }
        act_comm_detail_list.setAdapter(myadapter);
        myadapter.notifyDataSetChanged();

    }

    public class Myadapter extends BaseAdapter {
        List<MyDetaulBean.MoneyList> moneyList;
        /**
         * Overwritten on every getView call, so these hold the views of whichever row was bound
         * last.
         */
        public  LinearLayout layout_add_view;
        public  TextView  text;

        public Myadapter(List<MyDetaulBean.MoneyList> moneyList) {
            this.moneyList = moneyList;
        }

        @Override
        public int getCount() {
            // A missing moneyList gives zero rows, so only the header is shown.
            if (moneyList == null)
                return 0;
            else
                return moneyList.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows take their data straight from moneyList by position, so the item and id stay
            // unused.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, so its children must be looked up again and refilled
            // below.
            if(convertView  == null){
                convertView = View.inflate(MyDetails.this,R.layout.act_mydetail_p,null);
            }
            // 复用的行也要取自身的子视图
            layout_add_view = convertView.findViewById(R.id.layout_add_view);
            text = convertView.findViewById(R.id.text_p_price);

            text.setText(moneyList.get(position).money);
            // A recycled row still holds the sub-rows of its previous position. Without clearing
            // them, a row that had 2 status entries and is reused for one with 3 would show 5.
            layout_add_view.removeAllViews();

                // Adds one act_mydetail_z view per backStatus entry, showing that entry's info and
                // time in order.
                for (int i=0;i<moneyList.get(position).backStatus.size();i++){
                    View view = View.inflate(MyDetails.this,R.layout.act_mydetail_z,null);
                    TextView  text_z_titel  = view.findViewById(R.id.text_z_titel);
                    TextView  text_z_time  = view.findViewById(R.id.text_z_time);
                    text_z_titel.setText(moneyList.get(position).backStatus.get(i).info);
                    text_z_time.setText(moneyList.get(position).backStatus.get(i).time);
                    layout_add_view.addView(view);
                }


            // The same convertView is returned whether it was inflated or recycled.
            return convertView;

        }
    }

}
