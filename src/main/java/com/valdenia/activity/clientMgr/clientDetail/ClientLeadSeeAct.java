/*
 * Collects a lead-see person's name, one or more phone numbers and a visitor count, then returns
 * them to the caller in a result Intent. Entry blocks are inflated at runtime, and three lists
 * kept in step by index describe them: telData holds the typed values, infoLayoutAnalysises the
 * block views and telLayoutAnalysises each block's phone rows. Deleting a block or a phone only
 * hides its view and clears its visibility flag, so no index ever shifts and text watchers can
 * write back by position. Confirm runs count parsing, getConfirm filtering, then completeness,
 * duplicate and mobile-format checks in that order before dealUpdate finishes the activity.
 */
package com.valdenia.activity.clientMgr.clientDetail;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.analysis.InfoLayoutAnalysis;
import com.valdenia.analysis.TelAnalysis;
import com.valdenia.analysis.TelLayoutAnalysis;
import com.valdenia.component.citylist.activity.CityListAct;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.data.ListUtils;
import com.lannelor.fmh.util.data.StrCheckUtils;
import com.lannelor.fmh.util.event.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * xUtils' ContentView and ViewInject bind this layout and the annotated view fields, which
 * doCreate uses at once through editNum.
 */
@ContentView(R.layout.client_leadsee_act)
public class ClientLeadSeeAct extends BaseActivity {


    /**
     * The count field; its watcher in doCreate keeps num in sync with the text.
     */
    @ViewInject(R.id.client_leadsee_act_edit)
    EditText editNum;//带看人数次数
    @ViewInject(R.id.client_leadsee_act_img_sub)//减按钮
            ImageButton subImgBtn;
    @ViewInject(R.id.client_leadsee_act_img_add)//加按钮
            ImageButton addImgBtn;
    @ViewInject(R.id.client_add_act_layout_info)//动态添加view
            LinearLayout infoLayout;
    //需要提交的数据
    private List<TelAnalysis> telData = new ArrayList<>();

    private LayoutInflater inflater;//装载器

    /**
     * One descriptor per entry block, at the same index as that entry in telData; entries are
     * flagged invisible, never removed.
     */
    private List<InfoLayoutAnalysis> infoLayoutAnalysises = new ArrayList<>();

    /**
     * Per block, one descriptor per phone row; element [i][j] matches
     * telData.get(i).getTel().get(j).
     */
    private List<List<TelLayoutAnalysis>> telLayoutAnalysises = new ArrayList<>();

    /**
     * One slot per phone checked on confirm, 0 until that number passes the mobile check and then
     * 2; dealUpdate reads these values.
     */
    private List<Integer> checkList = new ArrayList<>();

    /**
     * Queues add and delete actions from the click listeners and runs them when the activity's
     * message queue is processed.
     */
    ViewInfoHandler viewInfoHandler = new ViewInfoHandler();

    /**
     * Last value parsed from editNum; the plus and minus buttons step from it and dealUpdate
     * returns it.
     */
    private int num = 0;

    @Override
    protected void doCreate(Bundle savedInstanceState) {

        // Fetched first because addInfoLayout inflates with it.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //添加一个空的
        addTelDataItem(null);

        // addTelDataItem(null) above must run before this, since index 0 of telData only exists
        // after it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("leadSeeName"))) {
            String leadSeeName = getIntent().getStringExtra("leadSeeName");
            telData.get(0).setTelName(leadSeeName);
        }


        if (!TextUtils.isEmpty(getIntent().getStringExtra("leadSeeNum"))) {
            String leadSeeNum = getIntent().getStringExtra("leadSeeNum");
            editNum.setText(leadSeeNum);
        }

        // With passed numbers the first entry's list is filled, so addInfoLayout draws one row per
        // number; without them the empty list makes it draw a single blank row.
        if (getIntent().getStringArrayListExtra("leadSeeTel") != null) {
            List<String> leadSeeTel = getIntent().getStringArrayListExtra("leadSeeTel");
            telData.get(0).setTel(leadSeeTel);
            addInfoLayout(telData.get(0));
        } else {
            addInfoLayout(null);
        }

        editNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //去除特殊字符后再转换为数字
                String input = s.toString();
                // Strips '+', '*' and '#' before parsing and treats an empty result as 0; for
                // example "1#2" becomes "12" and num becomes 12.
                input = input.replaceAll("\\+", "").replaceAll("\\+", "").replaceAll("\\*", "").replaceAll("#", "");
                num = TextUtils.isEmpty(input) ? 0 : Integer.valueOf(input.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 添加数据项用于初始化以及添加
     */
    private void addTelDataItem(TelAnalysis telAnalysis) {
        // Every entry gets a non-null phone list, so later getTel().size() and add calls can rely
        // on it; appending keeps the new entry at telData.size() - 1, the index addInfoLayout then
        // uses.
        List<String> telist = new ArrayList<>();
        if (telAnalysis == null) {//添加空
            telAnalysis = new TelAnalysis();
            telAnalysis.setTel(telist);
        } else if (telAnalysis.getTel() == null) {
            telAnalysis.setTel(telist);
        }
        telData.add(telAnalysis);
    }

    @Event({R.id.client_add_item_layout_new, R.id.client_leadsee_act_txt_cannel, R.id.client_leadsee_act_txt_confirm,
            R.id.client_leadsee_act_img_sub, R.id.client_leadsee_act_img_add})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.client_add_item_layout_new:
                startActivityForResult(new Intent(context, CityListAct.class), 1);
                break;
            case R.id.client_leadsee_act_txt_cannel:
                KeyboardUtils.hideInputMethod(context, v);
                finish();
                break;
            case R.id.client_leadsee_act_txt_confirm:
                // The dialog is shown before any check, so each early return below has to hide it
                // again.
                showRequestDialog("正在提交");
                // Same stripping as the watcher, but a parse failure yields 0 here, so input such
                // as "abc" ends in the count toast.
                String countInput = editNum.getText().toString().replaceAll("\\+", "").replaceAll("\\*", "").replaceAll("#", "");
                int count;
                try {
                    count = Integer.parseInt(countInput);
                } catch (NumberFormatException e) {
                    count = 0;
                }
                if (count == 0) {
                    AbToastUtil.showToast(context, "请填写带看人数！");
                    hideRequestDialog();
                    return;
                }
                // Checks run on a filtered copy; telData itself keeps hidden blocks and rows so
                // indices stay aligned.
                List<TelAnalysis> mTelData = getConfirm(telData);

                if (!integrityCheck(mTelData)) {//有不完整信息
                    AbToastUtil.showToast(context, "请填写完整姓名和电话！");
                    hideRequestDialog();
                    return;
                }
                if (hasRepet(mTelData)) {
                    AbToastUtil.showToast(context, "存在重复的电话！");
                    hideRequestDialog();
                    return;
                }

                // Runs the mobile-format check and, only if every number passes, continues to
                // dealUpdate.
                hasRepetServer(mTelData);
                break;
            case R.id.client_leadsee_act_img_sub:
                // Keeps the count from going below 0; setText fires the watcher, so num 3 becomes
                // text "2" and then num 2.
                if (num > 0) {
                    editNum.setText(Integer.toString(num-1));
                }

                break;
            case R.id.client_leadsee_act_img_add:
                editNum.setText(Integer.toString(num + 1));
                break;
        }
    }

    /**
     * 数据整理
     *
     * @param telDatas
     * @return
     */
    private List<TelAnalysis> getConfirm(List<TelAnalysis> telDatas) {
        // Builds the list to submit from the shallow copy: hidden blocks are removed, kept blocks
        // are replaced by fresh objects with copied phone lists, and hidden phones are removed
        // from those copies so telData is not changed. Both loops run backwards so each remove
        // leaves the indices still to visit in place. The block index i also selects
        // infoLayoutAnalysises and telLayoutAnalysises, which rely on the three lists being the
        // same length.
        List<TelAnalysis> mTelDatas = new ArrayList<>();
        mTelDatas.addAll(telDatas);

        for (int i = telDatas.size() - 1; i >= 0; i--) {
            if (!infoLayoutAnalysises.get(i).isVisiblity()) {//删除整个item
                mTelDatas.remove(i);
                continue;
            }
            TelAnalysis confirmItem = new TelAnalysis();
            confirmItem.setTelName(telDatas.get(i).getTelName());
            confirmItem.setTel(new ArrayList<>(telDatas.get(i).getTel()));
            mTelDatas.set(i, confirmItem);
            for (int j = telDatas.get(i).getTel().size() - 1; j >= 0; j--) {
                if (!telLayoutAnalysises.get(i).get(j).isVisiblity()) {//删除该tel
                    mTelDatas.get(i).getTel().remove(j);
                }
            }
        }

        /*由于必定有一项可编辑展示，因此需要看最后一项的姓名是否为空以及电话是否为空决定是否将其视为空*/

        if (TextUtils.isEmpty(mTelDatas.get(mTelDatas.size() - 1).getTelName()) ||
                (mTelDatas.get(mTelDatas.size() - 1).getTel().size() == 1
                        && TextUtils.isEmpty(mTelDatas.get(mTelDatas.size() - 1).getTel().get(0)))) {
            // For example, a last block with name "" is dropped, as is one named but holding a
            // single blank phone; a block with two phones of which one is blank stays and is
            // rejected later by integrityCheck.
            mTelDatas.remove(mTelDatas.size() - 1);

        }

        return mTelDatas;

    }

    /**
     * 整理过的数据，一条item {有姓名}&{有电话}才是有效的，否则无效
     *
     * @return
     */
    private boolean integrityCheck(List<TelAnalysis> telDatas) {
        // Returns false at the first entry with an empty name or any empty phone. An entry with no
        // phones, or an empty list, passes.
        List<TelAnalysis> mTelDatas = new ArrayList<>();
        mTelDatas.addAll(telDatas); //整理过的数据

        for (int i = telDatas.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(mTelDatas.get(i).getTelName())) {
                return false;
            }

            for (int j = telDatas.get(i).getTel().size() - 1; j >= 0; j--) {
                if (TextUtils.isEmpty(mTelDatas.get(i).getTel().get(j))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 添加某一个写入信息item,同时添加自身的必要监听
     * {功能：动态添加item}
     */
    private void addInfoLayout(TelAnalysis telAnalysis) {


        /*动态添加的必要数据*/

        List<TelLayoutAnalysis> infoTelAnalysises = new ArrayList<>();
        // Both descriptors are appended first, so infoLayoutAnalysises.size() - 1 is this block's
        // index for the rest of the method. telData must already hold an entry at that index.
        telLayoutAnalysises.add(infoTelAnalysises);

        InfoLayoutAnalysis infoLayoutAnalysis = new InfoLayoutAnalysis();
        infoLayoutAnalysises.add(infoLayoutAnalysis);

        // The inflated root is cast to SwipeLayout below, so client_add_item must have a
        // SwipeLayout as its root.
        View infoLayout = inflater.inflate(R.layout.client_add_item, null);


        //设置侧滑item删除布局
        SwipeLayout swipeLayout = (SwipeLayout) infoLayout;
        infoLayoutAnalysis.setInfoLayout(swipeLayout);
        //添加到对应view中
        this.infoLayout.addView(infoLayout);

        //侧滑删除
        ImageView delView = (ImageView) infoLayout.findViewById(R.id.trash);
        // The trash icon carries the block index for swipeDelClickListener.
        delView.setTag(infoLayoutAnalysises.size() - 1);
        delView.setOnClickListener(swipeDelClickListener);
        // Size below 3 means indices 0 and 1, so the first two blocks can never be swiped away.
        if (infoLayoutAnalysises.size() < 3) {//前两个item不能侧滑删除
            swipeLayout.setRightSwipeEnabled(false);
        }
        /*更改第一个item姓名提交项目*/
        if (infoLayoutAnalysises.size() == 1) {
            TextView first_name_text = (TextView) infoLayout.findViewById(R.id.client_add_item_txt_name_hint);
            first_name_text.setText("带看人");
        }

        /*姓名编辑*/
        EditText edit_name_value = (EditText) infoLayout.findViewById(R.id.client_add_item_edit_name);
        edit_name_value.setHint("请输入带看人姓名");
        infoLayoutAnalysis.setNameEdit(edit_name_value);
        if (telAnalysis != null && !TextUtils.isEmpty(telAnalysis.getTelName())) {
            edit_name_value.setText(telAnalysis.getTelName());
        }

        // The watcher below does not read this tag; it finds its block by comparing each block's
        // name field with the focused view.
        edit_name_value.setTag(infoLayoutAnalysises.size() - 1);//设置tag
        edit_name_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without a focused view no block can be matched, so the change is not stored.
                if (getCurrentFocus() == null) return;
                for (int i = 0; i < infoLayoutAnalysises.size(); i++) {
                    if (infoLayoutAnalysises.get(i).getNameEdit().equals(getCurrentFocus())) {
                        telData.get(i).setTelName(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*添加电话*/
        RelativeLayout addLayout = (RelativeLayout) infoLayout.findViewById(R.id.client_add_item_layout_new);
        //必要添加
        infoLayoutAnalysis.setAddLayout(addLayout);
        // The block index travels through addClickListener as arg1 of an ADD_TEL message.
        addLayout.setTag(infoLayoutAnalysises.size() - 1);
        addLayout.setOnClickListener(addClickListener);//添加电话

        LinearLayout telContainer = (LinearLayout) infoLayout.findViewById(R.id.client_add_item_layout_tel);
        //必要添加
        infoLayoutAnalysis.setTelContainer(telContainer);
        //给联系方式添加子项
        if (telData.get(infoLayoutAnalysises.size() - 1).getTel().size() == 0) {//数据初始化
            addTelLayout(infoLayoutAnalysises.size() - 1, null);
        } else {//编辑、添加情况
            List<String> tels = telData.get(infoLayoutAnalysises.size() - 1).getTel();
            for (String tel : tels) {
                addTelLayout(infoLayoutAnalysises.size() - 1, tel);
            }
        }

    }

    /**
     * 动态添加项的【电话编辑子项】
     */
    private void addTelLayout(final int position, String tel) {
        // Only blank rows append a value; prefilled numbers are already in the list, so the row
        // count and the list length stay equal.
        if (TextUtils.isEmpty(tel)) {
            telData.get(position).getTel().add("");//添加一个空联系方式
        }

        final TelLayoutAnalysis telLayoutAnalysis = new TelLayoutAnalysis();

        // Appended first so this row's index is size() - 1, used for the delete tag below.
        telLayoutAnalysises.get(position).add(telLayoutAnalysis);

        LinearLayout telContainer = infoLayoutAnalysises.get(position).getTelContainer();
        View infoTel = inflater.inflate(R.layout.client_add_tel_item, null);
        telContainer.addView(infoTel);

        //必要设置
        telLayoutAnalysis.setTelLayout(((RelativeLayout) infoTel));

        EditText edit_value_tel = (EditText) infoTel.findViewById(R.id.client_add_item_tel_edit_tel);
        if (!TextUtils.isEmpty(tel)) {
            edit_value_tel.setText(tel);
        }
        //必要设置
        telLayoutAnalysis.setTelEdit(edit_value_tel);

        edit_value_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //电话监听存在的问题是处理了 源数据 TElDATA,而不是mTelDATA,故提交时需要对比数组删除数据
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Locates the focused row inside block position and writes the text at that same
                // index, so rows map to list slots by creation order.
                if (getCurrentFocus() == null) return;
                for (int i = 0; i < telLayoutAnalysises.get(position).size(); i++) {
                    if (telLayoutAnalysises.get(position).get(i).getTelEdit().equals(getCurrentFocus())) {//找到归属
                        telData.get(position).getTel().set(i, s.toString());//防止乱序情况
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ImageView edit_img_value_del = (ImageView) infoTel.findViewById(R.id.client_add_item_tel_img_del);
        //必要设置
        telLayoutAnalysis.setDelImg(edit_img_value_del);

        // Two keyed tags carry the block index and the row index to delClickListener.
        edit_img_value_del.setTag(R.id.id_info_position, position);//tag 存放该item所在位置
        edit_img_value_del.setTag(R.id.id_tel_position, telLayoutAnalysises.get(position).size() - 1);
        edit_img_value_del.setOnClickListener(delClickListener);
        // The first row of each block has no delete icon, so every block keeps at least one phone
        // row; hidden rows still count toward size, so every later row keeps its icon.
        if (telLayoutAnalysises.get(position).size() == 1) {
            edit_img_value_del.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener reads the indices stored in tags and posts a message, so the view change
     * happens when viewInfoHandler processes it.
     */
    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message message = Message.obtain();
            message.what = ADD_TEL;
            message.arg1 = (int) v.getTag();
            viewInfoHandler.sendMessage(message);
        }
    };
    private View.OnClickListener delClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message message = Message.obtain();
            message.what = DEL_TEL;
            message.arg1 = (int) v.getTag(R.id.id_info_position);
            message.arg2 = (int) v.getTag(R.id.id_tel_position);
            viewInfoHandler.sendMessage(message);
        }
    };
    private View.OnClickListener swipeDelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message message = Message.obtain();
            message.what = DEL_INFO;
            message.arg1 = (int) v.getTag();
            viewInfoHandler.sendMessage(message);
        }
    };

    /*判断是否可以添加新的item*/

    private boolean ifAddInfoLayout() {

        // Returns false when any visible block has a blank trimmed name and also a visible blank
        // phone. For example, a visible block with name "" and one visible phone "" sets ifAdd and
        // blocks adding. Hidden blocks never block because nameUnEffect needs visibility.
        boolean ifAdd = false;
        for (int i = 0; i < telData.size(); i++) {//遍历所有项目有效内容的情况下可添加item
            boolean nameUnEffect = (infoLayoutAnalysises.get(i).isVisiblity() && TextUtils.isEmpty(telData.get(i).getTelName().trim()));
            boolean telUnEffect = false;
            for (int j = 0; j < telData.get(i).getTel().size(); j++) {
                if (telLayoutAnalysises.get(i).get(j).isVisiblity()) {//已经删除项不过验证
                    if (TextUtils.isEmpty(telData.get(i).getTel().get(j).trim()) || telUnEffect) {//有一个不满足就是true
                        telUnEffect = true;
                    }
                }

            }
            ifAdd = (nameUnEffect && telUnEffect) || ifAdd;//有一个是true表示无效
        }
        return !ifAdd;
    }

    /*删除整个项目*/
    private void delInfoLayout(int position) {
        //删除
        infoLayoutAnalysises.get(position).getInfoLayout().setVisibility(View.GONE);
        // Hides the block and clears its flag; telData keeps the entry, and getConfirm skips it by
        // this flag. A fresh blank block is then added only when ifAddInfoLayout finds no visible
        // block that is blank in both name and phone.
        infoLayoutAnalysises.get(position).setVisiblity(false);
        //添加新的
        if (ifAddInfoLayout()) {
            addTelDataItem(null);
            addInfoLayout(null);
        }
    }

    /*删除子项目中某个电话*/
    private void delTelLayout(int infoPosition, int telPosition) {
        // The number stays in telData; getConfirm drops it because of this flag.
        telLayoutAnalysises.get(infoPosition).get(telPosition).setVisiblity(false);
        telLayoutAnalysises.get(infoPosition).get(telPosition).getTelLayout().setVisibility(View.GONE);
    }

    /**
     * 检测重复的手机号
     *
     * @param telDates
     * @return
     */
    private boolean hasRepet(List<TelAnalysis> telDates) {
        // Flattens all phones and reports a duplicate when ListUtils.removeDuplicate shrinks the
        // list; ["a", "b", "a"] gives 3 against 2, so true.
        List<String> all = new ArrayList<>();//所有的
        for (TelAnalysis telDate : telDates) {
            all.addAll(telDate.getTel());//所有的
        }
        int old = all.size();//原始个数
        all = ListUtils.removeDuplicate(((ArrayList) all));//去重后个数

        return all.size() != old;

    }

    /**
     * 检测号码是否为手机号，全部通过后提交
     *
     * @param telDates
     */
    private void hasRepetServer(List<TelAnalysis> telDates) {
        // Each number goes through StrCheckUtils.checkMobileNo, and an empty result counts as a
        // failure. On the first failure it shows a toast, hides the dialog, blanks every row in
        // every block whose text equals that number along with its telData slot, and returns
        // without calling dealUpdate.
        List<String> all = new ArrayList<>();//所有的
        for (TelAnalysis telDate : telDates) {
            all.addAll(telDate.getTel());//所有的
        }
        checkList.clear();
        for (int k = 0; k < all.size(); k++) {
            // The slot is added as 0 before checking and raised to 2 only after the number passes.
            checkList.add(0);
            String last = StrCheckUtils.checkMobileNo(all.get(k));
            //验证是否是手机号
            if (TextUtils.isEmpty(last)) {
                AbToastUtil.showToast(context, "该号码不是手机号！");
                hideRequestDialog();
                for (int i = 0; i < telLayoutAnalysises.size(); i++) {
                    for (int j = 0; j < telLayoutAnalysises.get(i).size(); j++) {
                        if (all.get(k).equals(telLayoutAnalysises.get(i).get(j).getTelEdit().getText().toString())) {
                            telLayoutAnalysises.get(i).get(j).getTelEdit().setText("");
                            telData.get(i).getTel().set(j, "");
                        }
                    }
                }

                return;
            }
            checkList.set(k, 2);
        }
        dealUpdate();
    }

    public void dealUpdate() {
        // oadd ends as 1 when at least one slot is above 1. With no phones submitted checkList is
        // empty, oadd stays 0, and the toast is shown instead of finishing.
        int oadd = 0;
        for (Integer integer : checkList) {
            if (integer > 1) {
                oadd |= 1;
            } else {
                oadd |= 0;
            }
        }
        if (oadd == 1) {
            KeyboardUtils.hideInputMethod(context, editNum);

            // Re-filters telData rather than reusing the checked list and returns only its first
            // entry, with result code 0 and the count taken from num.
            TelAnalysis leadSee = getConfirm(telData).get(0);
            Intent intent = new Intent();
            intent.putExtra("leadSeeName", leadSee.getTelName());
            // The cast holds because getConfirm builds each phone list as a new ArrayList.
            intent.putStringArrayListExtra("leadSeeTel", (ArrayList<String>) leadSee.getTel());
            intent.putExtra("leadSeeNum", Integer.toString(num));
            setResult(0, intent);
            finish();
        } else {
            AbToastUtil.showToast(context, "请填写完整姓名和电话！");
            hideRequestDialog();
        }
    }

    /**
     * Message codes read by ViewInfoHandler; ADD_INFO appends an entry and block the same way
     * delInfoLayout does.
     */
    private final static int ADD_INFO = 1;
    private final static int ADD_TEL = 2;
    private final static int DEL_TEL = 3;
    private final static int DEL_INFO = 4;

    /**
     * arg1 carries the block index and arg2 the phone row index, both taken from view tags.
     */
    private class ViewInfoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADD_INFO:
                    addTelDataItem(null);
                    addInfoLayout(null);
                    break;
                case ADD_TEL:
                    addTelLayout(msg.arg1, null);
                    break;
                case DEL_TEL:
                    delTelLayout(msg.arg1, msg.arg2);
                    break;
                case DEL_INFO:
                    delInfoLayout(msg.arg1);
                    break;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * On success it reads the first extra argument as a String client id, returns it with result
     * code 3 and closes; on failure it toasts the message and hides the dialog, so the form stays
     * open.
     */
    RequestBlock request = new RequestBlock() {
        @Override
        public void doSuccess(String msg, Object... object) {
            String clientId = (String) object[0];
            Intent intent = new Intent();
            intent.putExtra("clientId", clientId);
            setResult(3, intent);
            hideRequestDialog();
            finish();
        }

        @Override
        public void doFailure(String error_msg, Object... object) {
            AbToastUtil.showToast(context, error_msg);
            hideRequestDialog();
        }
    };
}
