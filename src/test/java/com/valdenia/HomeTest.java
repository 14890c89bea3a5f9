/*
 * Robolectric tests that open the home activity from the welcome screen for a stored user and
 * check what it builds from the backend's store: building and news rows, the unread badge, the
 * config dictionaries, the ad pager with no ads, the city picker's filter and its result, the five
 * tabs with the client tab's counts, and the update dialog. Every test starts through home(), and
 * the loaded views are read only after an await, since they fill in after requests return. Tests
 * that change backend.store put back the old values in a finally block, so the shared store is
 * unchanged for later tests.
 */
package com.valdenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.activity.adress.HomeCityAct;
import com.valdenia.activity.adress.SortModel;
import com.valdenia.activity.home.ClientFrag;
import com.valdenia.activity.home.HomeFragAct;
import com.valdenia.activity.home.HomeFrg;
import com.valdenia.activity.home.MassageFrag;
import com.valdenia.activity.mineFrag.MineFrag;
import com.valdenia.activity.store.StoreFrg;
import com.valdenia.activity.welcome.WelcomeActivity;
import com.valvodex.dialog.GeneralDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;


/** J1 to the home screen, J5 the home tab and its city, J15 the client tab, J28 the update check, the tabs. */
public class HomeTest extends AppTest {

    /**
     * A user must be stored before the welcome screen opens, so that it goes on to HomeFragAct
     * rather than elsewhere; open checks that the activity it reaches is HomeFragAct.
     */
    private HomeFragAct home() {
        storeUser("13800000000", "123456");
        return open(WelcomeActivity.class, HomeFragAct.class);
    }

