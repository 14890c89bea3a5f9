/*
 * Tests the sign-in screens against the local HTTP server started in Backend. It covers auto-login
 * from the welcome screen, the login form's checks, the account application with its province and
 * city popups, and a password reset using the code the server drew. Each test first sets the
 * stored user and then reaches LoginActivity through WelcomeActivity. Results are read from the UI
 * (toasts, text, the next started activity) and from backend.store, which records sessions,
 * applications and codes. All tests share account 13800000000 with password 123456, so the reset
 * test restores that password in a finally block.
 */
package com.valdenia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.activity.home.HomeFragAct;
import com.valdenia.activity.myDetail.FindPwdAct;
import com.valdenia.activity.welcome.LoginActivity;
import com.valdenia.activity.welcome.RegitintentActivity;
import com.valdenia.activity.welcome.WelcomeActivity;
import com.valdenia.analysis.LoginUserInfoAnalysis;
import com.valdenia.datebase.UserUtils;
import com.valdenia.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J1-J4: the start, log in, apply for an account, reset a forgotten password. */
public class SignInTest extends AppTest {

    @Test
    public void startLogsInWithTheStoredUserElseOpensLogin() {
        // A stored account whose password matches the server's is logged in without the form, and
        // HomeFragAct opens.
        storeUser("13800000000", "123456");
        start(WelcomeActivity.class);
        assertEquals(HomeFragAct.class.getName(), awaitNextStarted().getComponent().getClassName());

        // With a stored password the server rejects, the welcome screen falls back to
        // LoginActivity. The toast expected is 密码错误, the message the server's login handler
        // returns for a wrong password.
        storeUser("13800000000", "changed");
        start(WelcomeActivity.class);
        assertEquals(LoginActivity.class.getName(), awaitNextStarted().getComponent().getClassName());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // With no stored user, LoginActivity opens as well.
        storeUser(null, null);
        start(WelcomeActivity.class);
        assertEquals(LoginActivity.class.getName(), awaitNextStarted().getComponent().getClassName());
    }

    @Test
    public void logInChecksTheFormThenOpensHome() {
        storeUser(null, null);
        LoginActivity login = open(WelcomeActivity.class, LoginActivity.class);
        EditText account = login.findViewById(R.id.act_login_act_edit_act);
        EditText pwd = login.findViewById(R.id.act_login_act_edit_pwd);
        CheckBox read = login.findViewById(R.id.cbRead);
        Button button = login.findViewById(R.id.act_login_act_btn_lgn);

        // The checks run in a fixed order, agreement box first. An empty form with the box
        // unchecked therefore reports only the agreement, and once the box is checked the empty
        // account is reported next.
        click(button);
        assertEquals("请先阅读《房盟用户服务协议》", ShadowToast.getTextOfLatestToast());
        read.setChecked(true);
        click(button);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        account.setText("13800000000");
        pwd.setText("654321");
        click(button);
        // Unlike the local checks above, this message comes from the server's reply, so the test
        // waits for it instead of asserting at once.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        pwd.setText("123456");
        click(button);
        assertEquals(HomeFragAct.class.getName(), awaitNextStarted().getComponent().getClassName());
        // After a good login, the saved user holds the account and the name 张三. Its sid is both
        // stored through SpUtils and mapped by the server's session table to the same agent
        // object.
        LoginUserInfoAnalysis user = UserUtils.getLoginUserInfo(login);
        assertEquals("13800000000", user.getAct());
        assertEquals("张三", user.getAgentName());
        assertEquals(backend.store.agentByAccount("13800000000"), backend.store.session(user.getSid()));
        assertEquals(user.getSid(), SpUtils.getSid(login));
    }

