/*
 * Lists buildings in a paged, searchable grid from which the user picks one for a poster. What a
 * tap does depends on the "className" extra. From the template screen it opens
 * TookeenPosterMakeAct with the building id and template index. From the poster editor it returns
 * the building's title, icon, average price and id with result code 203 and finishes. The first
 * load, a search and pull-to-refresh all request page 0 with the current search text. Scrolling to
 * the end requests the next page of 20. Every request shares one RequestBlock that appends
 * results, clears the loading flag and hides the dialog.
 */
package com.valdenia.activity.tookeenMaker;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.TookeenPosterMakeToGVAdapter;
import com.valdenia.analysis.TookeenPosterMTBean;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.tookeen_poster_maker_select)
public class TookeenPosterMakerToAct extends BaseActivity {
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.tookeen_poster_make_gird)
    GridView posterGV;
    @ViewInject(R.id.tookeen_house_edit_search)
    EditText houseSearch;
    @ViewInject(R.id.refresh)
    SwipeRefreshLayout refresh;

    private List<TookeenPosterMTBean> data = new ArrayList<>();
    private TookeenPosterMakeToGVAdapter makeToGVAdapter;
    private int requestCode = 0;
    private String className = null;
    /**
     * Template index parsed from "whichPoster". It is set only when the screen is not opened from
     * the editor.
     */
    private int currentPoster;
    /**
     * Zero-based page number sent with each request. The search, refresh and scroll paths all
     * share it, and a failed request rolls it back.
     */
    private int page = 0;
    private boolean scrollFlag = false;// 标记是否滑动;
    /**
     * isMore is true while the last item is visible, as set in onScroll. loading blocks a second
     * page request while one is still pending.
     */
    private boolean isMore = false;
    private boolean loading = false;
    private Handler handler = new Handler();

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // Both callbacks hide this dialog, so every request path shows it first or leaves it
        // already hidden.
        showRequestDialog("正在加载！");
        Intent intent = getIntent();
        if (intent != null) {
            // From the editor only the caller name is kept. Any other caller must also send
            // "whichPoster" as digits, so "2" becomes 2. A missing or non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            if (intent.getStringExtra("className").equals("TookeenPosterEditAct")) {
                className = intent.getStringExtra("className");
            } else {
                className = intent.getStringExtra("className");
                currentPoster = Integer.valueOf(intent.getStringExtra("whichPoster"));
            }
        }

        topTitle.setText("请选择楼盘制作成海报");

        setRefresh();


        posterGV.setHorizontalSpacing(50);
        posterGV.setVerticalSpacing(50);
        // The cast requires the grid's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) posterGV.getLayoutParams();
        layoutParams.setMargins(24, 0, 24, 0);
        posterGV.setLayoutParams(layoutParams);
        makeToGVAdapter = new TookeenPosterMakeToGVAdapter(getApplicationContext(), data);
        posterGV.setAdapter(makeToGVAdapter);
        posterGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                // Taps do nothing until at least one building has
                                                // loaded or when the caller name is unknown.
                                                if ((className != null) && (data != null) && (data.size() != 0)) {
                                                    if (className.equals("TookeenPosterMakerAct")) {
                                                        Intent intent = new Intent(TookeenPosterMakerToAct.this, TookeenPosterMakeAct.class);
                                                        intent.putExtra("buildingId", data.get(i).getId());
                                                        intent.putExtra("whichPoster", String.valueOf(currentPoster));
                                                        intent.putExtra("className", "TookeenPosterMakerToAct");
                                                        startActivity(intent);
                                                    } else if (className.equals("TookeenPosterEditAct")) {
                                                        // This local Intent shadows the field, so the
                                                        // building list is reached through
                                                        // TookeenPosterMakerToAct.this.data.
                                                        Intent data = new Intent();
                                                        data.putExtra("buildingTitle", TookeenPosterMakerToAct.this.data.get(i).getTitle());
                                                        data.putExtra("houseImgUrl", TookeenPosterMakerToAct.this.data.get(i).getIcon());
                                                        data.putExtra("houseAvgPrice", TookeenPosterMakerToAct.this.data.get(i).getPriceAvg());
                                                        data.putExtra("buildingId", TookeenPosterMakerToAct.this.data.get(i).getId());
                                                        // The editor must check for result code 203, not
                                                        // RESULT_OK, to read these extras.
                                                        setResult(203, data);
                                                        finish();
                                                    }
                                                }
                                            }
                                        }
        );

        posterGV.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Paging is checked only when a scroll comes to rest, not on every scroll frame.
                if (i == SCROLL_STATE_IDLE) {
                    if (isMore && !loading) {
                        // page is raised before the limit check. After pages 0 to 4 have loaded,
                        // the next raise gives 5, so only a toast shows. Scrolling therefore
                        // fetches at most five pages of 20 items.
                        page++;
                        if (page >= 5) {
                            Toast.makeText(TookeenPosterMakerToAct.this, "亲~没有更多数据了", Toast.LENGTH_LONG).show();
                        } else {
                            // Set before sending and cleared in both callbacks, so only one page
                            // request is pending at a time.
                            loading = true;
                            Task.TooKeenListToMakeTask(TookeenPosterMakerToAct.this, Integer.toString(page), "20", houseSearch.getText().toString(), request);
                            makeToGVAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // getChildAt takes an index among visible children while i is an adapter position.
                // The two match only when i is 0, which is the one case that reads c.
                View c = absListView.getChildAt(i);
                // Pull-to-refresh is allowed only when the first item is at the very top, so it
                // does not take over ordinary upward scrolls.
                if (i == 0 && (c == null || c.getTop() == 0)) {
                    refresh.setEnabled(true);
                } else {
                    refresh.setEnabled(false);
                }
                // The last item is visible when first visible plus visible count equals the total.
                // For example, 15 + 5 == 20. This is also true for an empty grid, since 0 + 0 ==
                // 0.
                if (i + i1 == i2) {
                    isMore = true;
                } else {
                    isMore = false;
                }
            }
        });

        houseSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                switch (i) {
                    // Only the keyboard's Go action starts a search, but returning true consumes
                    // every editor action.
                    case EditorInfo.IME_ACTION_GO:
                        InputMethodManager inputMethodManager = (InputMethodManager) textView.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager.isActive()) {
                            inputMethodManager.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                        }
                        showRequestDialog("正在加载！");
                        // Resetting page and clearing the list before the request means the
                        // results replace the old list instead of adding to it.
                        page = 0;
                        data.clear();
                        makeToGVAdapter.notifyDataSetChanged();
                        Task.TooKeenListToMakeTask(context, Integer.toString(page), "20", houseSearch.getText().toString(), request);
                }
                return true;
            }
        });
        // The first load starts at page 0 and uses whatever text the search box already holds.
        Task.TooKeenListToMakeTask(context, Integer.toString(page), "20", houseSearch.getText().toString(), request);
    }

    RequestBlock request = new RequestBlock() {
        @Override
        public void doSuccess(String info, Object... objects) {
            AbToastUtil.showToast(TookeenPosterMakerToAct.this.context, info);
            // Results are always appended. Replacement happens only because every page-0 path
            // clears the list first.
            data.addAll((List<TookeenPosterMTBean>) objects[0]);
            loading = false;
            // A page-0 result (first load, search or refresh) scrolls back to the top. Smooth
            // scrolling is used on API level 8 and newer.
            if (page == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    posterGV.smoothScrollToPosition(0);
                } else {
                    posterGV.setSelection(0);
                }
            }
            makeToGVAdapter.notifyDataSetChanged();
            hideRequestDialog();
        }

        @Override
        public void doFailure(String info, Object... objects) {
            // Rolling back lets the next idle scroll at the end retry the same page. A failed page
            // 0 leaves page at 0.
            if (page > 0) {
                page--;
            }
            loading = false;
            AbToastUtil.showToast(TookeenPosterMakerToAct.this.context, info);
            hideRequestDialog();
        }
    };

    private void setRefresh() {
        // 为SwipeRefreshLayout设置刷新颜色，最多4种
        refresh.setColorSchemeResources(
                R.color.title,
                R.color.green,
                R.color.gray_gray
        );
        // 为SwipeRefreshLayout设置刷新事件
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // The spinner is turned off right after the request is sent, so it does not wait
                // for the response.
                refresh.setRefreshing(true);
                page = 0;
                data.clear();
                Task.TooKeenListToMakeTask(TookeenPosterMakerToAct.this, page + "", "20", houseSearch.getText().toString(), request);
                makeToGVAdapter.notifyDataSetChanged();
                refresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.requestCode = requestCode;
    }

    @Event(R.id.top_img_back)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
