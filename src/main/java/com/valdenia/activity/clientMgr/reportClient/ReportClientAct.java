/*
 * Builds a report that ties one client to one or more buildings, a viewing date and time, and a
 * lead viewer, then sends it with Task.ReportInsertTask. Each choice comes from a child screen
 * started with request codes 1 to 5. onActivityResult copies the returned values into
 * `clientListAnalysis`, `reportBuildList` and `checkList`, and the shared `reportInsertAnalysis`
 * payload. The viewing time is picked in two steps: a calendar cell saves the date in `gooutTime`
 * and opens the time picker, then onTimeSet joins both into a Unix-seconds timestamp. A building
 * and a client can be preset from intent extras.
 */
package com.valdenia.activity.clientMgr.reportClient;

import android.support.v4.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.activity.clientMgr.addClient.ChooseClientAddAct;
import com.valdenia.activity.clientMgr.addClient.ChooseReportHouseAct;
import com.valdenia.activity.clientMgr.clientDetail.ClientLeadSeeAct;
import com.valdenia.activity.clientMgr.clientDetail.ClientListAct;
import com.valdenia.analysis.ClientAddAnalysis;
import com.valdenia.analysis.ClientInfoAnalysis;
import com.valdenia.analysis.ClientListAnalysis;
import com.valdenia.analysis.ReportBaseAnalysis;
import com.valdenia.analysis.ReportInsertAnalysis;
import com.valdenia.analysis.TelAnalysis;
import com.valdenia.analysis.TelSimpleAnalysis;
import com.valdenia.component.contactssearch.activity.QwertySearchAct;
import com.valdenia.component.contactssearch.model.BaseContacts;
import com.valdenia.task.Task;
import com.valvodex.calendarcard.CardGridItem;
import com.valvodex.calendarcard.OnCellItemClick;
import com.valvodex.dialog.CalendarDialog;
import com.valvodex.tagview.entity.Tag;
import com.valvodex.tagview.widget.TagCloudLinkView;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.data.AbDateUtil;
import com.lannelor.fmh.util.data.StrOperateUtil;
import com.lannelor.fmh.util.view.DrawableUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.report_client_act)
public class ReportClientAct extends BaseActivity implements TimePickerDialog.OnTimeSetListener{

    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;
    @ViewInject(R.id.report_client_act_tagCloud)
    private TagCloudLinkView tagCloudLinkView;
    @ViewInject(R.id.report_client_act_txt_time)
    private TextView timeTxt;
    @ViewInject(R.id.report_client_act_client_name)
    private TextView nameTxt;
    @ViewInject(R.id.report_client_act_client_tel)
    private TextView telTxt;
    @ViewInject(R.id.report_client_act_see_name)
    private TextView nameSeeTxt;
    @ViewInject(R.id.report_client_act_see_tel)
    private TextView telSeeTxt;
    @ViewInject(R.id.report_client_act_edit_content)
    private EditText contentEdit;
    @ViewInject(R.id.report_client_act_btn_comfirm)
    private Button comfirm;
    @ViewInject(R.id.report_client_act_layout_client_sex)
    private LinearLayout sexLayout;