    @Test
    public void applyForAnAccount() {
        storeUser(null, null);
        LoginActivity login = open(WelcomeActivity.class, LoginActivity.class);
        click(login.findViewById(R.id.act_login_act_txt_regits));
        RegitintentActivity regit = next(RegitintentActivity.class);
        ((EditText) regit.findViewById(R.id.act_regit_name)).setText("李四");
        ((EditText) regit.findViewById(R.id.act_regit_tel)).setText("1390000");
        ((EditText) regit.findViewById(R.id.act_regit_company)).setText("海景地产");
        // Name, a seven-digit phone and a company are filled in, but no area. The area message
        // shows although the phone is also wrong, so the area is checked first.
        click(regit.findViewById(R.id.act_regit_btn_confirm));
        assertEquals("所在区域不能为空", ShadowToast.getTextOfLatestToast());

        click(regit.findViewById(R.id.city_select_layout));
        // The area picker is a popup with two lists: list_city for provinces and list_city_area
        // for the chosen province's cities. The first wait makes sure the two provinces have
        // loaded. Picking position 1 reloads the cities, and waiting for 三亚市 at index 1 ensures
        // the city list was refilled before position 0 is picked.
        ListView provinces = popupList(R.id.list_city);
        await(() -> provinces.getAdapter().getCount() == 2);
        provinces.performItemClick(null, 1, 1);
        ListView cities = popupList(R.id.list_city_area);
        await(() -> "三亚市".equals(cities.getAdapter().getItem(1)));
        cities.performItemClick(null, 0, 0);
        // The chosen area text joins the province name and the city name with one space.
        assertEquals("海南省 海口市", ((TextView) regit.findViewById(R.id.provice_city_text)).getText().toString());

        // With the area set, the seven-digit phone now fails the format check. The eleven-digit
        // number passes, and the activity finishes once the application is sent.
        click(regit.findViewById(R.id.act_regit_btn_confirm));
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) regit.findViewById(R.id.act_regit_tel)).setText("13900000000");
        click(regit.findViewById(R.id.act_regit_btn_confirm));
        await(regit::isFinishing);
        // The newregister handler appends each application's parameters to registrations, so the
        // last entry is this one. The area goes to the server as codes, 46 and 4601, not as the
        // names shown.
        Map<String, String> application = backend.store.registrations.get(backend.store.registrations.size() - 1);
        assertEquals("李四", application.get("name"));
        assertEquals("46", application.get("province"));
        assertEquals("4601", application.get("city"));
        assertEquals("海景地产", application.get("companyName"));
    }

    /**
     * A number starting with 199 must pass the phone check that rejected seven digits. No company
     * is entered here, yet the application still goes through.
     */
    @Test
    public void aCityOfTheFirstProvinceOpenedAndA199NumberApply() {
        storeUser(null, null);
        LoginActivity login = open(WelcomeActivity.class, LoginActivity.class);
        click(login.findViewById(R.id.act_login_act_txt_regits));
        RegitintentActivity regit = next(RegitintentActivity.class);
        ((EditText) regit.findViewById(R.id.act_regit_name)).setText("王五");
        ((EditText) regit.findViewById(R.id.act_regit_tel)).setText("19900000000");
        // the list opens on the first province's cities; one is picked without tapping the province
        click(regit.findViewById(R.id.city_select_layout));
        ListView cities = popupList(R.id.list_city_area);
        await(() -> "深圳市".equals(cities.getAdapter().getItem(1)));
        // Position 1 is 深圳市, which the wait above confirms before the click. The codes saved for
        // that choice are 44 and 4403.
        cities.performItemClick(null, 1, 1);
        assertEquals("广东省 深圳市", ((TextView) regit.findViewById(R.id.provice_city_text)).getText().toString());
        click(regit.findViewById(R.id.act_regit_btn_confirm));
        await(regit::isFinishing);
        Map<String, String> application = backend.store.registrations.get(backend.store.registrations.size() - 1);
        // Joining province, city and phone into one string checks all three in a single assertion.
        assertEquals("44 4403 19900000000", application.get("province") + " " + application.get("city") + " " + application.get("tel"));
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() {
        storeUser(null, null);
        LoginActivity login = open(WelcomeActivity.class, LoginActivity.class);
        click(login.findViewById(R.id.act_login_act_txt_find));
        FindPwdAct find = next(FindPwdAct.class);
        EditText tel = find.findViewById(R.id.act_find_pwd_edit_tel);
        // The hint updates as the text changes, before any button is pressed: seven digits show
        // 位数不正确.
        tel.setText("1380000");
        assertEquals("位数不正确", ((TextView) find.findViewById(R.id.act_find_pwd_txt_tel_hint)).getText().toString());
        tel.setText("13800000000");
        // Asking for a code makes the server put a six-digit code under the phone number in
        // telCerts. The test waits for both that entry and the success toast.
        click(find.findViewById(R.id.act_find_pwd_txt_auth_get));
        await(() -> backend.store.telCerts.containsKey("13800000000"));
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) find.findViewById(R.id.act_find_pwd_edit_reset)).setText("888888");
        ((EditText) find.findViewById(R.id.act_find_pwd_edit_auth)).setText("000000x");
        click(find.findViewById(R.id.act_find_pwd_btn_confirm));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) find.findViewById(R.id.act_find_pwd_edit_auth)).setText(backend.store.telCerts.get("13800000000"));
        click(find.findViewById(R.id.act_find_pwd_btn_confirm));
        await(find::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Logging in with 888888 from a stored user proves the change. The finally block writes
        // 123456 back into the store directly, because the other tests log in with that password
        // against the same store.
        try {
            storeUser("13800000000", "888888");
            start(WelcomeActivity.class);
            assertEquals(HomeFragAct.class.getName(), awaitNextStarted().getComponent().getClassName());
        } finally {
            backend.store.agentByAccount("13800000000").password = "123456";
        }
    }

    /**
     * Finds a list inside the popup window Robolectric recorded as the application's latest. Both
     * area lists are looked up this way, so this relies on the area picker being the most recent
     * popup.
     */
    private static ListView popupList(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }
}
