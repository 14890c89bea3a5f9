/*
 * Screen for adding contacts to an existing client. It reads the client from the intent, shows the
 * contact whose name matches the client as a header, lists the client's other contacts, and builds
 * editable contact rows that each hold a name and one or more phone numbers. Three lists share one
 * index per contact: the data list in clientEditAnalysis, infoLayoutAnalysises and
 * telLayoutAnalysises. Deleting only hides a row and clears its visibility flag, so those indices
 * stay aligned. Clicks are posted to ViewInfoHandler. On confirm, hidden and trailing blank
 * entries are filtered out, checked and sent, then the full data is put back.
 */
package com.valdenia.activity.clientMgr.clientDetail;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.ClientDetailClientAdapter;
import com.valdenia.analysis.ClientEditAnalysis;
import com.valdenia.analysis.ClientInfoAnalysis;
import com.valdenia.analysis.InfoLayoutAnalysis;
import com.valdenia.analysis.TelAnalysis;
import com.valdenia.analysis.TelLayoutAnalysis;
import com.valdenia.analysis.TelSimpleAnalysis;
import com.valdenia.task.Task;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.client_edit_act) 
public class ClientEditAct extends BaseActivity{
	/**
	 * Header views inside the main layout; doCreate fills them from the contact whose name equals
	 * the client name.
	 */
	@ViewInject(parentId = R.id.client_edit_act_layout_main, value = R.id.client_detail_item_txt_name)
	TextView nameMainTxt;
	@ViewInject(parentId = R.id.client_edit_act_layout_main, value = R.id.client_detail_item_img_sex)
	ImageView sexMainImg;
	@ViewInject(parentId = R.id.client_edit_act_layout_main, value = R.id.client_detail_item_txt_city)
	TextView cityMainTxt;
	@ViewInject(parentId = R.id.client_edit_act_layout_main, value = R.id.client_detail_item_txt_tel)
	TextView telMainTxt;
	@ViewInject(parentId = R.id.client_edit_act_layout_main, value = R.id.client_detail_tel_item_img_call)
	ImageView callMainImg;
	@ViewInject(parentId = R.id.client_edit_act_layout_main, value = R.id.client_detail_tel_item_view)
	View callMainView;
	/**
	 * Container that the editable contact rows are inflated into, in the same order as
	 * infoLayoutAnalysises.
	 */
	@ViewInject(R.id.client_detail_layout_client_add)
	LinearLayout infoLayout;
	@ViewInject(R.id.client_edit_act_layout_relate)
	LinearLayout hintLayout;
	@ViewInject(R.id.client_edit_layout_client_relate)
	ListView relateList;
	@ViewInject(R.id.client_edit_act_scroll)
	ScrollView scrollView;
	/**
	 * Client passed in through the "clientInfo" intent extra; its id is copied into
	 * clientEditAnalysis.
	 */
	private ClientInfoAnalysis clientInfoAnalysis;
	private ClientDetailClientAdapter clientAdapter;
	//数据分析参数类
	private ClientEditAnalysis clientEditAnalysis = new ClientEditAnalysis();
	//视图转换解析类
	private List<InfoLayoutAnalysis> infoLayoutAnalysises = new ArrayList<>();
	/**
	 * Outer index is the contact row and inner index is the phone editor, matching positions in
	 * that contact's tel list.
	 */
	private List<List<TelLayoutAnalysis>> telLayoutAnalysises = new ArrayList<>();
	//消息转用变量
	ViewInfoHandler viewInfoHandler = new ViewInfoHandler();

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		if(Build.VERSION.SDK_INT>=19) {
			setStatusBarColor(R.color.title);
		}
		// The extra must be present and must be a ClientInfoAnalysis, otherwise the next line
		// fails.
		clientInfoAnalysis = (ClientInfoAnalysis) getIntent().getSerializableExtra("clientInfo");
		clientEditAnalysis.setClientId(clientInfoAnalysis.getId());
		// With a single tel entry there is nothing else to list, so the hint area is hidden.
		if (clientInfoAnalysis.getTelInfo().size() == 1) hintLayout.setVisibility(View.GONE);
		// Only the first entry whose name matches the client is used; if none matches, the header
		// stays empty and no adapter is set.
		for (int i = 0; i < clientInfoAnalysis.getTelInfo().size(); i++) {
			if (clientInfoAnalysis.getClientName().equals(clientInfoAnalysis.getTelInfo().get(i).getTelName())) {
				List<TelSimpleAnalysis> temp = new ArrayList<>();
				// The list is copied so that removing the header entry leaves the client's own tel
				// list unchanged.
				temp.addAll(clientInfoAnalysis.getTelInfo());
				temp.remove(i);
				clientAdapter = new ClientDetailClientAdapter(context,temp,"clientEdit");
				relateList.setAdapter(clientAdapter);
				ViewUtils.setListViewHeightBasedOnChildren(relateList);
				clientAdapter.notifyDataSetChanged();
				nameMainTxt.setText(clientInfoAnalysis.getClientName());
				sexMainImg.setVisibility(View.INVISIBLE);
				cityMainTxt.setText(clientInfoAnalysis.getCity());
				telMainTxt.setText(clientInfoAnalysis.getTelInfo().get(i).getTel());
				callMainImg.setVisibility(View.GONE);
				callMainView.setVisibility(View.GONE);
				break;
			}
		}
		// The data entry must exist before addInfoLayout, because addInfoLayout reads the entry at
		// the new row's index.
		addTelDataItem(null);
		addInfoLayout(null);
		// Posting the scroll as a message runs it after doCreate has finished adding views.
		Message msg = Message.obtain();
		msg.what = ViewInfoHandler.TO_TOP;
		viewInfoHandler.sendMessage(msg);
	}

	@Event({R.id.client_edit_act_txt_cannel,R.id.client_edit_act_txt_confirm})
	private void onClick(View view){
		switch (view.getId()){
			case R.id.client_edit_act_txt_confirm:
				// getConfirm removes hidden numbers from these same objects, so each tel list is
				// copied first and restored below.
				List<TelAnalysis> telInfoAll = clientEditAnalysis.getTelInfoTemp();
				List<List<String>> telBackup = new ArrayList<>();
				for (TelAnalysis telAnalysis : telInfoAll) telBackup.add(new ArrayList<>(telAnalysis.getTel()));
				clientEditAnalysis.setTelInfoTemp(getConfirm(telInfoAll));
				if (!integrityCheck(clientEditAnalysis.getTelInfoTemp())) {
					AbToastUtil.showToast(context, "请填写完整信息");
				} else {
					// Runs only when every kept contact has a name and no empty number.
					clientEditAnalysis.putTelInfo();
					Task.AddClientTelTask(context, clientEditAnalysis, new RequestBlock() {
						@Override
						public void doSuccess(String msg, Object... result) {
							setResult(1);
							hideRequestDialog();
							finish();
						}
						@Override
						public void doFailure(String msg, Object... result) {
							AbToastUtil.showToast(context, msg);
							hideRequestDialog();
						}
					});
					// The dialog is shown after the task is started; both callbacks hide it.
					showRequestDialog("正在加载！");
				}
				//恢复与布局对应的完整数据，便于继续编辑
				for (int i = 0; i < telInfoAll.size(); i++) telInfoAll.get(i).setTel(telBackup.get(i));
				clientEditAnalysis.setTelInfoTemp(telInfoAll);
			break;
			case R.id.client_edit_act_txt_cannel:
				finish();
			break;
		}
	}
	//只收集有效数据，并返回
	private List<TelAnalysis> getConfirm(List<TelAnalysis> teleAnalysises){
		List<TelAnalysis> temp = new ArrayList<>();
		temp.addAll(teleAnalysises);
		for(int i = teleAnalysises.size()-1 ; i >= 0 ; i--){
			if(!infoLayoutAnalysises.get(i).isVisiblity()){
				temp.remove(i);
			}
			for(int j= teleAnalysises.get(i).getTel().size()-1;j>=0;j--){
				if(!telLayoutAnalysises.get(i).get(j).isVisiblity()){
					teleAnalysises.get(i).getTel().remove(j);
				}
			}
		}
		// The last kept entry is the trailing blank row when its name is empty or its only number
		// is empty.
		if( TextUtils.isEmpty(temp.get(temp.size()-1).getTelName())
				||( temp.get(temp.size()-1).getTel().size() == 1
				&& TextUtils.isEmpty(temp.get(temp.size()-1).getTel().get(0)) )){
			temp.remove(temp.size()-1);
		}
		return temp;
	}
	//完整性检查
	private boolean integrityCheck(List<TelAnalysis> teleAnalysises){
		List<TelAnalysis> temp = new ArrayList<>();
		temp.addAll(teleAnalysises);
		boolean flag = true;
		for(int i = teleAnalysises.size()-1 ; i >= 0 ; i--){
			if(TextUtils.isEmpty(temp.get(i).getTelName())){ flag = false; break; }
			for(int j= teleAnalysises.get(i).getTel().size()-1;j>=0;j--){
				if(TextUtils.isEmpty(temp.get(i).getTel().get(j))){ flag = false; break; }
			}
		}
		return flag;
	}
	//预留一个空的tel列表
	private void addTelDataItem(TelAnalysis teleAnalysis){
		if( clientEditAnalysis.getTelInfoTemp() == null )
			clientEditAnalysis.setTelInfoTemp(new ArrayList<TelAnalysis>());
		List<String> tempTel = new ArrayList<>();
		if(teleAnalysis == null){ teleAnalysis = new TelAnalysis(); teleAnalysis.setTel(tempTel); }
		else if(teleAnalysis.getTel() == null) teleAnalysis.setTel(tempTel);
		clientEditAnalysis.getTelInfoTemp().add(teleAnalysis);
	}
	//添加联系方式输入框 + 联系人布局
	private void addInfoLayout(TelAnalysis teleAnalysis){
		int positionFlag;
		//初始化二级布局解析类数组
		List<TelLayoutAnalysis> telLayoutAnalysis = new ArrayList<>();
		telLayoutAnalysises.add(telLayoutAnalysis);
		InfoLayoutAnalysis infoLayoutAnalysis = new InfoLayoutAnalysis();
		infoLayoutAnalysises.add(infoLayoutAnalysis);
		//加载itemView
		View itemView = inflater.inflate(R.layout.client_add_item,null);
		//设置SwipeLayout
		SwipeLayout swipeLayout = (SwipeLayout)itemView;
		infoLayoutAnalysis.setInfoLayout(swipeLayout);
		infoLayout.addView(itemView);
		//对于删除按钮的view的初始化
		ImageView imgTrash = (ImageView)itemView.findViewById(R.id.trash);
		imgTrash.setTag(infoLayoutAnalysises.size()-1 );
		imgTrash.setOnClickListener(swipeDelClickListener);
		//根据添加条目数设置swipeEnable
		if( infoLayoutAnalysises.size() < 2 ){
			swipeLayout.setRightSwipeEnabled(false);
		}
		//对于名称的view的初始化解析包括视图对象解析，数据填入，以及内容监听输入传递
		//根据条目数设置显示与否
		if( infoLayoutAnalysises.size() == 1 ){
			TextView txtHint = (TextView)itemView.findViewById(R.id.client_add_item_txt_name_hint);
			txtHint.setText("姓名");
		}
		EditText editText = (EditText)itemView.findViewById(R.id.client_add_item_edit_name);
		infoLayoutAnalysis.setNameEdit(editText);
		//设置标记数并且填入数据else不填入数据
		positionFlag = infoLayoutAnalysises.size()-1;
		editText.setTag(positionFlag);
		// The text is set before the watcher is attached, so it is not copied back into the data.
		if(teleAnalysis != null)editText.setText(teleAnalysis.getTelName());
		//监听填入数据
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The changed row is found by matching the focused view against each name field.
				// Edits made while nothing has focus are not recorded.
				if(getCurrentFocus() != null){
					for(int i=0;i<infoLayoutAnalysises.size();i++){
						if(infoLayoutAnalysises.get(i).getNameEdit().equals(getCurrentFocus())){
							clientEditAnalysis.getTelInfoTemp().get(i).setTelName(s.toString());
						}
					}
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		//对于添加按钮的view的初始化
		RelativeLayout addLayout = (RelativeLayout)itemView.findViewById(R.id.client_add_item_layout_new);
		infoLayoutAnalysis.setAddLayout(addLayout);
		addLayout.setTag(infoLayoutAnalysises.size()-1);
		addLayout.setOnClickListener(addClickListener);
		//初始化TelContainer 为其添加第一个条目
		LinearLayout temp = (LinearLayout)itemView.findViewById(R.id.client_add_item_layout_tel);
		infoLayoutAnalysis.setTelContainer(temp);
		// An entry with no numbers gets one blank phone editor; otherwise each stored number gets
		// its own editor.
		if(clientEditAnalysis.getTelInfoTemp().get(infoLayoutAnalysises.size()-1).getTel().size() == 0)
			addTelLayout(infoLayoutAnalysises.size()-1 ,null);
		else{
			for(String str : clientEditAnalysis.getTelInfoTemp().get(infoLayoutAnalysises.size()-1).getTel())
				addTelLayout(infoLayoutAnalysises.size()-1, str);
		}
	}
	//为指定联系人添加一个电话输入框
	private void addTelLayout(final int position,String str){
		if( TextUtils.isEmpty(str) )
			clientEditAnalysis.getTelInfoTemp().get(position).getTel().add("");
		else clientEditAnalysis.getTelInfoTemp().get(position).getTel().add(str);
		TelLayoutAnalysis telLayoutAnalysis = new TelLayoutAnalysis();
		telLayoutAnalysises.get(position).add(telLayoutAnalysis);

		LinearLayout telContainer = infoLayoutAnalysises.get(position).getTelContainer();
		//电话布局view的初始化
		View convertView = inflater.inflate(R.layout.client_add_tel_item,null);
		telContainer.addView(convertView);
		RelativeLayout temp = (RelativeLayout)convertView;
		telLayoutAnalysis.setTelLayout(temp);

		//电话号码输入框的view的初始化,添加数据监听事件
		EditText telEdit = (EditText) convertView.findViewById(R.id.client_add_item_tel_edit_tel);
		if( !TextUtils.isEmpty(str) )telEdit.setText(str);
		telLayoutAnalysis.setTelEdit(telEdit);
		//监听内容输入传递
		telEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){
				if(getCurrentFocus() != null){
					// The number's index is found by matching the focused editor within this
					// contact's editors.
					for(int i=0;i<telLayoutAnalysises.get(position).size();i++){
						if(telLayoutAnalysises.get(position).get(i).getTelEdit().equals(getCurrentFocus())){
							clientEditAnalysis.getTelInfoTemp().get(position).getTel().set(i, s.toString());
							break;
						}
					}
				}
				// Typing into the blank row fills it, so a new blank contact row is appended when
				// none is left.
				if(ifAddInfoLayout()){
					addTelDataItem(null);
					addInfoLayout(null);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		//删除图标以及标记,监听
		ImageView delImg = (ImageView)convertView.findViewById(R.id.client_add_item_tel_img_del);
		telLayoutAnalysis.setDelImg(delImg);
		// Two keyed tags carry the contact index and the phone index for delClickListener.
		delImg.setTag(R.id.id_info_position,position);
		delImg.setTag(R.id.id_tel_position,telLayoutAnalysises.get(position).size()-1);
		delImg.setOnClickListener(delClickListener);
		//只有一个条目的时候减号不显示
		if(telLayoutAnalysises.get(position).size() == 1)delImg.setVisibility(View.GONE);
	}
	//检测是否需要添加联系方式输入框，返回是与否
	private boolean ifAddInfoLayout(){
		boolean blflag = false;
		for(int i = 0;i < clientEditAnalysis.getTelInfoTemp().size(); i++){
			boolean temp1 = false,temp2 = false;
			if(infoLayoutAnalysises.get(i).isVisiblity()){
				if(TextUtils.isEmpty(clientEditAnalysis.getTelInfoTemp().get(i).getTelName().trim()))
					temp1 = true;
			}
			for(int j = 0; j < clientEditAnalysis.getTelInfoTemp().get(i).getTel().size(); j++){
				if(telLayoutAnalysises.get(i).get(j).isVisiblity()){
					if(TextUtils.isEmpty(clientEditAnalysis.getTelInfoTemp().get(i).getTel().get(j).trim()))
						if(!temp2) temp2 = true;
				}
			}
			if((temp1&&temp2) || blflag){
				blflag = true;
			}else blflag = false;
		}
		return !blflag;
	}
	//切换visiblity为false
	private void delInfoLayout(int position){
		// The row stays in every list and only its flag changes, so later indices stay valid.
		infoLayoutAnalysises.get(position).getInfoLayout().setVisibility(View.GONE);
		infoLayoutAnalysises.get(position).setVisiblity(false);
		// Hiding the only blank row would leave none to type into, so a new one is added.
		if(ifAddInfoLayout()){
			addTelDataItem(null);
			addInfoLayout(null);
		}
	}
	//切换visiblity为false
	private void delTelLayout(int infoPosition,int telPosition){
		// The number stays in the data list; getConfirm drops it on confirm.
		telLayoutAnalysises.get(infoPosition).get(telPosition).setVisiblity(false);
		telLayoutAnalysises.get(infoPosition).get(telPosition).getTelLayout().setVisibility(View.GONE);
	}
	//监听事件的初始化
	private View.OnClickListener addClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Message msg = Message.obtain();
			msg.what = ViewInfoHandler.ADD_TEL;
			msg.arg1 = (int) v.getTag();
			viewInfoHandler.sendMessage(msg);
		}
	};
	private View.OnClickListener delClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Message msg = Message.obtain();
			msg.what = ViewInfoHandler.DEL_TEL;
			msg.arg1 = (int) v.getTag(R.id.id_info_position);
			msg.arg2 = (int) v.getTag(R.id.id_tel_position);
			viewInfoHandler.sendMessage(msg);
		}
	};
	private View.OnClickListener swipeDelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Message msg = Message.obtain();
			msg.what = ViewInfoHandler.DEL_INFO;
			msg.arg1 = (int) v.getTag();
			viewInfoHandler.sendMessage(msg);
		}
	};

	/**
	 * Carries out the posted actions: arg1 holds the contact index, and arg2 holds the phone index
	 * for DEL_TEL.
	 */
	private class ViewInfoHandler extends Handler{
		public static final int ADD_INFO = 1;
		public static final int ADD_TEL = 2;
		public static final int DEL_TEL = 3;
		public static final int DEL_INFO = 4;
		public static final int TO_TOP = 5;
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case ADD_INFO:
					addTelDataItem(null);
					addInfoLayout(null);
				break;
				case ADD_TEL: addTelLayout(msg.arg1,null); break;
				case DEL_INFO: delInfoLayout(msg.arg1); break;
				case DEL_TEL:delTelLayout(msg.arg1,msg.arg2); break;
				case TO_TOP:scrollView.scrollTo(0,0); break;
			}
		}
	}
}
