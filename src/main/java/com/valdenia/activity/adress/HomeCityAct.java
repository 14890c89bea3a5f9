/*
 * Activity for picking a city from an alphabetically sorted list that is fetched from the server.
 * On open, getData posts a request and parses the JSON reply into allSorModel. fillData then binds
 * a SortAdapter and sends message 10000 to the handler, which reveals the list. Each edit in the
 * search box filters allSorModel.result on a new thread and posts the matching list back to the
 * handler with what 0. Side bar letters jump the list, and tapping a city returns it to the
 * caller.
 */
package com.valdenia.activity.adress;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.utils.SpUtils;
import com.google.gson.Gson;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 首页城市选择
 */

public class HomeCityAct extends BaseActivity {

	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private EditText mClearEditText;
	private TextView text_curent_city;
	private Button btnRefresh;
	private List<SortModel> SourceDateList = new ArrayList<>();
	private LinearLayout loadSuccessLayout, layout_adress;

	private Map<String, List<SortModel>> map = new HashMap<>();
	private AllSorModel allSorModel;
	private Gson gson = new Gson();
	/**
	 * Holds the "city" intent extra, which may be null when the caller supplies none.
	 */
	private String city = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_drug);
		city = getIntent().getStringExtra("city");
		mClearEditText = (EditText) findViewById(R.id.eidt_seash);
		loadSuccessLayout = (LinearLayout) findViewById(R.id.load_success);
		layout_adress = (LinearLayout) findViewById(R.id.layout_adress);
		initViews();
	}

	private void initViews() {
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		text_curent_city = (TextView) findViewById(R.id.text_curent_city);
		// A null or empty city shows the fallback text instead of a blank label.
		if (!"".equals(city) && null != city) {
			text_curent_city.setText(city);
		} else {
			text_curent_city.setText("定位失败");
		}
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (adapter == null) {
					return;
				}
				// The touched letter's first char is looked up as a section, and -1 means no city
				// starts under that letter.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the adapter's current list, which may be a filtered one,
				// and the chosen model goes back under "data" with result code 10000.
				SortModel model = (SortModel) adapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("data", model);
				setResult(10000, intent);
				finish();

			}
		});

		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				final String str = s.toString();
				// Every keystroke starts its own thread, so filtering stays off the UI thread, and
				// results reach the UI only through the handler.
				Thread thread = new Thread() {
					@Override
					public void run() {
						filterData(str);
					}

				};
				thread.start();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		layout_adress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getData();

	}

	/**
	 * 根据输入的文字或拼音首字母过滤城市列表
	 */
	private void filterData(String filterStr) {

		// Spaces are stripped first, so input made only of spaces counts as empty and restores the
		// full list.
		String s = filterStr.replace(" ", "");
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if (allSorModel == null || allSorModel.result == null) {
			return;
		}

		if (TextUtils.isEmpty(s.replace(" ", ""))) {
			filterDateList = allSorModel.result;
		} else {
			filterDateList.clear();
			String mName = "";
			s = s.replace(" ", "");
			// The first input char's pinyin is cut to its first letter and uppercased, giving a
			// letter to match against fename.
			mName += Chinese.getInstance().getCharacterPinYin(s.charAt(0));
			mName = (mName.charAt(0) + "").toUpperCase();
			for (int i = 0; i < allSorModel.result.size(); i++) {
				// Only name, id and fename are copied into the new model, so other fields are not
				// carried into filtered rows.
				SortModel m = new SortModel();
				// A city matches if its name contains the whole input or its fename contains that
				// letter, so with letter "B" any city whose fename holds "B" is kept even when its
				// name lacks the input.
				if (allSorModel.result.get(i).name.indexOf(s.toString()) != -1 || allSorModel.result.get(i).fename.indexOf(mName) != -1) {
					m.name = allSorModel.result.get(i).name;
					m.id = allSorModel.result.get(i).id;
					m.fename = allSorModel.result.get(i).fename;
					filterDateList.add(m);
				}
			}
		}
		// 交给主线程刷新列表
		Message message = new Message();
		message.obj = filterDateList;
		message.what = 0;
		handler.sendMessage(message);
	}

	// 给Listivew设置数据
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adapter.updateListView((List<SortModel>) msg.obj);
				break;
			case 10000:
				loadSuccessLayout.setVisibility(View.VISIBLE);
				break;
			}

		};
	};

	private void getData() {
		showRequestDialog("数据获取....");
		OkHttpUtils.post().url("https://app.example/index.php/Agent2/BuildingBase/getCityUppercaseSort").addParams("name", "").addParams("fename", "").addParams("sid", SpUtils.getSid(this)).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				// Connectivity picks the toast: if the device is online, the failure is reported
				// as slow server handling, otherwise as a network error.
				if (NetworkUtils.isConnected()) {
					AbToastUtil.showToast(context, "服务器处理缓慢，请稍后！");
				} else {
					AbToastUtil.showToast(context, "网络错误，请检查网络连接情况！");
				}
				hideRequestDialog();
			}

			@Override
			public void onResponse(String s, int i) {
				hideRequestDialog();
				try {
					// Parse errors are swallowed, so a bad reply leaves allSorModel unchanged and
					// the null check below stops before binding.
					allSorModel = gson.fromJson(s, AllSorModel.class);
				} catch (Exception e) {

				}
				if (allSorModel == null || allSorModel.result == null) {
					return;
				}
				fillData();
			}
		});
	}

	private void fillData() {
		// The adapter starts over the full result list, and later filtered lists replace its
		// contents through updateListView.
		adapter = new SortAdapter(this, allSorModel.result);
		sortListView.setAdapter(adapter);
		handler.sendEmptyMessage(10000);

	}
}
