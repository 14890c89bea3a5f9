/*
 * Robolectric tests that drive the home screen's message tab and the commission screens through
 * their lists, detail screens, mark-read, delete and search, and check the text and colours shown.
 * Before each test the three seeded message lists are snapshotted map by map, and after each test
 * every map gets its snapshot back, because marking read changes those shared maps. The helpers
 * find views by id, shift list positions past header rows and read text, visibility and colours.
 * Each test logs in through home() and then clicks through screens in order, reading the
 * activities that earlier clicks started.
 */
package com.valdenia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Messages;

import com.valdenia.activity.MassageDetail.BuildingDetailWeb;
import com.valdenia.activity.MassageDetail.BuildingListAct;
import com.valdenia.activity.MassageDetail.NewClientListAct;
import com.valdenia.activity.MassageDetail.NewClientListDetailsAct;
import com.valdenia.activity.MassageDetail.OldClientListAct;
import com.valdenia.activity.clientMgr.reportClient.ReportDetailAct;
import com.valdenia.activity.home.HomeFragAct;
import com.valdenia.activity.myDetail.CommDetailAct;
import com.valdenia.activity.myDetail.CommListAct;
import com.valdenia.activity.myDetail.CommRecordListAct;
import com.valdenia.activity.myDetail.MyDetails;
import com.valdenia.activity.welcome.WelcomeActivity;
import com.valvodex.pullTofresh.PullToRefreshListView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J17 messages, J18 commissions. */
public class MessageCommissionTest extends AppTest {

    /**
     * Keyed by identity so that each live message map keeps its own copy even when two maps hold
     * equal content; a HashMap key would merge equal maps, and its hash would change once the test
     * mutates the key.
     */
    private final Map<Map<String, Object>, Map<String, Object>> seeded = new IdentityHashMap<>();

    /** the messages as seeded: the tests mark them read */
    @Before
    public void keepMessages() {
        // The copies are shallow, which is enough as long as the tests change only top-level
        // values of each message map.
        for (List<Map<String, Object>> list : Arrays.asList(Messages.buildingDynamics, Messages.newClientDynamics, backend.store.clientDynamics)) {
            for (Map<String, Object> m : list) {
                seeded.put(m, new HashMap<>(m));
            }
        }
    }

    @After
    public void restoreMessages() {
        // putAll writes each snapshot back into the same map object, so lists that hold that map
        // see the seeded values again; keys added during a test are not removed.
        seeded.forEach(Map::putAll);
    }

    /**
     * The tab argument is the id of the bottom radio button to click, for example
     * radio_button_four for messages or radio_button_five for the commission grid.
     */
    private static HomeFragAct home(int tab) {
        storeUser("13800000000", "123456");
        HomeFragAct home = open(WelcomeActivity.class, HomeFragAct.class);
        click(home.findViewById(tab));
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity act, int id) {
        return ((PullToRefreshListView) act.findViewById(id)).getRefreshableView();
    }

