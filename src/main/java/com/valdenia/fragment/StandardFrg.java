/*
 * Shows a house-loan result: onCreateView reads loan inputs from the hosting activity's intent and
 * derives a fractional rate, a month count, a ratio and sometimes a loan amount. It then binds the
 * views and posts the inputs to the houseLoan endpoint. Gson parses the reply into moneyBean,
 * whose result fills the payment, interest, principal and total fields. The finish click later
 * passes that result's detail list to MonthDetails.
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

public class StandardFrg extends BaseFragment {

    private TextView total_interest,text_total_mony;

    private MoneyBean moneyBean;

    private String rate, month, money, area, price, scale, types, type;

    View view;

    private TextView text_monthly,text_finish,text_dai_total ,text_dai_limit;

    Gson gson = new Gson();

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
        // rate is a percentage, so "4.9" becomes 0.049; a missing or non-numeric rate makes
        // parseFloat throw.
        rateValue =  Float.parseFloat(rate)/100f;

        // scale must be non-null; when it is empty, scaleRatio stays 0 and "" is sent. Otherwise
        // "3" becomes 0.3 and scale is rewritten to "0.3".
        if (!scale.equals("")) {
            scaleRatio = Float.parseFloat(scale) / 10f;
            scale=scaleRatio+"";
        }
        // month is in years: "20" gives 240.
        totalMonths=Integer.parseInt(month) * 12;
        totalMonthsStr=totalMonths + "";
        // Unless types is "1", the loan is area × price less its scaleRatio share: 100 × 10000
        // with scale "3" gives "700000.0". For "1", loanAmount stays null and money is shown
        // instead.
        if (!"1".equals(types))
        {
            float total=Float.parseFloat(area) * Float.parseFloat(price);
            loanAmount=(total - scaleRatio * total)+"";
        }

        view = inflater.inflate(R.layout.frg_principal, null);
        // Views are bound before the request so the response callback can write to them.
        initView();
        initData();
        return view;
    }

    private void initData() {
        showRequestDialog("正在加载...");
        // rate, month and scale go out in their derived form, while money, area and price go as
        // received.
        OkHttpUtils.post()
                .url("http://app.example/index.php/Agent2/Loan/houseLoan")
                .addParams("rate", rateValue + "")
                .addParams("month", totalMonthsStr)
                .addParams("money", money)
                .addParams("area", area)
                .addParams("price", price)
                .addParams("scale", scale)
                .addParams("type", "2")
                .addParams("isgroup", "")
                .addParams("srate", "")
                .addParams("smoney", "")
                .build()
                .execute(new StringCallback() {
                    // On failure only the dialog closes, and moneyBean stays null.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideRequestDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        initJson(response);
                        hideRequestDialog();
                    }
                });
    }

    float rateValue;
    String totalMonthsStr="";
    float scaleRatio;
    int totalMonths;

    /**
     * A reply that is not valid JSON or has no result leaves the views untouched.
     */
    public void initJson(String response) {
        try {
            moneyBean = gson.fromJson(response, new TypeToken<MoneyBean>() {}.getType());
        } catch (JsonParseException e) {
            return;
        }
        if (moneyBean == null || moneyBean.result == null) {
            return;
        }
        setInitView();
    }

    String loanAmount;
    float loanTotal,interestValue;

    /**
     * An empty total_accrual leaves interestValue at its earlier value, which is 0 on first use.
     * The principal is read back from text_dai_total so one parse serves both branches: 700000.0
     * plus 300000 interest shows "1000000.0".
     */
    private void setInitView() {
        text_monthly.setText(moneyBean.result.month_remoney);
        total_interest.setText(moneyBean.result.total_accrual);

        if("".equals(moneyBean.result.total_accrual)==false) {
            interestValue = Float.parseFloat(moneyBean.result.total_accrual);
        }

        if("1".equals(types)){
            text_dai_total.setText(money);
        }else{
            text_dai_total.setText(loanAmount);
        }

        loanTotal = Float.parseFloat(text_dai_total.getText().toString());
        text_total_mony.setText((loanTotal + interestValue) + "");
        // Shows the year count from the intent, not the month total.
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
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MonthDetails.class);

                // Without a parsed response, MonthDetails starts with no "list" extra.
                if(moneyBean != null && moneyBean.result!=null) {

                    intent.putExtra("list", moneyBean.result.detail);
                }

                startActivity(intent);
            }
        });
    }


}
