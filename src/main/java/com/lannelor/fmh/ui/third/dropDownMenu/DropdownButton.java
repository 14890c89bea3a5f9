/*
 * Draws a label with an arrow icon and switches both between two looks: checked shows an up arrow
 * and the press color, unchecked a down arrow and the normal color. Colors are kept as resource
 * ids and turned into colors only when applied, so setTextColor and setChecked both repaint from
 * the stored ids and the current check flag.
 */
package com.lannelor.fmh.ui.third.dropDownMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelor.fmh.R;

public class DropdownButton extends RelativeLayout {

	TextView textView;
	boolean check=false;
	/**
	 * These are color resource ids, not color values; each is passed to getResources().getColor
	 * whenever a look is applied.
	 */
	int norColor = R.color.text_black;
	int pressColor = R.color.woshi_orange;
	
	ImageView textIcon;
	public DropdownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflated with attachToRoot true, so the layout's children become children of this view
		// and the lookups below search them.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_btn, this,	true);
        textView = (TextView) view.findViewById(R.id.drop_down_btn_txt );
        textIcon = (ImageView) view.findViewById(R.id.drop_down_btn_img );
	}
	
	public DropdownButton(Context context) {
		this(context,null);
	}
	
	public DropdownButton(Context context, AttributeSet attrs) {
		this(context, attrs,0);
    }
	
	public void setText(CharSequence text) {
		textView.setText(text);
	}
	public void setTextColor(int normal, int press) {
		norColor = normal;
		pressColor = press;
		// Repaints at once for the current state, so new colors show without another setChecked
		// call; until one of these two methods runs, text and icon keep whatever the layout sets.
		if(getChecked()){
			textIcon.setImageResource(R.drawable.all_category_arrow_up);
			textView.setTextColor(getResources().getColor(press));
		}else {
			textIcon.setImageResource(R.drawable.all_category_arrow_down);
			textView.setTextColor(getResources().getColor(normal));
		}
	}
	public void setChecked(boolean isCheck){
		check = isCheck;
		if(check){
			textIcon.setImageResource(R.drawable.all_category_arrow_up);
			textView.setTextColor(getResources().getColor(pressColor));
		}else {
			textIcon.setImageResource(R.drawable.all_category_arrow_down);
			textView.setTextColor(getResources().getColor(norColor));
		}
	}
	public boolean getChecked(){
		return check;
	}
	

}