    private static int rows(ListView list) {
        // The pull-to-refresh header and footer count as adapter items, so they are subtracted;
        // for example 12 adapter items with 1 header and 1 footer give 10 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** row i as the list shows it */
    private static View row(ListView list, int i) {
        // Passing a null convertView builds a new row from the adapter's current data, so rows off
        // screen can be read too.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static void tapRow(ListView list, int i) {
        // The position includes the header rows while the id is the plain data index i, so
        // listeners see the same row either way.
        list.performItemClick(null, i + list.getHeaderViewsCount(), i);
    }

    private static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    private static int color(int id) {
        // Resolves a colour resource to the same int form that getCurrentTextColor returns, so the
        // two compare directly.
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    /** the categories of the message tab: "title count", the count only when shown */
    private static String categories(HomeFragAct home) {
        // Fragment 3 is the message tab; only attached child rows are read, and a category whose
        // count view is hidden adds no number, as with the new-client category.
        RecyclerView list = home.fragments[3].getView().findViewById(R.id.msg_recycler);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View count = list.getChildAt(i).findViewById(R.id.building_unread_count);
            s.append(text(list.getChildAt(i), R.id.txt_build))
                    .append(count.getVisibility() == View.VISIBLE ? " " + ((TextView) count).getText() : "").append(';');
        }
        return s.toString();
    }

    private static View category(HomeFragAct home, int i, int id) {
        RecyclerView list = home.fragments[3].getView().findViewById(R.id.msg_recycler);
        return list.getChildAt(i).findViewById(id);
    }

    private static String badge(HomeFragAct home) {
        TextView badge = home.findViewById(R.id.msg_number);
        // A hidden badge reads as the empty string, so a test can assert that no unread count is
        // left.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void messageTabOpensEachListAndWhatItsRowsLeadTo() {
        HomeFragAct home = home(R.id.radio_button_four);
        // Two unread building dynamics plus one unread client dynamic make three, which matches
        // the pager count here and the badge checked in the next test.
        await(() -> categories(home).equals("楼盘动态 2;客户动态 1;新客户;"));
        // the swipeable pager holds the three unread dynamics
        assertEquals(3, ((ViewPager) home.findViewById(R.id.msg_pager)).getAdapter().getCount());

        click(category(home, 0, R.id.ll_item));
        BuildingListAct buildings = next(BuildingListAct.class);
        ListView list = list(buildings, R.id.building_ptr_lv);
        // The first page holds 10 rows; the pull-up then loads the next page, bringing the list to
        // 12.
        await(() -> rows(list) == 10);
        // newest first: the last building dynamic the stand-in seeded over the store's buildings
        assertEquals(Messages.buildingDynamics.get(Messages.buildingDynamics.size() - 1).get("title"), text(row(list, 0), R.id.item_title));
        buildings.onPullUpToRefresh(null);
        await(() -> rows(list) == 12);
        // The row at index 1 opens a web screen whose URL extra carries that dynamic's id.
        tapRow(list, 1);
        BuildingDetailWeb web = next(BuildingDetailWeb.class);
        assertEquals("楼盘动态", text(web.getWindow().getDecorView(), R.id.top_txt));
        assertEquals("http://api.example/dynamic/11.html", web.getIntent().getStringExtra("buildingMessageUrl"));

        // The new-client detail fills its name and contact after opening, so its text is awaited
        // rather than read at once.
        click(category(home, 2, R.id.ll_item));
        NewClientListAct newClients = next(NewClientListAct.class);
        ListView newList = list(newClients, R.id.new_client_ptr_lv);
        await(() -> rows(newList) == 2);
        tapRow(newList, 0);
        NewClientListDetailsAct detail = next(NewClientListDetailsAct.class);
        await(() -> text(detail.getWindow().getDecorView(), R.id.new_client_detail_txt_all).equals("李女士，联系方式：暂无"));
        assertEquals("有客户咨询椰风花园，请尽快联系。", text(detail.getWindow().getDecorView(), R.id.new_client_detail_txt_content));
        tapRow(newList, 1);
        NewClientListDetailsAct other = next(NewClientListDetailsAct.class);
        await(() -> text(other.getWindow().getDecorView(), R.id.new_client_detail_txt_all).equals("陈先生，联系方式：13712345678"));

        click(category(home, 1, R.id.ll_item));
        OldClientListAct clients = next(OldClientListAct.class);
        ListView clientList = list(clients, R.id.new_client_ptr_lv);
        await(() -> rows(clientList) == 2);
        assertEquals("王五在椰风花园成交签约", text(row(clientList, 0), R.id.item_content));
        // The client row is checked only through the started intent: the report detail class and
        // its reportId extra.
        tapRow(clientList, 0);
        Intent report = awaitNextStarted();
        assertEquals(ReportDetailAct.class.getName(), report.getComponent().getClassName());
        assertEquals("2", report.getStringExtra("reportId"));
    }

    @Test
    public void markingReadClearsCountsHighlightAndTheBadgeWhichHidesAtZero() {
        HomeFragAct home = home(R.id.radio_button_four);
        await(() -> categories(home).equals("楼盘动态 2;客户动态 1;新客户;"));
        assertEquals("3", badge(home));

        click(category(home, 0, R.id.ll_item));
        Intent request = awaitNextStarted();
        // Building the list from the captured intent, instead of using next(), keeps the request
        // so that its result can be handed back to home through receiveResult, which is how the
        // home tab refreshes its counts.
        BuildingListAct buildings = Robolectric.buildActivity(BuildingListAct.class, request).setup().get();
        ListView list = list(buildings, R.id.building_ptr_lv);
        await(() -> rows(list) == 10);
        // An unread title is red and a read one black; row 1 starts unread and row 2 starts read.
        assertEquals(color(R.color.red_price), color(row(list, 1), R.id.item_title));
        assertEquals(color(R.color.text_black), color(row(list, 2), R.id.item_title));
        // The right header button marks all read; the wait holds until the toast shows, the list
        // still has 10 rows and row 1 has turned black.
        click(buildings.findViewById(R.id.top_txt_right));
        await(() -> "已全部标为已读".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 10
                && color(row(list, 1), R.id.item_title) == color(R.color.text_black));
        click(buildings.findViewById(R.id.top_img_back));
        shadowOf(home).receiveResult(request, shadowOf(buildings).getResultCode(), shadowOf(buildings).getResultIntent());
        await(() -> categories(home).equals("楼盘动态;客户动态 1;新客户;"));
        assertEquals("1", badge(home));

        // the swipe on a category reveals its delete
        click(category(home, 1, R.id.txt_delete));
        await(() -> categories(home).equals("楼盘动态;客户动态;新客户;"));
        assertEquals("", badge(home));
        // The quick-look area hides once no unread dynamics remain.
        assertEquals(View.GONE, home.findViewById(R.id.look_faster_layout).getVisibility());
    }

    private static CommListAct commissions() {
        HomeFragAct home = home(R.id.radio_button_five);
        // Fragment 4 holds the grid, and its first item opens the commission list.
        RecyclerView grid = home.fragments[4].getView().findViewById(R.id.recycle_grid);
        await(() -> grid.getChildCount() > 0);
        click(grid.getChildAt(0).findViewById(R.id.item_layout));
        return next(CommListAct.class);
    }

    @Test
    public void commissionsShowTheDealsTheirDetailAndTheSearchedRecords() {
        CommListAct comm = commissions();
        ListView list = list(comm, R.id.act_commission_pull_to_refresh);
        await(() -> rows(list) == 3);
        assertEquals("结佣情况", text(comm.getWindow().getDecorView(), R.id.top_txt));
        // The totals follow the filter tabs checked below: 28500 is 18000 + 0 + 10500 and 30100 is
        // 0 + 19600 + 10500.
        assertEquals("28500", text(comm.getWindow().getDecorView(), R.id.text_money));
        assertEquals("30100", text(comm.getWindow().getDecorView(), R.id.text_money_s));
        View deal = row(list, 1);
        assertEquals("王五 (13911112222) 椰风花园 部分结佣 21000 CJ20261125002", text(deal, R.id.act_comm_item_name) + " "
                + text(deal, R.id.act_comm_item_tel) + " " + text(deal, R.id.act_comm_item_building) + " "
                + text(deal, R.id.act_comm_item_state) + " " + text(deal, R.id.act_comm_item_cash) + " " + text(deal, R.id.act_comm_item_bianhao));

        // Tapping the partly settled deal opens its tranches; the second tranche of 10500 lists
        // two progress steps.
        tapRow(list, 1);
        MyDetails details = next(MyDetails.class);
        ListView tranches = details.findViewById(R.id.act_comm_detail_list);
        await(() -> tranches.getAdapter() != null && rows(tranches) == 2);
        assertEquals("部分结佣", text(details.getWindow().getDecorView(), R.id.act_comm_detail_txt_status));
        assertEquals("21000", text(details.getWindow().getDecorView(), R.id.act_comm_detail_txt_cash));
        View second = row(tranches, 1);
        assertEquals("10500", text(second, R.id.text_p_price));
        ViewGroup steps = second.findViewById(R.id.layout_add_view);
        assertEquals("签署结佣协议 待开发商回款", text(steps.getChildAt(0), R.id.text_z_titel) + " " + text(steps.getChildAt(1), R.id.text_z_titel));

        // The right header button opens the records list, and the GO editor action runs the
        // search, here by deal number, leaving one row.
        click(comm.findViewById(R.id.top_txt_right));
        CommRecordListAct records = next(CommRecordListAct.class);
        ListView recordList = list(records, R.id.act_comm_record_pull_to_refresh);
        await(() -> rows(recordList) == 3);
        EditText search = records.findViewById(R.id.act_comm_record_edit_search);
        search.setText("CJ20261125002");
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        await(() -> rows(recordList) == 1);
        assertEquals("10500", text(row(recordList, 0), R.id.act_comm_item_cash));
        tapRow(recordList, 0);
        CommDetailAct detail = next(CommDetailAct.class);
        await(() -> text(detail.getWindow().getDecorView(), R.id.act_comm_detail_txt_client_name).equals("王五"));
        assertEquals("部分结佣", text(detail.getWindow().getDecorView(), R.id.act_comm_detail_txt_status));
        assertEquals(2, ((ListView) detail.findViewById(R.id.act_comm_detail_list)).getAdapter().getCount());
        assertEquals("13911112222", text(row(detail.findViewById(R.id.act_comm_detail_list_tel), 0), R.id.act_comm_detail_txt_tel));

        // For no match the list shows one placeholder row, so rows() would still count 1; the wait
        // looks for the placeholder's own text view instead.
        search = records.findViewById(R.id.act_comm_record_edit_search);
        search.setText("赵六");
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        await(() -> row(recordList, 0).findViewById(R.id.empty_item_txt1) != null);
        assertEquals("抱歉，暂无匹配数据!", text(row(recordList, 0), R.id.empty_item_txt1));
    }

    @Test
    public void isBackTabsShowTheirDealsLabelColourAndTotals() {
        CommListAct comm = commissions();
        ListView list = list(comm, R.id.act_commission_pull_to_refresh);
        await(() -> rows(list) == 3);
        int[] tabs = {R.id.act_commission_layout_change_2, R.id.act_commission_layout_change_3, R.id.act_commission_layout_change_4};
        String[] shown = {"未结佣 18000 0", "已结佣 0 19600", "部分结佣 10500 10500"};
        int[] colors = {R.color.text_black, R.color.tab_select_red, R.color.circle_green};
        // Each tab leaves one deal; copying shown[i] into expected gives the lambda a variable it
        // can capture.
        for (int i = 0; i < tabs.length; i++) {
            click(comm.findViewById(tabs[i]));
            String expected = shown[i];
            await(() -> rows(list) == 1 && expected.equals(text(row(list, 0), R.id.act_comm_item_state) + " "
                    + text(comm.getWindow().getDecorView(), R.id.text_money) + " " + text(comm.getWindow().getDecorView(), R.id.text_money_s)));
            assertEquals(color(colors[i]), color(row(list, 0), R.id.act_comm_item_state));
        }
        // opened again, the screen starts at 全部
        CommListAct again = commissions();
        ListView all = list(again, R.id.act_commission_pull_to_refresh);
        await(() -> rows(all) == 3);
    }
}
