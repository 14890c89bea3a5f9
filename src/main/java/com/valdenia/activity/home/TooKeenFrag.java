/*
 * Shows a home tab with two lists loaded by one network request: the latest posters and the latest
 * news items. When the fragment is created, it starts the request. The shared requestBlock
 * callback receives the parsed result, refills posterList and massageList, and then calls
 * initPoster and initMassage. Those two methods inflate one row per item into the addPoster and
 * addMessage containers. Three fixed buttons open other screens, and tapping one of the first
 * three rows of either list opens a detail screen for that item.
 */
package com.valdenia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.activity.ConsultingShare.ConsultingAct;
import com.valdenia.activity.ConsultingShare.ShareConsultDeteilAct;
import com.valdenia.activity.store.MyStoreAct;
import com.valdenia.activity.tookeenMaker.TookeenPosterMakeAct;
import com.valdenia.activity.tookeenMaker.TookeenPosterMakerAct;
import com.valdenia.analysis.TookeenItemMassageAnalysis;
import com.valdenia.analysis.TookeenItemPosterAnalysis;
import com.valdenia.analysis.TookeenListAnalysis;
import com.valdenia.global.AppData;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.view.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The xUtils annotations inject the layout and views and wire the onClick handler, so the view
 * fields are usable only after that injection.
 */
@ContentView(R.layout.home_frag_tookeen)
public class TooKeenFrag extends BaseFragment {

    @ViewInject(R.id.radio_button_one)
    RelativeLayout buttonOne;
    @ViewInject(R.id.radio_button_two)
    RelativeLayout buttonTwo;
    @ViewInject(R.id.radio_button_three)
    RelativeLayout buttonThree;

    //最新海报
    @ViewInject(R.id.toookeen_txt_poster)
    TextView posterTxt;
    @ViewInject(R.id.toookeen_layout_add_poster)
    LinearLayout addPoster;
    /**
     * Holds the poster items from the last successful response, and its index matches the child
     * index in addPoster; the click handlers below rely on that match.
     */
    private List<TookeenItemPosterAnalysis> posterList = new ArrayList<TookeenItemPosterAnalysis>();

    //最新资讯
    @ViewInject(R.id.tookeen_txt_newest_message)
    TextView massageTxt;
    @ViewInject(R.id.toookeen_layout_add_message)
    LinearLayout addMessage;
    /**
     * Holds the news items from the last successful response, in the same order as the rows in
     * addMessage.
     */
    private List<TookeenItemMassageAnalysis> massageList = new ArrayList<TookeenItemMassageAnalysis>();

    /**
     * Set to the news item's id just before it is sent to the detail screen.
     */
    public String id;
    public int a;

    @Override
    protected void doActivityCreated() {

    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // Runs the list request once per creation; the result comes back through requestBlock, not
        // as a return value.
        Task.TooKeenListTask(context, requestBlock);
    }

