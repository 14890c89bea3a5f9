/*
 * Shows a broker's sharing statistics: one GET fills six counters (today, month and total, for
 * shares and for views), and a POST fetches a daily series that is drawn as a hellocharts line
 * chart. The series request carries the current type (share, view, like) and datatype (week,
 * month) fields, and the tab clicks change these before fetching again. Both responses come back
 * through initJson, which parses them into the matching bean and hands off to setData or
 * setZheData. setZheData fills priceList and dateList, then zheXian rounds the peak into maxStr
 * and builds the axes and viewport from it. HTTP status codes are passed through mHandler so that
 * 502 and 404 show toasts.
 */
package com.valdenia.activity.ConsultingShare;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.analysis.SharesDataBean;
import com.valdenia.analysis.SharesZheBean;
import com.valdenia.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.Call;
import okhttp3.Response;

public class DataStatisticalFrg extends BaseFragment implements View.OnClickListener {
    View view;
      private String sid;
    /**
     * Sent as the type parameter of the chart request; onClick sets it to 1, 2 or 3 before
     * fetching again.
     */
    public String type="1";//1分享 2 浏览 3 点赞
    /**
     * Sent as the dateType parameter of the chart request; onClick sets it to 1 or 2 before
     * fetching again.
     */
    public String datatype="1";//1 本周 2 本月

    private TextView text_number;//今日 分享次数
    private TextView text_today_number;//今日 浏览人数
    private TextView text_share_number;//本月 分享次数
    private TextView text_month_number;//本月浏览人数
    private TextView text_data_number;//累计 分享次数
    private TextView text_datas_number;//累计浏览人数

    private TextView buton_share;//分享
    private TextView buton_liul;//浏览
    private TextView buton_dianz;//点赞

	     private LinearLayout buton_zhou;//周
    private LinearLayout buton_month;//月
    private TextView text_benzhou;
    private TextView text_benyue;

    private SharesZheBean sharesZheBean;
    private SharesDataBean sharesDataBean;


  

    private Gson gson=new Gson();



    //折线图
     LineChartView  chart;
	   /**
	    * Top of the Y range, always a multiple of 10000. initDispose sets it, and it must be set
	    * before generateData and resetViewport read it.
	    */
	   private float maxStr;


    /**
     * X labels by index: the label at index i belongs to the point at x = i.
     */
    private List<String> dateList =new ArrayList<>();//X轴集合
    /**
     * One count per point, with null counts from the response stored as 0 so indexes stay aligned
     * with dateList.
     */
    private List<Float> priceList =new ArrayList<>();//折线


