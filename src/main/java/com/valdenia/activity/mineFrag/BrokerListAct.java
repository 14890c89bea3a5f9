/*
 * Shows the logged-in user's brokers in a pull-to-refresh list that can be searched by keyword,
 * with add, edit and delete. getDatas posts the session sid and the current keyWords to the list
 * endpoint. When the code is "10000", it replaces the shared data list and notifies the adapter.
 * It runs on each resume, on both pull directions and on either search trigger. Deleting goes
 * through a confirm dialog, posts the broker's id, then reloads through getDatas. HTTP status
 * codes seen while the list response is validated go to mHandler, which shows toasts for 404 and
 * 502.
 */
package com.valdenia.activity.mineFrag;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.BrokerListAdapter;
import com.valdenia.analysis.BrokerListAnalysis;
import com.valdenia.datebase.UserUtils;
import com.valdenia.utils.Utils;
import com.valvodex.pullTofresh.PullToRefreshBase;
import com.valvodex.pullTofresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_my_broker_list)
public class BrokerListAct extends BaseActivity {

    /**
     * Backing list shared with BrokerListAdapter by reference; every refresh clears and refills
     * this same instance, so it must not be reassigned after the adapter is built.
     */
    private List<BrokerListAnalysis.ResultBean> data;
    private BrokerListAdapter brokerListAdapter;


    @ViewInject(parentId = R.id.top_layout_broker, value = R.id.top_img_back)
    ImageView topBack;
    @ViewInject(parentId = R.id.top_layout_broker, value = R.id.top_right_text)
    TextView topRight;
    @ViewInject(parentId = R.id.top_layout_broker, value = R.id.top_right_add)
    ImageView topRightAdd;
    @ViewInject(parentId = R.id.top_layout_broker, value = R.id.top_txt)
    TextView topTitle;


    @ViewInject(R.id.broker_list)
    PullToRefreshListView mPullToList;
    @ViewInject(R.id.serach_broker_btn)
    ImageView searchBtn;//搜索按钮

    @ViewInject(R.id.serach_broker_edit)
    EditText searchEdit;//搜索框


    /**
     * Sent as the keywords parameter on every list request; starts empty and keeps the last search
     * until a new one replaces it, so pull-to-refresh and onResume reload the filtered list.
     */
    private String keyWords="";//搜索关键字

    private ListView brokerList;
    private int page = 0;

    private Gson gson;


    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // The dialog opened here is closed by the first getDatas callback, which onResume starts
        // right after creation.
        showRequestDialog("正在加载！");
        topRight.setVisibility(View.GONE);
        topRightAdd.setVisibility(View.VISIBLE);
        topTitle.setText(R.string.broker_list_title);


