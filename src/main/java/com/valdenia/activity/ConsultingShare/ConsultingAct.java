/*
 * Shows a screen with three text tabs for news, my shares and statistics, and swaps a fragment
 * into the R.id.fay_fragment container to match the chosen tab. Startup loads the news fragment
 * and turns its tab red. Each tab tap turns that tab red and the other two grey (#535353), then
 * replaces the container's content with a new fragment instance. The back image closes the
 * activity.
 */
package com.valdenia.activity.ConsultingShare;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;

/**
 * fragment 的运用
 */
public class ConsultingAct extends BaseActivity implements View.OnClickListener {

    /**
     * Title bar text, set once in initView.
     */
    private TextView top_txt;
    private ImageView top_img_back;

    private TextView text_imfomation;//资讯
    private TextView text_share;//我的分享
    private TextView text_data;//数据统计

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_consulting);
        // Must run after setContentView, because every findViewById in initView looks up views in
        // act_consulting.
        initView();
    }

    private void initView() {
        top_txt = (TextView) findViewById(R.id.top_txt);
        top_txt.setText("资讯分享");

        text_imfomation = (TextView) findViewById(R.id.text_imfomation);
        text_share = (TextView) findViewById(R.id.text_share);
        text_data = (TextView) findViewById(R.id.text_data);

        top_img_back = (ImageView) findViewById(R.id.top_img_back);
        // One listener, this activity, handles the back image and all three tabs; onClick tells
        // them apart by view id.
        top_img_back.setOnClickListener(this);

        text_imfomation.setOnClickListener(this);
        text_share.setOnClickListener(this);
        text_data.setOnClickListener(this);
        //设置默认显示为资讯
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace drops whatever fragment is already in the container, so at most one tab's
        // fragment is shown at a time.
        transaction.replace(R.id.fay_fragment, new ImfomationFrg());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();//提交
        // Only the news tab is recolored here; the other two keep the color from their layout
        // until a tab is tapped.
        text_imfomation.setTextColor(Color.parseColor("#ff0000"));
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets all three colors, so exactly one tab is red after any tap.
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.text_imfomation:
                text_imfomation.setTextColor(Color.parseColor("#ff0000"));
                text_share.setTextColor(Color.parseColor("#535353"));
                text_data.setTextColor(Color.parseColor("#535353"));

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // A new ImfomationFrg starts with pager at 1, so coming back to this tab always
                // reloads the first page of news.
                transaction.replace(R.id.fay_fragment, new ImfomationFrg());
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();//提交

                break;
            case R.id.text_share:
                text_imfomation.setTextColor(Color.parseColor("#535353"));
                text_share.setTextColor(Color.parseColor("#ff0000"));
                text_data.setTextColor(Color.parseColor("#535353"));

                FragmentManager fragmentManager2 = getFragmentManager();
                FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                // Every tap builds a new instance, even if this tab is already showing, so the
                // fragment reloads its data.
                transaction2.replace(R.id.fay_fragment, new ShareRecordFrg());
                transaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction2.commit();//提交
                break;
            case R.id.text_data:
                text_imfomation.setTextColor(Color.parseColor("#535353"));
                text_share.setTextColor(Color.parseColor("#535353"));
                text_data.setTextColor(Color.parseColor("#ff0000"));

                FragmentManager fragmentManager3 = getFragmentManager();
                FragmentTransaction transaction3 = fragmentManager3.beginTransaction();
                // A new DataStatisticalFrg starts with type and datatype at "1", so the chart goes
                // back to shares for this week.
                transaction3.replace(R.id.fay_fragment, new DataStatisticalFrg());
                transaction3.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction3.commit();//提交
                break;
        }
    }
}
