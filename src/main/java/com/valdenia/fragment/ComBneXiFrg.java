/*
 * Shows the result of a combined loan made of a commercial part and a provident-fund part.
 * onCreateView reads the inputs from the hosting activity's intent, turns the percentage rates
 * into fractions and the term from years into months, then posts them to the server. The JSON
 * reply is parsed into moneyComPriceBean, which setView copies into three rows of text views
 * (total, commercial, provident) and which the details button passes on to MonthDetails. A Handler
 * receives the HTTP status code from the response check and shows a toast for 404 or 502.
 */
package com.valdenia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.activity.HouseCalculator.MonthDetails;
import com.valdenia.analysis.MoneyComPriceBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

public class ComBneXiFrg extends BaseFragment{

    /**
     * Raw intent strings; money, smoney and month are also shown directly in setView.
     */
    private String isgroup,money,rate,month,area,price,scale,type,srate,smoney;
    private TextView text_zong_month,text_zong_lixi,text_zong_acunt,text_dai_to,text_dai_limi,
            text_s_month,text_s_lixi,text_s_acunt,text_s_to,text_s_limi,
            text_g_month,text_g_lixi,text_g_acunt,text_g_to,text_g_limi;
    private TextView text_finish;
    private MoneyComPriceBean moneyComPriceBean;
    private Gson gson = new Gson();
    int months;
    /**
     * Rates as fractions, derived once in onCreateView and sent in the request.
     */
    float rateFraction,sRateFraction;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        rate = intent.getStringExtra("rate");//利率
        month = intent.getStringExtra("month");//期限
        money = intent.getStringExtra("money");//金额
        area = intent.getStringExtra("area");//面积
        price = intent.getStringExtra("price");//成交价
        scale = intent.getStringExtra("scale");//安揭比
        srate = intent.getStringExtra("srate");//公积金利率
        smoney = intent.getStringExtra("smoney");//公积金金额
        // rate is a percentage string, so "4.9" becomes 0.049. Both rates and month must parse
        // here, or this throws before the view is inflated.
        rateFraction = Float.parseFloat(rate)/100;//商贷利率
        sRateFraction = Float.parseFloat(srate)/100;//公积金利率
        // month holds years, so "20" gives 240 monthly payments.
        months = Integer.parseInt(month)*12;//贷款期数
        view = inflater.inflate(R.layout.frg_com_principal, null);
        initView();
        initData();
        return view;
    }
    private void initView() {
        text_zong_month = (TextView)view.findViewById(R.id.text_zong_month);
        text_zong_lixi = (TextView)view.findViewById(R.id.text_zong_lixi);
        text_zong_acunt = (TextView)view.findViewById(R.id.text_zong_acunt);
        text_dai_to = (TextView)view.findViewById(R.id.text_dai_to);
        text_dai_limi = (TextView)view.findViewById(R.id.text_dai_limi);
        text_s_month = (TextView)view.findViewById(R.id.text_s_month);
        text_s_lixi = (TextView)view.findViewById(R.id.text_s_lixi);
        text_s_acunt = (TextView)view.findViewById(R.id.text_s_acunt);
        text_s_to = (TextView)view.findViewById(R.id.text_s_to);
        text_s_limi = (TextView)view.findViewById(R.id.text_s_limi);
        text_g_month = (TextView)view.findViewById(R.id.text_g_month);
        text_g_lixi = (TextView)view.findViewById(R.id.text_g_lixi);
        text_g_acunt = (TextView)view.findViewById(R.id.text_g_acunt);
        text_g_to = (TextView)view.findViewById(R.id.text_g_to);
        text_g_limi = (TextView)view.findViewById(R.id.text_g_limi);
        text_finish = (TextView)view.findViewById(R.id.text_finish);
        text_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MonthDetails.class);
                // The extras are added only after a successful parse; otherwise MonthDetails
                // starts without a list.
                if(moneyComPriceBean!=null && moneyComPriceBean.result!=null){
                    intent.putExtra("list",moneyComPriceBean.result.detail);
                    intent.putExtra("type","1");
                }
                startActivity(intent);
            }
        });
    }

    private void initData() {
        showRequestDialog("正在加载...");
        // type and isgroup are fixed at "2" and "1" here rather than read from the intent. The
        // rates go as fractions and the term in months, while money and smoney go as received.
        OkHttpUtils
                .post()
                .url("http://app.example/index.php/Agent2/Loan/houseLoan")
                .addParams("rate",rateFraction+"")
                .addParams("month",months+"")
                .addParams("money",money)
                .addParams("area",area)
                .addParams("price",price)
                .addParams("scale",scale)
                .addParams("type","2")
                .addParams("isgroup","1")
                .addParams("srate",sRateFraction+"")
                .addParams("smoney",smoney)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a timeout gets a toast; every error still hides the loading dialog.
                        if(e instanceof SocketTimeoutException){
                            //判断超时异常
                            AbToastUtil.showToast(context, "服务器处理缓慢，请稍后！");
                        }
                        hideRequestDialog();

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        initJson(response);
                        hideRequestDialog();
                    }

                    @Override
                    public boolean validateReponse(Response response, int id) {

                        // Runs for each response before onResponse. It posts the status code to
                        // mHandler and leaves the pass or fail decision to the inherited check.
                        int code = response.networkResponse().code();
                        //404没网，502服务器暂时不可用
                        Message msg = mHandler.obtainMessage();
                        msg.arg1 = code;
                        mHandler.sendMessage(msg);
                        return super.validateReponse(response, id);
                    }
                });

    }

    public  void  initJson(String response) {
        try {
            moneyComPriceBean=gson.fromJson(response,new TypeToken<MoneyComPriceBean>(){}.getType());
        } catch (JsonParseException e) {
            moneyComPriceBean=null;
        }
        setView();
    }

    public void setView() {
        // The result and both sub-results must all be present; otherwise the views keep their
        // layout defaults.
        if(moneyComPriceBean==null || moneyComPriceBean.result==null
                || moneyComPriceBean.result.business==null || moneyComPriceBean.result.provident==null){
            return;
        }
        Float moneyNum = Float.parseFloat(money);
        Float smoneyNum = Float.parseFloat(smoney);
        // Float addition followed by string concatenation: money "50" and smoney "30" show as
        // "80.0".
        String total = (moneyNum + smoneyNum)+"";
        text_zong_month.setText(moneyComPriceBean.result.month_remoney);
        text_zong_lixi.setText(moneyComPriceBean.result.total_accrual);
        text_zong_acunt.setText(moneyComPriceBean.result.total_remoney);
        text_dai_to.setText(total);
        // The term is shown in years, as entered, not as the month count sent in the request.
        text_dai_limi.setText(month);
        text_s_month.setText(moneyComPriceBean.result.business.month_remoney);
        text_s_lixi.setText(moneyComPriceBean.result.business.total_accrual);
        text_s_acunt.setText(moneyComPriceBean.result.business.total_remoney);
        text_s_to.setText(money);
        text_s_limi.setText(month);
        text_g_month.setText(moneyComPriceBean.result.provident.month_remoney);
        text_g_lixi.setText(moneyComPriceBean.result.provident.total_accrual);
        text_g_acunt.setText(moneyComPriceBean.result.provident.total_remoney);
        text_g_to.setText(smoney);
        text_g_limi.setText(month);
    }

    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * fragment. Only 404 and 502 produce a toast; other codes are ignored.
     */
    private android.os.Handler mHandler = new android.os.Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code = msg.arg1;
            switch (code){
                case 404:
                    AbToastUtil.showToast(context, "网络错误，请检查网络连接情况！");
                    break;
                case 502:
                    AbToastUtil.showToast(context, "服务器暂时不可用，请稍后再试！");
                    break;
            }
        }
    };
}
