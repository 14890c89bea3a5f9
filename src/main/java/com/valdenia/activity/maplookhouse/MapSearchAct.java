/*
 * Lets the user search buildings by keyword and hands the chosen one back to the map screen.
 * onCreate, every text change and the keyboard search key each post the current keyword with the
 * session id. A reply whose code matches is parsed into mapItem and shown through the adapter.
 * Tapping a row returns that result item and closes the screen.
 */
package com.valdenia.activity.maplookhouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.MapSearchAdapter;
import com.valdenia.analysis.MapSearchBean;
import com.valdenia.datebase.UserUtils;
import com.valdenia.utils.Utils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 地图搜索
 */
public class MapSearchAct extends BaseActivity {
	private LinearLayout layout_adress;
	private EditText edit_search;
	private ListView listview_map;
	private MapSearchAdapter mapAdapter;

	private MapSearchBean mapItem;
	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mapsearch);
		layout_adress = (LinearLayout) this.findViewById(R.id.layout_adress);
		edit_search = (EditText) this.findViewById(R.id.edit_search);
		listview_map = (ListView) this.findViewById(R.id.listview_map);
		layout_adress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		edit_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change sends a new request with the full current text, and whichever reply
				// is handled last fills the list.
				getData();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager manager = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
					if (manager.isActive()) {
						manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// The loading dialog is shown only for the search key and is hidden only
					// inside onResponse.
					showRequestDialog("正在加载！");
					getData();
				}
				// Returning true consumes every editor action, not just the search action.
				return true;
			}
		});

		listview_map.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// position indexes mapItem.result, the same list that setData passed to the
				// adapter.
				intent.putExtra("search", mapItem.result.get(position));
				// Result code 100 is returned; the map screen checks only that data is non-null.
				setResult(100, intent);
				finish();
			}
		});
		// The first load sends the field's current text, normally empty, as the keyword.
		getData();

	}


	public void getData() {
		OkHttpUtils.post().url("https://app.broker.example/index.php/Agent2/BuildingBase/getBuildList").
				addParams("sid", UserUtils.getLoginUserInfo(context).getSid()).addParams("keywords", edit_search.getText().toString()).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
			}

			@Override
			public void onResponse(String s, int i) {
				try {
					JSONObject object = new JSONObject(s);
					// The code is read from the raw JSON first, so a non-matching reply shows its
					// message without a Gson parse.
					if ("10000".equals(object.optString("code"))) {
						mapItem = gson.fromJson(s, MapSearchBean.class);
						if (mapItem.result.size() != 0) {
							setData();
						} else {
							// An empty result still calls setData so that earlier rows are
							// replaced by the empty list before the toast.
							setData();
							Utils.getToas(MapSearchAct.this,"很抱歉，暂无匹配楼盘！");
						}
					} else {
						Utils.getToas(MapSearchAct.this, object.optString("message"));
					}
					// An exception while parsing skips this call, so the loading dialog stays
					// visible.
					hideRequestDialog();
				} catch (Exception e) {
				}
			}
		});
	}

	public void setData() {
		// The adapter is created once and receives the new result list on each reply.
		if (mapAdapter == null) {
			mapAdapter = new MapSearchAdapter(this);
		}
		mapAdapter.setData(mapItem.result);
		listview_map.setAdapter(mapAdapter);
	}


}
