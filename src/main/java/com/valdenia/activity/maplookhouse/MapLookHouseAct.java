/*
 * Shows the city's listings on a map and picks which markers to draw from the zoom level. getData
 * posts the city and session id, initJson parses the reply into mapLookHouseBean, and addOverlay
 * redraws the map from it according to type: district markers ("2") below zoom 15, building
 * markers ("1") above it, or a single searched building ("3") after the search screen returns.
 * Marker taps go through changerMarker, which restyles the shared marker view and then opens the
 * building pager, zooms into a district, or opens the detail screen. The pager and the building
 * markers are matched through each building's sort key.
 */
package com.valdenia.activity.maplookhouse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.houseDetail.HouseDetailNewAct;
import com.valdenia.adapter.MapDialogAdapter;
import com.valdenia.analysis.Const;
import com.valdenia.analysis.MapLookHouseBean;
import com.valdenia.analysis.MapSearchBean;
import com.valdenia.datebase.UserUtils;
import com.valdenia.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 地图代码
 */
public class MapLookHouseAct extends BaseActivity implements View.OnClickListener {
	private MapView mMapView;
	View view;
	TextView textView;
	TextView text_count;
	LinearLayout layout_brg;
	/**
	 * type selects both the list addOverlay draws and the extras key changerMarker reads from a
	 * tapped marker; it starts at "2", so the first draw shows districts.
	 */
	String type = "2"; // 1 楼盘 2 板块 3 搜索楼盘
	/**
	 * Stays true only until the first building marker is selected; after that each tap first
	 * repaints previousMarker in the unselected style.
	 */
	boolean checked = true;
	Marker previousMarker = null;
	/**
	 * True while district markers are on the map; a zoom change redraws only when it crosses to
	 * the other marker set, so repeated zoom events on the same side do not rebuild the markers.
	 */
	boolean ischanger = true;
	/**
	 * Last finished zoom level, reused when centring on a building so that a selection moves the
	 * map without changing its zoom.
	 */
	float zoom = 13;
	private LinearLayout layout_adress, layout_titel;

	private MapStatus ms;

	BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {//地图点击事件，隐藏楼盘列表
		@Override
		public boolean onMapPoiClick(MapPoi arg0) {
			return false;
		}

		@Override
		public void onMapClick(LatLng arg0) {
			layout_pager.setVisibility(View.GONE);

		}
	};

