/*
 * Loan input screen that gathers amounts, a term and two rates and passes them to CombinationAct.
 * When its view is created it binds its widgets and fetches a remote configuration. initData
 * parses that JSON into BusinessBean and keeps its term, rate and scale lists. Tapping the term or
 * a rate field opens a bottom dialog whose list writes the chosen value into that field. The two
 * image toggles pick type "1" or "2", and the finish button sends every field as a string extra.
 */
package com.valdenia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.activity.HouseCalculator.CombinationAct;
import com.valdenia.adapter.InterstAdapter;
import com.valdenia.adapter.LimitAdapter;
import com.valdenia.analysis.BusinessBean;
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

public class AccumulationFra extends BaseFragment implements OnClickListener {

	private View view;
	private ImageView img_choose_one,img_choose_two;
	private EditText edit_amount;//借贷总额 
	private TextView eidt_limit;//借款期限
	private TextView edit_interest;//年利率
	private ImageView img_choose_three,img_choose_four;
	private TextView text_finish;
	private EditText edit_amount_s;//借贷总额 
	private TextView edit_interest_s;//年利率

	private boolean isone = true;

	private BusinessBean businessBean;
	/**
	 * These lists start empty and are replaced as a whole by initData, so a dialog opened before
	 * the response arrives lists nothing.
	 */
	private List<String> limiData = new ArrayList<String>();
	private List<String> interstData = new ArrayList<String>();
	private List<String> anJieData = new ArrayList<String>();
	private LimitAdapter limitAdapter;
	private InterstAdapter interstAdapter;
	private Gson gson = new Gson();
	private ListView limitlist;
	/**
	 * A new dialog is built on every getToas call, and the item listeners dismiss whichever one is
	 * current.
	 */
	Dialog limitdialong;
	/**
	 * Sent as the "type" extra; the default "1" matches img_choose_one, which is the selected
	 * toggle at start.
	 */
	private String type= "1";

	/**
	 * Receives the HTTP status code posted by validateReponse in getData. Only 404 and 502 show a
	 * toast, and every other code, 200 included, is ignored.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 404:
				AbToastUtil.showToast(context,"网络错误，请检查网络连接情况！");
				break;
			case 502:
				AbToastUtil.showToast(context,"服务器暂时不可用，请稍后再试！");
				break;
			}
		}
		
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.frg_accumulation, null);

		initView();
		// Called from onCreateView, so the configuration is fetched again each time the view is
		// recreated.
		getData();
		return view;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		img_choose_one = (ImageView) view.findViewById(R.id.img_choose_one);
		img_choose_two = (ImageView) view.findViewById(R.id.img_choose_two);
		edit_amount = (EditText) view.findViewById(R.id.edit_amount);
		eidt_limit = (TextView) view.findViewById(R.id.eidt_limit);
		edit_interest= (TextView) view.findViewById(R.id.edit_interest);

		text_finish = (TextView) view.findViewById(R.id.text_finish);
		edit_amount_s = (EditText) view.findViewById(R.id.edit_amount_s);
		edit_interest_s= (TextView) view.findViewById(R.id.edit_interest_s);

		img_choose_one.setOnClickListener(this);
		img_choose_two.setOnClickListener(this);
		text_finish.setOnClickListener(this);
		eidt_limit.setOnClickListener(this); 
		edit_interest.setOnClickListener(this);
		edit_interest_s.setOnClickListener(this);
	}

	/**
	 * 请求网络
	 */
	public void  getData(){
		// The loading dialog is hidden in both onError and onResponse, so it closes whether or not
		// the request succeeds.
		showRequestDialog("正在加载...");
		OkHttpUtils
		.get()
		.url("http://loanapp.example/index.php/Agent2/Loan/getConfiguration")
		.build()
		.execute(new StringCallback()
		{
			@Override
			public void onError(Call call, Exception e, int id)
			{
				// Only a timeout gets a toast here; other failures show nothing unless a status
				// code reached the handler.
				if(e instanceof SocketTimeoutException){
					AbToastUtil.showToast(context,"服务器处理缓慢，请稍后！");
				}
				hideRequestDialog();
			}

			@Override
			public void onResponse(String response, int id)
			{
				initData(response);
				hideRequestDialog();
			}
			@Override  
			//重写父类的validateReponse方法  
			public boolean validateReponse(Response response, int id) {  
				// The code is posted through mHandler so that the toast is shown from the
				// handler's thread rather than from this callback.
				int code = response.networkResponse().code();  
				Message message  = mHandler.obtainMessage();  
				message.arg1 = code;  
				mHandler.sendMessage(message);  
				//返回父类的validateReponse方法的值  
				return super.validateReponse(response, id);  
			} 
		});

	}

