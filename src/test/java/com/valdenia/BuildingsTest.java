/*
 * Robolectric tests that log in through the launcher and drive the building screens: the list with
 * its tabs, search and drop-down filters, a building's detail pages, the map and its search, and
 * the news list. They compare what the screens show with the data in backend.store. Most helpers
 * reduce a list to one space-joined string, so a single equality checks both content and order.
 * Replies arrive on background threads, so checks that wait for data go through await until the
 * string matches. The backend is static for the whole class, so tests that edit the store's price
 * data put the seeded values back in finally.
 */
package com.valdenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.valdenia.activity.MassageDetail.BuildingDetailWeb;
import com.valdenia.activity.clientMgr.myclient.MyChangerClientAct;
import com.valdenia.activity.clientMgr.reportClient.ReportRecordAct;
import com.valdenia.activity.home.HomeBuildingListAct;
import com.valdenia.activity.home.HomeFragAct;
import com.valdenia.activity.home.InfomationListAct;
import com.valdenia.activity.houseDetail.HouseDetailNewAct;
import com.valdenia.activity.houseDetail.HouseDetailRebateAct;
import com.valdenia.activity.houseDetail.HousePhotoGridAct;
import com.valdenia.activity.maplookhouse.MapLookHouseAct;
import com.valdenia.activity.maplookhouse.MapSearchAct;
import com.valdenia.activity.welcome.WelcomeActivity;
import com.valdenia.analysis.BuildingListBean;
import com.valdenia.analysis.ImfomationBean;
import com.valdenia.analysis.MapLookHouseBean;
import com.valdenia.analysis.MapSearchBean;
import com.valdenia.component.photo.activity.PhotoGalleryAct;
import com.valvodex.horilistview.HorizontalListView;
import com.valvodex.pullTofresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J6 the building list and its filters, J7 a building's detail, J8 the map search, J9 the real-estate news. */
public class BuildingsTest extends AppTest {

    /**
     * The account must be stored before WelcomeActivity starts, because the launcher logs in with
     * it and only then moves on; open fails unless the next activity is HomeFragAct.
     */
    private static HomeFragAct home() {
        storeUser("13800000000", "123456");
        return open(WelcomeActivity.class, HomeFragAct.class);
    }

