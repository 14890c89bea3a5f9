/*
 * Shows a static screen of customer confirmation rules. Its only behaviour is setting the title
 * and closing when the back arrow in the top bar is tapped.
 */
package com.valdenia.activity.myDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.client_rule_act)
public class ClientRuleAct extends BaseActivity {

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.top_img_back)
    ImageView backImg;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("客户确认规则");
    }

    /**
     * The click is bound only to the back arrow inside top_layout, so finish is the single action.
     */
    @Event(parentId = R.id.top_layout, value = R.id.top_img_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }
}
