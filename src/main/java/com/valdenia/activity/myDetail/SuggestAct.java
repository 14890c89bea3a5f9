/*
 * Screen for filing either a suggestion or a complaint, with two tabs switched by showDropBtn,
 * which also writes the type code into the shared SuggestAnalysis. For complaints, the staff row
 * starts a three-step chain of ListDialogs that all share one listener. Picking a department loads
 * its sites, picking a site loads its people, and picking a person stores that person's id and
 * name and shows the name through ViewHandler. The confirm button checks the fields required by
 * the current type, copies the typed text into the same SuggestAnalysis and submits it with
 * Task.InsertSuggestTask. On success it clears the text box of the type selected at that moment.
 */
package com.valdenia.activity.myDetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.analysis.SuggestAnalysis;
import com.valdenia.task.Task;
import com.valvodex.dialog.ListDialog;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.act_suggest_act)
public class SuggestAct extends BaseActivity {

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;

    @ViewInject(R.id.act_suggest_act_layout_staff)
    private RelativeLayout staffLayout;

    @ViewInject(R.id.act_suggest_act_txt_staff)
    private TextView staffTxt;       //  人员

    @ViewInject(R.id.act_suggest_act_edit_suggest)
    EditText suggestEdit;
    @ViewInject(R.id.act_suggest_act_edit_complaint)
    EditText complaintEdit;

    @ViewInject(R.id.act_suggest_act_txt_complaint_tel)
    private TextView telTxt;         //   电话
    @ViewInject(R.id.act_suggest_act_txt_suggest)
    TextView suggestTxt;
    @ViewInject(R.id.act_suggest_act_view_suggest)
    View suggestView;

    @ViewInject(R.id.act_suggest_act_txt_complaint)
    TextView complaintTxt;
    @ViewInject(R.id.act_suggest_act_view_complaint)
    View complaintView;

    /**
     * The three dialogs of the staff picker; the shared listener tells them apart by reference, so
     * each field must hold the instance last built for its step.
     */
    ListDialog anchangDepartDialog, anchangDialog, anchangPersonDialog;
    /**
     * Display labels for the department step; the listener reads the code at the same position in
     * anchangDepartValueList, so both lists must keep the same length and order, e.g. position 1
     * gives the second label and the code "2".
     */
    private List<String> anchangDepartKeyList = new ArrayList<>(Arrays.asList("\u6848\u573a\u90e8\u95e8", "\u6e20\u9053\u90e8\u95e8"));
    private List<String> anchangDepartValueList = new ArrayList<>(Arrays.asList("1", "2"));
    /**
     * Keys and labels for the site step, filled from objResult[0] and objResult[1] of the site
     * request; only the labels are shown, while the chosen key is stored in the analysis and sent
     * with the people request.
     */
    private List<String> anchangKeyList = new ArrayList<>();
    private List<String> anchangValueList = new ArrayList<>();
    /**
     * Ids and names of the people at the chosen site, kept index-aligned so one picked position
     * yields both the complained id and name.
     */
    private List<String> anchangPersonKeyList = new ArrayList<>();
    private List<String> anchangPersonValueList = new ArrayList<>();

    /**
     * Created with the no-argument Handler constructor while the activity is built, so it posts to
     * the looper of the thread that builds the activity.
     */
    private ViewHandler handler = new ViewHandler();

    /**
     * One request object built up across the tabs and the picker and passed to the submit task; it
     * is reused for later submissions without being reset.
     */
    private SuggestAnalysis suggestAnalysis = new SuggestAnalysis();
    /**
     * Department code from the first step, kept so the people request for the chosen site can send
     * it along.
     */
    private String departType = "";
    /**
     * Assigned in doCreate before any picker dialog is built in onClick or in the request
     * callbacks, which all pass this same listener.
     */
    ListDialog.OnDialogListener onDialogListener;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        topTitle.setText("\u5efa\u8bae\u4e0e\u6295\u8bc9");

        // Starts on the suggestion tab, which sets the analysis type to "2", so confirm has a type
        // to branch on from the first tap.
        showDropBtn(1);

