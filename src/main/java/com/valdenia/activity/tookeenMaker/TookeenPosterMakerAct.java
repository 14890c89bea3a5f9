/*
 * Shows the poster templates in a three-column grid and opens the building picker for the tapped
 * template. The tapped cell's index goes out as the "whichPoster" string extra. The className
 * extra "TookeenPosterMakerAct" tells TookeenPosterMakerToAct to continue to poster making once a
 * building is picked, instead of returning a result.
 */
package com.valdenia.activity.tookeenMaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.TookeenPosterGridViewAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.tookeen_poster_maker_mb)
public class TookeenPosterMakerAct extends BaseActivity {

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_line)
    View line;
    @ViewInject(R.id.gv)
    GridView gv_poster;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // Hides the title bar's bottom divider on this screen.
        line.setVisibility(View.GONE);
        topTitle.setText("制作楼盘海报");
        gv_poster.setNumColumns(3);
        gv_poster.setVerticalSpacing(30);
        gv_poster.setHorizontalSpacing(24);
        // The cast requires the grid's parent in the layout to be a LinearLayout, and it throws
        // otherwise. The margins of 24 on the left and right are in pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gv_poster.getLayoutParams();
        layoutParams.setMargins(24, 0, 24, 0);
        gv_poster.setLayoutParams(layoutParams);
        gv_poster.setAdapter(new TookeenPosterGridViewAdapter(this));
        gv_poster.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,TookeenPosterMakerToAct.class);
                // The picker compares this exact string to choose what a building tap does.
                intent.putExtra("className", "TookeenPosterMakerAct");
                // The index is sent as text, so the third cell sends "2". The picker turns it back
                // into a number with Integer.valueOf.
                intent.putExtra("whichPoster", String.valueOf(position));
                startActivity(intent);
            }
        });
    }

    @Event(value = R.id.top_img_back,parentId = R.id.top_layout)
    private void onClick(View v){
        switch (v.getId()){
            case R.id.top_img_back:
                finish();
        }
    }
}