        gson=new Gson();
        data = new ArrayList<>();
        // BOTH allows pulling down and up; both callbacks below run the same full reload rather
        // than fetching another page.
        mPullToList.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDatas();
            }
        });
        // The inner ListView is configured directly; the wrapper only supplies the pull gestures.
        brokerList = mPullToList.getRefreshableView();
        brokerListAdapter = new BrokerListAdapter(this, data);
        // With no divider drawable and a set height, rows are spaced by a 10 dp gap with nothing
        // drawn in it, converted to pixels for the screen density.
        brokerList.setDivider(null);
        brokerList.setDividerHeight(Utils.dp2px(this, 10));
        brokerList.setHeaderDividersEnabled(false);
        brokerList.setFooterDividersEnabled(true);
        brokerList.setAdapter(brokerListAdapter);
        /**
         * 键盘事件
         */
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; the listener returns true for
                // every action, so none falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    showRequestDialog("正在加载！");
                    page = 0;
                    // Trimmed here, so "  abc " searches for "abc".
                    keyWords = v.getText().toString().trim();
                    getDatas();
                }
                return true;
            }
        });

        // The adapter calls this back with pos as a data index, used both for the name in the
        // prompt and by delectBroker.
        brokerListAdapter.delectItem(new BrokerListAdapter.DelectItemClick() {
            @Override
            public void delectClick(View v, final int pos) {
                new AlertDialog.Builder(BrokerListAct.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setMessage("您确定要删除 " + data.get(pos).getName() + " 吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the confirm button deletes; cancel just dismisses.
                                delectBroker(pos);
                            }
                        })

                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });


        brokerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens AddBrokerAct in edit mode, type "1", filled with the tapped broker's id,
                // name, tel and position.
                Intent intent=new Intent(getApplicationContext(),AddBrokerAct.class);
                intent.putExtra("type","1");
                // List positions are read as one ahead of data indices: tapping position 1 reads
                // data.get(0).
                intent.putExtra("brokerId",data.get(position-1).getId());
                intent.putExtra("brokerName",data.get(position-1).getName());
                intent.putExtra("brokerTel",data.get(position-1).getTel());
                intent.putExtra("brokerPosition",data.get(position-1).getPosition());

                startActivity(intent);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from AddBrokerAct and also
        // performs the first load after doCreate.
        getDatas();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * 删除经纪人
     *
     * @param postion
     */

    private void delectBroker(int postion) {

        // The id is captured before the request, so a later refill of data does not change which
        // broker is deleted.
        String brokerId=data.get(postion).getId();

        OkHttpUtils
                .post()//请求页面信息的
                .url("https://broker-api.example/index.php/Agent2/AgentInfo/delete")
                .addParams("sid", UserUtils.getLoginUserInfo(context).getSid())
                .addParams("id",brokerId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows the exception's message and closes any open
                        // dialog.
                        AbToastUtil.showToast(context, e.getMessage());
                        hideRequestDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {


                        try {
                            JSONObject resultObject=new JSONObject(response);

                            // Whatever code the server returns, its message is shown and the list
                            // is reloaded, as long as the body parses as JSON.
                            String code=resultObject.optString("code");
                            String message=resultObject.optString("message");
                            AbToastUtil.showToast(context,message);

                            showRequestDialog("正在刷新！");
                            getDatas();
                            // This redraws the current rows; the refreshed rows arrive later
                            // through getDatas's own notify.
                            brokerListAdapter.notifyDataSetChanged();


                        } catch (JSONException e) {

                            e.printStackTrace();
                        }


                        hideRequestDialog();

                    }
                });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void getDatas() {

        OkHttpUtils
                .post()//请求页面信息的
                .url("https://broker-api.example/index.php/Agent2/AgentInfo/index")
                .addParams("sid", UserUtils.getLoginUserInfo(context).getSid())
                .addParams("keywords", keyWords)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public boolean validateReponse(Response response, int id) {

                        // The status comes from the network response and is handed to mHandler,
                        // which shows toasts only for 404 and 502. The super call still decides
                        // whether onResponse or onError runs.
                        int code = response.networkResponse().code();
                        Message msg = mHandler.obtainMessage();
                        msg.arg1 = code;
                        mHandler.sendMessage(msg);
                        return super.validateReponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only timeouts get their own toast here; other errors just close the
                        // dialog, and 404 and 502 get their toast from mHandler.
                        if (e instanceof SocketTimeoutException) {
                            AbToastUtil.showToast(context, "服务器请求超时，请稍后再试！");
                        }
                        hideRequestDialog();

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.d(response);

                        JSONObject resultObject = null;
                        try {
                            resultObject = new JSONObject(response);
                        } catch (Exception o) {
                            o.printStackTrace();
                        }

                        // A body that is not JSON stops the refresh indicator and the dialog and
                        // leaves the current rows in place.
                        if (resultObject == null) {
                            mPullToList.onRefreshComplete();
                            hideRequestDialog();
                            return;
                        }

                        String code = resultObject.optString("code");

                        // "10000" is the only code treated as success; any other code shows the
                        // server's message and keeps the old rows.
                        if ("10000".equals(code)) {//判断返回码是否是10000
                            BrokerListAnalysis brokerListAnalysis = gson.fromJson(response, new TypeToken<BrokerListAnalysis>() {
                            }.getType());
                            // A null parse result shows a no-more-data toast and ends the callback
                            // here.
                            if (brokerListAnalysis == null) {
                                AbToastUtil.showToast(context, "没有更多数据了！");
                                return;
                            }
                            // Clearing and adding in place keeps the adapter's reference valid,
                            // and the result replaces all rows: 5 old rows and 3 returned leave 3.
                            if (data != null) {
                                data.clear();
                            }

                            data.addAll(brokerListAnalysis.getResult());
                            brokerListAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context,resultObject.optString("message"),Toast.LENGTH_SHORT).show();
                        }
                        // Stops the pull indicator after both success and server-error codes.
                        mPullToList.onRefreshComplete();
                        hideRequestDialog();
                    }
                });
    }


    /**
     * Created as a field, so it uses the looper of the thread that builds the activity; messages
     * carry the HTTP status in arg1, and codes other than 404 and 502 are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 404:
                    AbToastUtil.showToast(context, "网络错误，请检查网络连接情况！");
                    break;
                case 502:
                    AbToastUtil.showToast(context, "服务器暂时不可用，请稍后再试！");
                    break;
            }

        }
    };


    /**
     * Clicks from these three ids arrive here: back closes the screen, add opens AddBrokerAct with
     * type "0" for a new broker, and the search icon reloads with the current text.
     */
    @Event({R.id.top_img_back,R.id.top_right_add, R.id.serach_broker_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.top_right_add://跳转
                Intent intent=new Intent(this,AddBrokerAct.class);
                intent.putExtra("type","0");
                startActivity(intent);
                break;
            case R.id.serach_broker_btn:
                //搜索框发送请求
                keyWords = searchEdit.getText().toString();

                showRequestDialog("正在加载！");
                getDatas();

                break;

        }
    }
}
