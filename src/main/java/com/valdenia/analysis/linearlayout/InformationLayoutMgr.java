/*
 * Holds one news item view inflated from layout_zx_information, together with its thumbnail,
 * title, time and count views. It tags each child with this holder under R.string.tag_clude_key_1,
 * so a handler on any child can recover the holder with getTag.
 */
package com.valdenia.analysis.linearlayout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;

import java.io.Serializable;

/**资讯数据下的图片，名字，时间，人数*/
public class InformationLayoutMgr implements Serializable {
	public View itemView;
	public ImageView img_zt;
	public TextView text_zx_name;
	public TextView text_time;
	public TextView text_number;

	public int index = 0;
	public InformationLayoutMgr(LayoutInflater inflater) {
		//缩略图
		itemView = inflater.inflate(R.layout.layout_zx_information, null);
		img_zt = (ImageView) itemView.findViewById(R.id.img_zt);
		//名字
		text_zx_name = (TextView) itemView.findViewById(R.id.text_zx_name);
		//时间
		text_time = (TextView) itemView.findViewById(R.id.text_time);
		//人数
		text_number = (TextView) itemView.findViewById(R.id.text_number);

		img_zt.setTag(R.string.tag_clude_key_1,this);
		text_zx_name.setTag(R.string.tag_clude_key_1,this);
		text_time.setTag(R.string.tag_clude_key_1,this);
		text_number.setTag(R.string.tag_clude_key_1,this);
	}

	@Override
	public int hashCode() {
		// The hash follows the wrapped item view, the same way as the other holders in this
		// package.
		return itemView == null ? 0 : itemView.hashCode();
	}
}
