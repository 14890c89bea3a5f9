/*
 * Tests the Baidu push path through broadcasts that carry the push service's RECEIVE action and a
 * method extra. The first test checks three things in order: an onBind result's channel id is
 * saved, the login sends that id to the server, and a later notification click starts the home
 * screen in a new task. The second test checks that the settings checkbox turns PushManager's
 * enabled state off and back on.
 */
package com.valdenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baidu.android.pushservice.PushManager;
import com.lannelor.fmh.util.file.SharedPreferenceUtil;
import com.valdenia.activity.home.HomeFragAct;
import com.valdenia.activity.mineFrag.SettingAct;
import com.valdenia.activity.welcome.LoginActivity;
import com.valdenia.activity.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J29: the push channel reaches the login, a notification click opens the app, the settings switch. */
public class PushTest extends AppTest {

    /**
     * Sets the push service's receive action on the caller's intent and broadcasts it from the
     * Robolectric application. setAction returns the same Intent, so the extras the caller chained
     * on (method, errorCode, channelId, title, description) reach the receiver with the action.
     */
    private static void push(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setAction("com.baidu.android.pushservice.action.RECEIVE"));
        await(() -> true);
    }

    @Test
    public void boundChannelIsSentAtLoginAndANotificationClickOpensTheApp() {
        // With no stored account and password, the welcome screen leads to LoginActivity, so the
        // channel is bound before any login happens.
        storeUser(null, null);
        LoginActivity login = open(WelcomeActivity.class, LoginActivity.class);
        // An onBind with errorCode 0 carries the channel id, and the next line expects it saved
        // under the key channelId while still on the login screen.
        push(new Intent().putExtra("method", "onBind").putExtra("errorCode", 0).putExtra("channelId", "4455667788"));
        assertEquals("4455667788", SharedPreferenceUtil.getValue(login, "channelId"));

        ((EditText) login.findViewById(R.id.act_login_act_edit_act)).setText("13800000000");
        ((EditText) login.findViewById(R.id.act_login_act_edit_pwd)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cbRead)).setChecked(true);
        // The login request must carry the saved channel id: the server's login handler copies its
        // channelId parameter onto the agent, and the assertion after HomeFragAct opens reads it
        // back from there.
        click(login.findViewById(R.id.act_login_act_btn_lgn));
        assertEquals(HomeFragAct.class.getName(), awaitNextStarted().getComponent().getClassName());
        assertEquals("4455667788", backend.store.agentByAccount("13800000000").channelId);

        // A notification click sent after login must start HomeFragAct with
        // FLAG_ACTIVITY_NEW_TASK. The flag is tested by masking because other flags may be set
        // alongside it.
        push(new Intent().putExtra("method", "onNotificationClicked").putExtra("title", "客户动态").putExtra("description", "王五已带看"));
        Intent opened = awaitNextStarted();
        assertEquals(HomeFragAct.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void settingsSwitchTurnsPushOnAndOff() {
        // A stored account and password that the server accepts take the welcome screen straight
        // to HomeFragAct, and push is expected to be enabled already.
        storeUser("13800000000", "123456");
        HomeFragAct home = open(WelcomeActivity.class, HomeFragAct.class);
        assertTrue(PushManager.isPushEnabled(home));
        // The fifth radio button selects the tab whose fragment, index 4 in fragments, holds the
        // setting entry that opens SettingAct.
        click(home.findViewById(R.id.radio_button_five));
        click(home.fragments[4].getView().findViewById(R.id.setting));
        SettingAct setting = next(SettingAct.class);
        CheckBox pushSwitch = setting.findViewById(R.id.is_get_msg);
        // The switch starts checked, matching push being on. Each click flips it, and
        // PushManager.isPushEnabled must follow, first off and then on again, so the test leaves
        // push enabled as it found it.
        assertTrue(pushSwitch.isChecked());
        click(pushSwitch);
        assertFalse(PushManager.isPushEnabled(setting));
        click(pushSwitch);
        assertTrue(PushManager.isPushEnabled(setting));
    }
}
