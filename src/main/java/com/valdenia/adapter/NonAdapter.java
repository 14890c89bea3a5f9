/*
 * Shows exactly one placeholder row from empty_item, with up to two hint lines taken from the
 * strings given to the constructor. getView ignores convertView and inflates a new row on every
 * call. A hint whose string is null or empty is set to GONE, so it takes no space in the row.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.component.citylist.analysis.Contacts;

import java.util.List;

public class NonAdapter extends BaseAdapter {

    private Context mContext;
    private String topStr, btmStr;

    public NonAdapter(Context context, String top, String btm) {
        mContext = context;
        topStr = top;
        btmStr = btm;
    }

    @Override
    public int getCount() {
        // Always one row, whether or not either hint has text.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // There is no backing item, so this returns null for the single position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The passed list is ignored; the call only redraws the row with the same hint strings.
     */
    public void refresh(List<Contacts> data) {
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder vh = new Holder();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        convertView = layoutInflater.inflate(R.layout.empty_item, null);

        vh.hint1 = (TextView) convertView.findViewById(R.id.empty_item_txt1);
        vh.hint2 = (TextView) convertView.findViewById(R.id.empty_item_txt2);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the top line; the bottom
        // line is handled the same way below.
        if(TextUtils.isEmpty(topStr)){
            vh.hint1.setVisibility(View.GONE);
        }else{
            vh.hint1.setVisibility(View.VISIBLE);
            vh.hint1.setText(topStr);
        }

        if(TextUtils.isEmpty(btmStr)){
            vh.hint2.setVisibility(View.GONE);
        }else{
            vh.hint2.setVisibility(View.VISIBLE);
            vh.hint2.setText(btmStr);
        }


        return convertView;
    }

    class Holder {
        private TextView hint1, hint2;
    }
}
