/*
 * Form for requesting supplies, where each input is written into one SuppliesBaseAnalysis as the
 * user makes it. Categories come back from SuppliesTypeAct, the wished-for date comes from a
 * calendar dialog, the copy count from an edit dialog, and notes from a text box. Confirm checks
 * categories, date, notes and count in that order, then sends the analysis with
 * Task.SuppliesInsertTask, opens the request list and closes. The chosen categories are kept in
 * types, made unique by name, and shown as removable tags in a WordWrapView, with reprotTempData
 * holding one layout manager per tag.
 */
package com.valdenia.activity.myDetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.clientMgr.myclient.WordWrapView;
import com.valdenia.analysis.SuppliesBaseAnalysis;
import com.valdenia.analysis.SupplyType;
import com.valdenia.analysis.linearlayout.ReprotBuidingLayoutMgr;
import com.valdenia.task.Task;
import com.valvodex.calendarcard.CardGridItem;
import com.valvodex.calendarcard.OnCellItemClick;
import com.valvodex.dialog.CalendarDialog;
import com.valvodex.dialog.EditDialog;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.data.AbDateUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_supplies_act)
public class SuppliesAct extends BaseActivity {

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt_right)
    TextView topRightTitle;

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;

    @ViewInject(R.id.supplies_txt_time)
    TextView timeTxt;

    @ViewInject(R.id.supplies_edit_content)
    EditText conentEdit;

    @ViewInject(R.id.supplies_btn_comfirm)
    TextView confirmBtn;

    @ViewInject(R.id.supplies_txt_num)
    TextView numTxt;

    @ViewInject(R.id.wordwrap_type)
    WordWrapView wordWrapView;

    /**
     * Both dialogs are built once in doCreate and reused on every show.
     */
    private CalendarDialog calendarDialog;
    private EditDialog editDialog;

    private OnCellItemClick onCellItemClick;
    private EditDialog.OnDialogListener onEditDialogListener;
    private Intent intent;

    /**
     * Request object filled field by field as the user acts; confirm reads it back for its checks.
     */
    private SuppliesBaseAnalysis analysis = new SuppliesBaseAnalysis();
    /**
     * Rebuilt from types on each confirm press and passed to the analysis as its type list.
     */
    private List<String> typeKeyData = new ArrayList<>();
    private List<String> typeValueData = new ArrayList<>();
    /**
     * Chosen categories, sent to SuppliesTypeAct and read back from it as a serializable extra;
     * also the source for the tag views.
     */
    private ArrayList<SupplyType> types = new ArrayList<>();

    private String gooutTime;

    ReprotBuidingLayoutMgr reprotTemp;
    /**
     * One layout manager per shown tag, added in the same order as types by addSupplyType; the
     * delete handler removes from both lists at one shared position.
     */
    private List<ReprotBuidingLayoutMgr> reprotTempData = new ArrayList<>();

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("\u7269\u6599\u7533\u8bf7");

        topRightTitle.setText("\u7533\u8bf7\u8bb0\u5f55");

        onCellItemClick = new OnCellItemClick() {
            @Override
            public void onCellClick(View v, CardGridItem item) {
                // The picked cell's date is formatted to a string and shown in the label, and the
                // trimmed label text becomes the hope date. An empty result only shows a toast and
                // is still stored, and confirm then rejects the empty date.
                String data = AbDateUtil.getStringByCalendar(item.getDate());
                if (TextUtils.isEmpty(data)) {
                    AbToastUtil.showToast(context, "\u672a\u9009\u62e9\u4efb\u4f55\u65f6\u95f4\uff01");
                }
                gooutTime = data;
                timeTxt.setText(gooutTime);

                analysis.setHopeAt(timeTxt.getText().toString().trim());
                calendarDialog.dismiss();
            }
        };

        calendarDialog = new CalendarDialog.Builder(context)
                .titleStr("\u9009\u62e9\u65e5\u671f")
                .onCellItemClick(onCellItemClick).builder();

        onEditDialogListener = new EditDialog.OnDialogListener() {
            @Override
            public void onDialogEdit(EditDialog dialog, String strContent) {
                // The entered text is stored as the copy count exactly as typed; confirm only
                // checks that it is not blank after trimming.
                analysis.setCopies(strContent);
                numTxt.setText(strContent);
                dialog.dismiss();
            }
        };

        editDialog = new EditDialog.Builder(context).titleStr("\u7269\u6599\u4efd\u6570")
                .onDialogListener(onEditDialogListener).builder();

        // Notes are copied into the analysis on every text change, so confirm reads the latest
        // text from the analysis rather than from the EditText.
        conentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(
                    CharSequence s,
                    int start,
                    int count,
                    int after) {

            }

            @Override
            public void onTextChanged(
                    CharSequence s,
                    int start,
                    int before,
                    int count) {
                analysis.setNotes(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Event(parentId = {R.id.top_layout, R.id.top_layout}, value = {R.id.top_img_back, R.id.top_txt_right, R.id.supplies_layout_client_choose, R.id.supplies_btn_comfirm,
            R.id.supplies_layout_time, R.id.supplies_layout_add_num})
    private void onClick(
            View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.supplies_layout_client_choose:
                // Passes the current choices so the picker starts from them; the result comes back
                // to onActivityResult with request code 1.
                intent = new Intent(context, SuppliesTypeAct.class);
                intent.putExtra("supplyTypes", types);
                startActivityForResult(intent, 1);
                break;
            case R.id.supplies_layout_time:
                calendarDialog.show();
                break;
            case R.id.supplies_layout_add_num:
                editDialog.show(2);
                break;
            case R.id.supplies_btn_comfirm:
                // The key list is rebuilt from types on every press so that removed tags are not
                // sent.
                if (typeKeyData != null) {
                    typeKeyData.clear();
                }
                for (int i = 0; i < types.size(); i++) {
                    typeKeyData.add(types.get(i).type);
                }
                analysis.setType(typeKeyData);
                // Checks stop at the first failure with a toast, in the order categories, date,
                // notes, copies.
                if (analysis.getType().size() == 0) {
                    AbToastUtil.showToast(context, "\u8bf7\u9009\u62e9\u7269\u6599\u7c7b\u522b\uff01");
                    return;
                }
                if (TextUtils.isEmpty(analysis.getHopeAt())) {
                    AbToastUtil.showToast(context, "\u8bf7\u8f93\u5165\u9001\u8fbe\u65f6\u95f4\uff01");
                    return;
                }
                if (TextUtils.isEmpty(analysis.getNotes().trim())) {
                    AbToastUtil.showToast(context, "\u8bf7\u8f93\u5165\u5907\u6ce8\u5185\u5bb9\uff01");
                    return;
                }
                if (TextUtils.isEmpty(analysis.getCopies().trim())) {
                    AbToastUtil.showToast(context, "\u8bf7\u8f93\u5165\u671f\u671b\u7269\u6599\u4efd\u6570\uff01");
                    return;
                }

                // On success the list screen opens and this form finishes; on failure the form
                // stays open with its data.
                Task.SuppliesInsertTask(context, analysis, new RequestBlock() {
                    @Override
                    public void doSuccess(String message, Object... objResult) {
                        AbToastUtil.showToast(context, message);
                        Intent intent = new Intent(context, SuppliesListAct.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void doFailure(String error, Object... objResult) {
                        AbToastUtil.showToast(context, error);
                    }
                });
                break;

            case R.id.top_txt_right:
                intent = new Intent(context, SuppliesListAct.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with returned data replaces the choices; a return with no data keeps
        // the current tags.
        if (requestCode == 1 && data != null) {
            types.clear();
            List<SupplyType> types1 = (List<SupplyType>) data.getSerializableExtra("supplyTypes");
            types.addAll(types1);
            addSupplyType();
        }
    }

    /**
     * Rebuilds every tag from types. It clears the views and managers, drops later duplicates by
     * typeName while keeping the first, then adds one tag per remaining type, e.g. names A, B, A
     * become A, B.
     */
    private void addSupplyType() {
        wordWrapView.removeAllViews();
        reprotTempData.clear();
        for (int i = 0; i < types.size(); i++) {
            // Scanning j downward means removing index j never shifts an index that is still to be
            // checked; e.g. with A, B, A at i 0, index 2 is removed first, then index 1 is
            // compared.
            for (int j = types.size() - 1; j > i; j--) {
                if (types.get(j).typeName.equals(types.get(i).typeName)) {
                    types.remove(j);
                }
            }
        }
        for (int i = 0; i < types.size(); i++) {
            chooseBuid(types.get(i));
        }
    }

    /**
     * 添加物料类别标签
     */
    private void chooseBuid(SupplyType m) {
        // Each tag is inflated, added to the wrap view and recorded; its index is its position in
        // reprotTempData when it is created.
        final ReprotBuidingLayoutMgr reprotBuidingLayoutMgr = new ReprotBuidingLayoutMgr(inflater);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) reprotBuidingLayoutMgr.text_buid_name
                .getLayoutParams();
        wordWrapView.addView(reprotBuidingLayoutMgr.itemView);
        reprotTempData.add(reprotBuidingLayoutMgr);
        //填充数据
        reprotBuidingLayoutMgr.img_delet.setTag(reprotBuidingLayoutMgr);
        reprotBuidingLayoutMgr.text_buid_name.setTag(reprotBuidingLayoutMgr);
        reprotBuidingLayoutMgr.text_buid_name.setText(m.typeName);
        reprotBuidingLayoutMgr.index = reprotTempData.size() - 1;
        reprotBuidingLayoutMgr.img_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the tapped tag, finds the manager with the same index, removes it and the
                // type at that same list position, and drops its view from the wrap layout.
                reprotTemp = (ReprotBuidingLayoutMgr) v.getTag();
                reprotTemp.itemView.setVisibility(View.GONE);
                for (int i = 0; i < reprotTempData.size(); i++) {
                    if (reprotTempData.get(i).index == reprotTemp.index) {
                        reprotTempData.remove(i);
                        types.remove(i);
                        wordWrapView.removeView(reprotTemp.itemView);
                    }
                }
            }
        });
    }
}
