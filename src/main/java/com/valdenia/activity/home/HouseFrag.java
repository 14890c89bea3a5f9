/*
 * Shows a paged, searchable list of buildings that can be filtered by a city picked from a
 * drop-down list. Every reload goes through Task.GetBuildingListTask with the search text, the
 * selected city id, the page counter p and a page size of "10". Results come back to the shared
 * requestBlock. Page 0 replaces the list and a higher page appends to it. The field p is shared by
 * the refresh callbacks, the search box, the clear button and the city picker. Each of them sets p
 * to 0 and clears data before asking for the first page again.
 */
package com.valdenia.activity.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.adapter.HomeHouseAdapter;
import com.valdenia.adapter.NonAdapter;
import com.valdenia.analysis.BuildingBaseAnalysis;
import com.valdenia.component.citylist.analysis.CityTreeAnalysis;
import com.valdenia.task.Task;
import com.lannelor.fmh.ui.third.dropDownMenu.DropdownButton;
import com.valvodex.pullTofresh.PullToRefreshBase;
import com.valvodex.pullTofresh.PullToRefreshListView;
import com.lannelor.fmh.adapter.PopupWindowAdapter;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.network.NetworkUtils;
import com.lannelor.fmh.util.view.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.home_frag_house)
public class HouseFrag extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 <ListView>
{
	/**
	 * Its refreshable ListView is homeHouseList, so adapters and the click listener are attached
	 * to that inner view.
	 */
	@ViewInject(R.id.home_house_pull_to_refresh)
	PullToRefreshListView mPullListView;
	/**
	 * Backing list owned by homeHouseAdapter; it is mutated in place so the adapter keeps the same
	 * reference.
	 */
	private List<BuildingBaseAnalysis> data = new ArrayList<BuildingBaseAnalysis>();
	@ViewInject(R.id.home_house_btn_city)
	DropdownButton cityBtn;
	@ViewInject(R.id.home_house_layout_drop_list)
	LinearLayout droplayout;
	@ViewInject(R.id.home_house_droplist)
	ListView droplist;
	@ViewInject(R.id.home_house_view_mask)
	View markView;
	@ViewInject(R.id.home_house_layout_search)
	RelativeLayout searchLayout;
	@ViewInject(R.id.home_house_edit_search)
	EditText searchEdit;
	@ViewInject(R.id.home_house_img_del)
	ImageView delImg;
	HomeHouseAdapter homeHouseAdapter;
	PopupWindowAdapter dropCityAdapter;
	/**
	 * Holds the city entries from the server; the element at index i is shown at drop-down
	 * position i + 1.
	 */
	private List<CityTreeAnalysis> cityList = new ArrayList<CityTreeAnalysis>();
	/**
	 * Drop-down labels, with a fixed placeholder at index 0 followed by the names from cityList.
	 */
	private List<String> cityNameList = new ArrayList<String>();
	ListView homeHouseList;
	NonAdapter nonAdapter;
    /**
     * City id sent with every building request; the empty string is used when the placeholder row
     * is chosen.
     */
    private	String city="";
    /**
     * Zero-based page index of the last page requested, sent as text in each building request.
     */
    private int p = 0;

