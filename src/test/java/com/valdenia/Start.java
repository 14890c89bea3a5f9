/*
 * Walks the app from its launcher and prints each screen. It gets the launch intent from the
 * package manager, builds and sets up that activity with Robolectric, and waits up to three
 * seconds for it to start another. It then prints the visible text of the window and follows the
 * started intent, for at most five screens. Nothing is asserted; the output goes to standard out.
 */
package com.valdenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannelor.fmh.global.FmhAppData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): the manifest's application and launcher run against the backend stand-in,
 * each screen they lead to is opened in turn, and what it shows is printed. Run with -Dtest=Start.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + " started, package "
                + FmhAppData.PACKAGE_INFO.packageName + " " + FmhAppData.PACKAGE_INFO.versionName);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A manifest without a launcher ends the run without failing the test.
        if (intent == null) {
            System.out.println("no launcher activity in the manifest yet");
            return;
        }
        // The intent's component names the class, which is loaded by name and must be an Activity.
        // The loop ends after five screens or when a screen starts nothing.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Waits at most 3000 ms, in 50 ms sleeps, for the screen to start another activity.
            // peek leaves the intent queued, so getNextStartedActivity below still takes it. If
            // nothing starts, that call gives null and the walk ends.
            long end = System.currentTimeMillis() + 3000;
            while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                await(() -> true);
                Thread.sleep(50);
            }
            System.out.println("screen " + type.getSimpleName() + ":");
            print(activity.getWindow().getDecorView(), "  ");
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Prints the text of every visible TextView, or its hint in brackets when the text is empty.
     * An invisible or gone view is skipped along with all its children, and the indent stays the
     * same at every depth.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println(indent + text.getText());
            } else if (text.getHint() != null) {
                System.out.println(indent + "[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
