/*
 * Shows a list of monthly items passed in through the intent, read as MoneyComPriceBean or
 * MoneyBean items depending on the "type" extra. onCreate fills one of the two lists. initView
 * then hands that list, together with type, to a MothListAdapter set on the ListView.
 */
package com.valdenia.activity.HouseCalculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.MothListAdapter;
import com.valdenia.analysis.MoneyBean;
import com.valdenia.analysis.MoneyComPriceBean;

import java.util.ArrayList;
import java.util.List;

public class MonthDetails extends BaseActivity implements View.OnClickListener {
    private TextView top_txt;
    private ImageView top_img_back;
    private ListView listview_list;
    private MothListAdapter mothListAdapter;
    String type;
    /**
     * Used when type is anything but "1"; datas below is used for "1". Only one of the two lists
     * is ever filled.
     */
    List<MoneyBean.MoneyItemBean> data = new ArrayList<>();
    List<MoneyComPriceBean.MoneyItemsBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_monthdetails);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");

        if ("1".equals(type)){
            // Unchecked raw cast of the serializable extra. If the extra is absent, the result is
            // null and replaces the empty default list.
            datas = (ArrayList) intent.getSerializableExtra("list");
        }else{
            data = (ArrayList) intent.getSerializableExtra("list");
        }

        initView();


    }

    private void initView() {
        top_img_back = (ImageView) findViewById(R.id.top_img_back);
        top_txt = (TextView) findViewById(R.id.top_txt);

        top_txt.setText("查看月供详情");
        listview_list = (ListView) findViewById(R.id.listview_list);
        // The adapter is built from whichever list onCreate filled, again chosen by type.
        if (mothListAdapter == null) {
            if ("1".equals(type)){
                mothListAdapter = new MothListAdapter(context, datas, type);
            }else{
                mothListAdapter = new MothListAdapter(context, data, type);
            }
        }
        listview_list.setAdapter(mothListAdapter);

        top_img_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }
}
