/*
 * Shows the building type entries of one building inside the host detail activity. The building id
 * is read from the host in onCreate, and the entries are fetched once the view exists. The first
 * entry fills the header image and labels, and all entries appear in a two-column grid below.
 * Tapping a grid cell moves that entry into the header and remembers its index, and tapping the
 * header opens a photo gallery at that index, built from the same fetched list. An empty result
 * hides the details, shows a placeholder image and blocks scrolling.
 */
package com.valdenia.activity.houseDetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdenia.R;
import com.valdenia.adapter.HouseMoreSallAdapter;
import com.valdenia.analysis.BuildingImg2Analysis;
import com.valdenia.analysis.BuildingTypeAnalysis;
import com.valdenia.component.photo.activity.PhotoGalleryAct;
import com.valdenia.task.Task;
import com.valdenia.widget.FullyGridLayoutManager;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseSallingTypeFrag extends Fragment {
	/**
	 * 相关控件
	 */
	private ScrollView scrollView;
	private ImageView headImg;
	private TextView nameTxt;
	private TextView typeTxt;
	private LinearLayout moreLayout;
	private RecyclerView moreHouseList;
	private HouseMoreSallAdapter moreSallAdapter;
	private ImageView noTypeImg;
	private RelativeLayout houseTypeLayout;
	/**
	 * 相关变量
	 */
	private List<BuildingTypeAnalysis> data = new ArrayList<>();
	private List<BuildingImg2Analysis> imgList;
	private int position = 0;
	/**
	 * 相关参数
	 */
	private String buildingId;
	private String typeId;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be HouseDetailNewAct, or it throws ClassCastException;
		// buildingId must be set here because onViewCreated sends it with the request.
		buildingId = ((HouseDetailNewAct) getActivity()).buildingId;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.house_salling_frg, container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		scrollView = (ScrollView) view.findViewById(R.id.house_type_scroll);
		headImg = (ImageView) view.findViewById(R.id.house_type_head_pic);
		nameTxt = (TextView) view.findViewById(R.id.house_type_txt_name);
		typeTxt = (TextView) view.findViewById(R.id.house_type_txt_type);
		moreLayout = (LinearLayout) view.findViewById(R.id.more_house_sall_type_layout);
		moreHouseList = (RecyclerView) view.findViewById(R.id.more_house_type_list);
		noTypeImg = (ImageView) view.findViewById(R.id.notype_ic);
		houseTypeLayout = (RelativeLayout) view.findViewById(R.id.house_type_layout_name);
		// Two columns per row; with nested scrolling turned off below, scroll gestures are left to
		// the enclosing ScrollView.
		moreHouseList.setLayoutManager(new FullyGridLayoutManager(getActivity(), 2));
		// The adapter is handed the data field itself, and the fetch callback refills that same
		// list in place rather than replacing it, then notifies the adapter.
		moreSallAdapter = new HouseMoreSallAdapter(getActivity(), data);
		moreHouseList.setHasFixedSize(true);
		moreHouseList.setNestedScrollingEnabled(false);
		moreHouseList.setAdapter(moreSallAdapter);
		moreHouseList.setNestedScrollingEnabled(false);

		moreSallAdapter.setOnItemClickListener(new HouseMoreSallAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The grid index doubles as the gallery index, because imgList is built from data
				// in the same order; scrolling to the top keeps the new header in view.
				changeType(data.get(position));
				HouseSallingTypeFrag.this.position = position;
				scrollView.scrollTo(0, 0);
			}
		});
		headImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Until a fetch succeeds imgList is empty, so taps on the header do nothing.
				if (imgList != null && imgList.size() != 0) {
					Intent intent = new Intent(getActivity(), PhotoGalleryAct.class);
					// imgList is always an ArrayList here, which implements Serializable, so the
					// cast succeeds.
					intent.putExtra("photoList", (Serializable) imgList);
					intent.putExtra("POSITION", position);
					intent.putExtra("className", "HouseSallingTypeFrag");
					startActivity(intent);
				}
			}
		});
	}

	private void changeType(BuildingTypeAnalysis bean) {
		// Every detail view is made visible again because an earlier empty result may have hidden
		// them.
		moreLayout.setVisibility(View.VISIBLE);
		moreHouseList.setVisibility(View.VISIBLE);
		noTypeImg.setVisibility(View.GONE);
		houseTypeLayout.setVisibility(View.VISIBLE);
		headImg.setVisibility(View.VISIBLE);
		// Glide caches the image on disk and shows ic_default both while loading and when loading
		// fails.
		Glide.with(getActivity()).load(bean.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(headImg);
		nameTxt.setText(bean.getName());
		typeTxt.setText(bean.getConstruction());
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// imgList is replaced with a fresh list on each view creation, so a second fetch does not
		// append duplicates to the old entries.
		if (imgList != null) {
			imgList.clear();
		}
		imgList = new ArrayList<>();
		Task.GetBuildingTypeTask(getActivity(), buildingId, new RequestBlock() {
			@Override
			public void doSuccess(String message, Object... objects) {
				data.clear();
				// The first callback argument is taken as the list of entries; the cast is
				// unchecked.
				data.addAll((List<BuildingTypeAnalysis>) objects[0]);
				if (data != null && data.size() != 0) {
					changeType(data.get(0));
					moreSallAdapter.notifyDataSetChanged();
					// One gallery item per entry, in the same order, so index i names the same
					// entry in data and imgList; for example, tapping grid cell 2 sets position 2,
					// and the gallery opens on the third image.
					for (int i = 0; i < data.size(); i++) {
						BuildingImg2Analysis bean = new BuildingImg2Analysis();
						bean.setId(data.get(i).getId());
						bean.setName(data.get(i).getName());
						bean.setPath(data.get(i).getImage());
						imgList.add(bean);
					}

				} else {
					noTypeImg.setVisibility(View.VISIBLE);
					headImg.setVisibility(View.GONE);
					houseTypeLayout.setVisibility(View.GONE);
					moreHouseList.setVisibility(View.GONE);
					moreLayout.setVisibility(View.GONE);
					// Returning true consumes every touch, so the emptied page cannot be scrolled.
					scrollView.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View view, MotionEvent motionEvent) {
							return true;
						}
					});
				}
			}

			@Override
			public void doFailure(String error, Object... objects) {
				// On failure only a toast appears, and the views keep their current state.
				AbToastUtil.showToast(getActivity(), error);
			}
		});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			List<BuildingTypeAnalysis> info = (List<BuildingTypeAnalysis>) msg.obj;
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

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
