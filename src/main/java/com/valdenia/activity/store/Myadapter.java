/*
 * Lists ReportBean.RitemBean rows with title, protection days, city, rebate and report type, and
 * lets the user tick a row by tapping its button area. Each position's row view is inflated once
 * and kept in mHashMap, so a row keeps its tick image when it is scrolled back into view. Ticked
 * ids collect in idlist, which getList returns as the live list.
 */
package com.valdenia.activity.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.ReportBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Myadapter extends BaseAdapter {
    private Context context;
    public List<ReportBean.RitemBean> result;
    /**
     * Raw map from position (a boxed Integer) to that position's row view. It only grows, holding
     * one view for each position ever shown.
     */
    public HashMap mHashMap =new HashMap();
    /**
     * Ids of ticked rows in the order they were tapped; getList returns this same list object.
     */
    private List<String> idlist = new ArrayList<>();
    public Myadapter(Context context, List<ReportBean.RitemBean> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return result==null?0:result.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler finalViewHodler;
        View view = null;
        // convertView is not used; the cache decides instead, so a position's view is built on its
        // first request and returned again on every later one.
        if (mHashMap.get(position)==null) {
            view = View.inflate(context, R.layout.act_reported_item, null);
            finalViewHodler = new ViewHodler();
            finalViewHodler.img_choose = (ImageView) view.findViewById(R.id.img_choose);
            finalViewHodler.text_name = (TextView) view.findViewById(R.id.text_name);
            finalViewHodler.text_data = (TextView) view.findViewById(R.id.text_data);
            finalViewHodler.text_adress = (TextView) view.findViewById(R.id.text_adress);
            finalViewHodler.text_src = (TextView) view.findViewById(R.id.text_src);
            finalViewHodler.text_type = (TextView) view.findViewById(R.id.text_type);
            finalViewHodler.layout_buton = (LinearLayout) view.findViewById(R.id.layout_buton);
            mHashMap.put(position,view);
            view.setTag(finalViewHodler);
        } else {
            view= (View) mHashMap.get(position);
            finalViewHodler= (ViewHodler) view.getTag();
        }
        final ViewHodler finalViewHodler1 = finalViewHodler;
        // Texts are rebound on each call, so a cached view shows the current data for its
        // position, while the tick image changes only on taps.
        finalViewHodler.text_name.setText(result.get(position).title);
        finalViewHodler.text_data.setText("保护期:" + result.get(position).protectDate + "天");
        finalViewHodler.text_adress.setText(result.get(position).city);
        finalViewHodler.text_src.setText(result.get(position).agentRebate);
        // reportType "1" shows full-number reporting; any other value, null included, shows
        // hidden-number reporting.
        if("1".equals(result.get(position).reportType)){
            finalViewHodler.text_type.setText("全号报备");
        }else{
            finalViewHodler.text_type.setText("隐号报备");
        }

        finalViewHodler.layout_buton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles the id. An absent id is added and the row shows the ticked
                // image; a present one is removed and the row shows the empty image. Rows with
                // equal ids share one entry.
                if (!idlist.contains(result.get(position).id)) {
                    idlist.add(result.get(position).id);
                    finalViewHodler1.img_choose.setImageResource(R.drawable.choose);
                } else {
                    finalViewHodler1.img_choose.setImageResource(R.drawable.no_choose);
                    idlist.remove(result.get(position).id);
                }
            }
        });
        return view;
    }

    public List<String> getList() {
        return idlist;
    }


    public class ViewHodler {
        public ImageView img_choose;
        public TextView text_name, text_data, text_adress, text_src, text_type;
        public LinearLayout layout_buton;
    }
}