	/**
	 * 初始化数据
	 */
	public void initData(String response){
		businessBean = gson
				.fromJson(response, new TypeToken<BusinessBean>() {
				}.getType());
		// Gson returns null for an empty body, and in that case, or when result is missing, the
		// previous lists are kept.
		if (businessBean == null || businessBean.result == null) {
			return;
		}
		limiData = businessBean.result.year;
		interstData = businessBean.result.rate;
		anJieData = businessBean.result.scale;
	}

	/**
	 * 对话框
	 */
	public void getToas(int posi){
		limitdialong = new Dialog(getActivity(),R.style.Dialog);
		View view1 = View.inflate(getActivity(), R.layout.frg_busines_dialog, null);
		limitlist = (ListView) view1.findViewById(R.id.client_list_img_del);
		limitdialong.setContentView(view1);
		Window dialogWindow = limitdialong.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		limitdialong.show();
		// Positions 0 and 2 show the term list and 1 and 3 the rate list; onClick passes only 0, 1
		// and 3.
		if(posi == 0){  //选择贷款期限
			setLimitAdapter(posi);
		}else if(posi == 1){ //选择商贷利率
			setInsetAdapter(posi);
		}else if(posi == 2){ //选择公转年数
			setLimitAdapter(posi);
		}else if(posi == 3){ //选择公积金利率
			setInsetAdapter(posi);
		}
	}

	/**
	 * 利率
	 */
	public void setInsetAdapter(final int posi){
		// The adapter is built once, on first use, and later dialogs reuse it.
		if(interstAdapter == null){
			interstAdapter = new InterstAdapter(context,interstData);
		}
		limitlist.setAdapter(interstAdapter);
		limitlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 1 fills the commercial rate field, and any other position (3 from
				// onClick) fills the second rate field.
				if( posi == 1 )
					edit_interest.setText(interstData.get(position));
				else
					edit_interest_s.setText(interstData.get(position));
				limitdialong.dismiss();
			}
		});
	}

	/**
	 * 贷款期限
	 */
	public void setLimitAdapter(final int posi){
		if(limitAdapter == null){
			limitAdapter = new LimitAdapter(getActivity(), limiData);
		}
		limitlist.setAdapter(limitAdapter);
		limitlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only position 0 writes the chosen term; for any other position a tap just closes
				// the dialog.
				if(posi == 0 )
					eidt_limit.setText(limiData.get(position));
				limitdialong.dismiss();
			}
		});
	}



	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.img_choose_one:
			type = "1";
			isone = true;
			img_choose_one.setBackgroundResource(R.drawable.choose);
			img_choose_two.setBackgroundResource(R.drawable.no_choose);
			break;
		case R.id.img_choose_two:
			type = "2";
			isone = false;
			img_choose_one.setBackgroundResource(R.drawable.no_choose);
			img_choose_two.setBackgroundResource(R.drawable.choose);
			break;
		case R.id.eidt_limit:
			getToas(0);
			break;
		case R.id.edit_interest:
			getToas(1);
			break;
		case R.id.edit_interest_s:
			getToas(3);
			break;
		case R.id.text_finish:
			// Values go out as raw strings with no checks; area, price, scale and isgroup are
			// always empty, and only srate and smoney are trimmed.
			intent = new Intent(getActivity(),CombinationAct.class);
			intent.putExtra("rate", edit_interest.getText().toString());
			intent.putExtra("month", eidt_limit.getText().toString());
			intent.putExtra("money", edit_amount.getText().toString());
			intent.putExtra("area", "");
			intent.putExtra("price", "");
			intent.putExtra("scale", "");
			intent.putExtra("type", type);
			intent.putExtra("isgroup", "");
	
			intent.putExtra("srate",edit_interest_s.getText().toString().trim());
			intent.putExtra("smoney",edit_amount_s.getText().toString().trim());
			
			startActivity(intent);
			
			break;

		default:
			break;
		}
	}
}