    /**
     * The cast assumes the id names a TextView under root; an id that is absent there makes
     * findViewById return null and the call fail.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Each child row adds its name plus a space, and trim drops the last one, so two rows give
     * "海景湾 椰风花园" and an empty list gives "".
     */
    private static String buildingTitles(LinearLayout list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(text(list.getChildAt(i), R.id.text_zt_name)).append(' ');
        }
        return titles.toString().trim();
    }

    @Test
    public void startOpensHomeWithTheCityItsBuildingsAndTheBadge() {
        HomeFragAct home = home();
        LinearLayout buildings = home.findViewById(R.id.layout_loupan);
        // Rows arrive after the requests return, so asserting without this wait would see zero
        // children.
        await(() -> buildings.getChildCount() == 2);
        assertEquals("海口", text(home.getWindow().getDecorView(), R.id.text_adress));
        assertEquals("海景湾 椰风花园", buildingTitles(buildings));
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.layout_zixun)).getChildCount());
        // unread: 2 building + 1 client dynamics
        await(() -> home.findViewById(R.id.msg_number).getVisibility() == View.VISIBLE);
        assertEquals("3", text(home.getWindow().getDecorView(), R.id.msg_number));
        // the dictionaries come over https
        await(() -> HomeFragAct.configs != null);
        assertEquals("46", HomeFragAct.configs.getProvinceDudai().get("海南省"));
    }

    @Test
    public void homeWithoutAdsShowsTheDefaultPicture() {
        // The ads are copied before clearing, because the store is shared and the finally block
        // must put the same entries back.
        List<Map<String, Object>> ads = new ArrayList<>(backend.store.ads);
        backend.store.ads.clear();
        try {
            HomeFragAct home = home();
            await(() -> ((LinearLayout) home.findViewById(R.id.layout_loupan)).getChildCount() == 2);
            ViewGroup pager = home.findViewById(R.id.home_pager);
            // With the ad list empty, the pager's first page must show the img_home resource,
            // which is checked through the resource id the drawable was made from.
            assertEquals(R.drawable.img_home, shadowOf(((ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId());
        } finally {
            backend.store.ads.addAll(ads);
        }
    }

    @Test
    public void cityPickerFiltersByNameAndInitialAndTheHomeReloadsForThePickedCity() {
        HomeFragAct home = home();
        LinearLayout buildings = home.findViewById(R.id.layout_loupan);
        await(() -> buildings.getChildCount() == 2);
        click(home.findViewById(R.id.layout_adress));
        // Clicking the address only records the started intent, so the picker is built here by
        // hand from that same intent.
        Intent request = awaitNextStarted();
        assertEquals(HomeCityAct.class.getName(), request.getComponent().getClassName());
        HomeCityAct picker = Robolectric.buildActivity(HomeCityAct.class, request).setup().get();
        assertEquals("海口市", text(picker.getWindow().getDecorView(), R.id.text_curent_city));
        ListView list = picker.findViewById(R.id.country_lvcountry);
        // The unfiltered list holds four cities; later checks after clearing the search expect the
        // same four.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        EditText search = picker.findViewById(R.id.eidt_seash);
        search.setText("广州");
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("广州", ((SortModel) list.getAdapter().getItem(0)).name);
        // 深 is "shen": its initial S also matches 三亚 (fename S)
        search.setText("深");
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("三亚", ((SortModel) list.getAdapter().getItem(0)).name);
        search.setText("");
        await(() -> list.getAdapter().getCount() == 4);

        // The position of 三亚 depends on the picker's sort order, so it is searched for rather than
        // fixed.
        int sanya = 0;
        while (!"三亚".equals(((SortModel) list.getAdapter().getItem(sanya)).name)) {
            sanya++;
        }
        list.performItemClick(null, sanya, sanya);
        // Robolectric does not link the two activities, so the picker's result code and intent are
        // handed to home here as the answer to the original request.
        assertTrue(picker.isFinishing());
        shadowOf(home).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Home reloads for the picked city, which holds a single building in the store.
        await(() -> buildings.getChildCount() == 1);
        assertEquals("三亚", text(home.getWindow().getDecorView(), R.id.text_adress));
        assertEquals("阳光海岸", buildingTitles(buildings));
    }

    @Test
    public void cityPickerTakesASideBarLetterBeforeTheCitiesHaveCome() {
        HomeFragAct home = home();
        click(home.findViewById(R.id.layout_adress));
        Intent request = awaitNextStarted();
        HomeCityAct picker;
        // a slow reply: the stand-in answers only after the letter is touched
        synchronized (backend.store) {
            picker = Robolectric.buildActivity(HomeCityAct.class, request).setup().get();
            // A down event at x 0, y 0 lands at the top corner of the sidebar.
            picker.findViewById(R.id.sidrbar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        ListView list = picker.findViewById(R.id.country_lvcountry);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
    }

    /** the colour of a tab's icon, which must show */
    private static int iconColour(HomeFragAct home, int icon) {
        // The height check makes the helper fail for an icon that was never laid out.
        ImageView view = home.findViewById(icon);
        assertTrue(view.getHeight() > 0);
        // The icon is expected to be a GradientDrawable; its default colour is what tells the
        // chosen tab from the rest.
        return ((GradientDrawable) view.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void tabsShowTheirFragmentsAndTheClientTabCountsTheAgentsReports() {
        HomeFragAct home = home();
        // These three arrays are parallel: index i is the same tab's button, icon and label.
        int[] tabs = {R.id.radio_button_one, R.id.radio_button_two, R.id.radio_button_three1, R.id.radio_button_four, R.id.radio_button_five};
        int[] icons = {R.id.radio_button_one_img, R.id.radio_button_two_img, R.id.radio_button_three_img, R.id.radio_button_four_img, R.id.radio_button_five_img};
        int[] words = {R.id.radio_button_one_text, R.id.radio_button_two_text, R.id.radio_button_three_text1, R.id.radio_button_four_text, R.id.radio_button_five_text};
        StringBuilder labels = new StringBuilder();
        for (int word : words) {
            labels.append(text(home.getWindow().getDecorView(), word)).append(' ');
        }
        assertEquals("首页 店铺 报备 消息 我的", labels.toString().trim());
        // from the start the first tab's icon is the chosen one
        int chosen = iconColour(home, icons[0]);
        assertTrue(chosen != iconColour(home, icons[1]));
        Class<?>[] shown = {HomeFrg.class, StoreFrg.class, ClientFrag.class, MassageFrag.class, MineFrag.class};
        // Going from the last tab down means the first click already leaves the tab chosen at
        // start; after each click, for example i equal to 3, only fragment 3 (MassageFrag) is
        // shown and only icon 3 has the chosen colour.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(home.findViewById(tabs[i]));
            for (int j = 0; j < home.fragments.length; j++) {
                Fragment f = home.fragments[j];
                assertEquals(shown[j], f.getClass());
                assertEquals(i == j, !f.isHidden());
                assertEquals(i == j, iconColour(home, icons[j]) == chosen);
            }
        }
        // The loop ends on the first tab, so the client tab is chosen again before its view is
        // read.
        click(home.findViewById(R.id.radio_button_three1));
        // the stand-in's agent: 2 clients, 3 reports of 2 clients on 3 buildings, 1 of them signed (status 6)
        View client = home.fragments[2].getView();
        // The reports count arrives last among the client numbers, so the other three are read
        // only after it.
        await(() -> text(client, R.id.home_client_txt_reportbuild).equals("报备楼盘(3)"));
        assertEquals("客户管理(2)", text(client, R.id.home_client_txt_clientcount));
        assertEquals("报备记录(2)", text(client, R.id.home_client_txt_reportrecord));
        assertEquals("1", text(client, R.id.home_client_layout_dealcount));
    }

    @Test
    public void updateCheckOffersANewerVersionOnly() {
        // A store version equal to the app's own makes the check offer nothing, so no fragment
        // tagged "dialog" appears.
        backend.store.appVersion = "1.0.0";
        HomeFragAct home = home();
        await(() -> ((LinearLayout) home.findViewById(R.id.layout_loupan)).getChildCount() == 2);
        assertNull(home.getFragmentManager().findFragmentByTag("dialog"));
        try {
            // One patch step above the app's version is enough for a fresh home to show a
            // GeneralDialog; the finally block sets the version back.
            backend.store.appVersion = "1.0.1";
            HomeFragAct again = home();
            await(() -> again.getFragmentManager().findFragmentByTag("dialog") instanceof GeneralDialog);
        } finally {
            backend.store.appVersion = "1.0.0";
        }
    }
}