	private BaiduMap mBaiduMap;
	private String city = "";
	MapSearchBean.MapItem mapItem;
	private Gson gson = new Gson();
	private MapLookHouseBean mapLookHouseBean;
	private MapDialogAdapter mapDialogAdapter;
	private LinearLayout layout_pager;
	private ViewPager map_pager;
	/**
	 * Cleared once a search result is shown, which stops the zoom listener from replacing the
	 * searched marker.
	 */
	private boolean isMarker = true;
	/**
	 * Building markers in draw order; the pager searches this list for the marker whose sort key
	 * equals the selected page.
	 */
	private List<Marker> markerList = new ArrayList<Marker>();
	private boolean addMarker = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_maplookhouse);
		SDKInitializer.initialize(this);
		city = getIntent().getStringExtra("city");
		// The equals call is written on the literal, so it is null-safe, and a missing extra
		// becomes "" before it is sent as the city parameter.
		if ("".equals(city) || city == null) {
			city = "";
		}
		mMapView = (MapView) this.findViewById(R.id.bmapView);
		layout_adress = (LinearLayout) this.findViewById(R.id.layout_adress);
		layout_titel = (LinearLayout) this.findViewById(R.id.layout_titel);
		layout_pager = (LinearLayout) this.findViewById(R.id.layout_pager);
		map_pager = (ViewPager) this.findViewById(R.id.map_pager);
		// The starting camera uses zoom 14, which is below 15 and so matches the district type
		// that is drawn first.
		ms = new MapStatus.Builder().target(new LatLng(Const.LATITUDE, Const.LONGITUDE)).zoom(14).build();
		mBaiduMap = mMapView.getMap();
		mMapView.showScaleControl(true); // 设置地图上比例尺显示
		mMapView.showZoomControls(true);// 设置地图上缩放控制按钮显示
		mBaiduMap.getUiSettings().setRotateGesturesEnabled(false); // 设置地图不允许旋转
		mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false); // 设置地图不允许俯视

		// Zoom is limited to the range 8 to 19; only the band above and below 15 changes the
		// marker set.
		mBaiduMap.setMaxAndMinZoomLevel(19, 8);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
		getData();
		layout_adress.setOnClickListener(this);
		layout_titel.setOnClickListener(this);
	}

	BaiduMap.OnMarkerClickListener onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			changerMarker(marker, "");
			return false;
		}
	};

	@Override
	protected void onDestroy() {
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();

	}

	public void getData() {
		// Request errors are ignored, so when the request fails no markers are drawn and the map
		// stays empty.
		OkHttpUtils.post().url("https://app.broker.example/index.php/Agent2/BuildingBase/getCityBuild").addParams("city", city).
				addParams("sid", UserUtils.getLoginUserInfo(context).getSid()).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {

			}

			@Override
			public void onResponse(String s, int i) {
				initJson(s);
			}
		});
	}

	public void initJson(String s) {
		mapLookHouseBean = gson.fromJson(s, new TypeToken<MapLookHouseBean>() {
		}.getType());
		// Markers are drawn only when the code matches and result is non-null; a matching code
		// with a null result draws nothing, and any other code shows the server message.
		if ("10000".equals(mapLookHouseBean.getCode())) {
			if (mapLookHouseBean.getResult() != null) {
				addMarkers();
			}
		} else {
			Utils.getToas(this, mapLookHouseBean.getMessage());
		}
	}

	/**
	 * 地图大头针
	 */
	public void addMarkers() {
		addOverlay();
	}

	private void addOverlay() {
		// A single view is inflated and reused as a stamp: fromView snapshots its current state,
		// so the text is set before each snapshot, and changerMarker later restyles these same
		// fields.
		view = View.inflate(getApplicationContext(), R.layout.item_marke, null);
		layout_brg = (LinearLayout) view.findViewById(R.id.layout_brg);
		textView = (TextView) view.findViewById(R.id.text_name);
		text_count = (TextView) view.findViewById(R.id.text_count);
		// The click listener is detached and every overlay cleared before redrawing, so markers
		// from the previous type, along with their extras, do not remain.
		mBaiduMap.removeMarkerClickListener(onMarkerClickListener);
		mBaiduMap.clear();
		switch (type) {
			case "1": {
				layout_brg.setBackgroundResource(R.drawable.shap_red);
				// The building list is rebuilt on each building draw; addMarker is true for the
				// whole loop and is reset afterwards.
				markerList.clear();
				addMarker = true;
				for (MapLookHouseBean.ResultBean.BuildListBean item : mapLookHouseBean.getResult().getBuildList()) {
					textView.setText(item.getTitle() + "(" + item.getHouseNum() + ") " + item.getPriceAvg());
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);// 获取绘制的资源文件,也可以用BitmapDescriptorFactory.fromBitmap(bitmap);得到bitmap
					// Coordinates arrive as strings; a non-numeric value makes Double.valueOf
					// throw NumberFormatException.
					LatLng latLng = new LatLng(Double.valueOf(item.getMaplat()), Double.valueOf(item.getMaplng()));
					MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true);
					Marker mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", item);
					mMarker.setExtraInfo(bundle);
					if (addMarker) {
						markerList.add(mMarker);
					}
				}
				addMarker = false;
				break;
			}
			case "2": {
				layout_brg.setBackgroundResource(R.drawable.shap_red_smal);
				text_count.setVisibility(View.VISIBLE);
				for (MapLookHouseBean.ResultBean.CityListBean item : mapLookHouseBean.getResult().getCityList()) {
					textView.setText(item.getName());
					text_count.setText(item.getBuildCount());
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);// 获取绘制的资源文件,也可以用BitmapDescriptorFactory.fromBitmap(bitmap);得到bitmap
					LatLng latLng = new LatLng(Double.valueOf(item.getMaplat()), Double.valueOf(item.getMaplng()));
					MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true);
					Marker mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
					Bundle bundle = new Bundle();
					bundle.putSerializable("cityinfo", item);
					mMarker.setExtraInfo(bundle);
				}
				break;
			}
			case "3": {
				layout_brg.setBackgroundResource(R.drawable.shap_red);
				// A search draws only one marker and jumps to zoom 16 on it; isMarker is already
				// false here, so the zoom listener leaves it in place.
				textView.setText(mapItem.title + "(" + mapItem.houseNum + ") " + mapItem.priceAvg);
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);// 获取绘制的资源文件,也可以用BitmapDescriptorFactory.fromBitmap(bitmap);得到bitmap
				LatLng latLng = new LatLng(mapItem.maplat, mapItem.maplng);
				MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true);
				Marker mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, 16f);
				mBaiduMap.setMapStatus(u);
				Bundle bundle = new Bundle();
				bundle.putSerializable("infos", mapItem);
				mMarker.setExtraInfo(bundle);
				break;
			}
		}
		mBaiduMap.setOnMapClickListener(listener);
		mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {
				float zoomLevel = mapStatus.zoom;  //缩放的级别
			}

			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				// For example, finishing at 16 with ischanger true sets type "1", draws buildings
				// and clears ischanger; finishing later at 14 sets type "2" and draws districts
				// again. Exactly 15 matches neither branch, so the current set stays.
				zoom = mapStatus.zoom;
				if (isMarker ==true){
					if (zoom > 15 ) {
						type = "1";
						if (ischanger) {
							addOverlay();
						}
						ischanger = false;
					}
					if (zoom < 15) {
						type = "2";
						if (!ischanger) {
							addOverlay();
							ischanger = true;
						}
					}
				}
			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {

			}
		});
	}

	/**
	 * 点击某个大头针改变状态
	 */
	public void changerMarker(Marker marker, String type1) {
		// The extras key depends on type, which works because addOverlay redraws every marker
		// whenever type changes.
		Bundle bundle = marker.getExtraInfo();
		marker.setToTop();
		switch (type) {
			case "1": {
				MapLookHouseBean.ResultBean.BuildListBean item = (MapLookHouseBean.ResultBean.BuildListBean) bundle.getSerializable("info");

				// On the first selection the marker is only highlighted; on later ones the
				// previous marker gets a new icon in the unselected colours from the shared view
				// before the new marker is highlighted.
				if (checked) {
					/** 设置当前选中的地点*/
					previousMarker = marker;
					layout_brg.setBackgroundResource(R.drawable.shap_gree);
					textView.setTextColor(Color.parseColor("#ee4433"));
					textView.setText(item.getTitle());
					marker.setIcon(BitmapDescriptorFactory.fromView(view));
					checked = false;
				} else {
					/** 改变之前所选地点的样式*/
					layout_brg.setBackgroundResource(R.drawable.shap_red);
					textView.setTextColor(Color.parseColor("#ffffff"));
					previousMarker.setIcon(BitmapDescriptorFactory.fromView(view));
					/** 设置新点击地点的样式*/
					previousMarker = marker;
					layout_brg.setBackgroundResource(R.drawable.shap_gree);
					textView.setText(item.getTitle());
					textView.setTextColor(Color.parseColor("#ee4433"));
					previousMarker.setIcon(BitmapDescriptorFactory.fromView(view));
					previousMarker = marker;
					checked = false;
				}
				// An empty type1 means a direct tap: it opens the pager at the building's sort key
				// and recentres. The pager passes another value because it has already animated to
				// the marker.
				if ("".equals(type1)) {
					getDialog(item.getSortKey());
					// The target is 0.004 degrees south of the building, so the marker sits north
					// of centre. For example, a latitude of 31.230 targets 31.226. The pager takes
					// half the screen height.
					ms = new MapStatus.Builder().target(new LatLng(Double.valueOf(item.getMaplat()) - 0.004, Double.valueOf(item.getMaplng()))).zoom(zoom).build();
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
				}
				break;
			}
			case "2": {//板块marker，放大到该板块
				MapLookHouseBean.ResultBean.CityListBean item = (MapLookHouseBean.ResultBean.CityListBean) bundle.getSerializable("cityinfo");
				// Zoom 16 is above 15, so when the animation finishes, the status listener
				// switches type to "1" and draws building markers, unless a search has cleared
				// isMarker.
				ms = new MapStatus.Builder().target(new LatLng(Double.valueOf(item.getBuildMaplat()), Double.valueOf((item.getBuildMaplng())))).zoom(16).build();
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
				break;
			}
			case "3": {//搜索的楼盘marker，进入楼盘详情
				MapSearchBean.MapItem itemss = (MapSearchBean.MapItem) bundle.getSerializable("infos");
				Intent intent = new Intent(context, HouseDetailNewAct.class);
				// A searched marker opens the detail screen, passing the search item's id as
				// buildingId.
				intent.putExtra("buildingId", itemss.id);
				startActivity(intent);

				break;
			}
		}

	}

	/**
	 * current is used directly as the page index, so a building's sort key is expected to equal
	 * its position in buildList.
	 */
	public void getDialog(int current) {
		Display display = getWindowManager().getDefaultDisplay();
		//初始化大小
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) map_pager.getLayoutParams();
		linearParams.height = Utils.getScreenHeight(this) * 1 / 2;
		linearParams.width = Utils.getScreenWidth(this);
		map_pager.setLayoutParams(linearParams);

		if (mapDialogAdapter == null) {
			// The adapter is built only once, from the build list of the first reply that reaches
			// this point; later replies do not replace its list.
			mapDialogAdapter = new MapDialogAdapter(this, mapLookHouseBean.getResult().getBuildList(), display.getWidth());
		}
		map_pager.setAdapter(mapDialogAdapter);
		map_pager.setCurrentItem(current);
		layout_pager.setVisibility(View.VISIBLE);
		map_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Every marker whose sort key equals the page is centred and selected; if two
				// markers share a key, the last one in the list ends up selected.
				for (int i = 0; i < markerList.size(); i++) {
					Marker mMarker = markerList.get(i);
					Bundle bundle = mMarker.getExtraInfo();
					MapLookHouseBean.ResultBean.BuildListBean item = (MapLookHouseBean.ResultBean.BuildListBean) bundle.getSerializable("info");
					if (item.getSortKey() == position) {
						ms = new MapStatus.Builder().target(new LatLng(Double.valueOf(item.getMaplat()) - 0.004, Double.valueOf(item.getMaplng()))).zoom(zoom).build();
						mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
						changerMarker(mMarker, "diolog");
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.layout_adress:
				finish();
				break;
			case R.id.layout_titel:
				intent = new Intent(this, MapSearchAct.class);
				// MapSearchAct returns the chosen item in the "search" extra; onActivityResult
				// reads it.
				startActivityForResult(intent, 101);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only data is checked, not requestCode or resultCode; backing out of the search returns
		// null data, so nothing changes.
		if (data != null) {
			mapItem = (MapSearchBean.MapItem) data.getSerializableExtra("search");
			type = "3";
			isMarker=false;
			// With type "3", addOverlay clears the map and draws only the chosen building, zoomed
			// to 16.
			addMarkers();
		}
	}

	@Override
	protected void onResume() {
		// The map view has to receive the activity's lifecycle calls to pause and resume its
		// rendering.
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

}