    /**
     * One handler serves all three buttons, and the view id picks the screen to open; any other id
     * does nothing.
     */
    @Event(value = {R.id.radio_button_one, R.id.radio_button_two, R.id.radio_button_three})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio_button_one:
                startActivity(new Intent(context, TookeenPosterMakerAct.class));
                break;
            case R.id.radio_button_two:
                startActivity(new Intent(getActivity(), ConsultingAct.class));
                break;
            case R.id.radio_button_three:
                startActivity(new Intent(getActivity(), MyStoreAct.class));
                break;
        }
    }


    RequestBlock requestBlock = new RequestBlock() {
        @Override
        public void doSuccess(String string, Object... objects) {
            // The first extra argument is taken to be the parsed list result.
            TookeenListAnalysis analysis = (TookeenListAnalysis) objects[0];
            // Both lists and both containers are emptied first, so a repeated response replaces
            // the rows instead of adding a second copy of them.
            posterList.clear();
            massageList.clear();
            addPoster.removeAllViews();
            addMessage.removeAllViews();
            // A null or empty building list leaves posterList empty, and initPoster then hides the
            // poster header.
            if (analysis.getBuilding() != null && analysis.getBuilding().size() != 0) {
                posterList.addAll(analysis.getBuilding());
            }
            if (analysis.getNews() != null && analysis.getNews().size() != 0) {
                massageList.addAll(analysis.getNews());
            }
            // Runs only after both lists are filled, because each init method reads its list to
            // decide what to show.
            initPoster();
            initMassage();
        }

        @Override
        public void doFailure(String string, Object... objects) {

        }
    };

    /**
     * Builds one news row per item in massageList, or hides the news header when the list is
     * empty.
     */
    private void initMassage() {
        if (massageList != null && massageList.size() != 0) {
            massageTxt.setVisibility(View.VISIBLE);
            for (int i = 0; i < massageList.size(); i++) {
                View view = inflater.inflate(R.layout.tookeen_child_item_massage, null);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.tookeen_child_item_masssge_layout);
                ImageView img = (ImageView) view.findViewById(R.id.tookeen_child_item_masssge_img_build);
                TextView buildName = (TextView) view.findViewById(R.id.tookeen_child_item_masssge_txt_build_name);
                TextView address = (TextView) view.findViewById(R.id.tookeen_child_item_masssge_txt_build_content);
                TextView timeTxt = (TextView) view.findViewById(R.id.tookeen_child_item_masssge_txt_time);
                TextView shareNums = (TextView) view.findViewById(R.id.tookeen_child_item_masssge_txt_share_number);
                TextView lookedNums = (TextView) view.findViewById(R.id.tookeen_child_item_masssge_txt_look_number);

                // Each row is added in list order, so child i of addMessage shows massageList item
                // i.
                addMessage.addView(view);
                // The image is requested at 120 by 90 dp in pixels; at a display density of 2,
                // that is 240 by 180 px, center-cropped.
                x.image().bind(img,massageList.get(i).getPic(),
                        AppData.getImageOptions(DisplayUtil.dip2px(context, 120), DisplayUtil.dip2px(context, 90), 0, ImageView.ScaleType.CENTER_CROP),
                        null);
                buildName.setText(massageList.get(i).getTitle());
                address.setText(massageList.get(i).getKeyword());
                timeTxt.setText(massageList.get(i).getUpdatedAt());
                // The "次" suffix is added only when the share count is exactly "0", so "0" shows
                // as "0次" while "15" shows as "15".
                if ("0".equals(massageList.get(i).getShare())) {
                    shareNums.setText(massageList.get(i).getShare() + "次");
                } else {
                    shareNums.setText(massageList.get(i).getShare());
                }
                // The view count uses the same rule: "0" becomes "0次", and any other value is
                // shown as received.
                if ("0".equals(massageList.get(i).getCheck())) {
                    lookedNums.setText(massageList.get(i).getCheck() + "次");
                } else {
                    lookedNums.setText(massageList.get(i).getCheck());
                }
            }

            // Child 0 exists here because the list is non-empty and one row was added per item;
            // tapping it passes that item's id and title.
            addMessage.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    id = massageList.get(0).getId();
                    Intent intent = new Intent(getActivity(), ShareConsultDeteilAct.class);
                    intent.putExtra("id", id);
                    intent.putExtra("title", massageList.get(0).getTitle());
                    startActivity(intent);
                }
            });

            // Listeners are set for rows 0, 1 and 2 only, and the child-count checks skip rows
            // that were not added when there are fewer items.
            if (addMessage.getChildCount() > 1) addMessage.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    id = massageList.get(1).getId();
                    Intent intent = new Intent(getActivity(), ShareConsultDeteilAct.class);
                    intent.putExtra("id", id);
                    intent.putExtra("title", massageList.get(1).getTitle());
                    startActivity(intent);
                }
            });

            if (addMessage.getChildCount() > 2) addMessage.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    id = massageList.get(2).getId();
                    Intent intent = new Intent(getActivity(), ShareConsultDeteilAct.class);
                    intent.putExtra("id", id);
                    intent.putExtra("title", massageList.get(2).getTitle());
                    startActivity(intent);
                }
            });
        } else {
            massageTxt.setVisibility(View.GONE);
        }
    }


    /**
     * Builds one poster row per item in posterList, or hides the poster header when the list is
     * empty.
     */
    private void initPoster() {
        if (posterList != null && posterList.size() != 0) {
            posterTxt.setVisibility(View.VISIBLE);
            for (int i = 0; i < posterList.size(); i++) {
                View view = inflater.inflate(R.layout.tookeen_child_item_poster, null);
                ImageView img = (ImageView) view.findViewById(R.id.tookeen_child_item_poster_img_build);
                TextView buildName = (TextView) view.findViewById(R.id.tookeen_child_item_poster_txt_build_name);
                TextView address = (TextView) view.findViewById(R.id.tookeen_child_item_poster_txt_build_adrress);
                TextView priceTxt = (TextView) view.findViewById(R.id.tookeen_child_item_poster_txt_price);


                x.image().bind(img, posterList.get(i).getIcon(),
                        AppData.getImageOptions(DisplayUtil.dip2px(context, 120),
                                DisplayUtil.dip2px(context, 90), 0, ImageView.ScaleType.CENTER_CROP), null);

                buildName.setText(posterList.get(i).getTitle());
                // City and county are joined with no separator between them.
                address.setText(posterList.get(i).getCity() + posterList.get(i).getCounty());
                addPoster.addView(view);
                // The price uses the minimum price when it is non-blank after trimming, then the
                // average price, and otherwise the fixed text "0元/m²".
                if (!TextUtils.isEmpty(posterList.get(i).getPriceMin().trim())) {
                    priceTxt.setText(posterList.get(i).getPriceMin());
                } else if (!TextUtils.isEmpty(posterList.get(i).getPriceAvg().trim())) {
                    priceTxt.setText(posterList.get(i).getPriceAvg());
                } else {
                    priceTxt.setText("0元/m²");
                }
            }

            // The poster screen receives the building id and the class name "TookeenFrag", so it
            // can tell which screen opened it.
            addPoster.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TookeenPosterMakeAct.class);
                    intent.putExtra("buildingId", posterList.get(0).getId());
                    intent.putExtra("className", "TookeenFrag");
                    startActivity(intent);
                }
            });

            // As with the news rows, listeners go only on the poster rows that exist among the
            // first three.
            if (addPoster.getChildCount() > 1) addPoster.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TookeenPosterMakeAct.class);
                    intent.putExtra("buildingId", posterList.get(1).getId());
                    intent.putExtra("className", "TookeenFrag");
                    startActivity(intent);
                }
            });

            if (addPoster.getChildCount() > 2) addPoster.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TookeenPosterMakeAct.class);
                    intent.putExtra("buildingId", posterList.get(2).getId());
                    intent.putExtra("className", "TookeenFrag");
                    startActivity(intent);
                }
            });
        } else {
            posterTxt.setVisibility(View.GONE);
        }
    }


}
