/*
 * Walks the app from the welcome screen through login, its agreement popup, registration and its
 * city popup, password recovery, then each of the five home tabs and one screen reached from each,
 * checking every control on the way. touch sends a real down and up pair at a view's middle, so
 * hit testing and click handling run as on a device. controlsShow recurses the visible view tree
 * and asserts, for each control with an id, a nonzero size, a middle on the screen and that no
 * clickable view covers it, using its own hit walk. Controls inside scrolling containers are only
 * checked for size, because they may lie outside the visible area.
 */
package com.valdenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.valdenia.activity.home.HomeFragAct;
import com.valdenia.activity.myDetail.FindPwdAct;
import com.valdenia.activity.welcome.LoginActivity;
import com.valdenia.activity.welcome.RegitintentActivity;
import com.valdenia.activity.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The screens on a phone of 360 by 740 dp: from the start, by touch, each control shows and takes the touch at its middle. */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends AppTest {

    @Test
    public void eachControlWithinThreeTouchesOfTheStartShowsAndTakesATouch() throws ClassNotFoundException {
        // With no stored account the welcome screen is expected to lead to LoginActivity, which
        // open then asserts.
        storeUser(null, null);
        LoginActivity login = open(WelcomeActivity.class, LoginActivity.class);
        controlsShow(login);
        touch(login.findViewById(R.id.act_login_act_img_eye));
        touch(login.findViewById(R.id.tvAgreement));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        controlsShow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView());
        // The popup is dismissed so it cannot cover the login controls touched next.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        touch(login.findViewById(R.id.act_login_act_txt_regits));
        RegitintentActivity regit = next(RegitintentActivity.class);
        controlsShow(regit);
        touch(regit.findViewById(R.id.city_select_layout));
        controlsShow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView());
        touch(login.findViewById(R.id.act_login_act_txt_find));
        controlsShow(next(FindPwdAct.class));

        ((EditText) login.findViewById(R.id.act_login_act_edit_act)).setText("13800000000");
        ((EditText) login.findViewById(R.id.act_login_act_edit_pwd)).setText("123456");
        // The box is ticked by touch before the login button, in the order a user follows.
        touch(login.findViewById(R.id.cbRead));
        touch(login.findViewById(R.id.act_login_act_btn_lgn));
        HomeFragAct home = next(HomeFragAct.class);
        // The dialog shown over the home screen is checked first, and its back control is touched
        // to close it; otherwise it would cover the tab buttons and their checks would fail.
        View rules = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        controlsShow(rules);
        touch(rules.findViewById(R.id.top_img_back));
        // The arrays are paired by index: tab i must show fragments[i], and waysIn[i] is a view
        // inside that fragment that opens another screen, e.g. at i = 4 radio_button_five shows
        // fragments[4] and setting is then touched.
        int[] tabs = {R.id.radio_button_one, R.id.radio_button_two, R.id.radio_button_three1, R.id.radio_button_four, R.id.radio_button_five};
        int[] waysIn = {R.id.more_building_layout, R.id.top_right_add, R.id.home_client_layout_clientcount, R.id.layout_1, R.id.setting};
        for (int i = 0; i < tabs.length; i++) {
            touch(home.findViewById(tabs[i]));
            assertTrue(!home.fragments[i].isHidden());
            controlsShow(home);
            touch(home.fragments[i].getView().findViewById(waysIn[i]));
            controlsShow(opened());
        }
    }

    /** The screen the app started last, opened as the system would. */
    private static Activity opened() throws ClassNotFoundException {
        Intent intent = awaitNextStarted();
        // The screen's class is not known in advance, so it is loaded from the intent's component
        // name; asSubclass fails if that class is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void controlsShow(Activity activity) {
        controlsShow(activity.getWindow().getDecorView());
    }

    /** Each shown control (a view the code listens to, a field, a box) has a size, lies on the screen and is the one a touch at its middle reaches. */
    private static void controlsShow(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with an id are checked, because the failure message needs the resource name,
        // and getResourceEntryName cannot name NO_ID.
        if (view.getId() != View.NO_ID && (view.hasOnClickListeners() || view instanceof EditText || view instanceof CompoundButton)) {
            assertReachable(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                controlsShow(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void assertReachable(View view) {
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        // Content in a scrolling container may sit outside the visible area, so only its size is
        // asserted.
        if (scrolls(view)) {
            return;
        }
        int[] at = middle(view);
        View root = view.getRootView();
        assertTrue(name + " is off the screen", at[0] < root.getWidth() && at[1] < root.getHeight() && at[0] >= 0 && at[1] >= 0);
        View hit = hit(root, at[0], at[1]);
        // Climbs from the deepest view under the point to the first clickable one, as a tap is
        // handled: a plain child of the view resolves to the view itself, while a clickable view
        // drawn on top stays the hit, and the equality then fails.
        while (hit != null && hit != view && !hit.isClickable()) {
            hit = hit.getParent() instanceof View ? (View) hit.getParent() : null;
        }
        assertEquals(name + " is covered", view, hit);
    }

    /** A user's tap at the middle of the view, which must reach it. */
    private static void touch(View view) {
        assertReachable(view);
        boolean[] reached = {false};
        // Returning false leaves the event to the view's own handling, so the click still happens;
        // the flag only records that the touch reached this view.
        view.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return false;
        });
        int[] at = middle(view);
        sleep(350); // xUtils drops a second tap on the same handler within 300 ms
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        view.setOnTouchListener(null);
        // On ACTION_UP a view posts its click to the main looper, so idling here runs the click's
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getResources().getResourceEntryName(view.getId()) + " missed the touch", reached[0]);
    }

    private static int[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Integer halves of the size: a view at (20, 100) sized 200 by 45 gives a middle of (120,
        // 122).
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    private static boolean scrolls(View view) {
        // The walk stops at the first parent that is not a View, i.e. at the top of the hierarchy.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p instanceof RecyclerView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    /** The top view under a point, as a touch finds it. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are in window coordinates, with the right and bottom edges excluded.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, since in default drawing order later children
            // lie on top.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view;
    }
}
