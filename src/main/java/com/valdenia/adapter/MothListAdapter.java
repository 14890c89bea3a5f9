/*
 * Shows a month-by-month table in a ListView. Each row shows an item's rental, capital, accrual
 * and residue strings and a month label. The type string given at construction decides whether the
 * list holds MoneyComPriceBean.MoneyItemsBean items (type "1") or MoneyBean.MoneyItemBean items
 * (any other value). getCount and getView branch on it the same way.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.MoneyBean;
import com.valdenia.analysis.MoneyComPriceBean;

import java.util.List;

public class MothListAdapter<T> extends BaseAdapter{
    private Context context;
    /**
     * Filled only when type is "1". Otherwise data is used and this field stays null.
     */
    private List<MoneyComPriceBean.MoneyItemsBean> datas;
    private List<MoneyBean.MoneyItemBean> data;
    private String type;
    @Override
    public int getCount() {
        if("1".equals(type)){
            return  datas == null ? 0 : datas.size();
        }else {
            return  data == null ? 0 : data.size();
        }
    }

    /**
     * The generic list is cast unchecked to the element type chosen by the type string. Its
     * elements must match that type, or getView throws a ClassCastException when it reads their
     * fields.
     */
    public MothListAdapter(Context context, List<T> datas,String type){
        this.context = context;
        this.type = type;
        if("1".equals(type)){
            this.datas = (List<MoneyComPriceBean.MoneyItemsBean>) datas;
        }else {
            this.data = (List<MoneyBean.MoneyItemBean>) datas;
        }

    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewhodlder viewhodlder;
        if(view == null){
            view = View.inflate(context, R.layout.moth_my_list_item,null);
            viewhodlder = new Viewhodlder();
            viewhodlder.text_total_momthly = (TextView) view.findViewById(R.id.text_total_momthly);
            viewhodlder.text_benj_momthly = (TextView) view.findViewById(R.id.text_benj_momthly);
            viewhodlder.text_lixi_momthly = (TextView) view.findViewById(R.id.text_lixi_momthly);
            viewhodlder.text_yu = (TextView) view.findViewById(R.id.text_yu);
            viewhodlder.text_momth = (TextView) view.findViewById(R.id.text_momth);
            view.setTag(viewhodlder);
        }else {
            viewhodlder = (Viewhodlder) view.getTag();
        }
        if("1".equals(type)){
            viewhodlder.text_total_momthly.setText(datas.get(i).rental);
            viewhodlder.text_benj_momthly.setText(datas.get(i).capital);
            viewhodlder.text_lixi_momthly.setText(datas.get(i).accrual);
            viewhodlder.text_yu.setText(datas.get(i).residue);
        }else {
            viewhodlder.text_total_momthly.setText(data.get(i).rental);
            viewhodlder.text_benj_momthly.setText(data.get(i).capital);
            viewhodlder.text_lixi_momthly.setText(data.get(i).accrual);
            viewhodlder.text_yu.setText(data.get(i).residue);
        }


        // Months are numbered from 1, so position 0 is labelled 1月份 and position 11 is labelled
        // 12月份.
        viewhodlder.text_momth.setText((i+1) + "月份");
        return view;
    }
    public class Viewhodlder{
        public TextView text_total_momthly,text_benj_momthly,text_lixi_momthly,text_yu,text_momth;
    }
}
