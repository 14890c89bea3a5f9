/*
 * Runs a form for entering a new client as one or more contact blocks, each a name plus a list of
 * phone numbers, together with an area, a sex code and notes. Three parallel lists share the same
 * block index i: telData holds the entered values, infoLayoutAnalysises holds the block views and
 * telLayoutAnalysises holds the phone views, with phone j of a block matching entry j of its phone
 * list. Deletions only hide views and clear visibility flags, so indices never shift, and
 * getConfirm filters hidden entries out when the data is read. Confirming runs local checks, then
 * a per-number server check whose callbacks fill checkList, and dealUpdate submits the client once
 * every number has passed.
 */
package com.valdenia.activity.clientMgr.addClient;

import android.content.Context;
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
import com.valvodex.dialog.GeneralDialog;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.data.ListUtils;
import com.lannelor.fmh.util.data.StrCheckUtils;
import com.lannelor.fmh.util.event.KeyboardUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Each ViewInject field is filled from this layout before doCreate runs.
 */
@ContentView(R.layout.client_add_act)
public class ChooseClientAddAct extends BaseActivity {

    @ViewInject(R.id.client_add_act_txt_area)
    TextView areaTxt;
    @ViewInject(R.id.client_add_act_edit_content)
    EditText conentEdit;
    @ViewInject(R.id.client_add_act_layout_info)
    LinearLayout infoLayout;
    @ViewInject(R.id.client_add_act_check1)
    ImageView check1;
    @ViewInject(R.id.client_add_act_check2)
    ImageView check2;

    /**
     * Entry i always belongs to block i in the two layout lists below, so an entry must be added
     * here before its block layout is built.
     */
    private List<TelAnalysis> telData = new ArrayList<TelAnalysis>(); // 电话数据集合,用于读取操作集合
    private ClientAddAnalysis clientAddAnalysis = new ClientAddAnalysis();
    private List<InfoLayoutAnalysis> infoLayoutAnalysises = new ArrayList<>(); // 每个模块信息布局集合
    /**
     * Inner list i holds block i's phone views in the same order as telData.get(i).getTel().
     */
    private List<List<TelLayoutAnalysis>> telLayoutAnalysises = new ArrayList<>(); // 每个电话布局集合
    /**
     * One slot per flattened phone number in a confirm round: 0 means not yet answered, 1 means
     * rejected or cleared, 2 means passed.
     */
    private List<Integer> checkList = new ArrayList<>();
    private LayoutInflater inflater;
    ViewInfoHandler viewInfoHandler = new ViewInfoHandler();
    /**
     * Handles the final client-insert request that dealUpdate sends.
     */
    RequestBlock request = new RequestBlock() {
        @Override
        public void doSuccess(String msg, Object... object) {
            // The first result value is cast to the new client's id string.
            String clientId = (String) object[0];
            Intent intent = new Intent();
            intent.putExtra("clientId", clientId);
            intent.putExtra("clientAdd", clientAddAnalysis);
            // Result code 3 returns the new id and the submitted client data to the calling
            // screen.
            ChooseClientAddAct.this.setResult(3, intent);
            hideRequestDialog();
            finish();
        }

        @Override
        public void doFailure(String msg, Object... object) {
            AbToastUtil.showToast(context, msg);
            hideRequestDialog();
        }
    };

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // Inflater for the block and phone rows added at runtime.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Serializable serializable = getIntent().getSerializableExtra("clientContacts");

        // Sex code "1" is the default and matches the first check box, which the check-box
        // handlers toggle between "1" and "2".
        clientAddAnalysis.setSex("1");

