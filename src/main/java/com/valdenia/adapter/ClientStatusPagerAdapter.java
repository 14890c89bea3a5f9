/*
 * Supplies ViewPager pages, one per message bean, each showing the message text and also its title
 * when the title is non-empty. instantiateItem inflates a fresh page view, adds it to the
 * container and returns the view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes the same view from the container.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.MessageAnalysis;

import java.util.List;

public class ClientStatusPagerAdapter extends PagerAdapter {
    private Context context;
    private List<MessageAnalysis.MessageListBean> data;

    public ClientStatusPagerAdapter(Context context, List<MessageAnalysis.MessageListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null or empty list yields no pages.
        return (data == null||data.size() == 0)?0:data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.client_status_recy_item_layout, null);
        TextView title = (TextView) view.findViewById(R.id.item_title);

        TextView content = (TextView) view.findViewById(R.id.item_content);

        if(data !=null){
            // A null or empty title hides the title view, leaving only the content.
            if(TextUtils.isEmpty(data.get(position).getTitle())){
                title.setVisibility(View.GONE);
            }else{
                title.setText(data.get(position).getTitle());
                title.setVisibility(View.VISIBLE);
            }

            content.setText(data.get(position).getMessage());
        }

        // Detaches the view from any existing parent before adding it, since adding a view that
        // already has a parent throws an exception.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
