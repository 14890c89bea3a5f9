/*
 * Groups the views of one phone-number row (its layout, the number field and a delete image) with
 * a visibility flag that starts true. It holds references only and never changes the views.
 */
package com.valdenia.analysis;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.Serializable;

/**
 * 手机号布局类
 */
public class TelLayoutAnalysis implements Serializable{
	private RelativeLayout telLayout;
	private EditText telEdit;
	private ImageView delImg;
	/**
	 * The flag is separate from the views' own visibility. Setting it does not hide telLayout, so
	 * callers must keep the two in step.
	 */
	private boolean visiblity = true;

	public RelativeLayout getTelLayout() {
		return telLayout;
	}

	public void setTelLayout(RelativeLayout telLayout) {
		this.telLayout = telLayout;
	}

	public EditText getTelEdit() {
		return telEdit;
	}

	public void setTelEdit(EditText telEdit) {
		this.telEdit = telEdit;
	}

	public ImageView getDelImg() {
		return delImg;
	}

	public void setDelImg(ImageView delImg) {
		this.delImg = delImg;
	}
	public boolean isVisiblity() {
		return visiblity;
	}

	public void setVisiblity(boolean visiblity) {
		this.visiblity = visiblity;
	}

}
