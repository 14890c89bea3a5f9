/*
 * Collects a new client's contacts, sex, area and notes on a form, and submits them once every
 * phone number passes local and server checks. Three index-aligned lists back the form: telData
 * holds the typed names and numbers, infoLayoutAnalysises holds each contact row's views, and
 * telLayoutAnalysises holds each row's number views. Row i and number j therefore mean the same
 * entry in all three lists. Rows and numbers are hidden and flagged rather than removed, so the
 * indexes stored in view tags stay valid, and getConfirm drops the hidden ones later. Add and
 * delete clicks go through viewInfoHandler; confirm runs getConfirm, integrityCheck, hasRepet and
 * hasRepetServer, and server callbacks then call dealUpdate.
 */
package com.valdenia.activity.addClient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.daimajia.swipe.SwipeLayout;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.analysis.ClientAddAnalysis;
import com.valdenia.analysis.InfoLayoutAnalysis;
import com.valdenia.analysis.TelAnalysis;
import com.valdenia.analysis.TelLayoutAnalysis;
import com.valdenia.component.citylist.activity.CityListAct;
import com.valdenia.component.citylist.analysis.CityTreeAnalysis;
import com.valdenia.component.contactssearch.model.BaseContacts;
import com.valdenia.task.Task;
import com.lannelor.fmh.ui.dialog.FmhDialog;
import com.lannelor.fmh.util.data.ListUtils;
import com.lannelor.fmh.util.data.StrCheckUtils;
import com.lannelor.fmh.util.event.KeyboardUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.client_add_act)
public class ChooseClientAddAct extends BaseActivity {

    /**
     * Set in doCreate from the layout inflater system service; addInfoLayout and addTelLayout need
     * it, so it must be set before any row is added.
     */
    private LayoutInflater inflater;
    @ViewInject(R.id.client_add_act_edit_content)
    EditText conentEdit;
    @ViewInject(R.id.client_add_act_txt_area)
    TextView areaTxt;

