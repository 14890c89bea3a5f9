/*
 * Shows the result for a single loan. onCreateView reads the form values from the host activity's
 * intent, converts them, inflates the layout and binds the views, and only then posts them to the
 * loan endpoint. initJson parses the reply into moneyBean, and setInitView fills the monthly
 * payment, total interest, loan amount, total repayment and term. In any mode other than "1", the
 * loan amount is computed locally from area, price and the mortgage ratio rather than taken from
 * the reply. The details button passes the parsed schedule on to MonthDetails.
 */
package com.valdenia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.activity.HouseCalculator.MonthDetails;
import com.valdenia.analysis.MoneyBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PrincipalFrg extends BaseFragment {

    Gson gson;
    private MoneyBean moneyBean;
    private TextView text_monthly;
    private TextView total_interest;
    private TextView text_total_mony;
    private TextView text_dai_total;
    private TextView text_dai_limit;
    private TextView text_finish;

    private String rate;
    private String month;
    private String money;
    private String area;
    private String price;
    private String scale;
    private String type;
    private String types;
    int totalMonths;
    float rateDecimal;
    float totalMoney;
    float interest;
    float scaleRatio;//成数
    /**
     * Amount computed in onCreateView when types is not "1". It stays null in amount mode.
     */
    String secondMoney;
    /**
     * Term in months as text, sent as the month parameter.
     */
    String extra = "";
    public PrincipalFrg() {
        gson = new Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        Intent intent = getActivity().getIntent();
        rate = intent.getStringExtra("rate");
        month = intent.getStringExtra("month");
        money = intent.getStringExtra("money");
        area = intent.getStringExtra("area");
        price = intent.getStringExtra("price");
        scale = intent.getStringExtra("scale");
        types = intent.getStringExtra("types");
        type = "1";
        rateDecimal = Float.parseFloat(rate) / 100;
        // An empty scale leaves scaleRatio at 0 and is sent as an empty string. Otherwise the
        // ratio in tenths becomes a fraction that replaces scale for the request, e.g. "7" becomes
        // 0.7.
        if(!scale.equals("")){
            scaleRatio = Float.parseFloat(scale) / 10;//成数换算为比例
            scale = scaleRatio + "";
        }
        totalMonths = Integer.parseInt(month) * 12;
        extra = totalMonths + "";
        // For any types other than "1", the amount comes from area times price, less that product
        // times the ratio. Area 100 and price 10000 with ratio 0.7 give 1000000 - 700000 = 300000.
        if(!"1".equals(types)){
            float num = Float.parseFloat(area) *Float.parseFloat(price);
            secondMoney = (num-num*scaleRatio) + "";//算出总额
        }

        view = inflater.inflate(R.layout.frg_principal, null);
        // initView looks up views in the just-inflated view, so it must follow the inflate and
        // come before the request.
        initView();
        initData();

        return view;
    }

    private void initData() {

        showRequestDialog("正在加载...");
        OkHttpUtils
                .post()
                .url("http://app.loanhouse.example/index.php/Agent2/Loan/houseLoan")
                .addParams("rate", "" + rateDecimal)
                .addParams("month", extra)
                .addParams("money", money)
                .addParams("area", area)
                .addParams("price", price)
                .addParams("scale", scale)
                .addParams("type", "1")
                .addParams("isgroup", "")
                .addParams("srate", "")
                .addParams("smoney", "")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String s_data, int i) {//s_data是字符串形式
                        initJson(s_data);
                        hideRequestDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failures only close the dialog, so the result fields keep their layout
                        // text.
                        hideRequestDialog();
                    }
                });
    }

    public void initJson(String s_datajson) {
        try {
            moneyBean = gson.fromJson(s_datajson, new TypeToken<MoneyBean>() {
            }.getType());
        } catch (JsonParseException e) {
            moneyBean = null;
        }
        // An unparseable reply, or one with no result, returns without touching the views.
        if (moneyBean == null || moneyBean.result == null) {
            return;
        }
        setInitView();

    }

    View view;

    private void setInitView() {

        text_monthly.setText(moneyBean.result.month_remoney);
        total_interest.setText(moneyBean.result.total_accrual);
        // interest stays 0 when total_accrual is empty.
        if (!"".equals(moneyBean.result.total_accrual)) {
            interest = Float.parseFloat(moneyBean.result.total_accrual);
        }

        if("1".equals(types)){
            text_dai_total.setText(money);
        }else{

            text_dai_total.setText(secondMoney);
        }

        // The amount is read back from the text view just set, so that text must be numeric. The
        // float sum is taken before the string concatenation, so 300000 and 120000 show as
        // "420000.0".
        totalMoney = Float.parseFloat(text_dai_total.getText().toString());
        text_total_mony.setText(totalMoney + interest + "");
        text_dai_limit.setText(month);

    }

    private void initView() {
        text_monthly = (TextView) view.findViewById(R.id.text_monthly);
        total_interest = (TextView) view.findViewById(R.id.total_interest);
        text_total_mony = (TextView) view.findViewById(R.id.text_total_mony);
        text_dai_total = (TextView) view.findViewById(R.id.text_dai_total);
        text_dai_limit = (TextView) view.findViewById(R.id.text_dai_limit);
        text_finish = (TextView) view.findViewById(R.id.text_finish);
        text_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MonthDetails.class);
                // Without a parsed reply, the details screen opens with no list extra.
                if (moneyBean != null && moneyBean.result != null) {
                    intent.putExtra("list", moneyBean.result.detail);
                }
                startActivity(intent);
            }
        });
    }


}
