/*
 * Binds a list of broker result beans to rows of broker_list_item_layout for an AdapterView,
 * showing name, phone, entry and deal counts and an optional bracketed position. Row widgets are
 * looked up once per inflated view and kept in a holder stored as the view's tag, so recycled rows
 * skip findViewById. Taps on a row's delete icon are passed, with the row index, to the listener
 * set through delectItem. That listener may be set at any time, because the click handler reads
 * the field only when the tap happens.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.BrokerListAnalysis;

import java.util.List;

public class BrokerListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BrokerListAnalysis.ResultBean> data;
    /**
     * Receives delete-icon taps; it stays null until delectItem is called, and while it is null
     * taps are ignored.
     */
    private DelectItemClick itemClick;

    public interface DelectItemClick{
        void delectClick(View view, int pos);
    }

    public void delectItem(DelectItemClick delectItemClick){
        this.itemClick = delectItemClick;
    }

    public BrokerListAdapter(Context context, List<BrokerListAnalysis.ResultBean> list) {
        this.mContext = context;
        this.data = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Yields the list size, so an empty list gives 0; the list must not be null here.
        return data.size() != 0 ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        BrokerListViewHolder gv;
        // A null view means there is no recycled row, so a new row is inflated without being
        // attached to the parent, and its widgets are cached in a holder tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.broker_list_item_layout, viewGroup, false);
            gv = new BrokerListViewHolder();
            gv.brokerName = (TextView) view.findViewById(R.id.broker_name);
            gv.brokerNumb = (TextView) view.findViewById(R.id.broker_phone_number);
            gv.enterCount = (TextView) view.findViewById(R.id.broker_client_enter_count);
            gv.dealCount = (TextView) view.findViewById(R.id.broker_deal_count);
            gv.deleBroker = (ImageView) view.findViewById(R.id.delete_broker);
            gv.position = (TextView) view.findViewById(R.id.broker_position);
            view.setTag(gv);
        } else {
            gv = (BrokerListViewHolder) view.getTag();
        }
        if (data != null) {
                BrokerListAnalysis.ResultBean resultBean = data.get(i);
                gv.brokerName.setText(resultBean.getName());
                gv.brokerNumb.setText(resultBean.getTel());
                // Each count is appended directly after a localized label string, so a label
                // followed by an input count of 3 shows the label with 3 at its end.
                gv.enterCount.setText(mContext.getResources().getString(R.string.client_input_count)+ resultBean.getInputCount());
                gv.dealCount.setText(mContext.getResources().getString(R.string.client_deal_count)+resultBean.getDealCount());
            // The bracketed text is shown only when the position code is non-empty; both branches
            // set visibility because a recycled row may carry the previous row's state.
            if (!resultBean.getPosition().equals("")){
                gv.position.setVisibility(View.VISIBLE);
                gv.position.setText("（"+resultBean.getPositionName()+")");
            }else {
                gv.position.setVisibility(View.GONE);
            }
                // A new listener is attached on every bind, so a recycled row reports its current
                // index i rather than the index it was first built for.
                gv.deleBroker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClick != null){
                            itemClick.delectClick(view,i);
                        }
                    }
                });
        }
        return view;
    }

    private static class BrokerListViewHolder{
        private TextView  brokerName;
        private TextView brokerNumb;
        private TextView enterCount;
        private TextView dealCount;
        private ImageView deleBroker;
        private TextView position;
    }
}
