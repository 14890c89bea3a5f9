package com.valdenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.Backend;

import com.valdenia.analysis.LoginUserInfoAnalysis;
import com.valdenia.datebase.UserUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Base of the app's tests: the backend stand-in runs, and the main looper is run until a reply has arrived. */
@RunWith(AppRunner.class)
public abstract class AppTest {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    /** No request sent a session id or a password over plain http. */
    @After
    public void nothingInClear() {
        List<String> sent = new ArrayList<>(backend.inClear);
        backend.inClear.clear();
        assertEquals(Collections.emptyList(), sent);
    }

    /** Stores the account the launcher logs in with (null: none). */
    protected static void storeUser(String act, String pwd) {
        LoginUserInfoAnalysis user = new LoginUserInfoAnalysis();
        user.setAct(act);
        user.setPwd(pwd);
        UserUtils.setLoginUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /** Starts an activity as the system would. */
    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The next activity the app started, once it has. */
    protected static Intent awaitNextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the activity the app started next, which must be of the given type. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = awaitNextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the first activity and opens the one it leads to. */
    protected static <T extends Activity> T open(Class<? extends Activity> first, Class<T> then) {
        start(first);
        return next(then);
    }

    /** Taps a view as a user does: xUtils drops a second tap on the same handler within 300 ms. */
    protected static void click(View view) {
        sleep(350);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (replies come back on background threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            sleep(20);
        }
    }
}
