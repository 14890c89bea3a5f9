/*
 * Robolectric tests that drive the client-management screens reached from the home screen's client
 * tab. They cover the report form and its building picker, the report record lists and detail
 * timeline, the reported-buildings list, the client list, detail and edit screens, and the
 * statistics screen. Each test signs in through WelcomeActivity, opens the client tab, and then
 * moves from screen to screen by clicking views and polling with await. It checks what shows in
 * TextViews, toasts and dialogs. Tests edit rows of the four backend.store tables, and keepData
 * and restoreData put those tables back around every test.
 */
package com.valdenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valdenia.activity.clientMgr.clientDetail.ClientDetailAct;
import com.valdenia.activity.clientMgr.clientDetail.ClientEditAct;
import com.valdenia.activity.clientMgr.clientDetail.ClientListAct;
import com.valdenia.activity.clientMgr.myclient.MyChangerClientAct;
import com.valdenia.activity.clientMgr.myclient.MyReadapter;
import com.valdenia.activity.clientMgr.myclient.MyReportedAct;
import com.valdenia.activity.clientMgr.reportClient.ReportBuildAct;
import com.valdenia.activity.clientMgr.reportClient.ReportDetailAct;
import com.valdenia.activity.clientMgr.reportClient.ReportRecordAct;
import com.valdenia.activity.home.HomeFragAct;
import com.valdenia.activity.myDetail.CommDetailAct;
import com.valdenia.activity.myDetail.InformationAct;
import com.valdenia.activity.welcome.WelcomeActivity;
import com.valdenia.adapter.NonAdapter;
import com.valvodex.pullTofresh.PullToRefreshListView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J10 report clients to buildings, J12 report records and detail, J13 reported buildings, J14 clients, J19 statistics. */
public class ClientReportTest extends AppTest {

    /**
     * Controller of the home screen, set only by clientTab. openStatistics and the pause/resume
     * reload both read it, so they must run after clientTab in the same test.
     */
    private ActivityController<HomeFragAct> home;
    /**
     * One snapshot per table, stored in the order tables() returns them. restoreData pairs
     * saved.get(i) with tables().get(i), so that order must not change between the two calls.
     */
    private final List<List<Map<String, Object>>> saved = new ArrayList<>();

