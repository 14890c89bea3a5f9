/*
 * Shows a paged list of clients (or, when the type extra is "0", a guide list) with keyword
 * search, pull-down refresh, pull-up loading and per-row actions. doCreate reads the intent
 * extras, picks the endpoint kept in types, builds both adapters and asks Task.ClientListTask for
 * page 0 with 40 rows. Every load, whether from startup, the search key, pull-down or pull-up,
 * answers through the one shared RequestBlock. That callback reads pageTemp to decide whether to
 * replace or append rows in data, the list the adapter and the row click handlers also read.
 */
package com.valdenia.activity.clientMgr.clientDetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.clientMgr.myclient.MyChangerClientAct;
import com.valdenia.adapter.ClientListAdapter;
import com.valdenia.adapter.NonAdapter;
import com.valdenia.analysis.ClientListAnalysis;
import com.valdenia.task.Task;
import com.valdenia.utils.Utils;
import com.valvodex.pullTofresh.PullToRefreshBase;
import com.valvodex.pullTofresh.PullToRefreshListView;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.view.DrawableUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 客户列表详情
 */
@ContentView(R.layout.client_list_act)
public class ClientListAct extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.client_list_edit_search)
    EditText keywordEdit;
    @ViewInject(R.id.client_list_img_del)
    ImageView delImg;
    @ViewInject(R.id.client_list_layout_search)
    RelativeLayout searchLayout;
    @ViewInject(R.id.client_list_pull_to_refresh)
    private PullToRefreshListView mPullListView;
    ListView clientList;
    /**
     * The same list instance is handed to ClientListAdapter, so it is only changed in place with
     * clear and addAll; assigning a new list would leave the adapter showing stale rows.
     */
    private List<ClientListAnalysis> data = new ArrayList<ClientListAnalysis>();
    private NonAdapter nonAdapter;
    private ClientListAdapter clientListAdapter;
    /**
     * Read from the "chooseClientlist" extra; "chooseClientlistAdd" makes a portrait tap return
     * the client to the caller, and "chooseClientlistDetail" opens its detail screen.
     */
    private String chooseClientList;
    private String type;
    /**
     * Endpoint address passed to every ClientListTask call, fixed once in doCreate from the type
     * extra.
     */
    public String types;


    /*请求回来数据之后的操作*/
    RequestBlock request = new RequestBlock() {
        @Override
        public void doSuccess(String result, Object... obj) {
            if (data != null && pageTemp == 0) {
                data.clear();
            }
            // obj[0] is cast to the parsed client list; result itself is only passed in, not read
            // here.
            List<ClientListAnalysis> result2 = (List<ClientListAnalysis>) obj[0];
            LogUtils.d("tester", JSON.toJSON(result2));
            // An empty first page switches to pull-from-start only, so load-more is disabled, and
            // shows the placeholder adapter.
            if (result2.size() == 0 && pageTemp == 0) {
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                clientList.setAdapter(nonAdapter);
            } else if (result2.size() == 0 && pageTemp > 0) {
                AbToastUtil.showToast(context, "没有更多数据了！");
            } else {
                data.addAll(result2);
                mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                // The cast relies on the list wrapping its adapter in a HeaderViewListAdapter;
                // comparing the wrapped adapter puts the client adapter back after the placeholder
                // was shown.
                if (!((HeaderViewListAdapter) clientList.getAdapter()).getWrappedAdapter().equals(clientListAdapter)) {
                    clientList.setAdapter(clientListAdapter);
                }
                clientListAdapter.notifyDataSetChanged();
            }
            // Ends the refresh indicator and the dialog on every success branch.
            mPullListView.onRefreshComplete();
            hideRequestDialog();
        }

        @Override
        public void doFailure(String error, Object... obj) {
            // Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the same
            // page again; page 0 is left as is.
            if (pageTemp > 0) {
                pageTemp--;
            }
            AbToastUtil.showToast(context, error);
            mPullListView.onRefreshComplete();
            hideRequestDialog();
        }
    };
    /**
     * Zero-based page index sent as a string with a page size of "40"; after two pull-ups it is 2,
     * so the request sends "2".
     */
    private int pageTemp = 0;

    @Override
    protected void doCreate(Bundle arg0) {
        super.doCreate(arg0);
        topTitle.setText("客户列表");

        Intent intent = getIntent();
        chooseClientList = intent.getStringExtra("chooseClientlist");
        type = intent.getStringExtra("type");
        // Only the exact string "0" selects the guide list title and endpoint; null or any other
        // value gets the client list.
        if ("0".equals(type)) {
            topTitle.setText("带看人列表");
            types = "https://api.example/index.php/Agent2/BuildingReported/getGuideList";
        } else {
            types = "https://api.example/index.php/Agent2/Client/index?";
        }

        searchLayout.setBackgroundDrawable(DrawableUtils.createStateDrawableSpecial(resources.getColor(R.color.white), 0, resources.getColor(R.color.halving_line_level1), 1, 20));
        // BOTH allows pull-down refresh and pull-up load-more at once.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullListView.setOnRefreshListener(this);
        nonAdapter = new NonAdapter(context, "很抱歉，暂无匹配客户!", "");
        clientListAdapter = new ClientListAdapter(context, data, type);

        clientList = mPullListView.getRefreshableView();
        clientList.setDivider(null);
        // setDivider(null) also resets the divider height to 0, so the height must be set after
        // it; the rows end up with an 8dp empty gap between them.
        clientList.setDividerHeight(Utils.dp2px(this, 8));

        // position indexes straight into data, so data must match what the adapter is showing.
        clientListAdapter.setItemOnClickListener(new ClientListAdapter.ItemOnClickListener() {
            Intent intent;
            @Override
            public void itemOnClickListener(View v, int position) {

                if (v.getId() == R.id.client_mgr_call) {                //打电话
                    // ACTION_CALL dials at once rather than opening the dialer, which needs the
                    // phone-call permission.
                    intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + data.get(position).getTel()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (v.getId() == R.id.client_mgr_edit) {          //编辑
                    intent = new Intent(context, MyChangerClientAct.class);
                    intent.putExtra("type", "clientListEdit");
                    intent.putExtra("clientId", data.get(position).getId());
                    intent.putExtra("clientTel", data.get(position).getTel());
                    intent.putExtra("clientName", data.get(position).getClientName());
                    intent.putExtra("sexType", data.get(position).getSex());
                    startActivity(intent);
                } else if (v.getId() == R.id.item_protrait_layout && data != null && data.size() != 0) {
                    if (chooseClientList.equals("chooseClientlistAdd")) {
                        intent = new Intent();
                        intent.putExtra("clientInfo", (Serializable) data.get(position));
                        // Sends the tapped row back with result code 1 under "clientInfo"; the
                        // cast needs ClientListAnalysis to be Serializable.
                        setResult(1, intent);
                        finish();
                    } else if (chooseClientList.equals("chooseClientlistDetail")) {
                        intent = new Intent(context, ClientDetailAct.class);
                        intent.putExtra("clientId", data.get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });

        clientList.setAdapter(clientListAdapter);

        // Only shows or hides the clear button; typing never starts a search.
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    delImg.setVisibility(View.GONE);
                } else {
                    delImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /**
         *  按键检测
         * **/
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search, but true is returned for every
                // action, so all of them are consumed here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    // Clears the rows and resets to page 0 before the request, so old results
                    // disappear at once and doSuccess replaces rather than appends.
                    data.clear();
                    pageTemp = 0;
                    clientListAdapter.notifyDataSetChanged();
                    Task.ClientListTask(context, keywordEdit.getText().toString(), Integer.toString(pageTemp), "40", request, types);
                    showRequestDialog("正在加载！");
                }
                return true;
            }
        });
        // The first load uses the current keyword and page 0.
        Task.ClientListTask(context, keywordEdit.getText().toString(), Integer.toString(pageTemp), "40", request, types);
        showRequestDialog("正在加载！");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        data.clear();
        // Same reset as a search, but with no dialog, because the pull header already shows
        // progress.
        pageTemp = 0;
        clientListAdapter.notifyDataSetChanged();
        Task.ClientListTask(context, keywordEdit.getText().toString(), Integer.toString(pageTemp), "40", request, types);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request; doFailure rolls it back if the load fails.
        pageTemp++;
        Task.ClientListTask(context, keywordEdit.getText().toString(), Integer.toString(pageTemp), "40", request, types);
    }

    /**
     * xUtils binds this handler to the back button and the clear icon inside client_list_parent.
     */
    @Event(value = {R.id.top_img_back, R.id.client_list_img_del}, parentId = R.id.client_list_parent)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    KeyboardUtils.hideSoftInput(this);
                }
                finish();
                break;
            case R.id.client_list_img_del:
                this.keywordEdit.setText("");
                // Puts the list into its refreshing state after clearing the keyword; the refresh
                // listener registered in doCreate is onPullDownToRefresh, which reloads page 0
                // unfiltered.
                this.mPullListView.setRefreshing();
                break;
        }
    }
}
