/*
 * Shows the result of a combined loan, made of a commercial part and a provident-fund part, by
 * posting the inputs from the host activity's intent to the loan endpoint and filling three groups
 * of text views from the reply. onCreateView reads and converts the extras, inflates the layout,
 * then initView binds the views before initData sends the request, so the views exist by the time
 * the reply arrives. The response callback hands the body to initJson, which parses it into
 * moneyComPriceBean and calls setView. The details button later passes on that same bean's
 * schedule. HTTP status codes reach the user through mHandler.
 */
package com.valdenia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

public class ComPrincipalFrg extends BaseFragment {
    private Gson gson;
    /**
     * Parsed reply. It stays null until a reply parses, and goes back to null when a reply's JSON
     * is malformed.
     */
    private MoneyComPriceBean moneyComPriceBean;
    private TextView text_finish;
    private TextView text_g_month;//公积金月供
    private TextView text_g_lixi;//公积金利息总额
    private TextView text_g_acunt;//公积金本息总额
    private TextView text_g_to;//公积金贷款额度
    private TextView text_g_limi;//公积金贷款年限

    private TextView text_s_month;//商业贷款月供
    private TextView text_s_lixi;//商业贷款利息总额
    private TextView text_s_acunt;//商业贷款本息总额
    private TextView text_s_to;//商业贷款额度
    private TextView text_s_limi;//商业贷款年限
    private TextView text_zong_month;//总月供
    private TextView text_zong_lixi;//总利息总额
    private TextView text_zong_acunt;//总本息总额
    private TextView text_dai_to;//合计贷款额度
    private TextView text_dai_limi;//贷款年限

    private String rate;
    private String month;
    private String money;
    private String area;
    private String price;
    private String scale;
    private String type;
    private String isgroup;
    private String srate;
    private String smoney;
    View view;
    /**
     * Rates converted from percent to a fraction in onCreateView, e.g. "4.9" becomes about 0.049,
     * and sent as strings in the request.
     */
    float srateDecimal, rateDecimal;
    /**
     * Loan term in months, because the month extra holds years, so "30" becomes 360.
     */
    int totalMonths;
    public ComPrincipalFrg() {
        // One Gson instance per fragment, reused by initJson for each reply.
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
        srate = intent.getStringExtra("srate");
        smoney = intent.getStringExtra("smoney");
        // A missing or non-numeric rate, srate or month extra makes these parses throw before the
        // layout is inflated.
        rateDecimal = Float.parseFloat(rate) / 100;
        srateDecimal = Float.parseFloat(srate) / 100;
        totalMonths = Integer.parseInt(month) * 12;

        view = inflater.inflate(R.layout.frg_com_principal, null);
        // initView must run before initData, because the reply handlers write into the views it
        // looks up.
        initView();
        initData();

        return view;
    }