        onDialogListener = new ListDialog.OnDialogListener() {
            @Override
            public void onDialogDone(final ListDialog dialog, final int position) {
                // Step one: the chosen department code is saved and used to fetch that
                // department's sites; the site dialog is titled with the chosen department label
                // and is only built when the request succeeds.
                if (dialog == anchangDepartDialog) {
                    departType = anchangDepartValueList.get(position);
                    Task.GetAllAnchangTask(context, departType, new RequestBlock() {
                        @Override
                        public void doSuccess(
                                String message,
                                Object... objResult) {
                            // Both lists are cleared before refilling so repeated picks never keep
                            // entries from an earlier department.
                            anchangKeyList.clear();
                            anchangKeyList.addAll((List<String>) objResult[0]);
                            anchangValueList.clear();
                            anchangValueList.addAll((List<String>) objResult[1]);
                            // A new dialog is built on each success, so the reference the listener
                            // compares against is replaced every time.
                            anchangDialog = new ListDialog.Builder(context)
                                    .data((ArrayList<String>) anchangValueList)
                                    .titleStr(anchangDepartKeyList.get(position))
                                    .onDialogListener(onDialogListener).builder();
                            anchangDialog.show();
                        }

                        @Override
                        public void doFailure(
                                String error,
                                Object... objResult) {
                            AbToastUtil.showToast(context, error);
                        }
                    });
                } else if (dialog == anchangDialog) {
                    // Step two: the site key is stored in the analysis before the people request,
                    // and a progress dialog covers the request until either callback hides it.
                    showRequestDialog("\u6b63\u5728\u52a0\u8f7d");
                    suggestAnalysis.setIsAnchang(anchangKeyList.get(position));
                    Task.GetAllAnchangBelongTask(context, anchangKeyList.get(position), departType, new RequestBlock() {
                        @Override
                        public void doSuccess(
                                String message,
                                Object... objResult) {
                            // Names come from objResult[1] and ids from objResult[0]; both must
                            // keep the same order so positions match.
                            anchangPersonValueList.clear();
                            anchangPersonValueList.addAll((ArrayList<String>) objResult[1]);
                            anchangPersonKeyList.clear();
                            anchangPersonKeyList.addAll((ArrayList<String>) objResult[0]);
                            anchangPersonDialog = new ListDialog.Builder(context)
                                    .data((ArrayList<String>) anchangPersonValueList)
                                    .titleStr("\u90e8\u95e8\u4eba\u5458")
                                    .onDialogListener(onDialogListener).builder();
                            anchangPersonDialog.show();
                            hideRequestDialog();
                            // The site dialog is closed only after the people dialog is shown; on
                            // failure it stays open so another site can be picked.
                            dialog.dismiss();
                        }

                        @Override
                        public void doFailure(
                                String error,
                                Object... objResult) {
                            hideRequestDialog();
                        }
                    });
                } else if (dialog == anchangPersonDialog) {
                    // Step three closes all three picker dialogs; this expects the department and
                    // site dialogs to have been built earlier in the same chain.
                    anchangDepartDialog.dismiss();
                    anchangDialog.dismiss();
                    anchangPersonDialog.dismiss();
                    // Id and name come from the same position; confirm needs both to be non-empty
                    // before a complaint is sent.
                    suggestAnalysis.setComplainedId(anchangPersonKeyList.get(position));
                    suggestAnalysis.setComplainedName(anchangPersonValueList.get(position));

                    // The chosen name reaches staffTxt through the handler using what 1, the only
                    // code ViewHandler acts on.
                    Message message = Message.obtain();
                    message.obj = anchangPersonValueList.get(position);
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        };
    }

    /**
     * xUtils routes taps on back, both tabs, the staff row and confirm to this method.
     */
    @Event(parentId = R.id.top_layout, value = {R.id.top_img_back, R.id.act_suggest_act_layout_suggest, R.id.act_suggest_act_layout_complaint, R.id.act_suggest_act_layout_staff, R.id.act_suggest_act_btn_confirm})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.act_suggest_act_layout_suggest:
                showDropBtn(1);
                break;
            case R.id.act_suggest_act_layout_complaint:
                showDropBtn(2);
                break;
            case R.id.act_suggest_act_layout_staff:
                // The department dialog is rebuilt from the fixed label list on each tap, starting
                // the picker chain again.
                anchangDepartDialog = new ListDialog.Builder(context)
                        .data((ArrayList<String>) anchangDepartKeyList)
                        .titleStr("\u9009\u62e9\u90e8\u95e8")
                        .onDialogListener(onDialogListener).builder();
                anchangDepartDialog.show();
                break;
            case R.id.act_suggest_act_btn_confirm:
                // Type "2" needs only suggestion text; type "3" needs a chosen person, then a
                // chosen site, then complaint text. The first missing item shows a toast and stops
                // the submit.
                if (suggestAnalysis.getType().equals("2")) {      //  2:建议  3:投诉
                    if (TextUtils.isEmpty(suggestEdit.getText())) {
                        AbToastUtil.showToast(context, "\u8bf7\u586b\u5199\u5efa\u8bae\u5185\u5bb9");
                        return;
                    } else {
                        suggestAnalysis.setContent(suggestEdit.getText().toString());
                    }
                } else if (suggestAnalysis.getType().equals("3")) {
                    if (TextUtils.isEmpty(suggestAnalysis.getComplainedId()) || TextUtils.isEmpty(suggestAnalysis.getComplainedName())) {
                        AbToastUtil.showToast(context, "\u8bf7\u9009\u62e9\u6848\u573a\u4eba\u5458");
                        return;
                    }
                    if (TextUtils.isEmpty(suggestAnalysis.getIsAnchang())) {
                        AbToastUtil.showToast(context, "\u8bf7\u9009\u62e9\u6848\u573a");
                        return;
                    }
                    if (TextUtils.isEmpty(complaintEdit.getText())) {
                        AbToastUtil.showToast(context, "\u8bf7\u586b\u5199\u6295\u8bc9\u5185\u5bb9");
                        return;
                    } else {
                        suggestAnalysis.setContent(complaintEdit.getText().toString());
                    }
                }
                // All checks passed, so the whole analysis, including any earlier picks, is sent
                // to the server.
                showRequestDialog("\u6b63\u5728\u63d0\u4ea4\uff01");
                Task.InsertSuggestTask(context, suggestAnalysis, new RequestBlock() {
                    @Override
                    public void doSuccess(String message, Object... objResult) {
                        AbToastUtil.showToast(context, message);
                        hideRequestDialog();

                        // The type is read again when the response arrives, so switching tabs
                        // while the request runs clears the box of the tab selected at that time.
                        if (suggestAnalysis.getType().equals("3")) {
                            complaintEdit.setText("");
                        } else if (suggestAnalysis.getType().equals("2")) {
                            suggestEdit.setText("");
                        }
                    }

                    @Override
                    public void doFailure(String error, Object... objResult) {
                        AbToastUtil.showToast(context, error);
                        hideRequestDialog();
                    }
                });
                break;
        }
    }

    /**
     * Applies tab 1 (suggestion) or 2 (complaint): highlights the chosen tab, shows the phone text
     * and staff row only for complaints, shows the matching text box and sets the analysis type to
     * "2" or "3"; any other value changes nothing.
     */
    public void showDropBtn(int type) {
        switch (type) {
            case 1:
                suggestTxt.setTextColor(resources.getColor(R.color.tab_select_red));
                suggestView.setBackgroundResource(R.color.tab_select_red);
                complaintTxt.setTextColor(resources.getColor(R.color.text_black));
                complaintView.setBackgroundResource(R.color.transparent);

                telTxt.setVisibility(View.GONE);
                staffLayout.setVisibility(View.GONE);

                suggestAnalysis.setType("2");
                suggestEdit.setVisibility(View.VISIBLE);
                complaintEdit.setVisibility(View.GONE);
                break;
            case 2:
                suggestTxt.setTextColor(resources.getColor(R.color.text_black));
                suggestView.setBackgroundResource(R.color.transparent);
                complaintTxt.setTextColor(resources.getColor(R.color.tab_select_red));
                complaintView.setBackgroundResource(R.color.tab_select_red);

                telTxt.setVisibility(View.VISIBLE);
                staffLayout.setVisibility(View.VISIBLE);

                suggestAnalysis.setType("3");
                suggestEdit.setVisibility(View.GONE);
                complaintEdit.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 自定义一个继承Handler的类，用于显示所选人员
     */
    private class ViewHandler extends Handler {

        /**
         * Calls the base handler first, then for what 1 puts the name carried in msg.obj into the
         * staff label; other codes do nothing more.
         */
        @Override
        public void handleMessage(
                Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    staffTxt.setText((String) msg.obj);
                    break;
            }
        }
    }

}