    private LineChartData data;
    /**
     * Flipped by every zheXian call, then applied to each line in generateData.
     */
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = false;
    private int numberOfLines = 1; //折线条数
    private ValueShape shape = ValueShape.CIRCLE; //点的类型
    private boolean isCubic = false;//是否弧度





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.frg_datastatist,null);
        sid = SpUtils.getSid(getActivity());
	        initView();
        initData();
	        initZheData();
        return view;
    }


    private void initData() {
	    // The dialog is hidden on success and on error. A timeout also shows a toast, and any
	    // other error only closes the dialog.
	    showRequestDialog("正在加载...");
	      OkHttpUtils.get()
                .url("https://api.broker.example/index.php/Agent2/News/getStatisticsList")
                .addParams("sid", sid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        if(e instanceof SocketTimeoutException){
                            AbToastUtil.showToast(context,"服务器处理缓慢，请稍后！");
                        }
	                        hideRequestDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
	                        initJson(response,1);
				                        hideRequestDialog();
                    }

                    @Override
                    public boolean validateReponse(Response response, int id) {
                        // Every response's status code is posted to mHandler before the base check
                        // runs, so a 502 or 404 shows a toast. The base result still decides which
                        // callback follows.
                        int code = response.networkResponse().code();
                        Message message = mHandler.obtainMessage();
                        message.arg1 = code;
                        mHandler.sendMessage(message);
                        return super.validateReponse(response, id);
                    }
                });



    }


    /**折线图*/
    private void initZheData() {

        OkHttpUtils.post()
                .url("https://api.broker.example/index.php/Agent2/News/getStatisticsDate")
                .addParams("sid", sid)
                .addParams("type",type)//1分享 2 浏览 3 点赞
                .addParams("dateType",datatype)// 1 本周 2 本月
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                          initJson(response,2);

                    }



                });


    }

    /**
     * The type argument only picks the bean: 1 for the counter response, 2 for the chart series.
     * It is separate from the type field.
     */
    public void initJson(String json,int type)
    {
        if(type==1)
        {
	            sharesDataBean = gson.fromJson(json, new TypeToken<SharesDataBean>() {}.getType());
            setData();
        }
        if(type==2)
        {
	            sharesZheBean = gson.fromJson(json, new TypeToken<SharesZheBean>() {}.getType());
            setZheData();
        }

    }

    /**设置折线图数据*/
    public  void setZheData()
    {
        priceList.clear();
        dateList.clear();

        dateList=sharesZheBean.result.date;
          for(int i=0;i<sharesZheBean.result.count.size();i++)
        {
            if(sharesZheBean.result.count.get(i)!=null)
            {
                priceList.add(sharesZheBean.result.count.get(i));
            }else
            priceList.add(0.0f);

        }

        zheXian();

    }

    /**设置分享数据*/
    public  void setData()
    {
        text_number.setText(sharesDataBean.result.share.today);
        text_share_number.setText(sharesDataBean.result.share.month);
        text_data_number.setText(sharesDataBean.result.share.total);
        text_today_number.setText(sharesDataBean.result.check.today);
        text_month_number.setText(sharesDataBean.result.check.month);
        text_datas_number.setText(sharesDataBean.result.check.total);

    }


    /**
     * The share tab and the week tab start red, matching the defaults type=1 and datatype=1.
     */
    private void initView() {
	        text_number = (TextView) view.findViewById(R.id.text_number);
        text_share_number = (TextView) view.findViewById(R.id.text_share_number);
        text_data_number = (TextView) view.findViewById(R.id.text_data_number);

        text_today_number = (TextView) view.findViewById(R.id.text_today_number);
        text_month_number = (TextView) view.findViewById(R.id.text_month_number);
        text_datas_number = (TextView) view.findViewById(R.id.text_datas_number);
        //设置按钮
        buton_share = (TextView) view.findViewById(R.id.buton_share);
        buton_share.setTextColor(Color.parseColor("#ff0000"));

        buton_liul = (TextView) view.findViewById(R.id.buton_liul);
        buton_dianz = (TextView) view.findViewById(R.id.buton_dianz);

	         buton_zhou = (LinearLayout) view.findViewById(R.id.buton_zhou);
        buton_month = (LinearLayout) view.findViewById(R.id.buton_month);

        text_benzhou = (TextView) view.findViewById(R.id.text_benzhou);
	        text_benzhou.setTextColor(Color.parseColor("#ff0000"));
	    text_benyue = (TextView) view.findViewById(R.id.text_benyue);

        buton_share.setOnClickListener(this);
        buton_liul.setOnClickListener(this);
        buton_dianz.setOnClickListener(this);

	          buton_zhou.setOnClickListener(this);
        buton_month.setOnClickListener(this);


    }

    /**折线图*/
    public void zheXian()
    {
        initDispose();


        chart = (LineChartView) view.findViewById(R.id.line_chart_view);

        // Automatic viewport calculation is off so the fixed range from resetViewport is kept.
        chart.setViewportCalculationEnabled(false);
        chart.setInteractive(false);

        // Because the flag flips on each call, the first chart load turns point labels on and sets
        // horizontal zoom, and the next load turns labels off.
        hasLabels = !hasLabels;

        if (hasLabels) {
            hasLabelForSelected = false;

            chart.setZoomType(ZoomType.HORIZONTAL);

        }

        generateData(maxStr);
        resetViewport(maxStr);


    }

    /*设置View视图*/
    private void resetViewport(float max) {
        // Reset viewport height range to (0,max)
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top = max;
        v.left = -0.5f;
        v.right = Math.max(6f, priceList.size() - 1);
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }


    /*处理数据*/
    private void initDispose() {

        float max=priceList.isEmpty() ? 0f : Collections.max(priceList);
        if(max<10000)
        {
            maxStr=10000;
        }else if(max>=10000&&max<20000)
        {
            maxStr=20000;
        }else if(max>=20000&&max<30000)
        {
            maxStr=30000;
        }else if(max>=30000&&max<40000)
        {
            maxStr=40000;
        }else if(max>=40000&&max<50000)
        {
            maxStr=50000;
        }else
        {
            maxStr=(float) ((Math.floor(max/10000)+1)*10000);
        }


    }


    /**
     * Builds numberOfLines lines, one by default. Each point's x is its index in priceList, so it
     * matches the label index and the viewport range.
     */
    private void generateData(float max) {

        List<Line> lines = new ArrayList<Line>();
        for (int i = 0; i < numberOfLines; ++i) {

            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < priceList.size(); ++j) {
                values.add(new PointValue(j, priceList.get(j)));
            }

            Line line = new Line(values);
            line.setColor(ChartUtils.COLORS[i]);
            line.setShape(shape);
            line.setCubic(isCubic);
            line.setFilled(false);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);
            line.setHasLines(true);
            line.setHasPoints(true);
            // Points use the next palette colour after the line's colour, wrapping around the
            // palette.
            line.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
            lines.add(line);
        }

        data = new LineChartData(lines);



        // Only the axis values generated over 0 to 5 in steps of 1 get labels, each taking the
        // date at the same index. Values past the end of dateList get no date.
        Axis axisX = Axis.generateAxisFromRange(0, 5, 1);
        List<AxisValue> mAxisValuesX = axisX.getValues();
        for (int i = 0; i < mAxisValuesX.size(); i++) {
            if(i<dateList.size())
            mAxisValuesX.get(i).setLabel(dateList.get(i));
        }
        axisX.setAutoGenerated(false);


        // The Y axis is split into 20 steps up to max, so max 30000 draws a grid line every 1500.
        Axis axisY = Axis.generateAxisFromRange(0,max, max/20).setHasLines(true);
        axisX.setName("     ");
        axisY.setName("     ");

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(data);

    }




    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.buton_share:
                buton_share.setTextColor(Color.parseColor("#ff0000"));
                buton_liul.setTextColor(Color.parseColor("#919191"));
                buton_dianz.setTextColor(Color.parseColor("#919191"));
                type="1";
                initZheData();

                break;
            case R.id.buton_liul:
                buton_share.setTextColor(Color.parseColor("#919191"));
                buton_liul.setTextColor(Color.parseColor("#ff0000"));
                buton_dianz.setTextColor(Color.parseColor("#919191"));
                type="2";
                initZheData();

                break;
            case R.id.buton_dianz:
                buton_share.setTextColor(Color.parseColor("#919191"));
                buton_liul.setTextColor(Color.parseColor("#919191"));
                buton_dianz.setTextColor(Color.parseColor("#ff0000"));
                type="3";
                initZheData();

                break;
	            case R.id.buton_zhou:
                text_benzhou.setTextColor(Color.parseColor("#ff0000"));
                text_benyue.setTextColor(Color.parseColor("#919191"));
                datatype="1";
                initZheData();

                break;
            case R.id.buton_month:
                text_benzhou.setTextColor(Color.parseColor("#919191"));
                text_benyue.setTextColor(Color.parseColor("#ff0000"));
                datatype="2";
                initZheData();

                break;
        }
    }




    /**
     * Receives the status codes posted from validateReponse; only 502 and 404 show a toast, and
     * other codes do nothing.
     */
    private android.os.Handler mHandler = new android.os.Handler() {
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
