/*
 * Holds one inflated client row and its child views, and tags each child with the holder so a
 * listener can get from a view back to its row. hashCode is derived from the row view.
 */
package com.valdenia.activity.clientMgr.myclient;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.utils.Utils;

import java.io.Serializable;

public class NameTelLayoutMgr  implements Serializable {
    public  View  itemView ;

    public  TextView  client_name;
    public  TextView  client_phone;
    public  EditText edit_ke_name;
    public  EditText edit_ke_phome;
    public  TextView   commit_tel;
    public TextView text_dao_buton2;
    public ImageView delImg;
    public TextView clientId;
    public CheckBox img_man_type;
    public CheckBox img_women_type;
    public CheckBox img_phmoe_types;
    public int index=0;
    public NameTelLayoutMgr(LayoutInflater  layoutInflater) {
        // Inflated without a parent, so the root's layout parameters from XML are not applied
        // until the caller adds itemView to a container.
        itemView = layoutInflater.inflate(R.layout.act_reprot_client, null);
        client_name=(TextView)itemView .findViewById(R.id.client_name);
        client_phone=(TextView)itemView .findViewById(R.id.client_phone);
        edit_ke_name = (EditText)itemView.findViewById(R.id.edit_ke_name);
        commit_tel=(TextView)itemView .findViewById(R.id.commit_tel);
        // The Utils input restriction is applied to the name field only, not the phone field.
        Utils.setEditTextInhibitInputSpaChat(edit_ke_name);
        edit_ke_phome = (EditText)itemView.findViewById(R.id.edit_ke_phome);
        // Every child, the three checkboxes included, carries this holder under tag_clude_key_1,
        // so a shared listener can call getTag on the view it receives to find the row.
        edit_ke_phome.setTag(R.string.tag_clude_key_1, this);
        edit_ke_name.setTag(R.string.tag_clude_key_1, this);
        commit_tel.setTag(R.string.tag_clude_key_1, this);
        client_name.setTag(R.string.tag_clude_key_1, this);
        client_phone.setTag(R.string.tag_clude_key_1, this);
        text_dao_buton2 = (TextView)itemView.findViewById(R.id.text_dao_buton2);
        text_dao_buton2.setTag(R.string.tag_clude_key_1, this);
        delImg = (ImageView)itemView.findViewById(R.id.img_del);
        delImg.setTag(R.string.tag_clude_key_1, this);
        clientId = (TextView)itemView.findViewById(R.id.client_id);
        clientId.setTag(R.string.tag_clude_key_1, this);
        img_man_type = (CheckBox) itemView.findViewById(R.id.img_man_type);
        img_women_type = (CheckBox) itemView.findViewById(R.id.img_women_type);
        img_phmoe_types = (CheckBox) itemView.findViewById(R.id.img_phmoe_types);
        img_man_type.setTag(R.string.tag_clude_key_1, this);
        img_women_type.setTag(R.string.tag_clude_key_1, this);
        img_phmoe_types.setTag(R.string.tag_clude_key_1, this);
    }

    @Override
    public int hashCode() {
        // Two holders hash alike only when they wrap the same row view; 0 covers an itemView set
        // to null after construction.
        return itemView != null ? itemView.hashCode() : 0;

    }


}