    @ViewInject(R.id.client_add_act_check1)
    ImageView check1;
    @ViewInject(R.id.client_add_act_check2)
    ImageView check2;
    @ViewInject(R.id.client_add_act_layout_info)
    LinearLayout infoLayout;
    /**
     * One entry per contact row, each with a name and a list of numbers; a row's number list grows
     * with every number view added to that row, which keeps the two in step.
     */
    private List<TelAnalysis> telData = new ArrayList<>();
    /**
     * Collects sex, city, province, notes, client name and the confirmed numbers, and is returned
     * to the caller after a successful insert.
     */
    private ClientAddAnalysis clientAddAnalysis = new ClientAddAnalysis();
    /**
     * One entry per inflated contact row, holding its views and a visibility flag that
     * delInfoLayout clears.
     */
    private List<InfoLayoutAnalysis> infoLayoutAnalysises = new ArrayList<InfoLayoutAnalysis>();
    /**
     * For each contact row, one entry per number view with its own visibility flag; the outer
     * index matches telData and infoLayoutAnalysises.
     */
    private List<List<TelLayoutAnalysis>> telLayoutAnalysises = new ArrayList<List<TelLayoutAnalysis>>();
    // Per-number server check state: 0 pending, 1 rejected, 2 accepted
    private List<Integer> checkList = new ArrayList<>();

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // A contact passed under "clientContacts" fills the first row with its name and one
        // number; a blank second row is added in either case.
        Serializable object = getIntent().getSerializableExtra("clientContacts");
        // Sex defaults to "1", the same value the check1 option stores.
        clientAddAnalysis.setSex("1");
        if (object != null) {
            BaseContacts baseContacts = (BaseContacts) object;
            TelAnalysis telAnalysis = new TelAnalysis();
            telAnalysis.setTelName(baseContacts.getName());
            List<String> telList = new ArrayList<>();
            telList.add(baseContacts.getPhoneNumber());
            telAnalysis.setTel(telList);

            // Both telData entries are appended before either row is built, because addInfoLayout
            // reads telData at the index of the row it is creating.
            addTelDataItem(telAnalysis);
            addTelDataItem(null);
            addInfoLayout(telAnalysis);
            addInfoLayout(null);
        } else {
            addTelDataItem(null);
            addTelDataItem(null);
            addInfoLayout(null);
            addInfoLayout(null);
        }
    }

    /**
     * Appends the data entry for a new contact row; null yields an empty entry, and a missing
     * number list is replaced by an empty one so numbers can be added without a null check. Must
     * run before the matching addInfoLayout call.
     */
    private void addTelDataItem(TelAnalysis telAnalysis) {
        List<String> telList = new ArrayList<>();
        if (telAnalysis == null) {
            telAnalysis = new TelAnalysis();
            telAnalysis.setTel(telList);
        } else {
            if (telAnalysis.getTel() == null) {
                telAnalysis.setTel(telList);
            }
        }
        telData.add(telAnalysis);
    }

    /**
     * xUtils routes clicks on these five view ids to this method.
     */
    @Event({R.id.client_add_act_txt_cannel, R.id.client_add_act_txt_confirm, R.id.client_add_act_layout_area, R.id.client_add_act_layout_check2, R.id.client_add_act_layout_check1})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.client_add_act_txt_cannel:
                // Hides the soft keyboard tied to the clicked view, then closes without setting a
                // result.
                KeyboardUtils.hideInputMethod(context, v);
                finish();
                break;
            case R.id.client_add_act_txt_confirm:
                // Every failed check below hides this progress dialog again; on success it stays
                // up until the server checks and the insert finish.
                showRequestDialog("正在提交");
                // Validation uses a filtered copy, so hidden rows, hidden numbers and the trailing
                // blank row do not count.
                List<TelAnalysis> temp = getConfirm(telData);
                if (integrityCheck(temp)) {
                    if (!TextUtils.isEmpty(clientAddAnalysis.getCity())) {
                        // Checks run in order: complete names and numbers, then a chosen area,
                        // then no number entered twice locally, and only then the server check.
                        if (!hasRepet(temp)) {
                            hasRepetServer(temp);
                        } else {
                            AbToastUtil.showToast(context, "存在重复的电话！");
                            hideRequestDialog();
                        }
                    } else {
                        AbToastUtil.showToast(context, "请填写客户所在区域！");
                        hideRequestDialog();
                    }
                } else {
                    AbToastUtil.showToast(context, "请填写完整姓名和电话！");
                    hideRequestDialog();
                }
                break;
            case R.id.client_add_act_layout_area:
                Intent intent = new Intent(context, CityListAct.class);
                // Request code 1 is the one onActivityResult handles for the area choice.
                startActivityForResult(intent, 1);
                break;
            // The two options are exclusive: each click swaps the checked and unchecked icons and
            // stores "2" or "1" as the sex.
            case R.id.client_add_act_layout_check2:
                check1.setImageDrawable(context.getResources().getDrawable(R.drawable.list_uncheck));
                check2.setImageDrawable(context.getResources().getDrawable(R.drawable.list_checked));
                clientAddAnalysis.setSex("2");
                break;
            case R.id.client_add_act_layout_check1:
                check1.setImageDrawable(context.getResources().getDrawable(R.drawable.list_checked));
                check2.setImageDrawable(context.getResources().getDrawable(R.drawable.list_uncheck));
                clientAddAnalysis.setSex("1");
                break;
        }
    }

    /**
     * Builds the list actually submitted: a copy of telData without hidden rows, without hidden
     * numbers, and without the last row when it is still blank.
     */
    private List<TelAnalysis> getConfirm(List<TelAnalysis> analysises) {
        List<TelAnalysis> temp = new ArrayList<>();
        for (TelAnalysis analysis : analysises) {
            TelAnalysis copy = new TelAnalysis();
            copy.setTelName(analysis.getTelName());
            // Each copy gets its own number list, so the removals below leave telData untouched.
            copy.setTel(new ArrayList<>(analysis.getTel()));
            temp.add(copy);
        }
        // Walking backwards means removing index i shifts only entries already handled, so
        // temp.get(i) still matches row i of the source lists.
        for (int i = analysises.size() - 1; i >= 0; i--) {
            if (!infoLayoutAnalysises.get(i).isVisiblity()) {
                temp.remove(i);
            } else {
                for (int j = analysises.get(i).getTel().size() - 1; j >= 0; j--) {
                    // Number j is removed from the copy when its view was deleted; this loop also
                    // runs backwards for the same index reason.
                    if (!telLayoutAnalysises.get(i).get(j).isVisiblity()) {
                        temp.get(i).getTel().remove(j);
                    }
                }
            }
        }
        // Drops the blank row that is added automatically: the last remaining entry is removed
        // when its name is empty, or when it has one number and that number is empty. Example:
        // rows A("a", "1"), B hidden, C("", "") become [A, C] after the loop, and C's empty name
        // leaves [A].
        if (TextUtils.isEmpty(temp.get(temp.size() - 1).getTelName()) || (temp.get(temp.size() - 1).getTel().size() == 1 && TextUtils.isEmpty(temp.get(temp.size() - 1).getTel().get(0)))) {
            temp.remove(temp.size() - 1);
        }
        return temp;
    }

    /**
     * Returns false when any entry has an empty name or an empty number, and true otherwise,
     * including for an empty list. The inner break ends only that row's scan, but checkBool never
     * turns back to true.
     */
    private boolean integrityCheck(List<TelAnalysis> analysises) {
        boolean checkBool = true;
        List<TelAnalysis> temp = new ArrayList<>();
        temp.addAll(analysises);
        for (int i = analysises.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(temp.get(i).getTelName())){
                checkBool = false;
                break;
            }else{
                for (int j = analysises.get(i).getTel().size() - 1; j >= 0; j--) {
                    if (TextUtils.isEmpty(temp.get(i).getTel().get(j))){
                        checkBool = false;
                        break;
                    }
                }
            }
        }
        return checkBool;
    }

    /**
     * Builds one swipeable contact row at the next index. It adds one number view for each number
     * telData already holds at that index, or a single blank number view when there are none.
     */
    private void addInfoLayout(TelAnalysis telAnalysis) {
        List<TelLayoutAnalysis> telLayoutTemp = new ArrayList<>();
        // Both parallel lists grow here together, so for the rest of this method the new row's
        // index is infoLayoutAnalysises.size() - 1.
        telLayoutAnalysises.add(telLayoutTemp);
        InfoLayoutAnalysis infoLayoutTemp = new InfoLayoutAnalysis();
        infoLayoutAnalysises.add(infoLayoutTemp);
        View addItemView = inflater.inflate(R.layout.client_add_item,null);
        infoLayoutTemp.setInfoLayout((SwipeLayout) addItemView);
        infoLayout.addView(addItemView);
        ImageView img = (ImageView) addItemView.findViewById(R.id.trash);
        // The trash icon carries the row index, which swipeDelClickListener forwards to
        // delInfoLayout.
        img.setTag(infoLayoutAnalysises.size() - 1);
        img.setOnClickListener(swipeDelClickListener);
        // Right swipe is turned off for the first two rows; every later row keeps it.
        if (infoLayoutAnalysises.size() < 3){
            ((SwipeLayout) addItemView).setRightSwipeEnabled(false);
        }
        // Only the first row gets its own text for the name hint label.
        if (infoLayoutAnalysises.size() == 1) {
            ((TextView)addItemView.findViewById(R.id.client_add_item_txt_name_hint)).setText("姓名");
        }
        EditText nameEdit = (EditText) addItemView.findViewById(R.id.client_add_item_edit_name);
        infoLayoutTemp.setNameEdit(nameEdit);
        nameEdit.setTag(infoLayoutAnalysises.size() - 1);
        if (telAnalysis != null) {
            nameEdit.setText(telAnalysis.getTelName());
        }
        // The new text is stored at the index of whichever row's name field has focus; with no
        // focused view nothing is stored, so text set by code does not reach telData through this
        // listener.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getCurrentFocus() != null) {
                    for (int i = 0; i < infoLayoutAnalysises.size(); i++) {
                        if (infoLayoutAnalysises.get(i).getNameEdit().equals(getCurrentFocus())) {
                            telData.get(i).setTelName(s.toString());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping the add area posts message 2 with this row's index, and the handler appends a
        // blank number view through addTelLayout.
        RelativeLayout addLayout = (RelativeLayout) addItemView.findViewById(R.id.client_add_item_layout_new);
        infoLayoutTemp.setAddLayout(addLayout);
        addLayout.setTag(infoLayoutAnalysises.size() - 1);
        addLayout.setOnClickListener(addClickListener);
        LinearLayout telLayout = (LinearLayout) addItemView.findViewById(R.id.client_add_item_layout_tel);
        infoLayoutTemp.setTelContainer(telLayout);
        // telData must already hold an entry at this index; see addTelDataItem.
        if (telData.get(infoLayoutAnalysises.size() - 1).getTel().size() == 0) {
            addTelLayout(infoLayoutAnalysises.size() - 1, null);
        } else {
            for (String tel : telData.get(infoLayoutAnalysises.size() - 1).getTel()) {
                addTelLayout(infoLayoutAnalysises.size() - 1, tel);
            }
        }
    }

    /**
     * Adds one number view to row position. A null or empty tel also appends "" to that row's
     * number list, so number view j and list entry j stay paired.
     */
    private void addTelLayout(final int position, String tel) {
        if (TextUtils.isEmpty(tel)) {
            telData.get(position).getTel().add("");
        }
        TelLayoutAnalysis telLayoutTemp = new TelLayoutAnalysis();
        telLayoutAnalysises.get(position).add(telLayoutTemp);
        LinearLayout telContainer = infoLayoutAnalysises.get(position).getTelContainer();
        View addItemView = inflater.inflate(R.layout.client_add_tel_item,null);
        telContainer.addView(addItemView);
        telLayoutTemp.setTelLayout((RelativeLayout) addItemView);
        EditText telEdit = (EditText) addItemView.findViewById(R.id.client_add_item_tel_edit_tel);
        if (!TextUtils.isEmpty(tel)) {
            telEdit.setText(tel);
        }
        telLayoutTemp.setTelEdit(telEdit);
        telEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is stored at the index of the focused number field within this row, so
                // number view j updates telData entry j.
                if (getCurrentFocus() != null) {
                    for (int i = 0; i < telLayoutAnalysises.get(position).size(); i++) {
                        if (telLayoutAnalysises.get(position).get(i).getTelEdit().equals(getCurrentFocus())) {
                            telData.get(position).getTel().set(i, s.toString());
                            break;
                        }
                    }
                }
                // After every number change, a new blank row is appended unless some visible row
                // is still empty; see ifAddInfoLayout.
                if (ifAddInfoLayout()) {
                    addTelDataItem(null);
                    addInfoLayout(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ImageView delImg = (ImageView) addItemView.findViewById(R.id.client_add_item_tel_img_del);
        telLayoutTemp.setDelImg(delImg);
        // Two tags locate the number for delTelLayout: the row index, and this number's index
        // within that row.
        delImg.setTag(R.id.id_info_position, position);
        delImg.setTag(R.id.id_tel_position, telLayoutAnalysises.get(position).size() - 1);
        delImg.setOnClickListener(delClickListener);
        // The first number view in each row hides its delete icon, so every row keeps at least one
        // number field.
        if (telLayoutAnalysises.get(position).size() == 1) {
            delImg.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when some visible row has a blank trimmed name and at least one visible blank
     * number, and true otherwise. Example: rows A("a", "1") and B("", "") give false, so no row is
     * added. After a digit is typed into B's number, B has no blank number and the method returns
     * true.
     */
    private boolean ifAddInfoLayout() {
        boolean canAdd = true;
        boolean newOne = false;
        for (int i = 0; i < telData.size(); i++) {
            boolean nameBool = false;
            if (infoLayoutAnalysises.get(i).isVisiblity()) {
                // Hidden rows leave nameBool false, so they never block adding.
                if (TextUtils.isEmpty(telData.get(i).getTelName().trim()) || nameBool) {
                    nameBool = true;
                } else {
                    nameBool = false;
                }
            }
            boolean telBool = false;
            for (int j = 0; j < telData.get(i).getTel().size(); j++) {
                if (telLayoutAnalysises.get(i).get(j).isVisiblity()) {
                    // telBool latches: once a visible number is empty, it stays true for the rest
                    // of this row.
                    if (TextUtils.isEmpty(telData.get(i).getTel().get(j).trim()) || telBool) {
                        telBool = true;
                    } else {
                        telBool = false;
                    }
                }
            }
            // newOne also latches, staying true from the first blocking row to the end.
            if (nameBool && telBool || newOne) {
                newOne = true;
            } else {
                newOne = false;
            }
        }
        if (newOne) {
            canAdd = false;
        }
        return canAdd;
    }

    /**
     * Hides the row and clears its flag but keeps all its entries, so the indexes in other views'
     * tags stay valid; getConfirm skips the row later.
     */
    private void delInfoLayout(int position) {
        infoLayoutAnalysises.get(position).getInfoLayout().setVisibility(View.GONE);
        infoLayoutAnalysises.get(position).setVisiblity(false);
        // Removing the trailing blank row can leave no empty row, so the same check used while
        // typing may append a fresh one.
        if (ifAddInfoLayout()) {
            addTelDataItem(null);
            addInfoLayout(null);
        }
    }

    /**
     * Only the view and the flag change; the number stays in telData and getConfirm drops it.
     */
    private void delTelLayout(int infoPosition, int telPosition) {
        telLayoutAnalysises.get(infoPosition).get(telPosition).setVisiblity(false);
        telLayoutAnalysises.get(infoPosition).get(telPosition).getTelLayout().setVisibility(View.GONE);
    }

    /**
     * These three click listeners post to viewInfoHandler instead of changing views themselves;
     * message types 2, 3 and 4 mean add a number, delete a number and delete a row.
     */
    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message message = Message.obtain();
            message.what = 2;
            message.arg1 = (Integer) v.getTag();
            viewInfoHandler.sendMessage(message);
        }
    };

    private View.OnClickListener delClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message message = Message.obtain();
            message.what = 3;
            message.arg1 = (Integer) v.getTag(R.id.id_info_position);
            message.arg2 = (Integer) v.getTag(R.id.id_tel_position);
            viewInfoHandler.sendMessage(message);
        }
    };

    private View.OnClickListener swipeDelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
                Message message = Message.obtain();
                message.what = 4;
                message.arg1 = (Integer) v.getTag();
                viewInfoHandler.sendMessage(message);
        }
    };

    /**
     * Only request code 1 with result code 1 is handled: the chosen area's name is shown, its
     * city_id is stored as the city and its pid as the province. Without data nothing changes, so
     * confirm keeps asking for an area.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 1:
                    if (resultCode == 1) {
                        CityTreeAnalysis analysis = (CityTreeAnalysis) data.getSerializableExtra("cityAnalysis");
                        areaTxt.setText(analysis.getName());
                        clientAddAnalysis.setCity(analysis.getCity_id());
                        clientAddAnalysis.setProvince(analysis.getPid());
                    }
                    break;
            }
        }
    }

    /**
     * Flattens the numbers of every entry and returns true when ListUtils.removeDuplicate returns
     * a list of a different size; confirm treats that as a number entered twice.
     */
    private boolean hasRepet(List<TelAnalysis> telData) {
        List<String> temp = new ArrayList<>();
        for (TelAnalysis analysis : telData) {
            temp.addAll(analysis.getTel());
        }
        int preSize = temp.size();
        if (ListUtils.removeDuplicate((ArrayList) temp).size() != preSize) {
            return true;
        }
        return false;
    }

    /**
     * Checks each flattened number with the server. checkList gets one slot per number, starting
     * at 0, and each callback sets its own slot through idx.
     */
    private void hasRepetServer(List<TelAnalysis> telData) {
        List<String> temp = new ArrayList<>();
        for (TelAnalysis analysis : telData) {
            temp.addAll(analysis.getTel());
        }
        final List<String> tempFinal = temp;
        // Clearing drops the states left from an earlier confirm, so the slots line up with this
        // call's numbers.
        checkList.clear();
        for (int i = 0; i < temp.size(); i++) {
            checkList.add(0);
            final int idx = i;
            // A number for which StrCheckUtils.checkMobileNo returns an empty string is rejected
            // here without a server call.
            if (!TextUtils.isEmpty(StrCheckUtils.checkMobileNo(temp.get(i)))) {
                Task.CheckTelTask(context, temp.get(i), new Task.RequestBlock() {
                    @Override
                    public void doSuccess(String msg, Object... obj) {
                        // obj[0] true means the server already knows the number; obj[1] then
                        // splits the cases: empty opens the confirmation dialog, non-empty rejects
                        // the number at once.
                        if ((Boolean) obj[0]) {
                            if (TextUtils.isEmpty((String) obj[1])) {
                                AbToastUtil.showToast(context, "该客户不属于您！");
                                FmhDialog fmhDialog = new FmhDialog();
                                fmhDialog.newInstance(context, fmhDialog, 1, 1, "客户号码疑似存在，是否确认录入", "", "", "否", "是", "", new FmhDialog.OnDialogListener() {
                                    @Override
                                    public void onDialogDone(FmhDialog fmhDialog, int tag, String message) {
                                        // Dialog tag 1 rejects the number: its slot becomes 1, so
                                        // dealUpdate cannot submit, and every number field holding
                                        // this text is cleared both on screen and in telData.
                                        if (tag == 1) {
                                            hideRequestDialog();
                                            checkList.set(idx, 1);
                                            // Fields are matched by their current text, so every
                                            // field holding the same number is cleared, including
                                            // hidden ones.
                                            for (int i = 0; i < telLayoutAnalysises.size(); i++) {
                                                for (int j = 0; j < telLayoutAnalysises.get(i).size(); j++) {
                                                    if (tempFinal.get(idx).equals(telLayoutAnalysises.get(i).get(j).getTelEdit().getText().toString())) {
                                                        telLayoutAnalysises.get(i).get(j).getTelEdit().setText("");
                                                        ChooseClientAddAct.this.telData.get(i).getTel().set(j, "");
                                                    }
                                                }
                                            }
                                            fmhDialog.dismiss();
                                        }
                                        // Tag 2 accepts the number despite the warning and tries
                                        // the submission again through dealUpdate.
                                        if (tag == 2) {
                                            checkList.set(idx, 2);
                                            dealUpdate();
                                            fmhDialog.dismiss();
                                        }
                                    }
                                });
                                fmhDialog.show(activity);
                            } else {
                                AbToastUtil.showToast(context, "该客户已被您录入！");
                                hideRequestDialog();
                                checkList.set(idx, 1);
                                for (int i = 0; i < telLayoutAnalysises.size(); i++) {
                                    for (int j = 0; j < telLayoutAnalysises.get(i).size(); j++) {
                                        if (tempFinal.get(idx).equals(telLayoutAnalysises.get(i).get(j).getTelEdit().getText().toString())) {
                                            telLayoutAnalysises.get(i).get(j).getTelEdit().setText("");
                                            ChooseClientAddAct.this.telData.get(i).getTel().set(j, "");
                                        }
                                    }
                                }
                            }
                        } else {
                            // A number the server does not know is accepted; dealUpdate submits
                            // once this is the last slot to reach 2.
                            checkList.set(idx, 2);
                            dealUpdate();
                        }
                    }

                    // On failure the slot stays 0, so no later callback can complete the insert,
                    // and the user has to confirm again.
                    @Override
                    public void doFailure(String msg, Object... obj) {
                        AbToastUtil.showToast(context, msg);
                        hideRequestDialog();
                    }
                });
            }else {
                // The fields of a number that is not a mobile number are cleared in the same way
                // as a rejected one.
                AbToastUtil.showToast(context, "该号码不是手机号！");
                hideRequestDialog();
                for (int k = 0; k < telLayoutAnalysises.size(); k++) {
                    for (int j = 0; j < telLayoutAnalysises.get(k).size(); j++) {
                        if (tempFinal.get(idx).equals(telLayoutAnalysises.get(k).get(j).getTelEdit().getText().toString())) {
                            telLayoutAnalysises.get(k).get(j).getTelEdit().setText("");
                            ChooseClientAddAct.this.telData.get(k).getTel().set(j, "");
                        }
                    }
                }
                // The loop stops here, so later numbers are not checked and their slots are never
                // created. Requests already sent may still return, but this slot stays 0 and
                // blocks the insert.
                break;
            }
        }
    }



    /**
     * Callback for the final insert: it returns result code 3 to the caller with the new client id
     * from obj[0] and clientAddAnalysis, then closes.
     */
    Task.RequestBlock request = new Task.RequestBlock() {

        @Override
        public void doSuccess(String msg, Object... obj) {
            String clientId = (String) obj[0];
            Intent intent = new Intent();
            intent.putExtra("clientId", clientId);
            intent.putExtra("clientAdd", clientAddAnalysis);
            setResult(3, intent);
            hideRequestDialog();
            finish();
        }

        @Override
        public void doFailure(String msg, Object... obj) {
            AbToastUtil.showToast(context, msg);
            hideRequestDialog();
        }
    };

    /**
     * Submits only when every slot in checkList is 2; any 0 (pending or failed) or 1 (rejected)
     * leaves finish false. An empty checkList also gives true.
     */
    public void dealUpdate() {
        boolean finish = true;
        for (int i : checkList) {
            if (i <= 1) {
                finish &= false;
            } else {
                finish &= true;
            }
        }
        if (finish) {
            // The numbers are computed again through getConfirm here, not reused from the confirm
            // step.
            clientAddAnalysis.setTelInfoTemp(getConfirm(telData));
            clientAddAnalysis.putTelInfo();
            clientAddAnalysis.setPropertyNotes(conentEdit.getText().toString());
            // The client's name is taken from the first telData row.
            clientAddAnalysis.setClientName(telData.get(0).getTelName());
            Task.ClientInsertTask(context, clientAddAnalysis, request);
        }
    }

    /**
     * Created along with the activity on the main thread, so messages from the click listeners are
     * handled on that thread.
     */
    ViewInfoHandler viewInfoHandler = new ViewInfoHandler();

    /**
     * Runs the row and number changes by message type; arg1 carries the row index, and when a
     * number is deleted, arg2 carries the number's index.
     */
    private class ViewInfoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    addTelDataItem(null);
                    addInfoLayout(null);
                    break;
                case 2:
                    addTelLayout(msg.arg1, null);
                    break;
                case 3:
                    delTelLayout(msg.arg1, msg.arg2);
                    break;
                case 4:
                    delInfoLayout(msg.arg1);
                    break;
            }
        }
    }
}
