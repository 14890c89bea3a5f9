/*
 * Runs the message tab: three per-category unread counts, a swipe-to-reveal list of categories,
 * and a pager of recent messages, all filled from the response that Task.MessageTask delivers to
 * requestBlock. requestBlock copies type-coded counts into buiding, oldClient and newClient,
 * rebuilds the list adapter, refills mList in place for the pager, and sends the summed count to
 * the host activity through CallBackValue. Marking a category read, returning from a detail screen
 * with result data, and the fragment becoming hidden each request MessageTask again. The host
 * activity must implement CallBackValue, because onAttach casts to it.
 */
package com.valdenia.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.activity.MassageDetail.BuildingListAct;
import com.valdenia.activity.MassageDetail.NewClientListAct;
import com.valdenia.activity.MassageDetail.OldClientListAct;
import com.valdenia.adapter.ClientStatusPagerAdapter;
import com.valdenia.adapter.ClientStatusRecyAdapter;
import com.valdenia.analysis.MessageAnalysis;
import com.valdenia.task.Task;
import com.valdenia.widget.AutoHeightViewPager;
import com.valdenia.widget.SlideRecyclerView;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.home_frag_massage)
public class MassageFrag extends BaseFragment{

    @ViewInject(R.id.txt_build)
    TextView buildTxt;
    @ViewInject(R.id.txt_new_client)
    TextView newClientTxt;
    @ViewInject(R.id.txt_client)
    TextView clientTxt;

    @ViewInject(R.id.look_faster_layout)
    RelativeLayout msgFasterLayout;
    @ViewInject(R.id.msg_pager)
    AutoHeightViewPager msgViewPager;
    @ViewInject(R.id.msg_recycler)
    SlideRecyclerView msgRecycler;

    @ViewInject(R.id.layout_1)
    LinearLayout layou1;

    @ViewInject(R.id.layout_2)
    LinearLayout layout2;

    @ViewInject(R.id.layout_3)
    LinearLayout layout3;

    @ViewInject(R.id.home_frag_massage_new_client_txt_content)
    TextView newClientContentTxt;
    @ViewInject(R.id.home_frag_massage_new_client_txt_time)
    TextView newClientTimeTxt;
    @ViewInject(R.id.home_frag_massage_new_client_txt_read_state)
    TextView newClientStateTxt;
    @ViewInject(R.id.home_frag_massage_new_client_img_read_state)
    ImageView newClientStateImg;
    @ViewInject(R.id.home_frag_massage_build_txt_content)
    TextView buildContentTxt;
    @ViewInject(R.id.home_frag_massage_build_txt_time)
    TextView buildTimeTxt;
    @ViewInject(R.id.home_frag_massage_build_txt_read_state)
    TextView buildReadStateTxt;
    @ViewInject(R.id.home_frag_massage_build_img_read_state)
    ImageView buildStateImg;
    @ViewInject(R.id.home_frag_massage_client_txt_content)
    TextView clientContentTxt;
    @ViewInject(R.id.home_frag_massage_client_txt_time)
    TextView clientTimeTxt;
    @ViewInject(R.id.home_frag_massage_client_txt_read_state)
    TextView clientStateTxt;
    @ViewInject(R.id.home_frag_massage_client_img_read_state)
    ImageView clientStateImg;

    @ViewInject(R.id.look_count)
    TextView lookCount;

    @ViewInject(R.id.new_client_unread_count)
    TextView newClientUnreadCount;
    @ViewInject(R.id.building_unread_count)
    TextView buildUnreadCount;
    @ViewInject(R.id.client_unread_count)
    TextView clientUnreadCount;

    /**
     * Backs the pager and is read by the page listener for the "n/total" text. It is cleared and
     * refilled in place, so an existing pagerAdapter keeps the same list reference.
     */
    private List<MessageAnalysis.MessageListBean> mList = new ArrayList<>();
    private ClientStatusPagerAdapter pagerAdapter;
    private ClientStatusRecyAdapter recyAdapter;

    /**
     * Per-category counts, kept across responses: a response without an entry of some type leaves
     * that type's earlier count in place.
     */
    private int buiding;
    private int oldClient;
    private int newClient;
    /**
     * Sum of the three counts, recomputed on each successful response.
     */
    private int acunt = 0;


    @Override
    protected void doCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void doStart() {
        super.doStart();
    }


