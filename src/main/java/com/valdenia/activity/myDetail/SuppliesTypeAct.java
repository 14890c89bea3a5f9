/*
 * Lets the user pick which supply types to request, starting from the "supplyTypes" list the
 * caller passes in. Task.SuppliesTypeTask delivers parallel key and name lists, which are zipped
 * into SupplyType rows for the adapter, with the incoming list marked as the current selection.
 * Each row tap toggles its key and name in the checked lists and shows the "完成" button only while
 * at least one key is checked. Tapping "完成" returns the types list to the caller with result code
 * 1 and closes the screen.
 */
package com.valdenia.activity.myDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.SuppliesTypeAdapter;
import com.valdenia.analysis.SupplyType;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 显示申领物料的种类
 */

@ContentView(R.layout.act_supplies_type_act)
public class SuppliesTypeAct extends BaseActivity {

    @ViewInject(R.id.supplies_type_list)
    ListView typeList;
    @ViewInject(parentId = R.id.top_layout,value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(parentId = R.id.top_layout,value = R.id.top_txt_right)
    TextView topRightTitle;

    /**
     * Parallel to valueData: index i in both lists describes the same supply type, as filled in
     * doSuccess.
     */
    private List<String> keyData = new ArrayList<>();
    private List<String> valueData = new ArrayList<>();
    private SuppliesTypeAdapter adapter;
    private ArrayList checkKeyList = new ArrayList();//存储选中的key
    private ArrayList checkValueList = new ArrayList();//存储选中的value
    private SuppliesTypeAdapter.OnItemClick onItemClick;
    /**
     * Filled from the "supplyTypes" extra, given to the adapter as its selection, and sent back
     * unchanged in the "完成" result.
     */
    private ArrayList<SupplyType> types = new ArrayList<>();//之前选中的数据
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("选择要申请的物料");
        topRightTitle.setText("完成");
        Intent intent = getIntent();
        // The caller must pass this extra, because addAll on a null collection throws
        // NullPointerException.
        types.addAll((ArrayList)intent.getSerializableExtra("supplyTypes"));
        topRightTitle.setVisibility(View.VISIBLE);
        onItemClick = new SuppliesTypeAdapter.OnItemClick() {
            @Override
            public void onItemClick(int pos) {
                // Toggles membership by key, and the name moves with it. For example, tapping pos
                // 2 with key "A" unchecked adds "A" and its name; a second tap removes both.
                if(checkKeyList.contains(keyData.get(pos))){
                    checkKeyList.remove(keyData.get(pos));
                    checkValueList.remove(valueData.get(pos));
                }else{
                    checkKeyList.add(keyData.get(pos));
                    checkValueList.add(valueData.get(pos));
                }
                // The finish button is hidden whenever nothing is checked, so the result can only
                // be sent after a choice is made.
                if(checkKeyList.size() == 0){
                    topRightTitle.setVisibility(View.GONE);
                }else {
                    topRightTitle.setVisibility(View.VISIBLE);
                }
            }
        };
        Task.SuppliesTypeTask(context, new RequestBlock() {
            @Override
            public void doSuccess(String result, Object... objs) {
                // The task hands keys in objs[0] and display names in objs[1]; the loop below
                // reads valueData by the key index, so the names list must be at least as long as
                // the keys list.
                keyData.addAll((ArrayList<String>)objs[0]);
                valueData.addAll((ArrayList<String>)objs[1]);
                List<SupplyType> st = new ArrayList<>();
                for(int i=0;i<keyData.size();i++){
                    SupplyType supplyType = new SupplyType();
                    supplyType.type = keyData.get(i);
                    supplyType.typeName = valueData.get(i);
                    st.add(supplyType);
                }
               adapter = new SuppliesTypeAdapter(context, (ArrayList<SupplyType>)st, onItemClick);
                typeList.setAdapter(adapter);
                // The selection is set after the adapter is attached, and notifyDataSetChanged
                // redraws the rows with the previously chosen types marked.
                adapter.setSelectedList(types);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void doFailure(String error, Object... msg) {
                AbToastUtil.showToast(context,error);
            }
        });
        typeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Rows are redrawn only once scrolling stops, not on every scroll step.
                if(scrollState == SCROLL_STATE_IDLE){
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                
            }
        });
    }

    @Event(parentId = {R.id.top_layout,R.id.top_layout},value = {R.id.top_img_back,R.id.top_txt_right})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.top_img_back:
                finish();
                break;
            case R.id.top_txt_right:
                Intent data = new Intent();
                data.putExtra("supplyTypes",types);
                // Result code 1 with the "supplyTypes" extra is what the calling screen receives;
                // the back button finishes with no result set.
                setResult(1,data);
                finish();
                break;

        }
    }
}
