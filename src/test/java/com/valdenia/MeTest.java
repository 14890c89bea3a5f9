/*
 * Robolectric tests for the me tab (fragments[4] of HomeFragAct) and the store tab (fragments[1]).
 * They log in with either the store owner's account, whose grid has a team tile, or a broker's,
 * whose grid has none. Screens that the app starts for a result are built here from the intent
 * awaitNextStarted returns, driven, and their result code and intent are then handed back to the
 * caller through receiveResult. Rows are often made through the adapter's getView, so taps land on
 * a fresh row whose listeners the adapter has set. Tests that change backend.store (the store's
 * buildings, an account's password) restore it in finally, because the backend is shared by the
 * whole class.
 */
package com.valdenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.valdenia.activity.home.HomeFragAct;
import com.valdenia.activity.mineFrag.AddBrokerAct;
import com.valdenia.activity.mineFrag.BrokerListAct;
import com.valdenia.activity.mineFrag.ProtraitSetting;
import com.valdenia.activity.mineFrag.SettingAct;
import com.valdenia.activity.mineFrag.ShareFmAppAct;
import com.valdenia.activity.myDetail.ChangePwdAct;
import com.valdenia.activity.myDetail.ClientRuleAct;
import com.valdenia.activity.myDetail.SuggestAct;
import com.valdenia.activity.myDetail.SuppliesAct;
import com.valdenia.activity.myDetail.SuppliesListAct;
import com.valdenia.activity.myDetail.SuppliesTypeAct;
import com.valdenia.activity.school.FMBSchoolDetailAct;
import com.valdenia.activity.school.FangmengBusinessSchool;
import com.valdenia.activity.store.ReportedAct;
import com.valdenia.activity.welcome.LoginActivity;
import com.valdenia.activity.welcome.WelcomeActivity;
import com.valdenia.cn.sharesdk.onekeyshare.OnekeyShare;
import com.valdenia.datebase.UserUtils;
import com.valdenia.utils.SpUtils;
import com.valvodex.pullTofresh.PullToRefreshListView;

import backend.Backend;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J21-J25, the me tab and the store tab: team, supplies, store, app share and school, profile and settings. */
public class MeTest extends AppTest {

    private HomeFragAct home(String account) {
        // Every test logs in with the same password; only the account changes.
        storeUser(account, "123456");
        return open(WelcomeActivity.class, HomeFragAct.class);
    }

    /** the me tab's grid, once laid out */
    private static RecyclerView grid(HomeFragAct home) {
        click(home.findViewById(R.id.radio_button_five));
        // The grid belongs to the fifth tab's fragment, which has a view only after the tab has
        // been clicked.
        RecyclerView grid = home.fragments[4].getView().findViewById(R.id.recycle_grid);
        // The wait lasts until every tile has a child view, so labels() sees the whole grid and
        // not only the tiles laid out so far.
        await(() -> grid.getChildCount() == grid.getAdapter().getItemCount());
        return grid;
    }