    private void initView() {
        //合计
        text_zong_month = (TextView) view.findViewById(R.id.text_zong_month);
        text_zong_lixi = (TextView) view.findViewById(R.id.text_zong_lixi);
        text_zong_acunt = (TextView) view.findViewById(R.id.text_zong_acunt);
        text_dai_to = (TextView) view.findViewById(R.id.text_dai_to);
        text_dai_limi = (TextView) view.findViewById(R.id.text_dai_limi);
        //商
        text_s_month = (TextView) view.findViewById(R.id.text_s_month);
        text_s_lixi = (TextView) view.findViewById(R.id.text_s_lixi);
        text_s_acunt = (TextView) view.findViewById(R.id.text_s_acunt);
        text_s_to = (TextView) view.findViewById(R.id.text_s_to);
        text_s_limi = (TextView) view.findViewById(R.id.text_s_limi);
        //公
        text_g_month = (TextView) view.findViewById(R.id.text_g_month);
        text_g_lixi = (TextView) view.findViewById(R.id.text_g_lixi);
        text_g_acunt = (TextView) view.findViewById(R.id.text_g_acunt);
        text_g_to = (TextView) view.findViewById(R.id.text_g_to);
        text_g_limi = (TextView) view.findViewById(R.id.text_g_limi);
        //详情
        text_finish = (TextView) view.findViewById(R.id.text_finish);
        text_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MonthDetails.class);
                // Before a reply has parsed, the details screen still opens, but without the
                // schedule list or the type flag.
                if (moneyComPriceBean != null && moneyComPriceBean.result != null) {
                    intent.putExtra("list", moneyComPriceBean.result.detail);
                    intent.putExtra("type", "1");//值为1标示组合贷款
                }
                startActivity(intent);
            }
        });


    }

    private void initData() {
        // The dialog is closed again in both onResponse and onError.
        showRequestDialog("正在加载...");
        OkHttpUtils
                .post()
                .url("http://app.loanhouse.example/index.php/Agent2/Loan/houseLoan")
                .addParams("rate", "" + rateDecimal)
                .addParams("month", "" + totalMonths)
                .addParams("money", money)
                .addParams("area", area)
                .addParams("price", price)
                .addParams("scale", scale)
                .addParams("type", "1")
                .addParams("isgroup", "1")
                .addParams("srate", "" + srateDecimal)
                .addParams("smoney", smoney)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Only timeouts get a message here, and other failures just close the
                        // loading dialog.
                        if (e instanceof SocketTimeoutException) {
                            AbToastUtil.showToast(context, "服务器处理缓慢，请稍后！");
                        }
                        hideRequestDialog();
                    }

                    @Override
                    public void onResponse(String s_data, int i) {
                        initJson(s_data);
                        hideRequestDialog();
                    }

                    @Override
                    public boolean validateReponse(Response response, int id) {

                        // Sends the status of the network response to mHandler, which turns 502
                        // and 404 into toasts. The base check's result is returned unchanged, so
                        // this only adds messages and does not change which callback runs.
                        int code = response.networkResponse().code();
                        Message m = mHandler.obtainMessage();
                        m.arg1 = code;
                        mHandler.sendMessage(m);
                        return super.validateReponse(response, id);
                    }
                });
    }

    public void initJson(String s_datajson) {
        try {
            // Malformed JSON is caught and treated as no result, so setView shows the
            // server-unavailable message instead of the parse failing.
            moneyComPriceBean = gson.fromJson(s_datajson, new TypeToken<MoneyComPriceBean>() {
            }.getType());
        } catch (JsonParseException e) {
            moneyComPriceBean = null;
        }
        setView();

    }

    public void setView() {
        // All four levels must be present, because the sections below read both the business and
        // the provident parts. Otherwise a toast is shown and no view is changed.
        if (moneyComPriceBean == null || moneyComPriceBean.result == null
                || moneyComPriceBean.result.business == null || moneyComPriceBean.result.provident == null) {
            AbToastUtil.showToast(context, "服务器暂时不可用，请稍后再试！");
            return;
        }
        // The combined amount is the float sum of both amounts, so "50" and "30" display as
        // "80.0".
        Float fmoney = Float.parseFloat(money);
        Float fsmoney = Float.parseFloat(smoney);
        String total = (fmoney + fsmoney) + "";


        text_zong_month.setText(moneyComPriceBean.result.month_remoney);
        text_zong_lixi.setText(moneyComPriceBean.result.total_accrual);
        text_zong_acunt.setText(moneyComPriceBean.result.total_remoney);
        text_dai_to.setText(total);
        text_dai_limi.setText(month);
        //商
        text_s_month.setText(moneyComPriceBean.result.business.month_remoney);
        text_s_lixi.setText(moneyComPriceBean.result.business.total_accrual);
        text_s_acunt.setText(moneyComPriceBean.result.business.total_remoney);
        // The commercial section shows money and the provident section shows smoney. All three
        // sections show the same year count that was entered.
        text_s_to.setText(money);
        text_s_limi.setText(month);
        //公
        text_g_month.setText(moneyComPriceBean.result.provident.month_remoney);
        text_g_lixi.setText(moneyComPriceBean.result.provident.total_accrual);
        text_g_acunt.setText(moneyComPriceBean.result.provident.total_remoney);
        text_g_to.setText(smoney);
        text_g_limi.setText(month);


    }

    /**
     * Created without a looper argument, so it handles messages on the thread that built the
     * fragment. validateReponse puts the status code in arg1, and codes other than 502 and 404 are
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 502:
                    AbToastUtil.showToast(context, "服务器暂时不可用，请稍后再试！");
                    break;
                case 404:
                    AbToastUtil.showToast(context, "网络错误，请检查网络连接情况！");
                    break;
            }
        }
    };

}
