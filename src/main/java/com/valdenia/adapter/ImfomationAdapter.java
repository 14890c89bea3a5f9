/*
 * Fills a ListView of information items from a list of ImfomationBean.Result, with one row per
 * item showing an image, title, keyword, update time, share count and view count. Rows are
 * recycled through a holder stored in the view's tag. The image is loaded through OkUtils only
 * when the item has a non-empty picture URL.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.ImfomationBean;
import com.valdenia.utils.OkUtils;

import java.util.List;

public class ImfomationAdapter extends BaseAdapter {
    private Context context;
    private List<ImfomationBean.Result> data;
    public ImfomationAdapter(Context context, List<ImfomationBean.Result> data){
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows, so no row is requested.
        return data == null ? 0 : data.size();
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
        Viewhloder viewhloder;
        // A new row inflates the layout once and caches its child views in the holder. A recycled
        // row gets that holder back from its tag instead of looking the views up again.
        if(convertView == null){
            viewhloder = new Viewhloder();
            convertView = View.inflate(context, R.layout.frg_imfomation_item,null);
            viewhloder.img_item = (ImageView) convertView.findViewById(R.id.img_item);
            viewhloder.text_iten_titel = (TextView) convertView.findViewById(R.id.text_iten_titel);
            viewhloder.text_src = (TextView) convertView.findViewById(R.id.text_src);
            viewhloder.text_time = (TextView) convertView.findViewById(R.id.text_time);
            viewhloder.text_share_umber = (TextView) convertView.findViewById(R.id.text_share_umber);
            viewhloder.text_look_number = (TextView) convertView.findViewById(R.id.text_look_number);
            convertView.setTag(viewhloder);
        }else {
            viewhloder = (Viewhloder) convertView.getTag();
        }
        // Clearing the image when there is no picture keeps a recycled row from showing the
        // previous item's image. An empty string and null are both treated as no picture.
        if(!"".equals(data.get(position).pic) && data.get(position).pic!=null){
            OkUtils.setImag(context,data.get(position).pic,viewhloder.img_item);
        }else {
            viewhloder.img_item.setImageDrawable(null);
        }
        viewhloder.text_iten_titel.setText(data.get(position).title);
        // The item's keyword fills the source text view.
        viewhloder.text_src.setText(data.get(position).keyword);
        String number = data.get(position).share;
        viewhloder.text_share_umber.setText(data.get(position).share);
        viewhloder.text_look_number.setText(data.get(position).check);
        viewhloder.text_time.setText(data.get(position).updatedAt);
        return convertView;
    }
    public  class Viewhloder{
        public ImageView img_item;
        public TextView text_iten_titel;
        public TextView text_src;
        public TextView text_time;
        public TextView text_share_umber;
        public TextView text_look_number;
    }
}
