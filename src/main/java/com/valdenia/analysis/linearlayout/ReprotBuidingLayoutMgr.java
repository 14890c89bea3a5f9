/*
 * Wraps one inflated building row that holds a delete icon and a name text. Both views are tagged
 * with this holder under R.string.tag_clude_key_1, so a listener on either view can find the
 * holder and its index field through getTag.
 */
package com.valdenia.analysis.linearlayout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;

import java.io.Serializable;

public class ReprotBuidingLayoutMgr implements Serializable{
    public View itemView;
    public ImageView img_delet;
    public TextView text_buid_name;
    /**
     * Starts at 0 and the constructor does not set it, so the owner has to assign it.
     */
    public int index = 0;
    public ReprotBuidingLayoutMgr(LayoutInflater inflater) {
		itemView = inflater.inflate(R.layout.reprot_buid_linealayout, null);
        img_delet = (ImageView) itemView.findViewById(R.id.img_delet);
        text_buid_name = (TextView) itemView.findViewById(R.id.text_buid_name);

        img_delet.setTag(R.string.tag_clude_key_1,this);
        text_buid_name.setTag(R.string.tag_clude_key_1,this);
    }

    @Override
    public int hashCode() {
		return itemView == null ? 0 : itemView.hashCode();
    }
}
