/*
 * Inflates one property item and keeps direct references to its thumbnail, name, area, average
 * price, commission, deal and picture texts, unit text and money icon, so callers can fill them
 * without repeated lookups. Each child view is tagged with this holder under
 * R.string.tag_clude_key_1. A listener attached to any child can therefore reach the holder and
 * its index field through getTag.
 */
package com.valdenia.analysis.linearlayout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;

import java.io.Serializable;

/**楼盘下的图片，名字，面积，均价，佣金，成交空置*/
public class BuidingLayoutMgr implements Serializable {
	public View itemView;
	public ImageView img_zt;
	public TextView text_zt_name;
	public TextView text_are;
	public TextView text_price;
	public TextView text_yongjin;
	public TextView text_chengjiao;
	public TextView text_img;
	public TextView text_danw;
	public ImageView img_money;

	public int index = 0;


	public String ok;
	public BuidingLayoutMgr(LayoutInflater inflater) {
		//缩略图
		itemView = inflater.inflate(R.layout.layout_zt_loupan, null);
		img_zt = (ImageView) itemView.findViewById(R.id.img_zt);
		//名字
		text_zt_name = (TextView) itemView.findViewById(R.id.text_zt_name);
		//面积
		text_are = (TextView) itemView.findViewById(R.id.text_are);
		//均价
		text_price = (TextView) itemView.findViewById(R.id.text_price);
		//佣金
		text_yongjin = (TextView) itemView.findViewById(R.id.text_yongjin);
		//成交
		text_chengjiao = (TextView) itemView.findViewById(R.id.text_chengjiao);
		//图片
		text_img = (TextView) itemView.findViewById(R.id.text_img);
		//单位
		text_danw = (TextView) itemView.findViewById(R.id.text_danw);
		//金钱符号
		img_money = (ImageView) itemView.findViewById(R.id.img_money);


		img_zt.setTag(R.string.tag_clude_key_1,this);
		text_zt_name.setTag(R.string.tag_clude_key_1,this);
		text_are.setTag(R.string.tag_clude_key_1,this);
		text_price.setTag(R.string.tag_clude_key_1,this);
		text_yongjin.setTag(R.string.tag_clude_key_1,this);
		text_chengjiao.setTag(R.string.tag_clude_key_1,this);
		text_img.setTag(R.string.tag_clude_key_1,this);
		text_danw.setTag(R.string.tag_clude_key_1,this);
		img_money.setTag(R.string.tag_clude_key_1,this);
	}

	@Override
	public int hashCode() {
		// The hash follows the inflated item view, so two holders hash alike only when they wrap
		// the same view. With no view the hash is 0.
		return itemView == null ? 0 : itemView.hashCode();
	}
}