    /**
     * Success callback for every MessageTask request made by this fragment, so each refresh path
     * ends here. Failures are ignored, and the views keep their previous contents.
     */
    RequestBlock requestBlock = new RequestBlock() {
        @Override
        public void doSuccess(String message, Object... objs) {
            // Expects the parsed MessageAnalysis as the first extra argument.
            MessageAnalysis messageAnalysis = (MessageAnalysis) objs[0];
            if (messageAnalysis != null) {
                final List<MessageAnalysis.ListBean> list = messageAnalysis.getList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        MessageAnalysis.ListBean listBean = list.get(i);
                        // Type 1 is buildings, 2 old clients and 3 new clients. Entries of any
                        // other type are still shown in the list but add nothing to the total.
                        if (listBean.getType() == 1) {
                            buiding = listBean.getDynamicCount();
                        } else if (listBean.getType() == 2) {
                            oldClient = listBean.getDynamicCount();
                        } else if (listBean.getType() == 3) {
                            newClient = listBean.getDynamicCount();
                        }
                    }
                    // A new layout manager and adapter are set on every response, so the list
                    // always shows exactly the latest entries.
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    msgRecycler.setLayoutManager(manager);

                    recyAdapter = new ClientStatusRecyAdapter(R.layout.msg_table_item_layout, list);
                    // Child clicks are routed by the item's title text, not by its type. Any title
                    // other than the two compared strings falls through to the new-client branch.
                    recyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // 绑定事件
                            final MessageAnalysis.ListBean listBean = list.get(position);
                            switch (view.getId()) {
                                case R.id.ll_item:
                                    if (listBean.getTitle().equals("楼盘动态")) {
                                        Intent intent = new Intent(context, BuildingListAct.class);
                                        // Request codes 0, 1 and 2 match onClick. onActivityResult
                                        // ignores the code and only checks for result data.
                                        startActivityForResult(intent, 0);
                                    } else if (listBean.getTitle().equals("客户动态")) {
                                        Intent intent = new Intent(context, OldClientListAct.class);
                                        startActivityForResult(intent, 2);
                                    } else {
                                        Intent intent = new Intent(context, NewClientListAct.class);
                                        startActivityForResult(intent, 1);
                                    }
                                    break;
                                // The delete view marks the whole category read. Each read block's
                                // success path re-requests MessageTask, which clears the count.
                                case R.id.txt_delete:
                                    if (listBean.getTitle().equals("楼盘动态")) {
                                        Task.MessageBuildingReadTask(context, buildingReadRequestBlock);
                                    } else if (listBean.getTitle().equals("客户动态")) {
                                        Task.ClientReadTask(context, oldClientReadRequestBlock);
                                    } else {
                                        Task.NewClientReadTask(context, newClientReadRequestBlock);
                                    }
                                    break;
                            }
                        }
                    });
                    msgRecycler.setAdapter(recyAdapter);
                }

                //pager adapter
                if (mList != null) {
                    // mList is initialised at declaration, so the null check always passes.
                    // Clearing first stops stale pages from surviving an empty response.
                    mList.clear();
                }
                // With no messages the quick-look area is hidden, but the pager keeps whatever
                // adapter it had before.
                if (messageAnalysis.getMessageList() != null && messageAnalysis.getMessageList().size() > 0) {
                    mList.addAll(messageAnalysis.getMessageList());
                    pagerAdapter = new ClientStatusPagerAdapter(context, mList);
                    msgViewPager.setAdapter(pagerAdapter);
                    msgFasterLayout.setVisibility(View.VISIBLE);

                } else {
                    msgFasterLayout.setVisibility(View.GONE);
                }

                // For example, counts 2, 1 and 0 give 3 and send "3". Zero sends "0", the same
                // string the other branch would produce.
                acunt = buiding + newClient + oldClient;
                if (acunt == 0){
                    callBackValue.SendMessageValue("0");
                }else {
                    callBackValue.SendMessageValue(acunt+"");
                }

            }
            // pagerAdapter may date from an earlier response when the current one had no messages;
            // notifying it is harmless because mList was cleared in place.
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            if (recyAdapter != null) {
                recyAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void doFailure(String message, Object... objs) {
        }
    };

    /**
     * The three read blocks behave the same way: they toast the server message, and on success
     * they refresh through requestBlock.
     */
    RequestBlock newClientReadRequestBlock = new RequestBlock() {
        @Override
        public void doSuccess(String message, Object... objs) {
            AbToastUtil.showToast(context, message);
            Task.MessageTask(context, requestBlock);
        }

        @Override
        public void doFailure(String message, Object... objs) {
            AbToastUtil.showToast(context, message);
        }
    };

    RequestBlock buildingReadRequestBlock = new RequestBlock() {
        @Override
        public void doSuccess(String message, Object... objs) {
            AbToastUtil.showToast(context, message);
            Task.MessageTask(context, requestBlock);
        }

        @Override
        public void doFailure(String message, Object... objs) {
            AbToastUtil.showToast(context, message);
        }
    };

    RequestBlock oldClientReadRequestBlock = new RequestBlock() {
        @Override
        public void doSuccess(String message, Object... objs) {
            AbToastUtil.showToast(context, message);
            Task.MessageTask(context, requestBlock);

        }

        @Override
        public void doFailure(String message, Object... objs) {
            AbToastUtil.showToast(context, message);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Only a child that sets result data triggers a refresh. A plain back press returns null data,
     * so nothing is reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Task.MessageTask(context, requestBlock);
        }
    }

    @Override
    protected void doActivityCreated() {
        // The counter updates only when a page is selected. For example, position 0 with 5
        // messages shows "1/5", and nothing here sets the text before the first swipe.
        msgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                lookCount.setText((position + 1) + "/" + mList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The refresh runs when the fragment becomes hidden, not when it is shown again.
        if (hidden) {
            Task.MessageTask(context, requestBlock);
        }
    }

    /**
     * The fixed rows map layout_1 to buildings (code 0), layout_2 to new clients (1) and layout_3
     * to old clients (2).
     */
    @Event({R.id.layout_1, R.id.layout_2, R.id.layout_3})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_1:
                Intent intent1 = new Intent(context, BuildingListAct.class);
                startActivityForResult(intent1, 0);
                break;
            case R.id.layout_2:
                Intent intent2 = new Intent(context, NewClientListAct.class);
                startActivityForResult(intent2, 1);
                break;
            case R.id.layout_3:
                Intent intent3 = new Intent(context, OldClientListAct.class);
                startActivityForResult(intent3, 2);
                break;
        }
    }

    /**
     * Assigned in onAttach and used by requestBlock to pass the total count upward.
     */
    CallBackValue callBackValue;

    public interface CallBackValue {
        void SendMessageValue(String strValue);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement CallBackValue.
        callBackValue = (CallBackValue) getActivity();
    }
}