    /** the stand-in's data as the test found it, given back afterwards */
    @Before
    public void keepData() {
        // Each row is copied into a new LinkedHashMap so that a test's put on a store row, such as
        // a new status or createdAt, does not reach the snapshot. The copy is shallow: the values
        // inside the rows are still shared.
        for (List<Map<String, Object>> rows : tables()) {
            List<Map<String, Object>> copy = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                copy.add(new LinkedHashMap<>(row));
            }
            saved.add(copy);
        }
    }

    /**
     * The store's lists are cleared and refilled in place rather than replaced, so any code
     * holding those list objects sees the restored rows. Rows a test added, such as new reports or
     * the two extra buildings, are dropped by the clear.
     */
    @After
    public void restoreData() {
        for (int i = 0; i < saved.size(); i++) {
            tables().get(i).clear();
            tables().get(i).addAll(saved.get(i));
        }
    }

    /**
     * A new list is built on every call, but always in the same order: reports, clients,
     * buildings, clientDynamics. Both keepData and restoreData index into it by that order.
     */
    private static List<List<Map<String, Object>>> tables() {
        List<List<Map<String, Object>>> tables = new ArrayList<>();
        tables.add(backend.store.reports);
        tables.add(backend.store.clients);
        tables.add(backend.store.buildings);
        tables.add(backend.store.clientDynamics);
        return tables;
    }

    /** the client tab of the home the launcher opens */
    private View clientTab() {
        // Credentials are stored before the launcher starts so that WelcomeActivity goes on to the
        // home screen. clientTab asserts nothing about that step.
        storeUser("13800000000", "123456");
        start(WelcomeActivity.class);
        // The home activity is built from the intent the welcome screen started, so it gets the
        // same extras it would get on a device. setup() takes it through create, start and resume.
        home = Robolectric.buildActivity(HomeFragAct.class, awaitNextStarted()).setup();
        click(home.get().findViewById(R.id.radio_button_three1));
        // Index 2 of the home's fragments is the one whose view holds the client counters; the
        // radio click above selects it first.
        View tab = home.get().fragments[2].getView();
        // The count header starts with "客户管理(" only once the tab's data has arrived, so the wait
        // keeps the tests from reading counters that are still empty.
        await(() -> text(tab, R.id.home_client_txt_clientcount).startsWith("客户管理("));
        return tab;
    }

    /** the report form from the 报备 button, its warning read, its draft (or first client row) loaded */
    private static MyChangerClientAct openForm(View tab) {
        // Every test that reports starts here. The form opens a warning dialog that must be
        // dismissed, and it adds its first client row asynchronously, so the wait for at least one
        // row comes before any fillClient.
        click(tab.findViewById(R.id.home_client_btn_reporting));
        MyChangerClientAct form = next(MyChangerClientAct.class);
        readWarning();
        await(() -> ((LinearLayout) form.findViewById(R.id.add_client_layout)).getChildCount() > 0);
        return form;
    }

    /**
     * The warning is taken as the latest dialog, so readWarning must run before anything else
     * opens a dialog.
     */
    private static void readWarning() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.readed));
    }

    /**
     * Empty strings are allowed so that the validation test can leave a field blank on purpose.
     */
    private static void fillGuide(Activity form, String name, String tel, String number) {
        ((EditText) form.findViewById(R.id.edit_dai_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_dai_phome)).setText(tel);
        ((EditText) form.findViewById(R.id.edit_dai_number)).setText(number);
    }

    /** fills client row i: name, phone, sex (R.id.img_man_type / img_women_type) */
    private static View fillClient(Activity form, int i, String name, String tel, int sex) {
        // getChildAt returns null for a row not yet added. The validation test therefore clicks
        // text_add_view before filling row 1.
        View row = ((LinearLayout) form.findViewById(R.id.add_client_layout)).getChildAt(i);
        ((EditText) row.findViewById(R.id.edit_ke_name)).setText(name);
        ((EditText) row.findViewById(R.id.edit_ke_phome)).setText(tel);
        // sex is the id of the view to click. Passing R.id.img_phmoe_types, as the validation test
        // does, clicks the phone-mask toggle instead, so no sex gets chosen.
        click(row.findViewById(sex));
        return row;
    }

    /** ticks the buildings at these rows of MyReportedAct (亲自带看) and brings them back to the form */
    private static void pickBuildings(Activity form, int... rows) {
        // Each call opens a fresh picker. The rows ticked there are what comes back to the form
        // through giveResult.
        click(form.findViewById(R.id.layout_look_house));
        MyReportedAct picker = nextCopy(MyReportedAct.class);
        ListView list = picker.findViewById(R.id.list_listview);
        // The adapter is replaced once the buildings load. Waiting for a MyReadapter keeps the row
        // clicks from going to an earlier adapter.
        await(() -> list.getAdapter() instanceof MyReadapter);
        for (int i : rows) {
            // Each row view is made fresh by the adapter instead of taken from the screen. The
            // click reaches the adapter's own listener whether or not the list has laid that row
            // out.
            click(list.getAdapter().getView(i, null, list).findViewById(R.id.choose_layout));
        }
        // The picker's top-right confirm finishes it. giveResult waits for that finish before it
        // passes the result to the form.
        click(picker.findViewById(R.id.top_right_text));
        giveResult(form, picker);
    }

    /** turns the picker's year, month and day wheels to days after today and confirms; the text it shows */
    private static String pickDay(Activity form, int days) {
        // The time row opens a date dialog. The wheels are found in tree order and taken as year,
        // month, day, because views walks the tree depth-first in child order.
        click(form.findViewById(R.id.report_client_act_layout_time));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(picker, NumberPicker.class);
        // Calendar.add carries over month and year ends, so an offset can change all three wheels.
        // Adding one day on the last day of a month moves the month wheel as well as the day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.MONTH counts from 0, so one is added to give the 1-based month the wheel shows.
        int[] values = {day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < values.length; i++) {
            // The wheel's change listener is called directly with its current value as the old
            // value, as if the user turned it. Setting the value alone would not let the dialog
            // hear the change.
            shadowOf(wheels.get(i)).getOnValueChangeListener().onValueChange(wheels.get(i), wheels.get(i).getValue(), values[i]);
        }
        // Every TextView labelled "确定" in the dialog is clicked. If the dialog had none, nothing
        // would be confirmed.
        for (TextView button : views(picker, TextView.class)) {
            if ("确定".contentEquals(button.getText())) {
                click(button);
            }
        }
        // The label is read back after the confirm. Tests expect it to start with the chosen day
        // when the form accepts it, and to stay blank when the form rejects the day.
        return text(form.getWindow().getDecorView(), R.id.report_client_act_txt_time);
    }

    /** next(type), its extras copied as on a phone (the picker gets the chosen list, not the form's own) */
    private static <T extends Activity> T nextCopy(Class<T> type) {
        // The started intent is sent through a Parcel before the activity is built. The child then
        // works on its own copies of the extras, as it would on a device, and the assert makes
        // sure the intent is for the expected screen.
        Intent intent = copy(awaitNextStarted());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The child's own intent is passed as the request, and its result data is copied through a
     * Parcel. The parent then gets fresh objects, not the child's instances. A child that set no
     * result intent gives the parent null data.
     */
    private static void giveResult(Activity parent, Activity child) {
        await(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), copy(shadowOf(child).getResultIntent()));
    }

    /**
     * A null intent returns null instead of failing, because a finished child may have set only a
     * result code.
     */
    private static Intent copy(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // writeToParcel leaves the read position at the end, so it is moved back to 0 before the
        // CREATOR reads. Without that step the read would start past the data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The Parcel goes back to its pool once the copy exists. The copy does not depend on it.
        parcel.recycle();
        return copy;
    }

    /**
     * A depth-first walk in which a matching view comes before its descendants. For example, a
     * dialog holding three wheels in a row gives them back left to right.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // Views that are not ViewGroups end the walk at that point, because the loop condition
        // fails at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** the server's message in the form's answer dialog, null while the latest dialog is another (the "正在提交..." one) */
    private static String answer() {
        // findViewById on a dialog that lacks this id gives null, so answer() keeps returning null
        // while any other dialog is the latest. That lets await poll it until the server's answer
        // appears.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.text_src);
        return message == null ? null : message.getText().toString();
    }

    /**
     * The cast fails if the id belongs to a view that is not a TextView. Both overloads share it,
     * and the Activity overload reads from the window's decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity act, int id) {
        return text(act.getWindow().getDecorView(), id);
    }

    /**
     * The pull-to-refresh wrapper holds the real ListView, and the tests read and click that one.
     */
    private static ListView list(Activity act, int pullListId) {
        return ((PullToRefreshListView) act.findViewById(pullListId)).getRefreshableView();
    }

    /** the adapter behind a list's header and footer */
    private static ListAdapter rows(ListView list) {
        // When a list has header or footer views, getCount on the HeaderViewListAdapter includes
        // them. Unwrapping gives a count of data rows only, so a list with one header and three
        // rows gives 3, not 4.
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * i is a position in the wrapped adapter. The view is built fresh with no parent to reuse.
     */
    private static View row(ListView list, int i) {
        return rows(list).getView(i, null, list);
    }

    /** a finger pulling the list up past its end */
    private static void pullUp(View pullList) {
        // The finger goes down at y 400, moves to 380 and then to 100, and lifts at 100, which is
        // a 300-pixel drag upward at x 10. Event times rise by 1 ms from the same down time so
        // that the list reads one gesture. Tests then wait for the list's no-more-data toast.
        long t = SystemClock.uptimeMillis();
        float[] ys = {400, 380, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pullList.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 10, ys[i], 0));
        }
    }

    /**
     * Compares the text's current colour with the resolved tab_select_red resource. Any other
     * shade counts as not marked.
     */
    private static boolean red(TextView step) {
        return step.getCurrentTextColor() == step.getResources().getColor(R.color.tab_select_red);
    }

    /** a status tab's underline is marked */
    private static boolean marked(View line) {
        // The cast assumes the underline's background is a plain ColorDrawable; any other
        // background throws a ClassCastException.
        return ((ColorDrawable) line.getBackground()).getColor() == line.getResources().getColor(R.color.tab_select_red);
    }

    /** which of the six steps of the detail's timeline are marked, e.g. "111100" */
    private static String steps(ReportDetailAct detail) {
        // The six step labels, in timeline order. Position k of the returned string is '1' when
        // step k+1 is red.
        int[] ids = {R.id.report_detail_txt_step1, R.id.report_detail_txt_step2, R.id.report_detail_txt_step3,
                R.id.report_detail_txt_step4, R.id.report_detail_txt_step5, R.id.report_detail_txt_step6};
        StringBuilder marked = new StringBuilder();
        for (int id : ids) {
            // For a record just reported, only the first two steps are red, giving "110000".
            marked.append(red((TextView) detail.findViewById(id)) ? '1' : '0');
        }
        return marked.toString();
    }

    private static ReportDetailAct openRecord(ListView records, int i) {
        // The position and id passed are i + 1 while the view comes from row i of the wrapped
        // adapter. This lands on data row i when one view comes before the rows.
        records.performItemClick(row(records, i), i + 1, i + 1);
        ReportDetailAct detail = next(ReportDetailAct.class);
        // The label gains its prefix only once the detail has loaded, so the steps and text are
        // read after this wait.
        await(() -> text(detail, R.id.report_detail_txt_build_name).startsWith("报备楼盘："));
        return detail;
    }

    @Test
    public void reportFromTheReportTabShowsInTheCountersTheRecordsAndTheDetail() {
        View tab = clientTab();
        // This month's reported count before the test, so that the check after submitting can
        // compare against it.
        int month = Integer.parseInt(text(tab, R.id.home_client_layout_monreported));
        MyChangerClientAct form = openForm(tab);
        fillGuide(form, "李四", "13700001111", "2");
        // LocalDate.toString gives the ISO yyyy-MM-dd form. The form's time label is expected to
        // start with that date.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        assertTrue(pickDay(form, 1).startsWith(tomorrow));
        View client = fillClient(form, 0, "孙七", "13955556666", R.id.img_man_type);
        // Tapping the phone toggle masks the middle four digits in the field itself.
        click(client.findViewById(R.id.img_phmoe_types));
        assertEquals("139****6666", text(client, R.id.edit_ke_phome));
        // Rows 0 and 1 of the picker are ticked, and the two buildings show as two children of
        // wordwrap.
        pickBuildings(form, 0, 1);
        assertEquals(2, ((ViewGroup) form.findViewById(R.id.wordwrap)).getChildCount());
        click(form.findViewById(R.id.text_submit));
        // The form finishes only after a successful submit. The toast is read after that wait.
        await(form::isFinishing);
        assertEquals("报备成功", ShadowToast.getTextOfLatestToast());

        // back on the client tab: one client and two reports more
        home.pause().resume();
        // The pause/resume pair makes the tab reload. One client was added, so the count rises
        // from 2 to 3.
        await(() -> text(tab, R.id.home_client_txt_clientcount).equals("客户管理(3)"));
        assertEquals("报备记录(3)", text(tab, R.id.home_client_txt_reportrecord));
        // One client reported to two buildings adds two reports to this month's count.
        assertEquals(String.valueOf(month + 2), text(tab, R.id.home_client_layout_monreported));

        click(tab.findViewById(R.id.home_client_layout_reportrecord));
        ReportRecordAct records = next(ReportRecordAct.class);
        ListView list = list(records, R.id.report_record_list);
        // The three reports already in the store plus the two just made give five rows.
        await(() -> rows(list).getCount() == 5);
        // Row 0 holds the newest report, and its phone shows masked as it was sent.
        View newest = row(list, 0);
        assertEquals("孙七", text(newest, R.id.report_build_item_txt_client_name));
        assertEquals("椰风花园", text(newest, R.id.report_build_item_txt_building_name));
        assertEquals("139****6666", text(newest, R.id.report_build_item_txt_tel));
        assertEquals("报备中", text(newest, R.id.report_build_item_txt_status));

        // A report just made is at its first stage. Only the first two timeline steps are marked,
        // and the detail's button stays hidden.
        ReportDetailAct detail = openRecord(list, 0);
        assertEquals("报备楼盘：椰风花园", text(detail, R.id.report_detail_txt_build_name));
        assertEquals("客户姓名：孙七", text(detail, R.id.report_detail_client_name));
        assertEquals("带看人：李四", text(detail, R.id.report_detail_txt_see_name));
        assertEquals("带看人电话：13700001111", text(detail, R.id.report_detail_txt_see_tel));
        assertEquals("带看人数：2", text(detail, R.id.report_detail_txt_see_num));
        assertEquals("110000", steps(detail));
        assertEquals(View.GONE, detail.findViewById(R.id.report_detail_btn).getVisibility());
        ListView timeline = detail.findViewById(R.id.report_detail_list);
        // The first row of the detail's history repeats the report's current status.
        assertEquals("报备中", text(row(timeline, 0), R.id.report_detail_item_txt_status));
    }

    @Test
    public void backSavesADraftTheNextOpenLoadsItAndCancelDeletesIt() {
        // Rows 0 and 2 of the picker are ticked and the women's box is chosen, so the reload below
        // can tell the draft's own values apart.
        View tab = clientTab();
        MyChangerClientAct form = openForm(tab);
        fillGuide(form, "李四", "13700001111", "3");
        fillClient(form, 0, "孙七", "13955556666", R.id.img_women_type);
        pickBuildings(form, 0, 2);
        click(form.findViewById(R.id.top_img_back));
        // text_sure_save in the back dialog keeps the draft, and the form then closes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_sure_save));
        await(form::isFinishing);

        // openForm waits only for a client row, so the check below also waits for the draft's
        // guide name to load.
        MyChangerClientAct again = openForm(tab);
        await(() -> text(again, R.id.edit_dai_name).equals("李四"));
        assertEquals("3", text(again, R.id.edit_dai_number));
        View client = ((LinearLayout) again.findViewById(R.id.add_client_layout)).getChildAt(0);
        assertEquals("13955556666", text(client, R.id.edit_ke_phome));
        assertTrue(((CheckBox) client.findViewById(R.id.img_women_type)).isChecked());
        // the draft's buildings, each once
        ViewGroup buildings = again.findViewById(R.id.wordwrap);
        // Two chips show for the two picked buildings. The second chip's name is the one checked.
        assertEquals(2, buildings.getChildCount());
        assertEquals("阳光海岸", text(buildings.getChildAt(1), R.id.text_buid_name));

        click(again.findViewById(R.id.top_img_back));
        // text_canlse_save closes the form and deletes the draft, so the next opening shows an
        // empty guide name and no buildings.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_canlse_save));
        await(again::isFinishing);
        MyChangerClientAct empty = openForm(tab);
        assertEquals("", text(empty, R.id.edit_dai_name));
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.wordwrap)).getChildCount());
        // the back key asks too, and the form waits for the answer
        empty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        empty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(empty.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.text_sure_save).isShown());
    }

    @Test
    public void recordsByStatusPageOpenTheirQrCodesAndASettledReportItsCommission() {
        // Report 1 is set to status "7" before the tab opens, so every list loaded afterwards sees
        // the new status.
        backend.store.reports.get(1).put("status", "7");
        View tab = clientTab();
        // This button opens the records on their 带看 tab. With none at those statuses, the list's
        // adapter is a NonAdapter whose only row holds the no-data text.
        click(tab.findViewById(R.id.home_client_btn_leadsaw));
        ReportRecordAct records = next(ReportRecordAct.class);
        ListView list = list(records, R.id.report_record_list);
        // 带看 (4,5): its tab is the marked one, and there is none
        await(() -> rows(list) instanceof NonAdapter);
        assertEquals("很抱歉，暂无匹配数据!", text(row(list, 0), R.id.empty_item_txt1));
        // Only the opened tab's underline is red; the 报备 tab's is not.
        assertTrue(marked(records.findViewById(R.id.report_record_view_leadsaw)));
        assertFalse(marked(records.findViewById(R.id.report_record_view_reported)));

        // The all tab shows the three stored reports. Row 2 is read for its status and its date
        // text.
        click(records.findViewById(R.id.report_record_layout_all));
        await(() -> rows(list).getCount() == 3);
        View valid = row(list, 2);
        assertEquals("有效报备", text(valid, R.id.report_build_item_txt_status));
        assertEquals("2027-01-20", text(valid, R.id.report_build_item_txt_status_info));
        // The QR-code icon opens a dialog whose RecyclerView holds one item per code, two for this
        // report.
        click(valid.findViewById(R.id.report_codeurl));
        Dialog codes = ShadowDialog.getLatestDialog();
        RecyclerView pictures = codes.findViewById(R.id.recycler_coeview);
        assertEquals(2, pictures.getAdapter().getItemCount());

        // The dealed tab keeps only the report set to "7" above. A pull up past its one row brings
        // the no-more-data toast.
        click(records.findViewById(R.id.report_record_layout_dealed));
        await(() -> rows(list).getCount() == 1);
        pullUp(records.findViewById(R.id.report_record_list));
        await(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        // A settled report marks all six steps and shows the commission button. The button starts
        // CommDetailAct with agentId "0".
        ReportDetailAct detail = openRecord(list, 0);
        assertEquals("111111", steps(detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.report_detail_btn).getVisibility());
        click(detail.findViewById(R.id.report_detail_btn));
        Intent commission = awaitNextStarted();
        assertEquals(CommDetailAct.class.getName(), commission.getComponent().getClassName());
        assertEquals("0", commission.getStringExtra("agentId"));
    }

    @Test
    public void reportedBuildingsListEachClientWithItsBuildingsAndOpenTheClient() {
        // Each row of this list is one client, with the buildings that client was reported to in
        // an inner list.
        View tab = clientTab();
        click(tab.findViewById(R.id.home_client_layout_reportbuild));
        ReportBuildAct act = next(ReportBuildAct.class);
        ListView list = list(act, R.id.report_build_pull_to_refresh);
        await(() -> rows(list).getCount() == 2);
        View wang = row(list, 1);
        assertEquals("王五", text(wang, R.id.report_build_item_txt_client_name));
        assertEquals("海口", text(wang, R.id.report_build_item_txt_area));
        assertEquals("13911112222", text(wang, R.id.report_build_item_txt_tel));
        ListView buildings = wang.findViewById(R.id.report_build_item_list);
        // 王五 has two buildings, and the first inner row is checked for its name and commission
        // text.
        assertEquals(2, buildings.getAdapter().getCount());
        View latest = buildings.getAdapter().getView(0, null, buildings);
        assertEquals("椰风花园", text(latest, R.id.report_build_item_inner_txt_name));
        assertEquals("2%", text(latest, R.id.report_build_item_inner_txt_commission));
        // a call asks for the phone permission first, and calls once it is granted
        click(wang.findViewById(R.id.report_build_item_img_call));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", awaitNextStarted().getAction());
        shadowOf(act.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        click(wang.findViewById(R.id.report_build_item_img_call));
        assertEquals("tel:13911112222", awaitNextStarted().getDataString());

        // Tapping the client part of the row opens that client's detail, which must show the same
        // name.
        click(wang.findViewById(R.id.report_build_item_layout_client));
        ClientDetailAct detail = next(ClientDetailAct.class);
        await(() -> text(detail, R.id.client_detail_item_txt_name).equals("王五"));
    }

    @Test
    public void clientsSearchCallEditAndOpenTheirDetailWhereContactsAreAdded() {
        // The list starts with two clients. The search runs only on the IME search action, and "王"
        // leaves one row.
        View tab = clientTab();
        click(tab.findViewById(R.id.home_client_layout_clientcount));
        ClientListAct clients = next(ClientListAct.class);
        ListView list = list(clients, R.id.client_list_pull_to_refresh);
        await(() -> rows(list).getCount() == 2);
        EditText keywords = clients.findViewById(R.id.client_list_edit_search);
        keywords.setText("王");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(list).getCount() == 1);
        // With one row, pulling up loads nothing more, and the no-more-data toast shows.
        pullUp(clients.findViewById(R.id.client_list_pull_to_refresh));
        await(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));

        click(row(list, 0).findViewById(R.id.client_mgr_call));
        assertEquals("tel:13911112222", awaitNextStarted().getDataString());
        // edit: the report form with the client filled in, his sex too
        click(row(list, 0).findViewById(R.id.client_mgr_edit));
        MyChangerClientAct form = next(MyChangerClientAct.class);
        readWarning();
        View client = ((LinearLayout) form.findViewById(R.id.add_client_layout)).getChildAt(0);
        assertEquals("王五", text(client, R.id.edit_ke_name));
        assertEquals("13911112222", text(client, R.id.edit_ke_phome));
        assertTrue(((CheckBox) client.findViewById(R.id.img_man_type)).isChecked());

        // The portrait area of the row opens the client's detail, which lists two reports and at
        // least one deal.
        click(row(list, 0).findViewById(R.id.item_protrait_layout));
        ClientDetailAct detail = next(ClientDetailAct.class);
        await(() -> text(detail, R.id.client_detail_item_txt_name).equals("王五"));
        assertEquals("13911112222", text(detail, R.id.client_detail_item_txt_tel));
        ListView reports = detail.findViewById(R.id.client_detail_list_schedule);
        assertEquals(2, reports.getAdapter().getCount());
        assertEquals("椰风花园", text(reports.getAdapter().getView(0, null, reports), R.id.client_detail_rate_txt_build_name));
        ListView deals = detail.findViewById(R.id.client_detail_list_deal);
        assertEquals("楼盘名称:椰风花园", text(deals.getAdapter().getView(0, null, deals), R.id.title));

        click(detail.findViewById(R.id.client_detail_img_edit));
        // nextCopy gives the edit screen parcel-copied extras, as the detail would pass them on a
        // device. Contact row 0 is there from the start.
        ClientEditAct edit = nextCopy(ClientEditAct.class);
        View contact = ((ViewGroup) edit.findViewById(R.id.client_detail_layout_client_add)).getChildAt(0);
        // a contact without a name is refused; the next contact can still be typed in, and deleted
        typeFocused(contact.findViewById(R.id.client_add_item_tel_edit_tel), "13600002222");
        click(edit.findViewById(R.id.client_edit_act_txt_confirm));
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // A second contact row is present by now, and a name typed there is then removed with its
        // trash button.
        View next = ((ViewGroup) edit.findViewById(R.id.client_detail_layout_client_add)).getChildAt(1);
        typeFocused(next.findViewById(R.id.client_add_item_edit_name), "王爸爸");
        click(next.findViewById(R.id.trash));
        // Both fields of row 0 are filled before confirming. The screen reads only the focused
        // field, which is why each one is typed through typeFocused.
        typeFocused(contact.findViewById(R.id.client_add_item_edit_name), "王妈妈");
        typeFocused(contact.findViewById(R.id.client_add_item_tel_edit_tel), "13600002222");
        click(edit.findViewById(R.id.client_edit_act_txt_confirm));
        // After the confirm, the result goes back to the detail, whose related-people list is
        // expected to hold just the one contact.
        giveResult(detail, edit);
        ListView related = detail.findViewById(R.id.client_detail_layout_client_relate);
        await(() -> related.getAdapter().getCount() == 1);
        View mother = related.getAdapter().getView(0, null, related);
        assertEquals("王妈妈", text(mother, R.id.client_detail_item_txt_name));
        assertEquals("13600002222", text(mother, R.id.client_detail_item_txt_tel));
    }

    /** types into a field as a user does, tapping it first: the edit screen reads only the field with the focus */
    private static void typeFocused(EditText field, String text) {
        // The field's context is cast to Activity, so this only works for views inflated by an
        // activity. The focus is set before the text so that the screen sees the change on the
        // focused field.
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.setText(text);
    }

    @Test
    public void statisticsShowTodayThisMonthAndLastMonthOfReportsVisitsAndDeals() {
        // Reports 0 and 2 are dated today with a time, and report 1 is dated the first day of last
        // month with no time. For example, withDayOfMonth(1).minusMonths(1) takes any day of a
        // month to the 1st of the month before.
        LocalDate today = LocalDate.now();
        backend.store.reports.get(0).put("createdAt", today + " 09:00");
        backend.store.reports.get(1).put("createdAt", today.withDayOfMonth(1).minusMonths(1).toString());
        backend.store.reports.get(2).put("createdAt", today + " 10:00");
        // 本月 on the client tab: this month's reports (2) and visits (the signed report is of last month)
        View tab = clientTab();
        // The two counters read from the tab are "2" reported this month and "0" visits this
        // month.
        assertEquals("2 0", text(tab, R.id.home_client_layout_monreported) + " " + text(tab, R.id.home_client_layout_monleadSee));
        // Selecting the fifth radio button creates the fragment whose grid openStatistics reads.
        click(home.get().findViewById(R.id.radio_button_five));
        InformationAct stats = openStatistics();
        await(() -> text(stats, R.id.act_information_txt_today).equals("2"));
        assertEquals("今日报备量", text(stats, R.id.act_information_txt_today_hint));
        assertEquals("2", text(stats, R.id.act_information_txt_pre_month));
        assertEquals("1", text(stats, R.id.act_information_txt_cur_month));
        // Each tab swaps what the three figures count and the hint above the first one. The visits
        // tab reads 0, 0 and 1.
        click(stats.findViewById(R.id.act_information_layout_leadsee_num));
        assertEquals("今日带客量", text(stats, R.id.act_information_txt_today_hint));
        assertEquals("0 0 1", text(stats, R.id.act_information_txt_today) + " " + text(stats, R.id.act_information_txt_pre_month)
                + " " + text(stats, R.id.act_information_txt_cur_month));
        click(stats.findViewById(R.id.act_information_layout_deal_num));
        assertEquals("本月成交量", text(stats, R.id.act_information_txt_pre_month_hint));
        assertEquals("1", text(stats, R.id.act_information_txt_cur_month));
        // The continue button opens the report form. The second openStatistics expects the screen
        // to start on the reports tab again.
        click(stats.findViewById(R.id.act_information_btn_continue));
        next(MyChangerClientAct.class);
        // opened again, it shows the reports first
        InformationAct again = openStatistics();
        await(() -> text(again, R.id.act_information_txt_today).equals("2"));
        assertEquals("今日报备量", text(again, R.id.act_information_txt_today_hint));
    }

    /** the me tab's 数据统计 */
    private InformationAct openStatistics() {
        // fragments[4] must already have a view, which the caller's radio_button_five click
        // arranges. Holder 1 is created and bound directly, and its label is checked before its
        // layout is clicked.
        RecyclerView grid = home.get().fragments[4].getView().findViewById(R.id.recycle_grid);
        RecyclerView.ViewHolder item = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(item, 1);
        assertEquals("数据统计", text(item.itemView, R.id.my_Operate_txt));
        click(item.itemView.findViewById(R.id.item_layout));
        return next(InformationAct.class);
    }

    @Test
    public void eachCheckOfTheFormShowsItsOwnMessageAndSendsNothing() {
        // The number of stored reports before the test. Every failed check must leave it
        // unchanged.
        int reports = backend.store.reports.size();
        MyChangerClientAct form = openForm(clientTab());
        View submit = form.findViewById(R.id.text_submit);
        // The phone toggle is clicked in place of a sex and the name is blank, so the first
        // refusal is about the missing sex.
        View first = fillClient(form, 0, "", "13955556666", R.id.img_phmoe_types);
        click(submit);
        assertEquals("请选择客户性别！", ShadowToast.getTextOfLatestToast());
        // With a sex chosen, the next refusal is about the guide's phone, because the guide fields
        // are still empty.
        click(first.findViewById(R.id.img_man_type));
        click(submit);
        assertEquals("带看人电话格式错误，请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        fillGuide(form, "", "13700001111", "");
        // the time: from now to the end of tomorrow
        assertEquals("", pickDay(form, 0).trim());
        assertEquals("看房时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", pickDay(form, 2).trim());
        assertEquals("看房时间不能超过第二天的24点！", ShadowToast.getTextOfLatestToast());
        // With the time left unset, the next refusal is the blank client name.
        click(submit);
        assertEquals("请填写客户姓名！", ShadowToast.getTextOfLatestToast());
        ((EditText) first.findViewById(R.id.edit_ke_name)).setText("孙七");
        // text_add_view adds a second client row. It gets the same phone as the first, so the form
        // reports a duplicate number.
        click(form.findViewById(R.id.text_add_view));
        View second = fillClient(form, 1, "周八", "13955556666", R.id.img_women_type);
        click(submit);
        assertEquals("有重复的客户手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) second.findViewById(R.id.edit_ke_phome)).setText("13955557777");
        // With distinct phones, the next refusals come from the guide: first the blank name, then
        // the blank head count.
        click(submit);
        assertEquals("带看人信息填写不完整！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_dai_name)).setText("李四");
        click(submit);
        assertEquals("请填写带看人数", ShadowToast.getTextOfLatestToast());
        // None of these refusals may reach the server: the store's report count is unchanged and
        // the form stays open.
        assertEquals(reports, backend.store.reports.size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aClientRowMasksTheNumberAndTheRowAndTheGuideTakeTheirsFromTheLists() {
        MyChangerClientAct form = openForm(clientTab());
        // text_dao_buton opens a choice dialog, and text_li opens ClientListAct titled as the
        // guide list, with one row.
        click(form.findViewById(R.id.text_dao_buton));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_li));
        ClientListAct guides = next(ClientListAct.class);
        assertEquals("带看人列表", text(guides, R.id.top_txt));
        ListView guideList = list(guides, R.id.client_list_pull_to_refresh);
        await(() -> rows(guideList).getCount() == 1);
        click(row(guideList, 0).findViewById(R.id.item_protrait_layout));
        // The picked guide's name and phone come back into the form's guide fields.
        giveResult(form, guides);
        assertEquals("张三 13800000000", text(form, R.id.edit_dai_name) + " " + text(form, R.id.edit_dai_phome));

        View row = fillClient(form, 0, "孙七", "13955556666", R.id.img_man_type);
        // Each tap on the phone toggle switches between the masked and the full number.
        click(row.findViewById(R.id.img_phmoe_types));
        assertEquals("139****6666", text(row, R.id.edit_ke_phome));
        click(row.findViewById(R.id.img_phmoe_types));
        assertEquals("13955556666", text(row, R.id.edit_ke_phome));

        // text_dao_buton2 opens the client list with two rows. Picking row 0 fills name, phone and
        // sex, and it replaces the man's box ticked earlier with the women's box.
        click(row.findViewById(R.id.text_dao_buton2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_li));
        ClientListAct clients = next(ClientListAct.class);
        ListView list = list(clients, R.id.client_list_pull_to_refresh);
        await(() -> rows(list).getCount() == 2);
        click(row(list, 0).findViewById(R.id.item_protrait_layout));
        giveResult(form, clients);
        assertEquals("赵六", text(row, R.id.edit_ke_name));
        assertEquals("13933334444", text(row, R.id.edit_ke_phome));
        assertTrue(((CheckBox) row.findViewById(R.id.img_women_type)).isChecked());
        assertFalse(((CheckBox) row.findViewById(R.id.img_man_type)).isChecked());
    }

    @Test
    public void theBuildingPickerTakesFiveBuildingsOfOneKindOfVisit() {
        // two more buildings of 海口 after the store's own (other areas may add theirs): at least six to pick from
        for (int n = 0; n < 2; n++) {
            // Each new building copies building 0's fields and gets a fresh id and title. With n
            // buildings in the store, the ids are n+1 and then n+2, and titles are "新盘" plus the
            // id.
            Map<String, Object> building = new LinkedHashMap<>(backend.store.buildings.get(0));
            String id = String.valueOf(backend.store.buildings.size() + 1);
            building.put("id", id);
            building.put("title", "新盘" + id);
            backend.store.buildings.add(building);
        }
        // The full count after the additions. The list should show every building when no area or
        // keyword is set.
        int all = backend.store.buildings.size();
        MyChangerClientAct form = openForm(clientTab());
        click(form.findViewById(R.id.layout_look_house));
        MyReportedAct picker = nextCopy(MyReportedAct.class);
        ListView list = picker.findViewById(R.id.list_listview);
        await(() -> list.getAdapter() instanceof MyReadapter && list.getAdapter().getCount() == all);
        // an area, a keyword
        ListView areas = picker.findViewById(R.id.home_house_droplist);
        // The area dropdown has five entries. Entry 3 narrows the list to one building, and entry
        // 0 shows all of them again.
        await(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 5);
        click(picker.findViewById(R.id.layout_adress));
        areas.performItemClick(null, 3, 3);
        assertEquals("三亚", text(picker, R.id.text_adress));
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("阳光海岸", text(list.getAdapter().getView(0, null, list), R.id.text_name));
        areas.performItemClick(null, 0, 0);
        await(() -> list.getAdapter().getCount() == all);
        EditText keywords = picker.findViewById(R.id.home_house_edit_search);
        // The keyword filters as it is typed, with no search action. "新盘" matches the two added
        // buildings, and clearing it shows all again.
        keywords.setText("新盘");
        await(() -> list.getAdapter().getCount() == 2);
        keywords.setText("");
        await(() -> list.getAdapter().getCount() == all);
        // The sixth tick is refused with the full toast, so five stay ticked.
        for (int i = 0; i < 6; i++) {
            click(list.getAdapter().getView(i, null, list).findViewById(R.id.choose_layout));
        }
        assertEquals("已经选中5个楼盘，已满", ShadowToast.getTextOfLatestToast());
        // With buildings already ticked for a personal visit, layout_pickup is refused with its
        // own toast.
        click(picker.findViewById(R.id.layout_pickup));
        assertEquals("已存在亲自带看楼盘", ShadowToast.getTextOfLatestToast());
        click(picker.findViewById(R.id.top_right_text));
        giveResult(form, picker);
        // The five ticked buildings come back as five chips.
        assertEquals(5, ((ViewGroup) form.findViewById(R.id.wordwrap)).getChildCount());
    }

    @Test
    public void aRefusedReportShowsTheServersMessageAndClosesOnlyWhenPartlyMade() {
        View tab = clientTab();
        click(tab.findViewById(R.id.home_client_layout_clientcount));
        ClientListAct clients = next(ClientListAct.class);
        ListView list = list(clients, R.id.client_list_pull_to_refresh);
        await(() -> rows(list).getCount() == 2);
        // Row 1 of the client list is 王五. The continue button on his detail opens the report form
        // for him.
        click(row(list, 1).findViewById(R.id.item_protrait_layout));
        ClientDetailAct detail = next(ClientDetailAct.class);
        await(() -> text(detail, R.id.client_detail_item_txt_name).equals("王五"));
        click(detail.findViewById(R.id.client_detail_btn_continue));
        MyChangerClientAct form = next(MyChangerClientAct.class);
        readWarning();
        fillGuide(form, "李四", "13700001111", "2");
        pickBuildings(form, 0);
        click(form.findViewById(R.id.text_submit));
        // The first building is one he was already reported to. The answer dialog shows the
        // server's refusal, and the form stays open after its OK.
        await(() -> "报备失败：王五已报备过海景湾".equals(answer()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_sure));
        assertFalse(form.isFinishing());
        // Building 2 is picked and the client is renamed. The server then accepts part of the
        // request, and the form closes after the dialog's OK.
        pickBuildings(form, 2);
        ((EditText) ((LinearLayout) form.findViewById(R.id.add_client_layout)).getChildAt(0).findViewById(R.id.edit_ke_name)).setText("王伍");
        click(form.findViewById(R.id.text_submit));
        await(() -> "部分报备成功，王伍已报备过海景湾".equals(answer()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_sure));
        assertTrue(form.isFinishing());
        // the client keeps the name sent: the new report shows it
        click(tab.findViewById(R.id.home_client_layout_reportrecord));
        ListView records = list(next(ReportRecordAct.class), R.id.report_record_list);
        // The three stored reports plus the one new report give four rows. The newest row shows
        // the name that was sent.
        await(() -> rows(records).getCount() == 4);
        assertEquals("王伍", text(row(records, 0), R.id.report_build_item_txt_client_name));
    }

    @Test
    public void theTimelineMarksTheStepsEachStatusReached() {
        // Statuses are set on reports 0 to 2 before the tab opens. The list rows are expected in
        // that same order.
        String[] statuses = {"10", "9", "12"};
        for (int i = 0; i < statuses.length; i++) {
            backend.store.reports.get(i).put("status", statuses[i]);
        }
        click(clientTab().findViewById(R.id.home_client_layout_reportrecord));
        ListView list = list(next(ReportRecordAct.class), R.id.report_record_list);
        await(() -> rows(list).getCount() == 3);
        // Each status marks a different set of steps, and two of them also change a step's label:
        // one shows "退房客户" at step 5, the other "带看无效" at step 2.
        assertEquals("111100", steps(openRecord(list, 0)));
        ReportDetailAct out = openRecord(list, 1);
        assertEquals("111111", steps(out));
        assertEquals("退房客户", text(out, R.id.report_detail_txt_step5));
        ReportDetailAct invalid = openRecord(list, 2);
        assertEquals("111000", steps(invalid));
        assertEquals("带看无效", text(invalid, R.id.report_detail_txt_step2));
    }
}
