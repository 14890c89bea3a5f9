/*
 * Lists map search results as single-line rows in a ListView, showing each MapItem's title. The
 * list starts empty and is supplied or replaced by setData, which triggers a redraw.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.MapSearchBean;

import java.util.List;

public class MapSearchAdapter extends BaseAdapter {
    private Context context;
    private List<MapSearchBean.MapItem> data;
    public MapSearchAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        // Until setData is called the list is null and no rows are shown.
        return data == null ? 0 : data.size();
    }
    public void setData(List<MapSearchBean.MapItem> data){
        this.data = data;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewhodler viewhodler;
        // New rows inflate the item layout and cache the text view in a holder. Recycled rows read
        // the holder back from the tag.
        if(convertView == null){
            viewhodler = new Viewhodler();
            convertView = View.inflate(context, R.layout.act_mapsearch_item,null);
            viewhodler.text_adress = (TextView) convertView.findViewById(R.id.text_adress);
            convertView.setTag(viewhodler);
        }else {
            viewhodler = (Viewhodler) convertView.getTag();
        }
        viewhodler.text_adress.setText(data.get(position).title);
        return convertView;
    }
    public class Viewhodler{
        TextView text_adress;
    }
}