    private static List<String> labels(RecyclerView grid) {
        List<String> labels = new ArrayList<>();
        // Labels are read from the laid-out children in child order, which matches adapter order
        // only while the whole grid is on screen, as grid() waits for.
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(text(grid.getChildAt(i), R.id.my_Operate_txt));
        }
        return labels;
    }

    /** taps the me tab's tile of that label */
    private static void tap(HomeFragAct home, String label) {
        RecyclerView grid = grid(home);
        // A label that is not shown gives -1, and getChildAt(-1) returns null, so the click fails
        // with a NullPointerException.
        click(grid.getChildAt(labels(grid).indexOf(label)).findViewById(R.id.item_layout));
    }

    private static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        Intent intent = awaitNextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Unlike next, this keeps the controller so a test can drive the activity's lifecycle
        // later, through back or recreate.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** back to an activity that another one covered */
    private static void back(ActivityController<?> covered) {
        // Runs the lifecycle of an activity coming back to the front; the team list and the me tab
        // reload their data in it, and the tests rely on that.
        covered.pause().stop().restart().start().resume();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View find(View root, Predicate<View> which) {
        // Depth-first, the root first and then each child in order; the first match wins, and null
        // means none under root.
        if (which.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** an item of a recycler view scrolled to, or null while it is not laid out */
    private static View shown(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling lets the scroll lay out the item before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Null while the item is not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** an item of a recycler view, scrolled to */
    private static View item(RecyclerView list, int position) {
        await(() -> shown(list, position) != null);
        // The lambda's view cannot be handed out, so the lookup is repeated; it scrolls to the
        // same position and finds the same item.
        return shown(list, position);
    }

    /** the building titles a recycler view shows, scrolled through ("" while it is not laid out) */
    private static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        // A null adapter ends the loop at once, so the result is "" until the list has data.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View item = shown(list, i);
            if (item == null) {
                // One item not yet laid out makes the whole result "", so an await retries instead
                // of matching a partial list.
                return "";
            }
            titles.append(text(item, R.id.text_item_name)).append(' ');
        }
        return titles.toString().trim();
    }

    /** long-presses an item of a grid and drags it past the middle of another */
    private static void drag(RecyclerView grid, View from, View to) {
        long down = SystemClock.uptimeMillis();
        // The gesture starts at the centre of the dragged item.
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        // The offset reaches the target plus a quarter of the item's width in the direction of
        // travel, so the finger ends beyond the target's centre. Example: from at left 0 and to at
        // left 200, each 200 wide: dx = 200 + 200/4 = 250, so x runs from 100 to 350, 50 past the
        // target's centre at 300. On the same column signum is 0 and no extra is added.
        float dx = to.getLeft() - from.getLeft() + Math.signum(to.getLeft() - from.getLeft()) * from.getWidth() / 4f;
        float dy = to.getTop() - from.getTop() + Math.signum(to.getTop() - from.getTop()) * from.getHeight() / 4f;
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the finger down for a second of looper time lets the long press fire before any
        // move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 1; i <= 10; i++) {
            // Ten small moves, with the looper idled after each, let the grid follow the finger
            // and swap items along the way.
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The second after release lets the drop and its animations finish before the order is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** the store tab, once loaded */
    private static View store(HomeFragAct home) {
        click(home.findViewById(R.id.radio_button_two));
        View store = home.fragments[1].getView();
        RecyclerView recommend = store.findViewById(R.id.id_recyclerview_horizontal_id_rent);
        // Six recommended buildings mean the store tab's data has loaded.
        await(() -> recommend.getAdapter() != null && recommend.getAdapter().getItemCount() == 6);
        return store;
    }

    /** the store's "+" screen, loaded */
    private static ReportedAct picker(View store) {
        click(store.findViewById(R.id.top_right_add));
        // ReportedAct is built from the started intent so the test can tick its rows.
        ReportedAct pick = Robolectric.buildActivity(ReportedAct.class, awaitNextStarted()).setup().get();
        ListView list = pick.findViewById(R.id.list_listview);
        // Six rows are the buildings offered for the store.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        return pick;
    }

    private static void tick(ReportedAct pick, int... rows) {
        for (int row : rows) {
            // Each row is made fresh from the adapter, and the click lands on its choose layout,
            // whose listener the adapter sets.
            click(row(pick.findViewById(R.id.list_listview), row).findViewById(R.id.choose_layout));
        }
    }

    /** sends the ticked buildings and comes back to the store */
    private static void send(HomeFragAct home, ReportedAct pick) {
        click(pick.findViewById(R.id.top_right_text));
        // The picker finishes once the backend has accepted the buildings.
        await(pick::isFinishing);
        assertEquals("添加成功", toast());
        // The picker's result is handed to home, which reloads the store's buildings from it.
        shadowOf(home).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    private void resetStore() {
        // Puts back the one building the store starts with, in a mutable list so the backend can
        // keep adding to it.
        backend.store.shops.put("1", new ArrayList<>(Arrays.asList("1")));
    }

    /** the settings screen, from the me tab */
    private static SettingAct settings(HomeFragAct home) {
        click(home.findViewById(R.id.radio_button_five));
        // The settings entry sits in the me tab's fragment, which has a view only after the tab is
        // clicked.
        click(home.fragments[4].getView().findViewById(R.id.setting));
        return next(SettingAct.class);
    }

    /** the list of the list dialog with that title, once shown */
    private static ListView listDialog(Activity act, String title) {
        View[] shown = new View[1];
        await(() -> {
            // Every framework fragment of the activity is checked; if several dialogs carry the
            // title, the last one in the manager's order wins.
            for (android.app.Fragment f : act.getFragmentManager().getFragments()) {
                View v = f.getView();
                // The title view is checked first because other fragments' views do not have it.
                if (v != null && v.findViewById(R.id.dialog_simple_list_title) != null && title.equals(text(v, R.id.dialog_simple_list_title))) {
                    shown[0] = v;
                }
            }
            return shown[0] != null;
        });
        return shown[0].findViewById(R.id.dialog_simple_list_lv);
    }

    private static void choose(ListView list, int position) {
        // The row built by the adapter is passed as the clicked view, since the dialog's listener
        // may read it.
        list.performItemClick(row(list, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a row of a list as the list gets it from its adapter */
    private static View row(ListView list, int position) {
        // A new row every call, not the child on screen, so what the test reads or clicks is what
        // getView produces for that position.
        return list.getAdapter().getView(position, null, list);
    }

    /** a dialog fragment the activity shows, once shown */
    private static View dialog(Activity act, String tag) {
        DialogFragment[] shown = new DialogFragment[1];
        // The fragment must have its view as well, since a dialog found by tag may not be created
        // yet.
        await(() -> (shown[0] = (DialogFragment) act.getFragmentManager().findFragmentByTag(tag)) != null && shown[0].getView() != null);
        return shown[0].getView();
    }

    /** the rows of a list with a pull header, as "name tel（position)" */
    private static String brokers(ListView list) {
        StringBuilder rows = new StringBuilder();
        // The list has one extra row before the brokers and one after them, so brokers sit at
        // positions 1 to count - 2. Each becomes name, a space and phone, then the position if it
        // is visible, then '|'.
        for (int i = 0; i < list.getAdapter().getCount() - 2; i++) {
            View row = row(list, i + 1);
            rows.append(text(row, R.id.broker_name)).append(' ').append(text(row, R.id.broker_phone_number))
                    .append(row.findViewById(R.id.broker_position).getVisibility() == View.VISIBLE ? text(row, R.id.broker_position) : "")
                    .append('|');
        }
        return rows.toString();
    }

    @Test
    public void theTeamTileShowsForStoreOwnersOnly() {
        HomeFragAct owner = home("13800000000");
        RecyclerView grid = grid(owner);
        List<String> tiles = labels(grid);
        // The owner's grid has nine tiles, the team tile in fourth place.
        assertEquals(9, tiles.size());
        assertEquals("团队管理", tiles.get(3));
        // each tile's picture has taken the place of the loading placeholder
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView icon = grid.getChildAt(i).findViewById(R.id.my_operate_icon);
            await(() -> !(icon.getDrawable() instanceof GradientDrawable));
        }
        // Logging in again with the broker's account starts a new home screen, whose grid is then
        // read.
        HomeFragAct broker = home("13800000001");
        tiles = labels(grid(broker));
        // The broker has one tile less: no team tile.
        assertEquals(8, tiles.size());
        assertFalse(tiles.contains("团队管理"));
        tap(broker, "物料申请");
        // The broker can still open the supplies form.
        assertEquals(SuppliesAct.class.getName(), awaitNextStarted().getComponent().getClassName());
    }

    @Test
    public void teamManagementAddsEditsAndDeletesABroker() {
        tap(home("13800000000"), "团队管理");
        ActivityController<BrokerListAct> team = nextController(BrokerListAct.class);
        ListView list = team.get().findViewById(android.R.id.list);
        // The team starts with one broker, shown as a broker.
        await(() -> brokers(list).equals("李四 13800000001（经纪人)|"));

        click(team.get().findViewById(R.id.top_right_add));
        AddBrokerAct add = next(AddBrokerAct.class);
        Spinner position = add.findViewById(R.id.spinner_position_select);
        // Both position choices have to be loaded before one is picked.
        await(() -> position.getCount() == 2);
        ((EditText) add.findViewById(R.id.edit_real_name)).setText("赵敏");
        ((EditText) add.findViewById(R.id.edit_phone_number)).setText("13800000009");
        // Position 0 makes the new member a store manager, as the list shows after reloading.
        position.setSelection(0);
        ((EditText) add.findViewById(R.id.edit_login_password)).setText("123456");
        ((EditText) add.findViewById(R.id.edit_affirm_password)).setText("123456");
        click(add.findViewById(R.id.top_right_text));
        // The form finishes only after the backend has accepted the new member.
        await(add::isFinishing);
        assertEquals("添加成功", toast());
        // Coming back to the list reloads it, so the new member shows.
        back(team);
        await(() -> brokers(list).equals("李四 13800000001（经纪人)|赵敏 13800000009（店长)|"));

        // Position 2 is the new member: one leading row and then the first broker.
        list.performItemClick(row(list, 2), 2, 2);
        AddBrokerAct edit = next(AddBrokerAct.class);
        Spinner editPosition = edit.findViewById(R.id.spinner_position_select);
        // The edit form loads the member's details and selects the position stored for them, index
        // 0.
        await(() -> editPosition.getCount() == 2 && editPosition.getSelectedItemPosition() == 0);
        assertEquals("赵敏", text(edit.getWindow().getDecorView(), R.id.edit_real_name));
        editPosition.setSelection(1);
        ((EditText) edit.findViewById(R.id.edit_login_password)).setText("654321");
        // Changing a member's data needs an SMS code, sent to the member's phone.
        click(edit.findViewById(R.id.get_msg_code));
        await(() -> "验证码已发送".equals(toast()));
        ((EditText) edit.findViewById(R.id.msg_code_edit)).setText(backend.store.telCerts.get("13800000009"));
        click(edit.findViewById(R.id.top_right_text));
        await(edit::isFinishing);
        // The new password is stored by the backend.
        assertEquals("修改成功", toast());
        assertEquals("654321", backend.store.agentByAccount("13800000009").password);
        back(team);
        await(() -> brokers(list).equals("李四 13800000001（经纪人)|赵敏 13800000009（经纪人)|"));
        // a pull loads the list again
        synchronized (backend.store) {
            backend.store.agentByAccount("13800000009").name = "赵小敏";
        }
        ((PullToRefreshListView) team.get().findViewById(R.id.broker_list)).setRefreshing();
        await(() -> brokers(list).equals("李四 13800000001（经纪人)|赵小敏 13800000009（经纪人)|"));

        click(row(list, 2).findViewById(R.id.delete_broker));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除 赵小敏 吗？", text(confirm.getWindow().getDecorView(), android.R.id.message));
        // The list reloads after the positive button, without the deleted member.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> brokers(list).equals("李四 13800000001（经纪人)|"));
        assertEquals("删除成功", toast());
    }

    @Test
    public void suppliesAskForEachFieldThenTheRequestShowsInTheRecords() {
        tap(home("13800000000"), "物料申请");
        SuppliesAct form = next(SuppliesAct.class);
        // Each tap on confirm checks one missing field and stops there: type, delivery time,
        // remark, copies, in that order.
        View confirm = form.findViewById(R.id.supplies_btn_comfirm);
        click(confirm);
        assertEquals("请选择物料类别！", toast());

        click(form.findViewById(R.id.supplies_layout_client_choose));
        Intent request = awaitNextStarted();
        // The type picker is a screen started for a result, built here from its intent.
        SuppliesTypeAct types = Robolectric.buildActivity(SuppliesTypeAct.class, request).setup().get();
        ListView typeList = types.findViewById(R.id.supplies_type_list);
        await(() -> typeList.getAdapter() != null && typeList.getAdapter().getCount() == 4);
        assertEquals("名片", text(row(typeList, 3), R.id.city_mult_choose_item_name));
        // Rows 0 and 3 are ticked; their row layouts take the tap.
        click(row(typeList, 0).findViewById(R.id.client_report_building_layout));
        click(row(typeList, 3).findViewById(R.id.client_report_building_layout));
        click(types.findViewById(R.id.top_txt_right));
        // The picker's result is handed to the form, which shows one chip per ticked type.
        shadowOf(form).receiveResult(request, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        ViewGroup chips = form.findViewById(R.id.wordwrap_type);
        assertEquals(2, chips.getChildCount());
        assertEquals("名片", text(chips.getChildAt(1), R.id.text_buid_name));
        click(confirm);
        assertEquals("请输入送达时间！", toast());

        click(form.findViewById(R.id.supplies_layout_time));
        Calendar today = Calendar.getInstance();
        // The calendar dialog shows several months; the text of the current month's header is
        // found, and its parent holds that month's days.
        View month = (View) find(dialog(form, "calendarDialog"), v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月")).getParent();
        // Within that month only, the clickable cell whose text is today's day is tapped; cells
        // without a listener are passed over.
        click(find(month, v -> v.hasOnClickListeners() && ((TextView) v).getText().toString().equals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)))));
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The picked day shows in the form as yyyy-MM-dd.
        assertEquals(date, text(form.getWindow().getDecorView(), R.id.supplies_txt_time));
        click(confirm);
        assertEquals("请输入备注内容！", toast());

        ((EditText) form.findViewById(R.id.supplies_edit_content)).setText("新店开业");
        click(confirm);
        assertEquals("请输入期望物料份数！", toast());
        click(form.findViewById(R.id.supplies_layout_add_num));
        EditText copies = dialog(form, "dialog").findViewById(R.id.dialong_simple_list_edit);
        copies.setText("20");
        // The go action on the keyboard takes the number and closes the dialog.
        copies.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("20", text(form.getWindow().getDecorView(), R.id.supplies_txt_num));
        // A complete form is sent, and the form opens the records list.
        click(confirm);

        SuppliesListAct records = next(SuppliesListAct.class);
        assertEquals("申请成功", toast());
        ListView list = records.findViewById(android.R.id.list);
        // More than two rows means a record has arrived besides the extra rows before and after
        // the records.
        await(() -> list.getAdapter().getCount() > 2);
        View first = row(list, 1);
        // The newest record is at position 1; its types are joined with "、" in the order they were
        // ticked.
        assertEquals("海报、名片", text(first, R.id.supplies_list_txt_type));
        assertEquals(date, text(first, R.id.supplies_list_txt_apply_time));
        assertEquals(date, text(first, R.id.supplies_list_txt_expect_time));
    }

    @Test
    public void theCopiesDialogComesBackWhenThePhoneTurns() {
        tap(home("13800000000"), "物料申请");
        ActivityController<SuppliesAct> form = nextController(SuppliesAct.class);
        click(form.get().findViewById(R.id.supplies_layout_add_num));
        dialog(form.get(), "dialog");
        // Recreating the activity is what turning the phone does; the dialog fragment is restored
        // under the same tag.
        form.recreate();
        View copies = dialog(form.get(), "dialog");
        // The restored dialog is given time to set its content before the title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("物料份数", text(copies, R.id.dialog_simple_list_title));
        ((EditText) copies.findViewById(R.id.dialong_simple_list_edit)).onEditorAction(EditorInfo.IME_ACTION_GO);
        // The go action closes the restored dialog, so its fragment is removed.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(form.get().getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void brokerFormsCheckNamePhonePasswordsAndTheSmsCode() {
        tap(home("13800000000"), "团队管理");
        ActivityController<BrokerListAct> team = nextController(BrokerListAct.class);
        click(team.get().findViewById(R.id.top_right_add));
        AddBrokerAct add = next(AddBrokerAct.class);
        // Each case gives name, phone, password, confirmation and the toast expected. Each stops
        // at the first rule broken: a name is required, a phone must be 11 digits (10 is refused),
        // neither password may be empty, the length must be 6 to 16 (5 and 17 are refused), and
        // both must match.
        String[][] cases = {
                {"", "13800000009", "123456", "123456", "请输入真实姓名！"},
                {"赵敏", "1380000000", "123456", "123456", "请输入正确的手机号码！"},
                {"赵敏", "13800000009", "", "123456", "新密码不能为空！"},
                {"赵敏", "13800000009", "123456", "", "确认密码不能为空！"},
                {"赵敏", "13800000009", "12345", "12345", "密码长度必须是大于等于6且小于等于16！"},
                {"赵敏", "13800000009", "12345678901234567", "12345678901234567", "密码长度必须是大于等于6且小于等于16！"},
                {"赵敏", "13800000009", "123456", "1234567", "密码不一致，请重新输入密码！"}};
        int[] fields = {R.id.edit_real_name, R.id.edit_phone_number, R.id.edit_login_password, R.id.edit_affirm_password};
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) {
                ((EditText) add.findViewById(fields[i])).setText(c[i]);
            }
            // Fields keep their text from the previous case, so every field is set again each
            // time.
            click(add.findViewById(R.id.top_right_text));
            assertEquals(c[4], toast());
        }
        // No case was accepted, so the form is still open.
        assertFalse(add.isFinishing());

        ListView list = team.get().findViewById(android.R.id.list);
        // Three rows: the one broker and the extra rows before and after it.
        await(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(row(list, 1), 1, 1);
        AddBrokerAct edit = next(AddBrokerAct.class);
        // For an existing member a new password is still required before anything else.
        click(edit.findViewById(R.id.top_right_text));
        assertEquals("新密码不能为空！", toast());
        ((EditText) edit.findViewById(R.id.edit_login_password)).setText("654321");
        click(edit.findViewById(R.id.top_right_text));
        // The SMS code is checked to be present locally, before anything is sent.
        assertEquals("请输入验证码！", toast());
        ((EditText) edit.findViewById(R.id.msg_code_edit)).setText("000000");
        click(edit.findViewById(R.id.top_right_text));
        // A wrong code is refused by the backend.
        await(() -> "验证码错误".equals(toast()));
        // The refused change left the broker's password as it was.
        assertEquals("123456", backend.store.agentByAccount("13800000001").password);
    }

    @Test
    public void storeShowsTheAgentTakesBuildingsRemovesThemAndShares() {
        try {
            HomeFragAct home = home("13800000000");
            View store = store(home);
            RecyclerView recommend = store.findViewById(R.id.id_recyclerview_horizontal_id_rent);
            RecyclerView window = store.findViewById(R.id.id_recyclerview_horizontal_id_rent_gr);
            // The store header shows the agent's name, phone and two further figures, read in one
            // string.
            assertEquals("张三 13800000000 36 4.8", text(store, R.id.home_my_txt_names) + " " + text(store, R.id.home_my_txt_tel)
                    + " " + text(store, R.id.home_my_txt_phome) + " " + text(store, R.id.home_my_txt_number));
            await(() -> titles(window).equals("海景湾"));
            // The add button is hidden on a recommended building the store already has and shown
            // on one it does not.
            assertEquals(View.GONE, item(recommend, 0).findViewById(R.id.text_add).getVisibility());
            assertEquals(View.VISIBLE, item(recommend, 1).findViewById(R.id.text_add).getVisibility());

            // Tapping a recommended building that the store lacks adds it to the store's window.
            click(item(recommend, 1));
            await(() -> titles(window).equals("海景湾 椰风花园"));
            ReportedAct pick = picker(store);
            // Row 2 is a building the store does not have yet.
            tick(pick, 2);
            send(home, pick);
            await(() -> titles(window).equals("海景湾 椰风花园 阳光海岸"));
            // The recommendation just added now hides its add button; it is re-read, since its
            // view is laid out again.
            await(() -> shown(recommend, 1) != null && shown(recommend, 1).findViewById(R.id.text_add).getVisibility() == View.GONE);

            // The delete button on the third window item removes that building.
            click(item(window, 2).findViewById(R.id.img_delet));
            await(() -> titles(window).equals("海景湾 椰风花园"));
            // Dragging the first item onto the second swaps them; the drop ends the gesture, so
            // the new order can be read at once.
            drag(window, item(window, 0), item(window, 1));
            assertEquals("椰风花园 海景湾", titles(window));

            click(store.findViewById(R.id.top_right_share));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_wx_p));
            // The toast for this share target is the result the test expects.
            assertEquals("请先安装微信", toast());
        } finally {
            // The store is put back even when an assertion fails, since other tests expect one
            // building.
            resetStore();
        }
    }

    @Test
    public void theStoreTakesAtMostFiveBuildingsAtATime() {
        try {
            HomeFragAct home = home("13800000000");
            View store = store(home);
            ReportedAct pick = picker(store);
            // The sixth tick is refused with a toast: at most five buildings can be ticked at a
            // time.
            tick(pick, 0, 1, 2, 3, 4, 5);
            assertEquals("已经选中5个楼盘，已满", toast());
            // Tapping row 0 again unticks it and row 5 can then be ticked, so rows 1 to 5 are
            // sent.
            tick(pick, 0, 5);
            send(home, pick);
            RecyclerView window = store.findViewById(R.id.id_recyclerview_horizontal_id_rent_gr);
            // The five sent buildings follow the one the store already had, making six; the limit
            // applies to one pick, not to the store.
            await(() -> titles(window).equals("海景湾 椰风花园 阳光海岸 珠江新城 深圳湾一号 前海花园"));
        } finally {
            resetStore();
        }
    }

    @Test
    public void appShareSavesTheQrCodeAndSharesIt() {
        // With external storage emulated, the app can write the saved code under the external
        // storage directory.
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        tap(home("13800000000"), "APP分享");
        ShareFmAppAct share;
        // the code comes later than a second after the screen opens
        synchronized (backend.store) {
            // The screen is opened and a second of looper time is run while the test holds the
            // store's monitor.
            share = next(ShareFmAppAct.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("邀请好友", text(share.findViewById(R.id.top_layout), R.id.top_txt));
        ImageView qrCode = share.findViewById(R.id.erweima_img);
        await(() -> qrCode.getDrawable() != null);
        // saved a second after the code has come
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File saved = new File(Environment.getExternalStorageDirectory(), "valdenia/photo/qrcode1.png");
        // The file is written on a background thread, so its size is awaited.
        await(() -> saved.length() > 0);

        // Pairs of the expected platform and the id name of the tile that shares to it.
        String[][] platforms = {{"Wechat", "wechat_share_layout"}, {"WechatMoments", "wechat_cof_layout"}, {"QQ", "qq_share_layout"},
                {"SinaWeibo", "sina_share_layout"}};
        for (String[] platform : platforms) {
            // Cleared first so a value left by the previous tap cannot pass.
            OnekeyShare.lastShared = null;
            // Tile ids are looked up by name at run time from the pairs above.
            click(share.findViewById(share.getResources().getIdentifier(platform[1], "id", share.getPackageName())));
            assertEquals(platform[0], OnekeyShare.lastShared.get("platform"));
            // Each platform gets the saved QR code file as its image.
            assertEquals(saved.getAbsolutePath(), OnekeyShare.lastShared.get("imagePath"));
            assertEquals("分享成功", toast());
        }
    }

    @Test
    public void channelContactClientRulesAndTheBusinessSchool() {
        HomeFragAct home = home("13800000000");
        ImageView avatar = home.fragments[4].getView().findViewById(R.id.my_icon_new);
        // The avatar must have loaded before the grid is used.
        await(() -> avatar.getDrawable() != null);
        tap(home, "对接渠道");
        android.app.Dialog contact = ShadowDialog.getLatestDialog();
        assertEquals("王渠道 渠道经理", text(contact.getWindow().getDecorView(), R.id.qudao_name) + " "
                + text(contact.getWindow().getDecorView(), R.id.qudao_department));
        click(contact.findViewById(R.id.qudao_call));
        Intent call = awaitNextStarted();
        // The call is started directly, with ACTION_CALL and the contact's number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13700000000"), call.getData());
        // The dialog is closed so later taps reach the me tab.
        contact.dismiss();

        tap(home, "确认客户规则");
        assertEquals("客户确认规则", text(next(ClientRuleAct.class).findViewById(R.id.top_layout), R.id.top_txt));

        tap(home, "房盟商学院");
        FangmengBusinessSchool school = next(FangmengBusinessSchool.class);
        RecyclerView tiles = school.findViewById(R.id.bs_type_list);
        // The school is loaded once the loading image is hidden and all seven tiles are laid out.
        await(() -> school.findViewById(R.id.loop_img).getVisibility() == View.GONE && tiles.getChildCount() == 7);
        assertEquals(View.VISIBLE, school.findViewById(R.id.bs_looper).getVisibility());
        assertEquals("房盟课堂", text(item(tiles, 5), R.id.my_Operate_txt));
        // status 0: not open yet
        click(item(tiles, 1).findViewById(R.id.item_layout));
        // Tapping a tile whose status is 0 starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(item(tiles, 5).findViewById(R.id.item_layout));
        FMBSchoolDetailAct detail = next(FMBSchoolDetailAct.class);
        // The detail gets its page address from the tile's data.
        assertEquals(Backend.IMG + "school6.png", detail.getIntent().getStringExtra("detailUrl"));
    }

    @Test
    public void aNewAvatarFromTheGalleryShowsOnTheMeTab() throws IOException {
        storeUser("13800000000", "123456");
        start(WelcomeActivity.class);
        // The controller is kept so home can be brought back to the front at the end.
        ActivityController<HomeFragAct> home = nextController(HomeFragAct.class);
        click(home.get().findViewById(R.id.radio_button_five));
        ImageView avatar = home.get().fragments[4].getView().findViewById(R.id.my_icon_new);
        await(() -> avatar.getDrawable() != null);
        // The avatar stored before the change; the profile receives the same value.
        String before = backend.store.agentByAccount("13800000000").avatar;
        click(avatar);
        ProtraitSetting profile = next(ProtraitSetting.class);
        assertEquals(before, profile.getIntent().getStringExtra("protrait"));
        View page = profile.getWindow().getDecorView();
        // The profile's header and fields are read together as one string.
        assertEquals("代理商信息 房盟地产 金牌加盟 365 13800000000 越秀区", text(page, R.id.top_txt) + " " + text(page, R.id.protrait_company_name)
                + " " + text(page, R.id.protrait_cooperation) + " " + text(page, R.id.protrait_cooperation_time)
                + " " + text(page, R.id.protrait_phone_number) + " " + text(page, R.id.protrait_city));

        click(profile.findViewById(R.id.setting_text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo));
        // Picking a photo asks for content in a gallery.
        Intent gallery = awaitNextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // a picture in the device's media store, picked in the gallery
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "me.png");
        picture.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // A real entry in the media store, so the app can open the picked Uri.
        Uri picked = profile.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        try (OutputStream out = profile.getContentResolver().openOutputStream(picked)) {
            // A 4 by 4 PNG is written into it, enough for the app to read and upload.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's reply carries the Uri as its data, as a gallery's would.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        await(() -> "头像修改成功".equals(toast()));
        String after = backend.store.agentByAccount("13800000000").avatar;
        // The upload changed the avatar the backend stores.
        assertFalse(before.equals(after));

        profile.finish();
        back(home);
        // The me tab may reload only after coming back, so the avatar is tapped again until the
        // profile opens with the new avatar; each try consumes the started intent.
        await(() -> {
            click(avatar);
            return after.equals(awaitNextStarted().getStringExtra("protrait"));
        });
    }

    @Test
    public void settingsShowTheVersionSwitchPushShowTheAgreementAndLogOut() {
        HomeFragAct home = home("13800000000");
        SettingAct settings = settings(home);
        assertEquals("V1.0.0", text(settings.getWindow().getDecorView(), R.id.current_version_code));
        CheckBox push = settings.findViewById(R.id.is_get_msg);
        // Push starts enabled.
        assertTrue(push.isChecked());
        click(push);
        // The box switches push off through the push library itself, not only in the screen.
        assertFalse(PushManager.isPushEnabled(settings));
        // Opening settings again shows the state that was kept, unchecked.
        CheckBox again = settings(home).findViewById(R.id.is_get_msg);
        assertFalse(again.isChecked());
        click(again);
        assertTrue(PushManager.isPushEnabled(settings));

        View agreement = settings.findViewById(R.id.tvAgreement);
        // The agreement popup can take more than one tap to show, so the tap is repeated until a
        // popup exists.
        await(() -> {
            click(agreement);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        WebView content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.webContent);
        // The agreement is loaded into the popup's WebView as data with a base URL.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("房盟用户服务协议"));

        // The session id is read before logging out, to check afterwards that the backend has
        // dropped it.
        String sid = SpUtils.getSid(settings);
        // The logout entry is found by its text, since the test does not use its id.
        click(find(settings.getWindow().getDecorView(), v -> v instanceof TextView && "退出登录".equals(((TextView) v).getText().toString())));
        assertEquals(LoginActivity.class.getName(), awaitNextStarted().getComponent().getClassName());
        assertEquals("退出成功！", toast());
        // Logging out clears the stored password, so the launcher cannot log in with it again.
        assertEquals("", UserUtils.getLoginUserInfo(settings).getPwd());
        await(() -> backend.store.session(sid) == null);
    }

    @Test
    public void aChangedPasswordLogsOutThenOnlyTheNewOneLogsIn() {
        try {
            click(settings(home("13800000000")).findViewById(R.id.home_my_layout_change_pwd));
            ChangePwdAct change = next(ChangePwdAct.class);
            int[] fields = {R.id.act_change_pwd_edit_cur, R.id.act_change_pwd_edit_reset, R.id.act_change_pwd_edit_verify};
            // Each case gives current, new and repeated password and the toast expected: an empty
            // new password, a new one equal to the current one, a repeat that differs, and a wrong
            // current password refused by the backend. The last case is valid and has no toast to
            // wait for.
            String[][] cases = {
                    {"123456", "", "", "请输入密码！"},
                    {"123456", "123456", "123456", "密码不正确！"},
                    {"123456", "654321", "65432", "密码不一致，请重新输入密码！"},
                    {"111111", "654321", "654321", "原密码错误"},
                    {"123456", "654321", "654321", null}};
            for (String[] c : cases) {
                for (int i = 0; i < fields.length; i++) {
                    ((EditText) change.findViewById(fields[i])).setText(c[i]);
                }
                click(change.findViewById(R.id.act_change_pwd_btn_confirm));
                if (c[3] != null) {
                    await(() -> c[3].equals(toast()));
                }
            }
            // The successful change logs out and opens the login screen.
            LoginActivity login = next(LoginActivity.class);
            // The stored password has been cleared here too.
            assertEquals("", UserUtils.getLoginUserInfo(login).getPwd());
            ((CheckBox) login.findViewById(R.id.cbRead)).setChecked(true);
            ((EditText) login.findViewById(R.id.act_login_act_edit_act)).setText("13800000000");
            ((EditText) login.findViewById(R.id.act_login_act_edit_pwd)).setText("123456");
            // The agreement box is ticked first; the old password is now refused by the backend.
            click(login.findViewById(R.id.act_login_act_btn_lgn));
            await(() -> "密码错误".equals(toast()));
            ((EditText) login.findViewById(R.id.act_login_act_edit_pwd)).setText("654321");
            click(login.findViewById(R.id.act_login_act_btn_lgn));
            // Only the new password logs in.
            assertEquals(HomeFragAct.class.getName(), awaitNextStarted().getComponent().getClassName());
        } finally {
            // The account's password is put back, since every other test logs in with the old one.
            backend.store.agentByAccount("13800000000").password = "123456";
        }
    }

    @Test
    public void suggestionsAndComplaintsAreSent() {
        click(settings(home("13800000000")).findViewById(R.id.home_my_layout_suggest));
        SuggestAct suggest = next(SuggestAct.class);
        View confirm = suggest.findViewById(R.id.act_suggest_act_btn_confirm);
        // An empty suggestion is refused before anything is sent.
        click(confirm);
        assertEquals("请填写建议内容", toast());
        EditText suggestion = suggest.findViewById(R.id.act_suggest_act_edit_suggest);
        suggestion.setText("希望增加楼盘视频");
        click(confirm);
        await(() -> "提交成功，感谢您的反馈".equals(toast()));
        // A sent suggestion clears its text box.
        assertEquals("", suggestion.getText().toString());

        // Switching to a complaint shows the complaint box, and a staff member must then be
        // chosen.
        click(suggest.findViewById(R.id.act_suggest_act_layout_complaint));
        EditText complaint = suggest.findViewById(R.id.act_suggest_act_edit_complaint);
        assertEquals(View.VISIBLE, complaint.getVisibility());
        click(confirm);
        assertEquals("请选择案场人员", toast());
        click(suggest.findViewById(R.id.act_suggest_act_layout_staff));
        // Choosing a member takes three list dialogs in turn: department, then site, then person;
        // each opens the next.
        choose(listDialog(suggest, "选择部门"), 0);
        ListView sites = listDialog(suggest, "案场部门");
        assertEquals("椰风花园案场", text(row(sites, 1), R.id.popup_window_item_txt));
        choose(sites, 0);
        choose(listDialog(suggest, "部门人员"), 0);
        // The chosen person shows in the form.
        assertEquals("李案场", text(suggest.getWindow().getDecorView(), R.id.act_suggest_act_txt_staff));
        click(confirm);
        assertEquals("请填写投诉内容", toast());
        complaint.setText("带看时未按约定接待");
        click(confirm);
        await(() -> "提交成功，感谢您的反馈".equals(toast()));
        // A sent complaint clears its text box too.
        assertEquals("", complaint.getText().toString());
    }
}
