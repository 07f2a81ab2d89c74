/*
 * Base class for Robolectric tests that drive the real app screens against StubServer. Before each
 * test the server is started and reset. Each activity opened through launch, follow or login is
 * recorded in a shared controller list, and after the test every one of them is torn down. Tests
 * move forward with waitUntil, which runs the main looper over and over until a condition holds or
 * fifteen seconds pass. waitForStarted and follow open the next screen from the intent the app
 * itself sent, the way the system would.
 */
package com.norrerix.cheweishi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.norrerix.cheweishi.util.TbitHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does, against the stand-in server of stubs/: screens are started from the
 * intents the app itself sends, and the main looper is run while the app's worker threads answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The main account of stubs/data.json. */
    protected static final String USER = "13912345678", PASSWORD = "123456";

    /**
     * Every controller this test opened, in launch order; closeScreens walks it backwards, and
     * recreate searches it to find an activity's controller.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @Before
    public void startServer() {
        // start and then reset, so every test begins from the same server data even when a single
        // server outlives many tests.
        stubserver.StubServer.start();
        stubserver.StubServer.reset();
    }

    @After
    public void closeScreens() {
        // Screens are closed newest first, in the reverse of the order they opened.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                // A screen the app already finished, or one a test closed by calling closeScreens
                // directly, makes this chain throw; the catch lets the remaining screens still
                // close.
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // the app closed it itself
            }
        }
        // LoginActivity keeps this flag in a static field, so it is cleared here or the next test
        // in the same JVM would start with it still set.
        LoginActivity.isAppRunning = false;
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup carries the activity through create, start, postCreate, resume and visible; a null
        // intent gives Robolectric's default intent for the class.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Makes the activity again, as the system does after a configuration change; returns the new one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        // Controllers are matched by identity. recreate swaps the controller's activity for a new
        // one, so later lookups must pass the returned activity, not the old one.
        for (ActivityController<?> c : controllers)
            if (c.get() == activity)
                return (T) c.recreate().get();
        throw new AssertionError("not launched here");
    }

    /** Points the app at a port where no server answers; returns the host to put back. */
    protected static String noServer() {
        // TbitHttpClient.host is static and shared by every test in the JVM, so the caller has to
        // put the returned value back, normally in a finally block.
        String host = TbitHttpClient.host;
        TbitHttpClient.host = "http://127.0.0.1:1/";
        return host;
    }

    protected LoginActivity launchLogin() {
        return launch(LoginActivity.class, null);
    }

    /** Runs the main looper until the condition holds (the app's worker threads answer meanwhile). */
    protected void waitUntil(String what, Callable<Boolean> condition) {
        // Fixed wall-clock limit of fifteen seconds; the time the looper spends idling counts
        // against it as well.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // idle runs every task already posted to the main looper, which is how results
                // posted by worker threads reach the UI.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The short sleep hands time to the app's background threads between looper
                // passes.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Both a condition that throws and an interrupted sleep turn into a test failure that
            // carries the cause.
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    protected void waitForToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected Intent waitForStarted(final Activity from) {
        waitUntil("a started activity", new Callable<Boolean>() {
            public Boolean call() {
                // peek reads the next started intent without taking it off the queue, so the
                // condition can be checked again and again.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        // get removes the intent from the queue, so a second waitForStarted on the same activity
        // waits for a new start.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        assertNotNull(intent);
        // The intent must name an explicit component; an implicit intent would make getComponent
        // return null and fail here.
        return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Logs in with user and password on the login screen; returns the main screen it opens. */
    protected com.norrerix.cheweishi.fragment.SlidingActivity login(String user, String password)
            throws Exception {
        LoginActivity login = launchLogin();
        ((EditText) login.findViewById(R.id.et_username_login)).setText(user);
        ((EditText) login.findViewById(R.id.et_password_login)).setText(password);
        // The click starts an asynchronous login, and control returns only once the login screen
        // has started the next activity.
        login.findViewById(R.id.iv_login_login).performClick();
        Intent main = waitForStarted(login);
        // Fails straight away if a login ends on any screen other than SlidingActivity, for
        // example when it only shows an error toast.
        assertEquals(com.norrerix.cheweishi.fragment.SlidingActivity.class.getName(),
                main.getComponent().getClassName());
        return follow(main);
    }

    protected TbitApplication app() {
        return (TbitApplication) RuntimeEnvironment.getApplication();
    }
}