    @Override
    protected void doCreate(Bundle savedInstanceState)
    {
        super.doCreate(savedInstanceState);
		
    }
	
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }
	
    @Override
    public void onStart() {super.onStart();}
	
    @Override
    public void onResume()
    {
        super.onResume();
		// 网络是否连接上
		if(NetworkUtils.isConnectInternet(context)){
			// The reload starts again at page 0, so doSuccess replaces data rather than appending
			// to it.
			p = 0;
			Task.GetBuildingListTask(context, searchEdit.getText().toString(), city, Integer.toString(p), "10", requestBlock);
			Task.GetCityTask(context, new RequestBlock()
			{
				@Override
				public void doSuccess(String result, Object... args)
				{
					// Both lists are rebuilt on every success, so repeated onResume calls do not
					// duplicate cities or the placeholder.
					cityList.clear();
					cityNameList.clear();
					cityNameList.add("区域");
					cityList.addAll((List<CityTreeAnalysis>)args[0]);
					for(CityTreeAnalysis map : cityList)
					{
						cityNameList.add(map.getName());
					}
					homeHouseAdapter.notifyDataSetChanged();
					dropCityAdapter.notifyDataSetChanged();
					hideRequestDialog();
				}
				
				@Override
				public void doFailure(String error, Object... args)
				{
					AbToastUtil.showToast(context, error);
					hideRequestDialog();
				}
			});
		}else{
			new AlertDialog.Builder(context).setTitle("网络未连接，是否打开网络？")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							com.blankj.utilcode.util.NetworkUtils.openWirelessSettings();
						}
					}).setNegativeButton("否", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
		}
    }
	
    @Override
    public void onPause() {super.onPause();}
	
    @Override
    public void onStop() {super.onStop();}
	
    @Override
    protected void doActivityCreated()
    {
		  showRequestDialog("正在加载列表");
		  mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
		  mPullListView.setOnRefreshListener(this);
		  nonAdapter = new NonAdapter(context, "很抱歉，暂无匹配楼盘!", "");
		  homeHouseList = mPullListView.getRefreshableView();
		  homeHouseList.setVerticalScrollBarEnabled(false);
		  homeHouseList.setDivider(null);
		  homeHouseAdapter = new HomeHouseAdapter(context, data);
		  homeHouseList.setAdapter(homeHouseAdapter);
		  homeHouseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				  // This check skips navigation when no buildings are loaded.
				  if(data!=null && data.size()!=0)
				   startActivity(new Intent(context, HomeBuildingListAct.class));
			  }
		  });
	  
		  // The placeholder is added here so drop-down position 0 exists before any city list has
		  // arrived.
		  cityNameList.add("区域");
		  cityBtn.setText("区域");
		  cityBtn.setTextColor(R.color.white, R.color.white_half_transparency);
		  cityBtn.setBackgroundResource(R.color.title);
		  cityBtn.setChecked(false);
	  
		  searchLayout.setBackgroundDrawable(DrawableUtils.createStateDrawableSpecial(
				  resources.getColor(R.color.app_bg_private),
				  0.15f,
				  resources.getColor(R.color.halving_line),
				  1, 20
		  ));
		  dropCityAdapter = new PopupWindowAdapter(context, cityNameList);
		  droplist.setAdapter(dropCityAdapter);
		  searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			  @Override
			  public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				  // Only the GO action starts a search, but the method returns true for every
				  // action, so the editor treats all of them as handled.
				  if(i == EditorInfo.IME_ACTION_GO){
					  InputMethodManager imm = (InputMethodManager)textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					  if(imm.isActive()){
						  imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
					  }
					  showRequestDialog("正在加载！");
					  p = 0;
					  // The list is emptied and redrawn before the request, so old results do not
					  // stay on screen while the new search loads.
					  data.clear();
					  homeHouseAdapter.notifyDataSetChanged();
					  Task.GetBuildingListTask(context,searchEdit.getText().toString(),city,Integer.toString(p),"10",requestBlock);
				  }
				  return true;
			  }
		  });
		  // The first page is requested as soon as the views are set up.
		  onPullDownToRefresh(mPullListView);
    }
	
    @Event({R.id.home_house_view_mask, R.id.home_house_btn_city, R.id.home_house_img_del})
    private void OnClick(View view)
    {
		switch(view.getId()){
			case R.id.home_house_view_mask:
				hideDropList();
				break;
			case R.id.home_house_btn_city:
				// The button's checked state mirrors whether the drop-down is open, so a click
				// toggles it.
				if(cityBtn.getChecked())
				{
					hideDropList();
				}
				else
				{
					showDropList();
				}
				break;
			case R.id.home_house_img_del:
				// Clearing an already empty box triggers no request.
				if(!TextUtils.isEmpty(searchEdit.getText().toString()))
				{
					searchEdit.setText("");
					p = 0;
					data.clear();
					homeHouseAdapter.notifyDataSetChanged();
					Task.GetBuildingListTask(context,searchEdit.getText().toString(),city,Integer.toString(p),"10",requestBlock);
				}
				break;
		}
    }
	
    @Event(value = R.id.home_house_droplist, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
	  switch(parent.getId()){
		  case R.id.home_house_droplist:
			  dropCityAdapter.setCurItem(position);
			  dropCityAdapter.notifyDataSetChanged();
			  if(position==0){
				  city = "";
			  }else{
				  // The placeholder takes position 0, so each position is one greater than its
				  // index in cityList; for example, position 3 reads cityList.get(2).
				  city = cityList.get(position-1).getId();
			  }
			  cityBtn.setText(cityNameList.get(position));
			  hideDropList();
			  // A new city filter always restarts at page 0 with an emptied list.
			  p = 0;
			  data.clear();
			  homeHouseAdapter.notifyDataSetChanged();
			  Task.GetBuildingListTask(context,searchEdit.getText().toString(),city,Integer.toString(p),"10",requestBlock);
			  break;
	  }
    }
	
    private void hideDropList()
    {
		cityBtn.setChecked(false);
		droplayout.setVisibility(View.GONE);
		markView.setVisibility(View.GONE);
    }
	
    private void showDropList()
    {
		cityBtn.setChecked(true);
		droplayout.setVisibility(View.VISIBLE);
		markView.setVisibility(View.VISIBLE);
    }
	
    /**
     * Shared callback for every building request. On success args[0] is read as the list for the
     * requested page. An empty total shows nonAdapter. An empty page with earlier data disables
     * pull-up. Otherwise both pull directions stay enabled.
     */
    RequestBlock requestBlock = new RequestBlock()
    {
        @Override
        public void doSuccess(String result, Object... args)
        {
			AbToastUtil.showToast(context, result);
			List<BuildingBaseAnalysis> list=(List<BuildingBaseAnalysis>) args[0];
			// Page 0 replaces the current rows, and any other page is appended after them.
			if(p == 0){
				data.clear();
			}
			data.addAll(list);
			if(data.size() == 0){
				mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				// When nothing matches at all, the empty-message adapter replaces the building
				// adapter and only pull-down stays available.
				mPullListView.setAdapter(nonAdapter);
				nonAdapter.notifyDataSetChanged();
			}else if(list.size()==0){
				mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				// The code casts the inner list's adapter to HeaderViewListAdapter and compares
				// the adapter it wraps, so the building adapter is restored only when the
				// empty-message adapter was showing.
				HeaderViewListAdapter tempAdapter = (HeaderViewListAdapter)homeHouseList.getAdapter();
				if(!tempAdapter.getWrappedAdapter().equals(homeHouseAdapter)){
					homeHouseList.setAdapter(homeHouseAdapter);
				}
				homeHouseAdapter.notifyDataSetChanged();
			}else{
				mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
				HeaderViewListAdapter tempAdapter = (HeaderViewListAdapter)homeHouseList.getAdapter();
				if(!tempAdapter.getWrappedAdapter().equals(homeHouseAdapter)){
					homeHouseList.setAdapter(homeHouseAdapter);
				}
				homeHouseAdapter.notifyDataSetChanged();
			}
			hideRequestDialog();
			// Both branches end the refresh animation, whether the request succeeded or failed.
			mPullListView.onRefreshComplete();
		}
        @Override
        public void doFailure(String error, Object... args)
        {
			// A failed request undoes the increment from pull-up, so the next pull-up asks for the
			// same page again; the guard keeps p at 0 or above.
			if (p > 0) {
				p--;
			}
			AbToastUtil.showToast(context, error);
			hideRequestDialog();
			mPullListView.onRefreshComplete();
		}
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
			p=0;
			data.clear();
			homeHouseAdapter.notifyDataSetChanged();
			Task.GetBuildingListTask(context,searchEdit.getText().toString(),city,Integer.toString(p),"10",requestBlock);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
			// p is raised before the request and lowered again in doFailure if the request fails.
			p++;
			Task.GetBuildingListTask(context,searchEdit.getText().toString(),city,Integer.toString(p),"10",requestBlock);
    }
	
    /**
     * If the drop-down is open, it is closed and false is returned; true is returned only when it
     * was already closed.
     */
    public boolean ifExit()
    {
		if(markView.getVisibility()==View.VISIBLE)
		{
				hideDropList();
				return false;
		}
		return true;
    }
}
