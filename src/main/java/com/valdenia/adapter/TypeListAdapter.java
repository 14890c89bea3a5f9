/*
 * Binds a list of strings to a RecyclerView, one text row per entry, each drawn in a single fixed
 * color from resources.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdenia.R;

import java.util.List;

public class TypeListAdapter extends RecyclerView.Adapter<TypeListAdapter.TypeListViewHolder> {
    private Context mContext;
    private List<String> types;
    private LayoutInflater mInflater;
    private int[] colors=new int[]{R.color.blue,R.color.green,R.color.red_price,R.color.yellow};

    public TypeListAdapter(Context context, List<String> types) {
        mContext = context;
        this.types = types;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public TypeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Attach is false because RecyclerView adds the item view itself; passing the parent keeps
        // the layout's size parameters.
        View itemView = mInflater.inflate(R.layout.type_item_layout, parent, false);
        return new TypeListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TypeListViewHolder holder, int position) {
        if (types != null) {
            holder.type.setText(types.get(position));
            // Every row gets the same color, which is looked up again on each bind.
            holder.type.setTextColor(mContext.getResources().getColor(R.color.fm_7795E0));
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give types.size(); for example, an empty list gives 0 and three names give
        // 3.
        return types.size() != 0 ? types.size() : 0;
    }


    /**
     * Holds the row's text view, found once when RecyclerView creates the holder.
     */
    public class TypeListViewHolder extends RecyclerView.ViewHolder {
        TextView type;

        public TypeListViewHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.type_list_item);
        }
    }
}