    private CalendarDialog calendarDialog;
    private OnCellItemClick onCellItemClick;
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Built once, when the field is set up, starting from the hour and minute of `calendar` at
     * that moment; the same instance is shown again for every date picked.
     */
    private TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);
    private static final String TIMEPICKER_TAG = "timepicker";
    /**
     * Used by onTimeSet to post the chosen time text, which ViewInfoHandler writes into timeTxt.
     */
    private ViewInfoHandler handler = new ViewInfoHandler();
    private ClientListAnalysis clientListAnalysis;
    /**
     * Payload that collects client id, content, see date, lead-viewer fields and building ids
     * until the confirm button sends it.
     */
    private ReportInsertAnalysis reportInsertAnalysis = new ReportInsertAnalysis();

    /**
     * Date text from the calendar. It must be a form that, with " H:m" added, parses as
     * "yyyy-MM-dd HH:mm" in onTimeSet.
     */
    private String gooutTime;
    /**
     * Building objects behind the tags. `checkList` holds their ids and is kept in step on add,
     * delete and return from the chooser.
     */
    private List<ReportBaseAnalysis> reportBuildList = new ArrayList<>();
    private ArrayList<String> checkList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        x.view().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        topTitle.setText("报备客户");
        String id=getIntent().getStringExtra("buildingId");
        String title=getIntent().getStringExtra("buildingTitle");

        // A building is preset only when both id and title extras are present.
        if(!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(title)) {
            ReportBaseAnalysis reportBaseAnalysis = new ReportBaseAnalysis();
            reportBaseAnalysis.setId(id);
            reportBaseAnalysis.setTitle(title);
            reportBuildList.add(reportBaseAnalysis);
            checkList.add(id);

            for(ReportBaseAnalysis info:reportBuildList){
                // The building id becomes the tag id through Integer.valueOf, so it must be a
                // numeric string or a NumberFormatException is thrown. The title is cut by
                // catStringByLength to 6.
                tagCloudLinkView.add(new Tag(Integer.valueOf(info.getId()), StrOperateUtil.catStringByLength(info.getTitle(), 6)));
            }
            tagCloudLinkView.drawTags();
        }

        // A preset client takes its phone from the first entry of its tel info, so that list must
        // not be empty.
        ClientInfoAnalysis clientInfoAnalysis = (ClientInfoAnalysis) getIntent().getSerializableExtra("clientInfo");
        if (clientInfoAnalysis != null) {
            clientListAnalysis = new ClientListAnalysis();
            clientListAnalysis.setId(clientInfoAnalysis.getId());
            reportInsertAnalysis.setClientId(clientInfoAnalysis.getId());

            nameTxt.setText(clientInfoAnalysis.getClientName());
            telTxt.setText(((TelSimpleAnalysis) clientInfoAnalysis.getTelInfo().get(0)).getTel());
        }

        comfirm.setBackgroundDrawable(DrawableUtils.createStateListDrawable(resources.getColor(R.color.title), 0.15f, 10));
        sexLayout.setBackgroundDrawable(DrawableUtils.createStateListDrawable(resources.getColor(R.color.circle_green), 0, 3));

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Content is copied into the payload on every change, so no read of the field is
                // needed at submit time.
                reportInsertAnalysis.setContent(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        onCellItemClick = new OnCellItemClick() {
            @Override
            public void onCellClick(View v, CardGridItem citem) {

                String gooutDate = AbDateUtil.getStringByCalendar(citem.getDate());
                if (TextUtils.isEmpty(gooutDate)) {
                    AbToastUtil.showToast(context, "未选择任何时间！");
                    return;
                }

                // The date is kept until onTimeSet, which joins it with the chosen hour and
                // minute.
                gooutTime = gooutDate;
                FragmentManager fm = getSupportFragmentManager();
                timePickerDialog.show(fm, TIMEPICKER_TAG);
            }
        };
        calendarDialog = new CalendarDialog.Builder(context)
                .titleStr("选择日期")
                .onCellItemClick(onCellItemClick)
                .builder();

        tagCloudLinkView.setOnTagDeleteListener(new TagCloudLinkView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(Tag tag, int position) {
                for(ReportBaseAnalysis info:reportBuildList){
                    // The tag id is matched against the parsed building id. The building is
                    // removed from both lists, and returning at once stops the for-each loop from
                    // stepping on after changing its own list, which would throw
                    // ConcurrentModificationException.
                    if(tag.getId()==Integer.valueOf(info.getId())){
                        reportBuildList.remove(info);
                        // The id is a String, so this removes by value, not by index.
                        checkList.remove(info.getId());
                        tagCloudLinkView.drawTags();
                        return;
                    }
                }
            }
        });
    }

    @Event(parentId = R.id.top_layout, value = {R.id.report_client_act_btn_comfirm, R.id.report_client_act_layout_client_list, R.id.report_client_act_layout_contact,
            R.id.report_client_act_layout_add_new, R.id.top_img_back,
            R.id.report_client_act_layout_time,R.id.report_client_act_layout_report_build,
            R.id.report_client_act_layout_leadsee})
    private void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.report_client_act_layout_time:
                calendarDialog.show();
                break;
            case R.id.report_client_act_layout_client_list:
                intent = new Intent(context, ClientListAct.class);
                intent.putExtra("chooseClientlist", "chooseClientlistAdd");
                startActivityForResult(intent, 1);
                break;
            case R.id.report_client_act_layout_contact:
                intent = new Intent(context, QwertySearchAct.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.report_client_act_layout_add_new:
                intent = new Intent(context, ChooseClientAddAct.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.report_client_act_layout_report_build:
                // A client must be chosen first; either a set client object or a client id in the
                // payload counts.
                if (clientListAnalysis == null&&TextUtils.isEmpty(reportInsertAnalysis.getClientId())) {
                    AbToastUtil.showToast(context, "请先选择客户！");
                    return;
                }
                intent = new Intent(context, ChooseReportHouseAct.class);
                intent.putExtra("clientId", clientListAnalysis.getId());
                // Passes the ids already selected, and expects the chosen set back under request
                // code 4.
                intent.putStringArrayListExtra("chooseClientlistDetail", checkList);
                startActivityForResult(intent, 4);
                break;
            case R.id.report_client_act_layout_leadsee:
                intent = new Intent(context, ClientLeadSeeAct.class);
                // Lead-viewer values are forwarded only when already set, so a first visit starts
                // the screen with no extras.
                if(!TextUtils.isEmpty(reportInsertAnalysis.getSeeName()))
                    intent.putExtra("leadSeeName", reportInsertAnalysis.getSeeName());
                if(!TextUtils.isEmpty(reportInsertAnalysis.getSeeNum()))
                intent.putExtra("leadSeeNum", reportInsertAnalysis.getSeeNum());
                if(reportInsertAnalysis.getSeeTel()!=null)
                intent.putStringArrayListExtra("leadSeeTel", (ArrayList) reportInsertAnalysis.getSeeTel());
                startActivityForResult(intent, 5);
                break;
            case R.id.report_client_act_btn_comfirm:
                // The progress dialog shows before validation, so each failed check below must
                // hide it again before returning.
                showRequestDialog("正在提交");
                if (clientListAnalysis == null&&TextUtils.isEmpty(reportInsertAnalysis.getClientId())) {
                    AbToastUtil.showToast(context, "请先选择客户！");
                    hideRequestDialog();
                    return;
                }
                if (TextUtils.isEmpty(reportInsertAnalysis.getSeeDate())) {
                    AbToastUtil.showToast(context, "请选择看房时间！");
                    hideRequestDialog();
                    return;
                }
                if (reportBuildList.size()==0) {
                    AbToastUtil.showToast(context, "请选择报备楼盘！");
                    hideRequestDialog();
                    return;
                }
                // Checks run in order: client, see date, buildings, then lead viewer. The lead
                // viewer needs a name, a count other than "0" and at least one phone.
                if (TextUtils.isEmpty(reportInsertAnalysis.getSeeName()) || reportInsertAnalysis.getSeeNum().equals("0") || reportInsertAnalysis.getSeeTel().size() == 0) {
                    AbToastUtil.showToast(context, "请填写带看人信息！");
                    hideRequestDialog();
                    return;
                }

                // Only the ids of the selected buildings go into the payload.
                List<String> buildList=new ArrayList<>();
                for(int i=0;i<reportBuildList.size();i++){
                    buildList.add(reportBuildList.get(i).getId());
                }
                reportInsertAnalysis.setBuildingId(buildList);

                Task.ReportInsertTask(context, reportInsertAnalysis, new RequestBlock() {
                    @Override
                    public void doSuccess(String message, Object... objects) {
                        AbToastUtil.showToast(context, message);
                        hideRequestDialog();
                        // Result code 1 tells the caller that a report was submitted.
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void doFailure(String s, Object... objects) {
                        AbToastUtil.showToast(context, s);
                        hideRequestDialog();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The client-list result is taken whenever data comes back, whatever the result code.
        if (requestCode == 1) {
            if (data != null) {
                clientListAnalysis = (ClientListAnalysis) data.getSerializableExtra("clientInfo");
                reportInsertAnalysis.setClientId(clientListAnalysis.getId());
                setClientHint(clientListAnalysis.getId());
            }
        } else if (requestCode == 2) {
            // Contacts search returns result code 1 for a contact already linked to a client id.
            // Code 2 sends the contact on to the new-client screen under request code 3, so that
            // result is handled by the branch below.
            if (resultCode == 1) {
                if (data != null) {
                    BaseContacts cb = (BaseContacts) data.getSerializableExtra("clientContacts");
                    clientListAnalysis = new ClientListAnalysis();
                    clientListAnalysis.setId(data.getStringExtra("clientId"));
                    clientListAnalysis.setClientName(cb.getName());
                    clientListAnalysis.setTel(cb.getPhoneNumber());
                    reportInsertAnalysis.setClientId(data.getStringExtra("clientId"));
                    setClientHint(clientListAnalysis.getId());
                }
            } else if (resultCode == 2) {
                if (data.getSerializableExtra("clientContacts") != null) {
                    Intent intent = new Intent(context, ChooseClientAddAct.class);
                    intent.putExtra("clientContacts", data.getSerializableExtra("clientContacts"));
                    startActivityForResult(intent, 3);
                }
            }
        } else if (requestCode == 3) {
            if (data != null) {
                ClientAddAnalysis clientAddAnalysis = (ClientAddAnalysis) data.getSerializableExtra("clientAdd");
                clientListAnalysis = new ClientListAnalysis();
                clientListAnalysis.setId(data.getStringExtra("clientId"));
                clientListAnalysis.setClientName(clientAddAnalysis.getClientName());
                // The phone is the first number of the first tel-info entry of the new client.
                clientListAnalysis.setTel((String) ((TelAnalysis) clientAddAnalysis.getTelInfoTemp().get(0)).getTel().get(0));
                reportInsertAnalysis.setClientId(data.getStringExtra("clientId"));
                setClientHint(clientListAnalysis.getId());
            }
        } else if (requestCode == 4) {
            if (data != null) {
                // The building list is replaced whole by the returned one. `checkList` is replaced
                // only when the returned id list is not null.
                reportBuildList = (List<ReportBaseAnalysis>) data.getSerializableExtra("reportBuilding");
                ArrayList<String> list=data.getStringArrayListExtra("reportBuildingCheck");
                if(list!=null) {
                    checkList.clear();
                    checkList.addAll(list);
                }
            }

            // Tags are rebuilt even when no data came back, redrawing whatever `reportBuildList`
            // holds.
            tagCloudLinkView.removeAll();
            for (ReportBaseAnalysis info : reportBuildList) {
                tagCloudLinkView.add(new Tag(Integer.valueOf(info.getId()), StrOperateUtil.catStringByLength(info.getTitle(), 6)));
            }
            tagCloudLinkView.drawTags();

        } else if (requestCode == 5) {
            if (data == null) {
                return;
            }
            // Phones are joined with a full-width comma; for example ["A", "B", "C"] becomes
            // "A，B，C", and a single phone stays as it is.
            ArrayList<String> tels = data.getStringArrayListExtra("leadSeeTel");
            String leadSeeTel = "";
            for (int i = 0; i < tels.size(); i++) {
                if (tels.size() == 1) {
                    leadSeeTel = tels.get(0);
                } else {
                    if (i == 0) {
                        leadSeeTel = tels.get(0);
                    } else {
                        leadSeeTel = leadSeeTel + "，" + tels.get(i);
                    }
                }
            }
            nameSeeTxt.setText(data.getStringExtra("leadSeeName"));
            telSeeTxt.setText(leadSeeTel);

            reportInsertAnalysis.setSeeName(data.getStringExtra("leadSeeName"));
            reportInsertAnalysis.setSeeTel(data.getStringArrayListExtra("leadSeeTel"));
            reportInsertAnalysis.setSeeNum(data.getStringExtra("leadSeeNum"));
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Hour and minute are not zero-padded, so 9 and 5 give "9:5", and that is also the text
        // timeTxt shows.
        String hourString = Integer.toString(hourOfDay);
        String minuteString = Integer.toString(minute);
        String time = hourString + ":" + minuteString;

        time = gooutTime + " " + time;
        Date date = AbDateUtil.getDateByFormat(time, "yyyy-MM-dd HH:mm");
        // getTime is in milliseconds and is divided to whole seconds; for example 1500000000000 ms
        // is stored as "1500000000".
        reportInsertAnalysis.setSeeDate(Long.toString(date.getTime() / 1000));
        calendarDialog.dismiss();

        // The Handler was created with the activity, so the label update runs on its thread's
        // looper.
        Message msg = Message.obtain();
        msg.obj = time;
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * The name and phone shown come from `clientListAnalysis`, which each caller sets first;
     * `clientId` is used only for the lookup.
     */
    private void setClientHint(String clientId) {
        nameTxt.setText(clientListAnalysis.getClientName());
        telTxt.setText(clientListAnalysis.getTel());

        // Only when started with the "reportClient" extra does this fetch the client's report
        // list, to check the client against the first selected building.
        if (getIntent().getStringExtra("reportClient") != null) {
            showRequestDialog("正在加载！");
            Task.ReportListTask(context, clientId, new RequestBlock() {
                @Override
                public void doSuccess(String message, Object... objects) {
                    hideRequestDialog();
                    List<ReportBaseAnalysis> reportListInfo = (List<ReportBaseAnalysis>) objects[0];
                    // The match uses contains, so it follows ReportBaseAnalysis equality. On a
                    // miss the client is cleared from the field, the payload and both labels, so
                    // the checks before submit fail again.
                    if(!reportBuildList.isEmpty()&&!reportListInfo.contains(reportBuildList.get(0))){
                        clientListAnalysis=null;
                        reportInsertAnalysis.setClientId(null);
                        nameTxt.setText("");
                        telTxt.setText("");
                        AbToastUtil.showToast(context, "该客户不能报备此楼盘！");
                    }
                }

                @Override
                public void doFailure(String s, Object... objects) {
                    hideRequestDialog();
                    AbToastUtil.showToast(context, s);
                }
            });
        }
    }

    /**
     * Sets the time label when msg.what is 1; other message codes are ignored.
     */
    private class ViewInfoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                timeTxt.setText((String) msg.obj);
            }
        }
    }
}
