/*
 * Groups the views of one person-info row (a swipe layout, a name field, an add area and a
 * container of phone rows) with a visibility flag that starts true. It only stores references, and
 * nothing here shows, hides or lays out the views.
 */
package com.valdenia.analysis;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daimajia.swipe.SwipeLayout;

import java.io.Serializable;

/**
 * 人员信息布局类
 */
public class InfoLayoutAnalysis implements Serializable{
	private SwipeLayout infoLayout;
	private EditText nameEdit;
	private RelativeLayout addLayout;
	private LinearLayout telContainer;
	public SwipeLayout getInfoLayout() {
		return infoLayout;
	}

	public void setInfoLayout(SwipeLayout infoLayout) {
		this.infoLayout = infoLayout;
	}

	public EditText getNameEdit() {
		return nameEdit;
	}

	public void setNameEdit(EditText nameEdit) {
		this.nameEdit = nameEdit;
	}

	public RelativeLayout getAddLayout() {
		return addLayout;
	}

	public void setAddLayout(RelativeLayout addLayout) {
		this.addLayout = addLayout;
	}

	public LinearLayout getTelContainer() {
		return telContainer;
	}

	public void setTelContainer(LinearLayout telContainer) {
		this.telContainer = telContainer;
	}

	public boolean isVisiblity() {
		return visiblity;
	}

	public void setVisiblity(boolean visiblity) {
		this.visiblity = visiblity;
	}

	/**
	 * Declared after its accessors and defaults to true, so a new row counts as visible until
	 * setVisiblity(false) is called. Setting it does not change any view's own visibility.
	 */
	private boolean visiblity = true;

}