        // A contact passed in prefills the first block with its name and its single phone number.
        if (serializable != null) {
            BaseContacts baseContacts = (BaseContacts) serializable;

            TelAnalysis telAnalysis = new TelAnalysis();
            telAnalysis.setTelName(baseContacts.getName());
            List<String> tels = new ArrayList<>();
            tels.add(baseContacts.getPhoneNumber());
            telAnalysis.setTel(tels);

            addTelDataItem(telAnalysis);
            // A blank second block is always added, so the form opens with two blocks.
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
     * Appends the data entry for a new block and guarantees its phone list is non-null, because
     * addInfoLayout and the checks read its size without a null test.
     */
    private void addTelDataItem(TelAnalysis telAnalysis) {
        List<String> tels = new ArrayList<>();

        if (telAnalysis == null) {
            telAnalysis = new TelAnalysis();
            telAnalysis.setTel(tels);
        } else {
            if (telAnalysis.getTel() == null) {
                telAnalysis.setTel(tels);
            }
        }
        telData.add(telAnalysis);
    }

    /**
     * Click handler bound by xUtils to the cancel, confirm, area and sex rows.
     */
    @Event({R.id.client_add_act_txt_cannel,
            R.id.client_add_act_txt_confirm,
            R.id.client_add_act_layout_area,
            R.id.client_add_act_layout_check2,
            R.id.client_add_act_layout_check1})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.client_add_act_txt_cannel:
                KeyboardUtils.hideInputMethod(ChooseClientAddAct.this.context, view);
                finish();
                break;
            // The request dialog is shown first and each failing check below hides it again before
            // returning.
            case R.id.client_add_act_txt_confirm: {
                showRequestDialog("正在提交");
                // Works on a filtered copy, so the checks never see hidden blocks, hidden phones
                // or the trailing blank block.
                List<TelAnalysis> tempFinal = getConfirm(telData);
                if (!integrityCheck(tempFinal)) {
                    AbToastUtil.showToast(context, "请填写完整姓名和电话！");
                    hideRequestDialog();
                    return;
                }
                if (TextUtils.isEmpty(clientAddAnalysis.getCity())) {
                    AbToastUtil.showToast(context, "请填写客户所在区域！");
                    hideRequestDialog();
                    return;
                }
                // Duplicates across all blocks are rejected locally before any server call is
                // made.
                if (hasRepet(tempFinal)) {
                    AbToastUtil.showToast(context, "存在重复的电话！");
                    hideRequestDialog();
                    return;
                }
                // Submission is not done here; it happens in dealUpdate once the server callbacks
                // have cleared every number.
                hasRepetServer(tempFinal);
            }
            break;
            // Request code 1 is matched in onActivityResult to read the chosen city.
            case R.id.client_add_act_layout_area:
                startActivityForResult(new Intent(context, CityListAct.class), 1);
                break;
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
     * Builds the list to validate and submit: visible blocks only, each with only its visible
     * phones. Example: block 0 visible with phones "a" and a hidden "b", block 1 hidden, block 2
     * with an empty name gives [block 0 with "a"].
     */
    private List<TelAnalysis> getConfirm(List<TelAnalysis> telData) {
        List<TelAnalysis> tempFinal = new ArrayList<>();
        tempFinal.addAll(telData);
        // Walking from the end lets remove(i) happen without shifting entries not yet visited, so
        // tempFinal index i still matches telData index i.
        for (int i = telData.size() - 1; i >= 0; i--) {

            if (!infoLayoutAnalysises.get(i).isVisiblity()) { // 等于false则删除这条数据
                tempFinal.remove(i);
                continue;
            } else {
                // Visible blocks are copied with a new phone list so that removing hidden phones
                // never changes telData.
                TelAnalysis copy = new TelAnalysis();
                copy.setTelName(telData.get(i).getTelName());
                copy.setTel(new ArrayList<>(telData.get(i).getTel()));
                tempFinal.set(i, copy);
                // Phones are removed from the end for the same reason as the outer loop; index j
                // matches phone layout j.
                for (int j = telData.get(i).getTel().size() - 1; j >= 0; j--) {
                    if (!telLayoutAnalysises.get(i).get(j).isVisiblity()) {  // 等于false则删除这条数据
                        tempFinal.get(i).getTel().remove(j);
                    }
                }
            }
        }
        // Drops the last remaining block when its name is empty or its only phone is empty, which
        // is the blank block the form keeps for new input.
        if (TextUtils.isEmpty(tempFinal.get(tempFinal.size() - 1).getTelName())
                || (tempFinal.get(tempFinal.size() - 1).getTel().size() == 1 &&
                TextUtils.isEmpty(tempFinal.get(tempFinal.size() - 1).getTel().get(0)))) {
            tempFinal.remove(tempFinal.size() - 1);
        }
        return tempFinal;
    }

    /**
     * Returns false as soon as any block has an empty name or any phone is empty; an empty list
     * passes.
     */
    private boolean integrityCheck(List<TelAnalysis> telData) {
        List<TelAnalysis> tempFinal = new ArrayList<>();
        tempFinal.addAll(telData);

        for (int i = telData.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(tempFinal.get(i).getTelName())) {
                return false;
            }
            for (int j = telData.get(i).getTel().size() - 1; j >= 0; j--) {
                if (TextUtils.isEmpty(tempFinal.get(i).getTel().get(j))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds a block view for the data entry last added to telData, stores its holders at the same
     * index and fills in its phone rows.
     */
    private void addInfoLayout(final TelAnalysis telAnalysis) {
        ArrayList<TelLayoutAnalysis> _telLayoutAnalysises = new ArrayList<>();
        // The block's phone view list is created here so that addTelLayout can append to it at
        // this block's index.
        telLayoutAnalysises.add(_telLayoutAnalysises); // 添加一条电话布局集合

        final InfoLayoutAnalysis infoLayoutAnalysis = new InfoLayoutAnalysis();
        infoLayoutAnalysises.add(infoLayoutAnalysis); // 添加一条信息布局集合

        View view = inflater.inflate(R.layout.client_add_item, null);
        SwipeLayout infoLayout = (SwipeLayout) view;
        infoLayoutAnalysis.setInfoLayout(infoLayout);
        this.infoLayout.addView(view);

        ImageView trash = (ImageView) view.findViewById(R.id.trash);
        // Each tag holds the block index, which the click listeners pass to the handler.
        trash.setTag(infoLayoutAnalysises.size() - 1);
        trash.setOnClickListener(swipeDelClickListener);
        // Swipe-to-delete stays off for the first two blocks, so only blocks from index 2 on can
        // be removed.
        if (infoLayoutAnalysises.size() < 3) {
            infoLayout.setRightSwipeEnabled(false);
        }
        // Only the first block gets a different name hint.
        if (infoLayoutAnalysises.size() == 1) {
            ((TextView) view.findViewById(R.id.client_add_item_txt_name_hint)).setText("姓名");
        }
        final EditText nameEdit = (EditText) view.findViewById(R.id.client_add_item_edit_name);
        infoLayoutAnalysis.setNameEdit(nameEdit);
        nameEdit.setTag(infoLayoutAnalysises.size() - 1);
        if (telAnalysis != null) {
            nameEdit.setText(telAnalysis.getTelName());
        }
        // Copies typed names into telData for the block whose name field has focus.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no focused view the change is ignored, so the text set while prefilling the
                // form is not written into telData here.
                if (ChooseClientAddAct.this.getCurrentFocus() == null) {
                    return;
                }
                // The block is found by matching the focused view, not by the tag, and its name is
                // stored at the same index in telData.
                for (int i = 0; i < infoLayoutAnalysises.size(); i++) {
                    if (infoLayoutAnalysises.get(i).getNameEdit().equals(ChooseClientAddAct.this.getCurrentFocus())) {
                        telData.get(i).setTelName(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        RelativeLayout addLayout = (RelativeLayout) view.findViewById(R.id.client_add_item_layout_new);
        infoLayoutAnalysis.setAddLayout(addLayout);
        addLayout.setTag(infoLayoutAnalysises.size() - 1);
        addLayout.setOnClickListener(addClickListener);

        LinearLayout telContainer = (LinearLayout) view.findViewById(R.id.client_add_item_layout_tel);
        infoLayoutAnalysis.setTelContainer(telContainer);
        // A block with no phones gets one empty row, and addTelLayout appends the matching "" to
        // telData.
        if (telData.get(infoLayoutAnalysises.size() - 1).getTel().size() == 0) { // 电话为0则添加为空的电话数据
            addTelLayout(infoLayoutAnalysises.size() - 1, null);
        } else {
            for (String tel : telData.get(infoLayoutAnalysises.size() - 1).getTel()) {
                addTelLayout(infoLayoutAnalysises.size() - 1, tel);
            }
        }
    }

    /**
     * 添加一个电话布局
     *
     * @param position 属于哪一个info布局
     */
    private void addTelLayout(final int position, String tel) {

        // An empty or null number means a new row, so "" is appended to keep the phone list the
        // same length as the row list; a prefilled number is already in the list.
        if (TextUtils.isEmpty(tel)) {
            telData.get(position).getTel().add("");
        }

        TelLayoutAnalysis telLayoutAnalysis = new TelLayoutAnalysis();
        // The new holder's index in this list equals the phone's index in
        // telData.get(position).getTel().
        telLayoutAnalysises.get(position).add(telLayoutAnalysis);

        LinearLayout container = infoLayoutAnalysises.get(position).getTelContainer();
        View telView = inflater.inflate(R.layout.client_add_tel_item, null);
        container.addView(telView);
        telLayoutAnalysis.setTelLayout((RelativeLayout) telView);

        EditText telEdit = (EditText) telView.findViewById(R.id.client_add_item_tel_edit_tel);
        if (!TextUtils.isEmpty(tel)) {
            telEdit.setText(tel);
        }
        telLayoutAnalysis.setTelEdit(telEdit);
        telEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Writes the text into the slot of the focused phone field within this block, then
                // stops.
                if (ChooseClientAddAct.this.getCurrentFocus() != null) {
                    for (int i = 0; i < telLayoutAnalysises.get(position).size(); i++) {
                        TelLayoutAnalysis tempAnalysis = telLayoutAnalysises.get(position).get(i);
                        if (tempAnalysis.getTelEdit().equals(ChooseClientAddAct.this.getCurrentFocus())) {
                            telData.get(position).getTel().set(i, s.toString());
                            break;
                        }
                    }
                }

                // Typing a phone may fill the last blank block, so a new blank block is appended
                // when none is left.
                if (ifAddInfoLayout()) {
                    addTelDataItem(null);
                    addInfoLayout(null); // 添加一个空布局
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ImageView delImg = (ImageView) telView.findViewById(R.id.client_add_item_tel_img_del);
        telLayoutAnalysis.setDelImg(delImg);
        // Both indices are stored under separate tag keys so the delete click can find the exact
        // row.
        delImg.setTag(R.id.id_info_position, position);
        delImg.setTag(R.id.id_tel_position, telLayoutAnalysises.get(position).size() - 1);
        delImg.setOnClickListener(delClickListener);

        // The first row of each block has no delete button, so a block keeps at least one row
        // visible through this button.
        if (telLayoutAnalysises.get(position).size() == 1) {
            delImg.setVisibility(View.GONE);
        }
    }

    /**
     * 判定是否加入新模块
     */
    private boolean ifAddInfoLayout() {
        // Returns true when no block is blank, meaning a new blank block should be added. Example:
        // blocks ("Li","138") and ("","") give false; once a number is typed in the second block
        // they give true.
        boolean ifAdd = false;
        for (int i = 0; i < telData.size(); i++) {
            boolean ifInfoNull = false;
            boolean ifTelNull = false;

            // A hidden block never counts as blank, because its name is not checked.
            if (infoLayoutAnalysises.get(i).isVisiblity()) {
                if (TextUtils.isEmpty(telData.get(i).getTelName().trim())) {
                    ifInfoNull = true;
                }
            }

            // Only visible phones are looked at, and once a visible phone is empty the flag stays
            // true for the rest of the block.
            for (int j = 0; j < telData.get(i).getTel().size(); j++) {
                if (telLayoutAnalysises.get(i).get(j).isVisiblity()) {
                    // The trim calls expect non-null name and phone strings.
                    if (TextUtils.isEmpty(telData.get(i).getTel().get(j).trim()) || ifTelNull) {
                        ifTelNull = true;
                    } else {
                        ifTelNull = false;
                    }
                }
            }

            // ifAdd also stays true once set, so it ends true if any block has both an empty name
            // and an empty visible phone.
            if ((ifInfoNull && ifTelNull) || ifAdd) {
                ifAdd = true;
            } else {
                ifAdd = false;
            }
        }
        if (!ifAdd) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除某一模块
     */
    private void delInfoLayout(int position) {
        // The block stays in all three lists, so later indices remain valid; only its view and
        // flag change.
        infoLayoutAnalysises.get(position).getInfoLayout().setVisibility(View.GONE);
        infoLayoutAnalysises.get(position).setVisiblity(false);

        // Deleting the only blank block leaves none, so a fresh one is added.
        if (ifAddInfoLayout()) {
            addTelDataItem(null);
            addInfoLayout(null); // 添加一个空布局
        }
    }

    /**
     * 删除某一条电话
     */
    private void delTelLayout(int infoPos, int telPos) {
        // The phone value stays in telData; getConfirm drops it because of this flag.
        telLayoutAnalysises.get(infoPos).get(telPos).setVisiblity(false);
        telLayoutAnalysises.get(infoPos).get(telPos).getTelLayout().setVisibility(View.GONE);
    }

    /**
     * Each click is turned into a handler message; what 2 adds a phone row to the block whose
     * index is in arg1.
     */
    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.arg1 = (int) view.getTag();
            viewInfoHandler.sendMessage(msg);
        }
    };

    private View.OnClickListener delClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Message msg = Message.obtain();
            msg.what = 3;
            msg.arg1 = (int) view.getTag(R.id.id_info_position);
            msg.arg2 = (int) view.getTag(R.id.id_tel_position);
            viewInfoHandler.sendMessage(msg);
        }
    };

    private View.OnClickListener swipeDelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Message msg = Message.obtain();
            msg.what = 4;
            msg.arg1 = (int) view.getTag();
            viewInfoHandler.sendMessage(msg);
        }
    };

    /**
     * Runs the deferred view changes: 1 and 2 add a block and a phone row, 3 hides a phone and 4
     * hides a block.
     */
    private class ViewInfoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Case 1 adds a data entry before its layout, which is the order addInfoLayout
                // relies on.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;
        // Only the city picker's result code 1 is read; the city id and its parent id are stored
        // as city and province.
        if (requestCode == 1 && resultCode == 1) {
            CityTreeAnalysis cityTreeAnalysis = (CityTreeAnalysis) data.getSerializableExtra("cityAnalysis");
            areaTxt.setText(cityTreeAnalysis.getName());
            clientAddAnalysis.setCity(cityTreeAnalysis.getId());
            clientAddAnalysis.setProvince(cityTreeAnalysis.getPid());
        }
    }

    /**
     * Flattens all phones and reports a repeat when ListUtils.removeDuplicate returns a shorter
     * list. Example: "138", "139", "138" gives 2 against 3, so true.
     */
    private boolean hasRepet(List<TelAnalysis> telData) {
        List<String> allTel = new ArrayList<>();
        for (TelAnalysis telAnalysis : telData) {
            allTel.addAll(telAnalysis.getTel());
        }
        int size = allTel.size();
        if (ListUtils.removeDuplicate((ArrayList) allTel).size() != size) {
            return true;
        }
        return false;
    }

    /**
     * Validates each number's format, then asks the server about each one in turn; the answers set
     * checkList slots, and the callbacks that pass a number call dealUpdate.
     */
    private void hasRepetServer(final List<TelAnalysis> telData) {
        final List<String> tempFinal = new ArrayList<>();
        for (TelAnalysis telAnalysis : telData) {
            tempFinal.addAll(telAnalysis.getTel());
        }
        // A new confirm round starts with every slot at 0, so rejections from an earlier round no
        // longer block submission.
        checkList.clear();
        for (int i = 0; i < tempFinal.size(); i++) {
            checkList.add(0);
            // On the first number whose checkMobileNo result is empty, every field and telData
            // entry holding it is cleared and no server request is sent.
            if (TextUtils.isEmpty(StrCheckUtils.checkMobileNo(tempFinal.get(i)))) {
                AbToastUtil.showToast(context, "该号码不是手机号！");
                hideRequestDialog();
                for (int j = 0; j < telLayoutAnalysises.size(); j++) {
                    for (int k = 0; k < telLayoutAnalysises.get(j).size(); k++) {
                        if (tempFinal.get(i).equals(telLayoutAnalysises.get(j).get(k).getTelEdit().getText().toString())) {
                            telLayoutAnalysises.get(j).get(k).getTelEdit().setText("");
                            ChooseClientAddAct.this.telData.get(j).getTel().set(k, "");
                        }
                    }
                }
                return;
            }
        }
        // One request per number, with idx fixing the slot that its callback updates.
        for (int i = 0; i < tempFinal.size(); i++) {
            final int idx = i;
            Task.CheckTelTask(context, tempFinal.get(i), new RequestBlock() {
                @Override
                public void doSuccess(String msg, Object... object) {
                    // The first result value says whether the number already exists; the second is
                    // read as a string telling which case applies.
                    boolean result = (boolean) object[0];
                    if (result) {
                        // An empty second value leads to a toast and a dialog asking whether to
                        // enter the number anyway.
                        if (TextUtils.isEmpty((String) object[1])) {
                            AbToastUtil.showToast(context, "该客户不属于您！");
                            new GeneralDialog.Builder(context).btn("否", "是", "")
                                    .content("客户号码疑似存在，是否确认录入").titleVisible(1)
                                    .onDiaListener(new GeneralDialog.OnDialogListener() {
                                        @Override
                                        public void onDialogDone(GeneralDialog dialog, int which, String data) {
                                            // Choice 1 marks the slot rejected and clears that
                                            // number from the fields and from telData.
                                            if (which == 1) {
                                                hideRequestDialog();
                                                checkList.set(idx, 1);
                                                for (int j = 0; j < telLayoutAnalysises.size(); j++) {
                                                    for (int k = 0; k < telLayoutAnalysises.get(j).size(); k++) {
                                                        if (tempFinal.get(idx).equals(telLayoutAnalysises.get(j).get(k).getTelEdit().getText().toString())) {
                                                            telLayoutAnalysises.get(j).get(k).getTelEdit().setText("");
                                                            ChooseClientAddAct.this.telData.get(j).getTel().set(k, "");
                                                        }
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                            // Choice 2 accepts the number and may trigger
                                            // submission.
                                            if (which == 2) {
                                                checkList.set(idx, 2);
                                                dealUpdate();
                                                dialog.dismiss();
                                            }
                                        }
                                    }).builder().show();
                        } else {
                            // 本人客户
                            AbToastUtil.showToast(context, "该客户已被您录入！");
                            // A non-empty second value marks the number rejected and clears it
                            // from the form, as in choice 1.
                            hideRequestDialog();
                            checkList.set(idx, 1);
                            for (int j = 0; j < telLayoutAnalysises.size(); j++) {
                                for (int k = 0; k < telLayoutAnalysises.get(j).size(); k++) {
                                    if (tempFinal.get(idx).equals(telLayoutAnalysises.get(j).get(k).getTelEdit().getText().toString())) {
                                        telLayoutAnalysises.get(j).get(k).getTelEdit().setText("");
                                        ChooseClientAddAct.this.telData.get(j).getTel().set(k, "");
                                    }
                                }
                            }
                        }
                    } else {
                        // 通过
                        checkList.set(idx, 2);
                        // A number the server does not report passes at once.
                        dealUpdate();
                    }
                }

                @Override
                public void doFailure(String msg, Object... object) {
                    AbToastUtil.showToast(context, msg);
                    hideRequestDialog();
                }
            });
        }
    }

    /**
     * Submits the client only when every checkList slot is 2; temp becomes 0 if any slot is 0 or
     * 1. Example: [2,0,2] gives 0, and when the last callback sets [2,2,2] the result is 1 and
     * submission starts.
     */
    public void dealUpdate() {
        int temp = 1;
        for (int resul : checkList) {
            if (resul <= 1) {
                temp = temp & 0;
            } else {
                temp = temp & 1;
            }
        }
        if (temp == 1) {
            // 电话号码不重复，提交服务器
            List<TelAnalysis> confirmData = getConfirm(telData);
            clientAddAnalysis.setTelInfoTemp(confirmData);
            clientAddAnalysis.putTelInfo();
            clientAddAnalysis.setPropertyNotes(conentEdit.getText().toString());
            // The client name is taken from the first block that remains.
            clientAddAnalysis.setClientName(confirmData.get(0).getTelName());
            // The result is handled by the request field: success returns the new id and closes
            // the screen, failure shows a toast.
            Task.ClientInsertTask(context, clientAddAnalysis, request);
        }
    }
}
