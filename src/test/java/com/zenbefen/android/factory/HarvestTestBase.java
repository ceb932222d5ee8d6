/*
 * Shared base for the page tests. It starts the test API server once per class, clears the user
 * token and subscribe map before each test, opens activities through Robolectric and destroys them
 * afterwards. Its helpers advance the main looper while real threads fetch data, search the
 * visible view tree for text, click past a 500 ms guard and query the server directly.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataRequestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.ApiStandIn;

/** Runs pages against the API stand-in on a free port; each test signs in with its own token. */
@RunWith(RobolectricTestRunner.class)
public abstract class HarvestTestBase {
    /**
     * Every controller started in a test, kept so each one can be torn down after it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiStandIn.start();
    }

    @Before
    public void resetState() {
        // Clearing the token and the subscribe map keeps one test's sign-in and follow state out
        // of the next.
        Variable.SETTING_USER_TOKEN = "";
        SubscribeActionUtil.subscribeMap.clear();
    }

    @After
    public void destroyActivities() {
        // pages unregister from the event bus in onDestroy
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
    }

    protected <T extends Activity> T start(Class<T> cls, Bundle extra) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        // Pages read their arguments from the "extra" bundle.
        if (extra != null) intent.putExtra("extra", extra);
        // setup() drives the activity through create, start and resume, so its views exist on
        // return.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** Hosts a fragment-only page the way Go2Util does: MainActivity with native_ui. */
    protected Activity startPage(String ui) {
        Bundle b = new Bundle();
        b.putString("sign", "harvest");
        b.putString("native_ui", ui);
        return start(MainActivity.class, b);
    }

    protected static void idle() {
        // Advances the paused main looper's clock by 50 ms and runs whatever is due, including
        // callbacks posted from pool threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static void waitFor(String what, BooleanSupplier cond) {
        // Up to 400 rounds of 50 ms looper time plus a 10 ms real sleep, about 4 s of real time
        // and 20 s of looper time, before failing.
        for (int i = 0; i < 400; i++) {
            idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The shown TextView with this text, or null. */
    protected static TextView findText(View v, String text) {
        // A hidden or gone view hides its whole subtree, so those branches are skipped.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    protected static TextView waitText(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        waitFor("text " + text, () -> findText(root, text) != null);
        // Searches again, since waitFor returns nothing.
        return findText(root, text);
    }

    /** Clicks past OnClickEffectiveListener's 500 ms guard. */
    protected static void click(View v) {
        // 600 ms of looper time clears a 500 ms guard left by an earlier click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        idle();
    }

    /** Asks the stand-in directly, e.g. for the follow state it keeps. */
    protected static String server(String pathAndQuery) throws Exception {
        // The base URL comes from the harvest.base_url system property; readAll also closes the
        // stream.
        return DataRequestUtil.readAll(new URL(System.getProperty("harvest.base_url") + pathAndQuery).openStream());
    }
}
