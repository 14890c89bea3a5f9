/*
 * Lists report items such as projects and lets the user pick at most five. Each row shows the
 * title, city, cooperation type and rebate note, and tapping either detail area opens
 * HouseDetailRebateAct with that item's rebate and award fields. The selection is held in two
 * parallel lists: idlist holds the ids and resultlist holds the beans. Callers read them back
 * through getList and getIdList, and setMyClientList can seed them from an earlier pick. Row views
 * are cached per position in mHashMap instead of being recycled.
 */
package com.valdenia.activity.clientMgr.myclient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdenia.R;
import com.valdenia.activity.houseDetail.HouseDetailRebateAct;
import com.valdenia.analysis.ReportBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyReadapter extends BaseAdapter  {
	/**
	 * Raw map from position to the row inflated for it; entries stay for the life of the adapter.
	 */
	public HashMap mHashMap = new HashMap();

	private Context context;
	public List<ReportBean.RitemBean> result;
	/**
	 * idlist and resultlist are changed together on each pick or unpick, so they list the same
	 * items.
	 */
	private ArrayList<String> idlist=new ArrayList<String>();
	private ArrayList<ReportBean.RitemBean> resultlist=new ArrayList<ReportBean.RitemBean>();


	public MyReadapter(Context context, List<ReportBean.RitemBean> result) {
		this.context = context;
		this.result = result;

	}

	@Override
	public int getCount() {
		// A null list shows as zero rows.
		return result == null ? 0 : result.size();
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not exposed here; callers read result directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view;
		final ViewHodler hodler;
		// The cached row for a position is reused only when the list also passes a convertView.
		// Otherwise a new row is inflated and replaces the cache entry for that position. The
		// returned view is the cached one, not convertView.
		if (mHashMap.get(position) == null || convertView == null) {
			view = View.inflate(context, R.layout.act_reported_item_new, null);
			hodler = new ViewHodler();
			hodler.img_choose = (ImageView) view.findViewById(R.id.img_choose);
			hodler.text_name = (TextView) view.findViewById(R.id.text_name);
			hodler.yong_img = (ImageView) view.findViewById(R.id.yong_img);
			hodler.text_type = (TextView) view.findViewById(R.id.text_type);
			hodler.text_time = (TextView) view.findViewById(R.id.text_time);
			hodler.text_city = (TextView) view.findViewById(R.id.text_city);
			hodler.text_daili= (TextView) view.findViewById(R.id.text_daili);
			hodler.layout_buton = (RelativeLayout) view.findViewById(R.id.layout_buton);
			hodler.project_detail_layout = (RelativeLayout) view.findViewById(R.id.project_detail_layout);
			//添加 选中的layout
			hodler.choose_layout= (RelativeLayout) view.findViewById(R.id.choose_layout);
			hodler.vertical_line = view.findViewById(R.id.vertical_line);
			mHashMap.put(position, view);
			view.setTag(hodler);
		} else {
			view = (View) mHashMap.get(position);
			hodler = (ViewHodler) view.getTag();
		}

		// One specific title is shown under a different label; all other titles are shown as they
		// are.
		if ("分销项目".equals(result.get(position).title)) {
			hodler.text_name.setText("新房业务");
		} else {
			hodler.text_name.setText(result.get(position).title);
		}

		// An empty city hides both the city text and its separator line.
		if ("".equals(result.get(position).getCity())) {
			hodler.text_city.setVisibility(View.GONE);
			hodler.vertical_line.setVisibility(View.GONE);
		} else {
			hodler.text_city.setVisibility(View.VISIBLE);
			hodler.vertical_line.setVisibility(View.VISIBLE);
			hodler.text_city.setText(result.get(position).getCity());
		}

		// cooperateTypeNum "5" is drawn in dark grey; any other value is drawn in red.
		if ("5".equals(result.get(position).cooperateTypeNum)) {
			hodler.text_daili.setTextColor(Color.parseColor("#333333"));
		} else {
			hodler.text_daili.setTextColor(Color.parseColor("#EC2C19"));
		}
		hodler.text_daili.setText(result.get(position).cooperateType);

		// An empty note clears the text but leaves the view's visibility as it was.
		if (TextUtils.isEmpty(result.get(position).agentRebateNote)) {
			hodler.text_time.setText("");
		} else {
			hodler.text_time.setVisibility(View.VISIBLE);
			hodler.text_time.setText(result.get(position).agentRebateNote);
		}
		hodler.text_type.setText(result.get(position).reportTypeName);

		// Rows whose id is in idlist get the chosen mark.
		if(idlist.contains(result.get(position).id)){
			hodler.img_choose.setImageResource(R.drawable.choose_new);
		}

		// This area and layout_buton below open the same screen with the same extras.
		hodler.project_detail_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, HouseDetailRebateAct.class);
				it.putExtra("rebate", result.get(position).getAgentRebate());
				it.putExtra("rebate_detail", result.get(position).getAgentRebateText());
				it.putExtra("see", result.get(position).getSeeAward());
				it.putExtra("see_detail", result.get(position).getSeeAwardNote());
				it.putExtra("deal", result.get(position).getDealAward());
				it.putExtra("deal_detail", result.get(position).getDealAwardNote());
				it.putExtra("remark_detail", result.get(position).getRemark());
				context.startActivity(it);
			}
		});

		hodler.layout_buton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, HouseDetailRebateAct.class);
				it.putExtra("rebate", result.get(position).getAgentRebate());
				it.putExtra("rebate_detail", result.get(position).getAgentRebateText());
				it.putExtra("see", result.get(position).getSeeAward());
				it.putExtra("see_detail", result.get(position).getSeeAwardNote());
				it.putExtra("deal", result.get(position).getDealAward());
				it.putExtra("deal_detail", result.get(position).getDealAwardNote());
				it.putExtra("remark_detail", result.get(position).getRemark());
				context.startActivity(it);
			}
		});

		//选中 List
		hodler.choose_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// New picks stop at five. For example, with 5 chosen, a tap on a sixth row shows
				// the toast and changes nothing. Unpicking one leaves 4, and the next new pick
				// then succeeds. Unpicking is always allowed.
				if(!idlist.contains(result.get(position).id)){
					if (resultlist.size() >= 5) {
						Toast.makeText(context, "已经选中5个楼盘，已满", Toast.LENGTH_SHORT).show();
						return;
					} else {
						idlist.add(result.get(position).id);
						resultlist.add(result.get(position));
						hodler.img_choose.setImageResource(R.drawable.choose_new);
					}
				}else {
					hodler.img_choose.setImageResource(R.drawable.no_choose_new);
					idlist.remove(result.get(position).id);
					// Every bean with the same id is removed through the iterator, which allows
					// removal during the loop; idlist.remove drops only the first matching id.
					Iterator<ReportBean.RitemBean> it = resultlist.iterator();
					while(it.hasNext()){
						ReportBean.RitemBean RitemBean= it.next();
						if (result.get(position).id.equals(RitemBean.id)){
							it.remove();
						}
					}
				}
				// Redraws the rows so the marks match the selection.
				notifyDataSetChanged();
			}
		});
		return view;
	}



	//获取选中List
	public ArrayList<ReportBean.RitemBean> getList(){
		// Returns the live list, so later taps change what the caller holds.
		return resultlist;
	}

	public ArrayList<String> getIdList(){
		return idlist;
	}


	/**
	 * Takes the passed list itself as resultlist and appends its ids to whatever idlist already
	 * holds.
	 */
	public void setMyClientList(ArrayList<ReportBean.RitemBean> result) {
		this.resultlist=result;
		for (int i = 0; i < result.size(); i++) {
			idlist.add(result.get(i).id);
		}

	}

	/**
	 * Holds the views of one row and is stored as that row's tag.
	 */
	public class ViewHodler {
		public ImageView yong_img;
		public TextView text_type;
		public TextView text_time;
		public TextView text_name;
		public TextView text_city;
		public TextView text_daili;
		public RelativeLayout layout_buton;
		public RelativeLayout project_detail_layout;
		public ImageView img_choose;
		public RelativeLayout choose_layout;
		public View vertical_line;
	}

}