    /**
     * Fails with a NullPointerException if the id is not under root, and with a ClassCastException
     * if that view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** the titles the building list shows */
    private static String titles(HomeBuildingListAct list) {
        // The adapter can hold rows that are not buildings, and the loop skips them, so only
        // ResultBean titles are counted.
        ListAdapter adapter = ((ListView) list.findViewById(android.R.id.list)).getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof BuildingListBean.ResultBean) {
                titles.append(((BuildingListBean.ResultBean) adapter.getItem(i)).getTitle()).append(' ');
            }
        }
        // Titles are joined with single spaces and the trailing one is trimmed; a list with no
        // building rows gives "", which the no-match search test relies on.
        return titles.toString().trim();
    }

    /** Opens a drop-down of the list and taps the row showing the label. */
    private static void choose(HomeBuildingListAct list, int button, int rows, String label) {
        // The drop-down's rows are filled asynchronously after the tap, so the label is awaited
        // before its position is read.
        click(list.findViewById(button));
        ListView options = list.findViewById(rows);
        await(() -> indexOf(options, label) >= 0);
        // The position is looked up again because the awaited lambda cannot hand its result out.
        int i = indexOf(options, label);
        // A null view is passed, so the list's item-click listener must work from the position
        // alone; position and id are both i.
        options.performItemClick(null, i, i);
    }

    private static int indexOf(ListView options, String label) {
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // The label is matched with equals against the adapter item, so rows must be Strings;
            // -1 means the label is not shown yet, which keeps choose waiting.
            if (label.equals(options.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static String shown(AdapterView<?> options) {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Each item is appended through its toString, so this only gives readable labels for
            // adapters of plain strings, such as the filter lists and the album tabs.
            labels.append(options.getAdapter().getItem(i)).append(' ');
        }
        return labels.toString().trim();
    }

    private static String dropText(HomeBuildingListAct list, int button) {
        // The label lives in a drop_down_btn_txt view inside the button, so the search starts from
        // the button and not from the whole activity.
        return text(list.findViewById(button), R.id.drop_down_btn_txt);
    }

    @Test
    public void browseTheBuildingsFromHome() {
        HomeFragAct home = home();
        click(home.findViewById(R.id.more_building_layout));
        HomeBuildingListAct list = next(HomeBuildingListAct.class);
        // The first page holds exactly these five buildings, in this order.
        await(() -> titles(list).equals("海景湾 椰风花园 珠江新城 深圳湾一号 前海花园"));
        // The pull-up handler is called directly rather than through a gesture; the backend has
        // nothing past the first page, so the toast appears and the rows must stay unchanged.
        list.onPullUpToRefresh((PullToRefreshListView) list.findViewById(R.id.building_pull_to_refresh));
        await(() -> "没有更多数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("海景湾 椰风花园 珠江新城 深圳湾一号 前海花园", titles(list));
        // Switching tab reloads the list with that tab's buildings only.
        click(list.findViewById(R.id.rb_zu));
        await(() -> titles(list).equals("阳光海岸"));
        ListView rows = list.findViewById(android.R.id.list);
        // titles() skips position 0, which is not a building row, so position 1 is the one
        // building of this tab, which has id "3".
        rows.performItemClick(null, 1, 1);
        Intent detail = awaitNextStarted();
        assertEquals(HouseDetailNewAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("buildingId"));
    }

    @Test
    public void searchFromTheHomeSearchBar() {
        HomeFragAct home = home();
        click(home.findViewById(R.id.home_search_layout));
        HomeBuildingListAct list = next(HomeBuildingListAct.class);
        EditText keyword = list.findViewById(R.id.search_edit);
        // every building of the store whose title holds the keyword, in the store's order (other areas add buildings)
        StringBuilder found = new StringBuilder();
        // The expected string is built from the live store instead of a literal, so buildings
        // added by other tests do not break it.
        for (Map<String, Object> building : backend.store.buildings) {
            if (((String) building.get("title")).contains("海")) {
                found.append(found.length() == 0 ? "" : " ").append(building.get("title"));
            }
        }
        // Guards the premise: if the store no longer begins this way, the failure message shows
        // the titles that were found.
        assertTrue(found.toString(), found.toString().startsWith("海景湾 阳光海岸"));
        keyword.setText("海");
        // The search runs on the keyboard's search action, not on each change to the text.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> titles(list).equals(found.toString()));
        // 前海花园 (深圳) opens its detail with its price
        ListAdapter rows = ((ListView) list.findViewById(android.R.id.list)).getAdapter();
        // The loop keeps going after the match; a second building with that title would open a
        // second detail, and next would then see only the first.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof BuildingListBean.ResultBean && ((BuildingListBean.ResultBean) rows.getItem(i)).getTitle().equals("前海花园")) {
                ((ListView) list.findViewById(android.R.id.list)).performItemClick(null, i, i);
            }
        }
        HouseDetailNewAct detail = next(HouseDetailNewAct.class);
        // analysis stays null until the detail reply has been parsed, so the page is read only
        // after that.
        await(() -> detail.analysis != null);
        assertEquals("65000", text(page(detail, 0), R.id.house_detail_txt_unit_price));
        keyword.setText("天涯");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The no-match search ends in the toast and an empty list, not in the previous rows.
        await(() -> "很抱歉，暂无匹配楼盘！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", titles(list));
    }

    @Test
    public void filtersShowTheDictionaryKeysAndSendTheirValues() {
        HomeFragAct home = home();
        click(home.findViewById(R.id.more_building_layout));
        HomeBuildingListAct list = next(HomeBuildingListAct.class);
        await(() -> titles(list).equals("海景湾 椰风花园 珠江新城 深圳湾一号 前海花园"));

        // The area drop-down starts with the province list; picking a province fills the city list
        // beside it.
        choose(list, R.id.house_area, R.id.select_province, "海南省");
        ListView cities = list.findViewById(R.id.select_city);
        // Waiting for three rows means the cities of the chosen province have arrived: the "不限"
        // entry plus its two cities.
        await(() -> cities.getAdapter().getCount() == 3);
        assertEquals("不限 海口市 三亚市", shown(cities));
        assertEquals("不限 海南省 广东省", shown(list.findViewById(R.id.select_province)));
        // Position 1 skips the "不限" entry and picks the first city, which reloads the list with
        // only that city's buildings.
        cities.performItemClick(null, 1, 1);
        await(() -> titles(list).equals("海景湾 椰风花园"));
        // After a city is picked, the button shows province and city joined with a slash.
        assertEquals("海南省/海口市", dropText(list, R.id.house_area));

        choose(list, R.id.house_price, R.id.house_contidion1, "1万以下");
        await(() -> titles(list).equals("椰风花园"));
        assertEquals("不限 1万以下 1-2万 2万以上", shown(list.findViewById(R.id.house_contidion1)));
        // Setting price back to "不限" clears that filter, so the next step filters by sales status
        // alone.
        choose(list, R.id.house_price, R.id.house_contidion1, "不限");
        choose(list, R.id.house_sall_status, R.id.house_condition2, "在售");
        await(() -> titles(list).equals("海景湾"));
        // With the filter cleared, the price button shows its own label again, not the chosen
        // option.
        assertEquals("价格", dropText(list, R.id.house_price));
        assertEquals("在售", dropText(list, R.id.house_sall_status));

        // a new tab starts without filters
        click(list.findViewById(R.id.rb_zu));
        await(() -> titles(list).equals("阳光海岸"));
        // The area button is back to its label, because the filter was dropped along with the tab.
        assertEquals("区域", dropText(list, R.id.house_area));
    }

    /** Opens the detail of the first building the home tab shows (海景湾). */
    private static HouseDetailNewAct detail() {
        HomeFragAct home = home();
        // The home tab lists its buildings as children of this layout; waiting for two children
        // means the home data has loaded.
        LinearLayout buildings = home.findViewById(R.id.layout_loupan);
        await(() -> buildings.getChildCount() == 2);
        // Child 0 is the first building the home tab shows.
        click(buildings.getChildAt(0));
        HouseDetailNewAct detail = next(HouseDetailNewAct.class);
        await(() -> detail.analysis != null);
        return detail;
    }

    private static View page(HouseDetailNewAct detail, int tab) {
        // Setting the current item and idling the main looper lets the pager create and lay out
        // that page, so its fragment has a view when it is read.
        ViewPager pager = detail.findViewById(R.id.house_frag_viewpager);
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the view of the fragment the adapter's getItem gives for that tab.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    @Test
    public void buildingDetailShowsItsThreePagesAndTheCommission() {
        HouseDetailNewAct detail = detail();
        View home = page(detail, 0);
        // The building's title is shown in the detail's top bar, not on a page.
        assertEquals("海景湾", text(detail.findViewById(R.id.house_top_layout), R.id.top_txt));
        assertEquals("在售", text(home, R.id.house_status));
        assertEquals("12000", text(home, R.id.house_detail_txt_unit_price));
        assertEquals("海口龙华区海景湾路1号", text(home, R.id.house_detail_txt_addr));
        assertEquals("128", text(home, R.id.house_detail_txt_client));
        // The first child of the expandable text view holds the text itself.
        assertEquals("海景湾本周末开放样板间", ((TextView) ((ViewGroup) home.findViewById(R.id.expand_text_view)).getChildAt(0)).getText().toString());
        // The deal award block stays hidden for this building.
        assertEquals(View.GONE, home.findViewById(R.id.home_house_detail_dealAward_layout).getVisibility());
        click(home.findViewById(R.id.house_detail_layout_commission));
        // The commission row opens HouseDetailRebateAct; its decor view is searched for the rebate
        // texts.
        View rebate = next(HouseDetailRebateAct.class).getWindow().getDecorView();
        assertEquals("2.5%", text(rebate, R.id.house_detail_rebate_txt_rebate_point));
        assertEquals("带看奖励200元/组", text(rebate, R.id.house_detail_rebate_txt_see_detail));
        assertEquals("暂无", text(rebate, R.id.house_detail_rebate_txt_deal_detail));
        assertEquals("报备后3日内带看有效", text(rebate, R.id.house_detail_rebate_txt_deal_require));
        // Tapping the news row starts a web page with the building's news URL.
        click(home.findViewById(R.id.house_detail_news));
        Intent news = awaitNextStarted();
        assertEquals("http://api.example/news/b1.html", news.getStringExtra("buildingMessageUrl"));
        // BuildingDetailWeb is built from the started intent to check the title it gives itself.
        assertEquals("楼盘动态", text(buildActivity(BuildingDetailWeb.class, news).setup().get().getWindow().getDecorView(), R.id.top_txt));

        View info = page(detail, 1);
        // The property types appear as a bracketed, comma-separated list.
        assertEquals("[住宅, 商铺]", text(info, R.id.house_detail_property_type));
        assertEquals("2.5", text(info, R.id.house_detail_plot_ratio));
        assertEquals("房盟置业有限公司", text(info, R.id.house_detail_developers));

        View types = page(detail, 2);
        // The floor plans load on their own after the page opens, so the first plan's name is
        // awaited.
        await(() -> text(types, R.id.house_type_txt_name).equals("A户型"));
        assertEquals("三室两厅两卫 约120㎡", text(types, R.id.house_type_txt_type));
        RecyclerView more = types.findViewById(R.id.more_house_type_list);
        // The second plan's entry has to be laid out before it can be tapped.
        await(() -> more.getChildCount() == 2);
        // Tapping an entry of the plan list switches the main plan shown above it.
        click(more.getChildAt(1).findViewById(R.id.item_layout));
        assertEquals("B户型", text(types, R.id.house_type_txt_name));
        click(types.findViewById(R.id.house_type_head_pic));
        // The head picture opens the gallery at the picture of the chosen plan: page 2 of 2,
        // captioned with its name.
        View gallery = next(PhotoGalleryAct.class).getWindow().getDecorView();
        assertEquals("2/2", text(gallery, R.id.photo_plugin_camera_gallery_page));
        assertEquals("B户型", text(gallery, R.id.photo_plugin_camera_gallery_hint));
    }

    @Test
    public void albumsOpenTheFullScreenGallery() {
        HouseDetailNewAct detail = detail();
        ViewGroup loop = (ViewGroup) page(detail, 0).findViewById(R.id.house_detail_head_pic);
        // The head picture holds a ViewPager as its first child; the pages are added once the
        // photos have loaded.
        ViewPager photos = (ViewPager) loop.getChildAt(0);
        await(() -> photos.getChildCount() > 0);
        click(photos.getChildAt(0));
        HousePhotoGridAct albums = next(HousePhotoGridAct.class);
        HorizontalListView tabs = albums.findViewById(R.id.house_album_horiList);
        // Three tabs means the album names have arrived, after the "全部" tab.
        await(() -> tabs.getAdapter().getCount() == 3);
        assertEquals("全部 效果图 实景图", shown(tabs));
        // The tab's row is made fresh from the adapter and its layout is clicked, which works only
        // because the click listener is set in getView.
        click(tabs.getAdapter().getView(2, null, tabs).findViewById(R.id.house_album_head_item_layout));
        GridView grid = albums.findViewById(R.id.house_album_gird);
        // The third tab holds one photo.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        View gallery = next(PhotoGalleryAct.class).getWindow().getDecorView();
        // The gallery pages through every photo, not only the tab's: the tab's single photo opens
        // as page 3 of 3.
        assertEquals("3/3", text(gallery, R.id.photo_plugin_camera_gallery_page));
        assertEquals("海景湾样板间", text(gallery, R.id.photo_plugin_camera_gallery_hint));
    }

    @Test
    public void followIsKeptAndShownAgain() {
        HouseDetailNewAct detail = detail();
        CheckBox follow = detail.findViewById(R.id.top_right_guanzhu);
        assertFalse(follow.isChecked());
        // The toast is shown at once, while the store is updated by a reply, so only the store
        // value is awaited.
        click(follow);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        await(() -> "1".equals(backend.store.building("1").get("concern")));
        // Opening the detail again reads the follow state back from the backend, so the box starts
        // checked this time.
        CheckBox again = detail().findViewById(R.id.top_right_guanzhu);
        assertTrue(again.isChecked());
        click(again);
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        // The test leaves the building unfollowed, as it found it.
        await(() -> "0".equals(backend.store.building("1").get("concern")));
    }

    @Test
    public void contactShareAndReport() {
        HouseDetailNewAct detail = detail();
        click(detail.findViewById(R.id.zhuchang_service));
        Dialog contact = ShadowDialog.getLatestDialog();
        // The contact dialog shows the channel contact's name and title.
        assertEquals("王渠道", text(contact.getWindow().getDecorView(), R.id.qudao_name));
        assertEquals("渠道经理", text(contact.getWindow().getDecorView(), R.id.qudao_department));
        click(contact.findViewById(R.id.qudao_call));
        // Without the phone permissions, the first tap asks for them and starts no call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", awaitNextStarted().getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        click(contact.findViewById(R.id.qudao_call));
        // With both permissions granted, the same tap dials the contact's number.
        assertEquals("tel:13700000000", awaitNextStarted().getDataString());

        click(detail.findViewById(R.id.top_right_share));
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.layout_wx_p));
        // Tapping a share target closes the share dialog.
        assertFalse(share.isShowing());

        click(detail.findViewById(R.id.report_now));
        Intent report = awaitNextStarted();
        assertEquals(MyChangerClientAct.class.getName(), report.getComponent().getClassName());
        // The building the report starts from appears as the first chip in the report form's wrap
        // layout.
        ViewGroup chosen = buildActivity(MyChangerClientAct.class, report).setup().get().findViewById(R.id.wordwrap);
        assertEquals("海景湾", text(chosen.getChildAt(0), R.id.text_buid_name));
        click(detail.findViewById(R.id.report_recode));
        Intent records = awaitNextStarted();
        assertEquals(ReportRecordAct.class.getName(), records.getComponent().getClassName());
        // The report records screen gets the building's id, so it can show only that building's
        // reports.
        assertEquals("1", records.getStringExtra("buildingId"));
    }

    /** what the markers on the map stand for: area names, building titles, or a searched building's title */
    private static String markers(BaiduMap map) {
        StringBuilder shown = new StringBuilder();
        for (Overlay marker : map.getOverlays()) {
            // Each overlay's extra info bundle holds one item, read under its first key; an
            // overlay with no extras would fail here.
            Object item = marker.getExtraInfo().get(marker.getExtraInfo().keySet().iterator().next());
            // The item's type decides the label: area markers give the area name, building markers
            // the building title, and a searched building its title. Any other type fails the
            // cast.
            shown.append(item instanceof MapLookHouseBean.ResultBean.CityListBean ? ((MapLookHouseBean.ResultBean.CityListBean) item).getName()
                    : item instanceof MapLookHouseBean.ResultBean.BuildListBean ? ((MapLookHouseBean.ResultBean.BuildListBean) item).getTitle()
                    : ((MapSearchBean.MapItem) item).title).append(' ');
        }
        return shown.toString().trim();
    }

    /** the card of the map's pager showing the building */
    private static View card(ViewPager cards, String title) {
        // Only pages the pager has attached are children, so null comes back until the wanted card
        // is laid out, and callers await it.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (title.equals(text(cards.getChildAt(i), R.id.text_buid_name))) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    private static Marker marker(BaiduMap map, int i) {
        // Overlays are cast to Marker and taken in the order the map holds them, the same order
        // markers() lists them.
        return (Marker) map.getOverlays().get(i);
    }

    private static MapLookHouseAct map() {
        HomeFragAct home = home();
        // The map opens only after the launcher's location has resolved to this city, so that it
        // starts there.
        await(() -> text(home.getWindow().getDecorView(), R.id.text_adress).equals("海口"));
        click(home.findViewById(R.id.layout_map));
        MapLookHouseAct map = next(MapLookHouseAct.class);
        // At the starting zoom the map shows area markers, two for this city.
        await(() -> markers(((MapView) map.findViewById(R.id.bmapView)).getMap()).equals("龙华区 美兰区"));
        return map;
    }

    @Test
    public void mapShowsAreasThenBuildingsWhoseCardsOpenTheDetail() {
        MapLookHouseAct act = map();
        BaiduMap map = ((MapView) act.findViewById(R.id.bmapView)).getMap();
        // opens where the launcher's location found the user
        assertEquals(20.0440, map.getMapStatus().target.latitude, 1e-9);
        // These coordinates are the location the launcher found.
        assertEquals(110.3300, map.getMapStatus().target.longitude, 1e-9);
        // Tapping an area marker zooms to 16 and replaces the area markers with that area's
        // buildings.
        map.performMarkerClick(marker(map, 0));
        await(() -> markers(map).equals("海景湾 椰风花园"));
        assertEquals(16f, map.getMapStatus().zoom, 0);
        // Tapping the second building marker shows the card pager, with its current item at the
        // same index, 1.
        map.performMarkerClick(marker(map, 1));
        assertEquals(View.VISIBLE, act.findViewById(R.id.layout_pager).getVisibility());
        ViewPager cards = act.findViewById(R.id.map_pager);
        assertEquals(1, cards.getCurrentItem());
        View[] card = new View[1];
        await(() -> (card[0] = card(cards, "椰风花园")) != null);
        // The card shows the price with a currency sign, and the address after its label.
        assertEquals("¥9800", text(card[0], R.id.text_buid_price));
        assertEquals("地址：海口美兰区椰风花园路2号", text(card[0], R.id.text_buid_adress));
        click(card[0].findViewById(R.id.layout_item));
        // The card opens the detail of building "2".
        assertEquals("2", awaitNextStarted().getStringExtra("buildingId"));
        // Any tap on the map itself hides the card pager again.
        map.performMapClick(new LatLng(20, 110));
        assertEquals(View.GONE, act.findViewById(R.id.layout_pager).getVisibility());
    }

    @Test
    public void mapSearchPutsTheBuildingFoundOnTheMap() {
        MapLookHouseAct act = map();
        // The title bar starts MapSearchAct for a result; it is built from that intent so it can
        // be driven here.
        click(act.findViewById(R.id.layout_titel));
        Intent request = awaitNextStarted();
        MapSearchAct search = buildActivity(MapSearchAct.class, request).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("椰风");
        ListView found = search.findViewById(R.id.listview_map);
        // The search runs as the text changes, with no keyboard action; the adapter is null until
        // the first reply.
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        // The search's result code and intent go back to the map by hand, as the system would on
        // return.
        shadowOf(act).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        BaiduMap map = ((MapView) act.findViewById(R.id.bmapView)).getMap();
        // The map now shows only the chosen building's marker, centred on its latitude at zoom 16.
        assertEquals("椰风花园", markers(map));
        assertEquals(16f, map.getMapStatus().zoom, 0);
        assertEquals(20.0586, map.getMapStatus().target.latitude, 1e-9);
        map.performMarkerClick(marker(map, 0));
        // Tapping that marker opens the building's detail.
        assertEquals("2", awaitNextStarted().getStringExtra("buildingId"));
    }

    @Test
    public void mapSearchWithoutAMatchShowsNoRows() {
        click(map().findViewById(R.id.layout_titel));
        MapSearchAct search = buildActivity(MapSearchAct.class, awaitNextStarted()).setup().get();
        EditText keywords = search.findViewById(R.id.edit_search);
        keywords.setText("椰风");
        ListView found = search.findViewById(R.id.listview_map);
        // One row must show first, so the next step checks that a second search clears it.
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        keywords.setText("椰风小镇");
        await(() -> "很抱歉，暂无匹配楼盘！".equals(ShadowToast.getTextOfLatestToast()));
        // A search with no match empties the old rows instead of leaving them.
        assertEquals(0, found.getAdapter().getCount());
    }

    @Test
    public void zoomAboveFifteenShowsBuildingsBelowItAreasAndAtItKeepsTheMarkers() {
        BaiduMap map = ((MapView) map().findViewById(R.id.bmapView)).getMap();
        LatLng haikou = new LatLng(20.04, 110.33);
        // Above zoom 15 the map switches to building markers.
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(haikou, 15.5f));
        await(() -> markers(map).equals("海景湾 椰风花园"));
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(haikou, 15f));
        // At exactly 15 nothing is expected to change, so the looper is run once and the markers
        // are checked right away instead of awaited.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("海景湾 椰风花园", markers(map));
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(haikou, 14.9f));
        // Below 15 the map goes back to area markers.
        await(() -> markers(map).equals("龙华区 美兰区"));
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(haikou, 15f));
        // Zoom 15 again keeps whichever kind was shown, here the areas.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("龙华区 美兰区", markers(map));
    }

    @Test
    public void newsListOpensTheArticle() {
        HomeFragAct home = home();
        click(home.findViewById(R.id.more_zixun_layout));
        InfomationListAct news = next(InfomationListAct.class);
        ListView list = news.findViewById(android.R.id.list);
        // Four rows once the first page has loaded.
        await(() -> list.getAdapter().getCount() == 4);
        assertEquals("海口楼市月报", ((ImfomationBean.Result) list.getAdapter().getItem(1)).getTitle());
        news.onPullUpToRefresh((PullToRefreshListView) news.findViewById(R.id.info_list));
        // The next page has nothing to add, so the pull-up ends in this toast.
        await(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        list.performItemClick(null, 2, 2);
        BuildingDetailWeb web = next(BuildingDetailWeb.class);
        assertEquals("房产资讯", text(web.getWindow().getDecorView(), R.id.top_txt));
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.building_detail_web)).getChildAt(0);
        // The article's page is loaded into the WebView that is the first child of the web layout.
        assertEquals("http://api.example/news/2.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void priceChartRoundsItsTopUpToTenThousandsUpToFiftyThousand() {
        // The list is the store's own, so changing it in place changes what the backend sends
        // next.
        @SuppressWarnings("unchecked")
        List<String> prices = (List<String>) ((Map<String, Object>) backend.store.building("1").get("buildingPrice")).get("price");
        // The seeded prices are copied so finally can put them back, even when an assertion fails.
        List<String> seeded = new ArrayList<>(prices);
        try {
            // Each pair is a monthly price and the top the chart is expected to use. Worked cases:
            // 9999 gives 10000; 10000 gives 20000, so an exact multiple still moves up a step;
            // 50000 stays 50000; 50001 stays as it is.
            String[][] cases = {{"9999元/㎡", "10000"}, {"10000元/㎡", "20000"}, {"50000元/㎡", "50000"}, {"50001元/㎡", "50001"}};
            for (String[] c : cases) {
                // Every month gets the same price, so the highest point is exactly that price.
                java.util.Collections.fill(prices, c[0]);
                // The detail is opened afresh on each pass so that it fetches the changed prices.
                HouseDetailNewAct detail = detail();
                LineChartView chart = page(detail, 0).findViewById(R.id.line_chart_view);
                assertEquals(c[1], String.valueOf((int) chart.getMaximumViewport().top));
                // The sixth label on the x axis is checked against the last seeded month.
                assertEquals("2026-12", String.valueOf(chart.getLineChartData().getAxisXBottom().getValues().get(5).getLabelAsChars()));
            }
        } finally {
            prices.clear();
            prices.addAll(seeded);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void priceChartOfABuildingWithFewerThanSixMonths() {
        Map<String, Object> price = (Map<String, Object>) backend.store.building("1").get("buildingPrice");
        // The original lists are kept so that finally can put them back in place.
        Object dates = price.get("updatedAt"), prices = price.get("price");
        try {
            // Two months replace the six seeded ones.
            price.put("updatedAt", Arrays.asList("2026-11", "2026-12"));
            price.put("price", Arrays.asList("12000元/㎡", "12500元/㎡"));
            LineChartView chart = page(detail(), 0).findViewById(R.id.line_chart_view);
            // With two months, the last month's label sits at index 1.
            assertEquals("2026-12", String.valueOf(chart.getLineChartData().getAxisXBottom().getValues().get(1).getLabelAsChars()));
            // The line has just the two points; it is not padded out to six.
            assertEquals(2, chart.getLineChartData().getLines().get(0).getValues().size());
        } finally {
            price.put("updatedAt", dates);
            price.put("price", prices);
        }
    }
}
