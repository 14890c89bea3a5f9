/*
 * Shows an agent's shop: a GET with the stored sid fetches shop data, which is parsed into
 * ReportedBean and fills the header texts, the round avatar, a horizontal recommend list and a
 * two-column draggable grid of buildings. Tapping a recommended item puts it into the grid adapter
 * and posts its id to the server. The share icon opens a bottom dialog that sends a web link to a
 * WeChat chat or the timeline. Refetches come from the grid adapter's Handler, from a result of
 * the add screen, and EventBus String events swap the avatar.
 */
package com.valdenia.activity.store;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.adapter.MyStroeAdapter;
import com.valdenia.analysis.ReportBean;
import com.valdenia.analysis.ReportedBean;
import com.valdenia.myrecycview.DividerGridItemDecoration;
import com.valdenia.myrecycview.MyGridFragment;
import com.valdenia.myrecycview.MyItemTouchCallback;
import com.valdenia.myrecycview.OnRecyclerItemClickListener;
import com.valdenia.myrecycview.RecyclerAdapter;
import com.valdenia.myrecycview.VibratorUtil;
import com.valdenia.utils.GlideCircleTransform;
import com.valdenia.utils.OkUtils;
import com.valdenia.utils.SpUtils;
import com.valvodex.circleImage.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoreFrg extends BaseFragment implements View.OnClickListener, MyItemTouchCallback.OnDragListener {
	private View storeView;
	private ImageView top_img_back, img_add, headImage, top_right_share;
	private TextView top_txt, home_my_txt_names, home_my_txt_tel, home_my_txt_phome, home_my_txt_number;
	/**
	 * imgdialong is the WeChat share chooser and sharedialong the name/phone confirmation dialog;
	 * both are recreated on each opening and dismissed from onClick.
	 */
	Dialog imgdialong, sharedialong;

	MyBean mybean;
	private RecyclerView id_recyclerview_horizontal_id_rent, recyclerView;
	private RecyclerAdapter adapter;
	private List<ReportedBean.ItemBean> recommend;
	private FrameLayout frame_layout;

	private MyStroeAdapter myStroeAdapter;

	private ItemTouchHelper itemTouchHelper;
	private RecyclerView.ItemDecoration itemDecoration;
	private RecyclerView.OnItemTouchListener itemClickListener;
	private boolean isMove = false;
	/**
	 * Both are read from SpUtils in onCreateView; sid goes with every request and agentId ends the
	 * shared link.
	 */
	private String sid, agentId;
	private IWXAPI api;
	EditText edit_name, edit_phome;
	private CircleImageView circleImageView;
	MyGridFragment myGridFragment;
	/**
	 * Holds the last parsed response and stays null until a first response parses; getNameToast
	 * and the click handlers read it without a null check.
	 */
	private ReportedBean reportedBean;

	private Gson gson = new Gson();

	private ArrayList<ReportBean.RitemBean> resutlist;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so setProtrait receives events only between
		// these two lifecycle calls.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		storeView = View.inflate(getActivity(), R.layout.act_mystore, null);
		// These must be set before initView, because initView leads through setRecyclerManger into
		// getData, which sends sid straight away.
		sid = SpUtils.getSid(getActivity());
		agentId = SpUtils.getAgentid(getActivity());
		initView();
		return storeView;
	}

	public void getData() {
		// Empties the previous result's lists in place before requesting; these are the same list
		// objects the current adapters were built on.
		if (reportedBean != null) {
			reportedBean.result.recommend.clear();
			reportedBean.result.building.clear();
		}

		OkHttpUtils.get().url("https://api.store.example/index.php/Agent2/BuildingBase/MyShop").addParams("sid", sid).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// On failure the toast tells a slow server apart from having no connection at all,
				// then any progress dialog is closed.
				if (NetworkUtils.isConnected()) {
					AbToastUtil.showToast(context, "服务器处理缓慢，请稍后！");
				} else {
					AbToastUtil.showToast(context, "网络错误，请检查网络连接情况！");
				}
				hideRequestDialog();
			}

			@Override
			public void onResponse(String response, int id) {
				initJson(response);
			}
		});

	}

	public void initJson(String json) {
		try {
			// Any exception from here on is swallowed, including a null bean from empty input, so
			// a failed parse leaves the screen as it was.
			reportedBean = gson.fromJson(json, new TypeToken<ReportedBean>() {
			}.getType());

			// The lists are bound before the header texts, so a missing result throws here and
			// nothing else is changed.
			setRecyclerView();
			home_my_txt_names.setText(reportedBean.result.agentName);
			home_my_txt_phome.setText(reportedBean.result.monthClick);
			home_my_txt_number.setText(reportedBean.result.monthCalling);
			home_my_txt_tel.setText(reportedBean.result.agentTel);

			// A fresh time-based signature with disk caching off makes Glide reload the picture
			// each time, so a new avatar at an unchanged URL still appears.
			Glide.with(getActivity()).load(reportedBean.result.pic).placeholder(R.drawable.head_hint)
					.error(R.drawable.head_hint).signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.transform(new GlideCircleTransform(context)).into(headImage);
		} catch (Exception e) {
		}

	}

	private void initView() {
		top_img_back = (ImageView) storeView.findViewById(R.id.top_img_back);
		top_img_back.setVisibility(View.INVISIBLE);
		img_add = (ImageView) storeView.findViewById(R.id.top_right_add);
		top_right_share = (ImageView) storeView.findViewById(R.id.top_right_share);

		img_add.setVisibility(View.VISIBLE);
		top_txt = (TextView) storeView.findViewById(R.id.top_txt);
		top_txt.setText("我的店铺");
		headImage = (ImageView) storeView.findViewById(R.id.home_my_img_head_icons);
		home_my_txt_names = (TextView) storeView.findViewById(R.id.home_my_txt_names);
		home_my_txt_tel = (TextView) storeView.findViewById(R.id.home_my_txt_tel);
		home_my_txt_phome = (TextView) storeView.findViewById(R.id.home_my_txt_phome);
		home_my_txt_number = (TextView) storeView.findViewById(R.id.home_my_txt_number);

		id_recyclerview_horizontal_id_rent = (RecyclerView) storeView.findViewById(R.id.id_recyclerview_horizontal_id_rent);// 推荐
		recyclerView = (RecyclerView) storeView.findViewById(R.id.id_recyclerview_horizontal_id_rent_gr);// 橱窗
		frame_layout = (FrameLayout) storeView.findViewById(R.id.frame_layout);
		// Besides setting the layout manager, this starts the first getData call.
		setRecyclerManger();
		top_img_back.setOnClickListener(this);
		img_add.setOnClickListener(this);
		top_right_share.setOnClickListener(this);

	}

	/**
	 * Every String posted on the default EventBus is treated as an avatar URL and loaded the same
	 * way as in initJson.
	 */
	@Subscribe
	public void setProtrait(String urlPath) {
		Glide.with(getActivity()).load(urlPath).placeholder(R.drawable.head_hint)
				.error(R.drawable.head_hint).signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.transform(new GlideCircleTransform(context)).into(headImage);
	}

	// 如果是横向的列表，就要设置滑动方向HORIZONTAL
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void setRecyclerManger() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		// Only the recommend list gets a manager here; the grid's GridLayoutManager is set in
		// setItemTouchHelperData.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		id_recyclerview_horizontal_id_rent.setLayoutManager(linearLayoutManager);
		getData();
	}

	/**
	 * 推荐数据
	 */
	public void setRecyclerView() {
		// A new adapter is built for each response, so the click listener below always indexes the
		// current recommend list.
		myStroeAdapter = new MyStroeAdapter(getActivity(), reportedBean.result.recommend);
		id_recyclerview_horizontal_id_rent.setAdapter(myStroeAdapter);
		myStroeAdapter.setOnItemClickListener(new MyStroeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// adapter is the grid adapter made in setItemTouchHelperData at the end of this
				// method, so it exists before any click can arrive; the item is shown locally
				// before the server call.
				adapter.setItem(reportedBean.result.recommend.get(position));
				addId(reportedBean.result.recommend.get(position).id);
			}
		});

		// 只能移动添加的RecyclerView
		setItemTouchHelperData(reportedBean.result.building);
	}

	public void addId(String buildingID) {
		showRequestDialog("正在提交...");
		// type "1" goes along with the building id; a success only closes the progress dialog and
		// the grid is not fetched again here.
		OkHttpUtils.post().url("https://api.store.example/index.php/Agent2/BuildingBase/addShopBuilding").addParams("buildingId", buildingID).addParams("type", "1")
				.addParams("sid", sid).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				if (NetworkUtils.isConnected()) {
					AbToastUtil.showToast(context, "服务器处理缓慢，请稍后！");
				} else {
					AbToastUtil.showToast(context, "网络错误，请检查网络连接情况！");
				}
				hideRequestDialog();
			}

			@Override
			public String parseNetworkResponse(Response response, int id) throws IOException {
				// Passes the body through unchanged, so onResponse receives the raw string.
				return super.parseNetworkResponse(response, id);
			}

			@Override
			public void onResponse(String response, int id) {
				hideRequestDialog();
			}

		});
	}

	/**
	 * Shows the agent's name and phone as read-only fields (focus disabled); this needs
	 * reportedBean already loaded.
	 */
	public void getNameToast() {
		sharedialong = new Dialog(getActivity(), R.style.Dialog);
		View dialog = View.inflate(getActivity(), R.layout.act_webview_dialog, null);
		TextView text_sure = (TextView) dialog.findViewById(R.id.text_sure);
		TextView text_canlse = (TextView) dialog.findViewById(R.id.text_canlse);
		edit_name = (EditText) dialog.findViewById(R.id.edit_name);
		edit_phome = (EditText) dialog.findViewById(R.id.edit_phome);
		edit_name.setFocusable(false);
		edit_phome.setFocusable(false);
		edit_phome.setText(reportedBean.result.agentTel);
		edit_name.setText(reportedBean.result.agentName);
		sharedialong.setContentView(dialog);
		text_sure.setOnClickListener(this);
		text_canlse.setOnClickListener(this);
		sharedialong.show();
	}

	@Override
	public void onClick(View v) {
		// One listener serves the toolbar icons, the share chooser and the name dialog, all told
		// apart by view id.
		switch (v.getId()) {
			case R.id.layout_wx_q:
				// 1 maps to the timeline scene and 0 to a one-to-one chat in weiChat.
				weiChat(1);
				imgdialong.dismiss();
				break;
			case R.id.layout_wx_p:
				weiChat(0);
				imgdialong.dismiss();
				break;
			case R.id.text_wx_cancel:
				imgdialong.dismiss();
				break;
			case R.id.top_right_share:
				getWxDailog();
				break;
			case R.id.top_right_add:
				// onActivityResult does not check request code 101; it reacts only to result code
				// 1.
				startActivityForResult(new Intent(getActivity(), ReportedAct.class), 101);
				break;
			case R.id.text_sure: {
				// The share chooser opens only once the phone passes OkUtils.isMobileNum;
				// otherwise the dialog stays up with a toast.
				if (OkUtils.isMobileNum(edit_phome.getText().toString())) {
					sharedialong.dismiss();
					getWxDailog();
				} else {
					Toast.makeText(getActivity(), "请填入正确的手机号",Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case R.id.text_canlse:
				sharedialong.dismiss();
				break;
			default:
				break;
		}
	}

	public void getWxDailog() {
		// Reassigning the field means the dismiss calls in onClick act on the chooser opened last.
		imgdialong = new Dialog(getActivity(), R.style.Dialog);
		View dialog = View.inflate(getActivity(), R.layout.act_exdailog, null);
		LinearLayout layout_wx_q = (LinearLayout) dialog.findViewById(R.id.layout_wx_q);
		LinearLayout layout_wx_p = (LinearLayout) dialog.findViewById(R.id.layout_wx_p);
		TextView text_wx_cancel = (TextView) dialog.findViewById(R.id.text_wx_cancel);
		imgdialong.setContentView(dialog);
		imgdialong.getWindow().setGravity(Gravity.BOTTOM);
		imgdialong.show();

		text_wx_cancel.setOnClickListener(this);
		layout_wx_p.setOnClickListener(this);
		layout_wx_q.setOnClickListener(this);
	}

	private void weiChat(int type) {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
		// 注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		// 1 检测是否安装了微信
		boolean isWXAppInstalled = api.isWXAppInstalled();
		// Returns before building any message when WeChat is missing, so nothing is sent.
		if (!isWXAppInstalled) {
			Toast.makeText(getActivity(), "请先安装微信",Toast.LENGTH_SHORT).show();
			return;
		}
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		// 填写网页的url
		webpage.webpageUrl = "http://m.store.example/index.php?g=union&m=buildingbase&a=store&agentId=" + agentId;
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// 填写网页标题、描述、位图
		msg.title = home_my_txt_names.getText().toString();
		msg.description = "特惠活动*最新楼盘活动";
		// The app icon is scaled to a 150 by 150 thumbnail; the source is recycled at once and the
		// thumbnail after compression.
		Bitmap bmp = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
		bmp.recycle();
		msg.thumbData = bmpToByteArray(thumbBmp, true);
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds labels this request's transaction.
		String transaction = String.valueOf(System.currentTimeMillis());
		req.transaction = transaction;
		req.message = msg;
		req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		// 调用api接口发送数据到微信
		api.sendReq(req);
	}

	/**
	 * Compresses to PNG, where the quality value 100 has no effect because PNG is lossless; with
	 * needRecycle true the caller must not touch bmp afterwards.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect, so the catch only logs.
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// 1 is a custom result code, not RESULT_OK; a result without data is ignored even if
			// the list changed.
			if (resultCode == 1) {  //下面显示的列表发生了变化
				getData();  //重新从网络出拿数据
			}
		}

	}


	/**
	 * 橱窗数据获取
	 */
	private android.os.Handler handler = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			getData();
		}
	};

	public void setItemTouchHelperData(final List<ReportedBean.ItemBean> building) {
		List<ReportedBean.ItemBean> building1;
		// A null building list becomes an empty one, so the adapter and the long-press size check
		// below always have a list.
		if (building == null) {
			building1 = new ArrayList<>();
		} else {
			building1 = building;
		}

		adapter = new RecyclerAdapter(getActivity(), R.layout.my_grid_item, sid, handler);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setHasFixedSize(true);
		// 设置RecyclerView适配器
		recyclerView.setAdapter(adapter);
		// 设置列表数据
		adapter.setListData(building1);
		// 设置布局管理器
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		// 设置分隔线
		if (itemDecoration != null) {
			recyclerView.removeItemDecoration(itemDecoration);
		}
		itemDecoration = new DividerGridItemDecoration(getActivity());
		recyclerView.addItemDecoration(itemDecoration);

		// 辅助工具ItemTouchHelper
		if (itemTouchHelper != null) {
			itemTouchHelper.attachToRecyclerView(null);
		}
		// Drag events from the callback come back to onFinishDrag in this fragment.
		itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter).setOnDragListener(this));
		// 附加到RecyclerView上
		itemTouchHelper.attachToRecyclerView(recyclerView);

		// 为RecyclerView添加点击事件监听
		final List<ReportedBean.ItemBean> finalBuilding = building1;
		if (itemClickListener != null) {
			recyclerView.removeOnItemTouchListener(itemClickListener);
		}
		itemClickListener = new OnRecyclerItemClickListener(recyclerView) {
			@Override
			public void onItemClick(RecyclerView.ViewHolder vh) {


			}

			@Override
			public void onLongClick(RecyclerView.ViewHolder vh) {
				// 开启拖拽
				if (vh.getLayoutPosition() != finalBuilding.size() - 1) {
				itemTouchHelper.startDrag(vh);
				// A short vibration confirms that dragging has started.
				VibratorUtil.Vibrate(getActivity(), 70);
				}
			}

		};
		recyclerView.addOnItemTouchListener(itemClickListener);
	}

	@Override
	public void onFinishDrag() {
	}
}
