/*
 * Full-screen detail for one building type, opened with "typeId" and "buildingId" extras. xUtils
 * inflates the layout, injects the annotated views and routes clicks to the @Event methods.
 * doCreate fetches every type of the building, fills the ListView and shows the entry whose id
 * matches typeId in the header. Choosing a row moves that entry into the header. Tapping the
 * header opens a photo gallery at the current index, built from the same fetched list.
 */
package com.valdenia.activity.houseDetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.HouseTypeAdapter;
import com.valdenia.analysis.BuildingImg2Analysis;
import com.valdenia.analysis.BuildingTypeAnalysis;
import com.valdenia.component.photo.activity.PhotoGalleryAct;
import com.valdenia.global.AppData;
import com.valdenia.task.Task;
import com.valvodex.expandableTextview.ExpandableTextView;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.view.DisplayUtil;
import com.lannelor.fmh.util.view.DrawableUtils;
import com.lannelor.fmh.util.view.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.house_type_act)
public class HouseTypeAct extends BaseActivity {
    /* ***************************************
     *	   相关控件
     ******************************************/
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.house_type_scroll)
    ScrollView scrollView;
    @ViewInject(R.id.house_type_head_pic)
    ImageView headImg;
    @ViewInject(R.id.house_type_txt_name)
    TextView nameTxt;
    @ViewInject(R.id.house_type_txt_type)
    TextView typeTxt;
    @ViewInject(parentId = R.id.house_type_reason, value = R.id.title)
    TextView newsTitleTxt;
    @ViewInject(parentId = R.id.house_type_reason, value = R.id.expand_text_view)
    ExpandableTextView newsExpandableTxt;
    @ViewInject(R.id.house_type_layout_reason)
    LinearLayout reasonLayout;
    @ViewInject(R.id.house_type_list)
    ListView typeList;
    /****************************************
     *   相关变量
     ******************************************/
    private List<BuildingTypeAnalysis> data = new ArrayList<BuildingTypeAnalysis>();
    private HouseTypeAdapter adapter;
    private List<BuildingImg2Analysis> imgList = new ArrayList<BuildingImg2Analysis>();
    private String buildingId;
    private String typeId;
    /**
     * Index of the entry shown in the header, used both in data and in imgList; it stays 0 when no
     * id matches typeId.
     */
    private int position = 0;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        topTitle.setText("户型详情");
        // typeId is compared with the decimal text of each entry's integer id, so id 12 matches
        // "12".
        typeId = getIntent().getStringExtra("typeId");
        buildingId = getIntent().getStringExtra("buildingId");
        //	设置背景
        headImg.setBackgroundDrawable(DrawableUtils.createStateListDrawable(resources.getColor(R.color.white), 0, resources.getColor(R.color.halving_line_level1), 1, 30));
        newsTitleTxt.setText("推荐理由");
        adapter = new HouseTypeAdapter(context, data);
        typeList.setAdapter(adapter);
        // The dialog is hidden in both callbacks, on success after the loop and on failure before
        // the toast.
        showRequestDialog("正在加载！");
        Task.GetBuildingTypeTask(this.context, buildingId, new RequestBlock() {
            @Override
            public void doSuccess(String message, Object... objects) {
                data.addAll((List<BuildingTypeAnalysis>) objects[0]);
                adapter.notifyDataSetChanged();
                for (int i = 0; i < data.size(); i++) {
                    // When several ids match, the last one ends up in the header and in position;
                    // when none match, the header stays unfilled.
                    if (typeId.equals(Integer.toString(data.get(i).getId()))) {
                        changeType(data.get(i));
                        position = i;
                    }
                    // The gallery list is built in the same order as data, so position indexes
                    // both lists.
                    BuildingImg2Analysis bean = new BuildingImg2Analysis();
                    bean.setId(data.get(i).getId());
                    bean.setName(data.get(i).getName());
                    bean.setPath(data.get(i).getImage());
                    imgList.add(bean);
                }
                hideRequestDialog();
            }

            @Override
            public void doFailure(String error, Object... objects) {
                hideRequestDialog();
                AbToastUtil.showToast(context, error);
            }
        });
    }

    @Override
    protected void doFinish() {
        // Drops the xUtils in-memory image cache when the activity finishes.
        x.image().clearMemCache();
    }

    /****************************************
     *   触发器
     *****************************************/
    @Event(parentId = R.id.content_layout, value = {R.id.top_img_back, R.id.house_type_head_pic})
    private void onClick(View v) {
        // Both view ids registered in the annotation arrive here, told apart by the clicked view's
        // id.
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;

            case R.id.house_type_head_pic:
                Intent intent = new Intent(context, PhotoGalleryAct.class);
                intent.putExtra("photoList", (Serializable) imgList);
                intent.putExtra("POSITION", position);
                intent.putExtra("className", "HouseTypeAct");
                startActivity(intent);
                // The in-memory image cache is cleared again after the gallery has been started.
                x.image().clearMemCache();
                break;
        }
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.house_type_list)
    private void onItemClick(AdapterView<?> parent, View layout, int pos, long id) {
        // The row index is used directly as an index into data, the list the adapter was built
        // from; scrolling to the top brings the updated header into view.
        changeType(data.get(pos));
        position = pos;
        scrollView.scrollTo(0, 0);
    }

    private void changeType(BuildingTypeAnalysis bean) {
        // The image is requested at 376.5 dp in both width and height, converted to pixels and
        // stretched with FIT_XY.
        x.image().bind(headImg, bean.getImage(), AppData.getImageOptions(DisplayUtil.dip2px(context, (float) 376.5), DisplayUtil.dip2px(context, (float) 376.5), 5, ImageView.ScaleType.FIT_XY), null);
        // A null or empty introduction hides the whole reason section, so text from the previously
        // shown entry does not remain.
        if (TextUtils.isEmpty(bean.getIntroduction())) {
            reasonLayout.setVisibility(View.GONE);
        } else {
            reasonLayout.setVisibility(View.VISIBLE);
            newsExpandableTxt.setText(bean.getIntroduction());
        }
        nameTxt.setText(bean.getName());
        typeTxt.setText(bean.getConstruction());
        // The list height is recomputed with ViewUtils each time the shown entry changes, and then
        // the adapter is refreshed.
        ViewUtils.setListViewHeightBasedOnChildren(typeList);
        adapter.notifyDataSetChanged();
    }

}
