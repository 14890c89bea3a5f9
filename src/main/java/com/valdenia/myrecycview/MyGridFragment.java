/*
 * Builds a two-column RecyclerView grid, wiring the adapter, the divider decoration and an
 * ItemTouchHelper. Drags start only from a long press detected by OnRecyclerItemClickListener.
 * listData is the same list object the adapter holds, so items passed in before the view exists
 * are kept in it and shown once onCreateView runs.
 */
package com.valdenia.myrecycview;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdenia.R;
import com.valdenia.analysis.ReportedBean;
import com.valdenia.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺橱窗的两列网格：长按拖动排序，可删除楼盘
 */
public class MyGridFragment extends Fragment {

    /**
     * The adapter is given this list by reference in onCreateView, so adding to it before then is
     * how early items are kept.
     */
    private List<ReportedBean.ItemBean> listData = new ArrayList<>();
    private RecyclerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        // The sid read from preferences is sent with every delete request the adapter makes.
        adapter = new RecyclerAdapter(getActivity(), R.layout.my_grid_item, SpUtils.getSid(getActivity()), new Handler());
        adapter.setListData(listData);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        recyclerView.setAdapter(adapter);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // Long-press drag is turned off in the callback, so this is the only place a drag
                // starts; a 70 ms vibration marks the start.
                itemTouchHelper.startDrag(vh);
                VibratorUtil.Vibrate(getActivity(), 70);
            }
        });
        return recyclerView;
    }

    /** 橱窗里的楼盘 */
    public void setListData(List<ReportedBean.ItemBean> listData) {
        // Null becomes an empty list, so the adapter and setListId can always add to it.
        this.listData = listData == null ? new ArrayList<ReportedBean.ItemBean>() : listData;
        if (adapter != null) {
            adapter.setListData(this.listData);
        }
    }

    /** 把推荐的楼盘加进橱窗 */
    public void setListId(ReportedBean.ItemBean item) {
        // Once the view exists, the adapter checks for duplicates by id; before that, the list's
        // contains check is used.
        if (adapter != null) {
            adapter.setItem(item);
        } else if (!listData.contains(item)) {
            listData.add(item);
        }
    }
}
