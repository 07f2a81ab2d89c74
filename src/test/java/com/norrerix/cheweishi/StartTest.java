package com.norrerix.cheweishi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrerix.cheweishi.widgets.CustomDialog;
import com.norrerix.cheweishi.widgets.CustomProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start and the version check from the login screen. */
public class StartTest extends AppTestBase {
    /**
     * Reads the shown text of a view found by id; throws ClassCastException if the view is not a
     * TextView.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Blocks until the given dialog stops showing, polling through the base class's waitUntil
     * under the label "version check"; the parameter is final because the anonymous Callable
     * captures it.
     */
    private void waitDismissed(final Dialog dialog) {
        waitUntil("version check", new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
    }

    @Test
    public void startShowsSavedUserAndChecksTheVersion() {
        // The credentials are written to the "UserInfo" preferences under "user" and "psw" before
        // launch, so the login screen finds them when it fills its fields.
        app().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("user", USER).putString("psw", PASSWORD).commit();
        LoginActivity login = launchLogin();
        assertEquals(USER, text(login.findViewById(R.id.et_username_login)));
        assertEquals(PASSWORD, text(login.findViewById(R.id.et_password_login)));
        // Right after launch the latest dialog is expected to be the start-up progress dialog,
        // checked both by type and by its message text.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CustomProgressDialog);
        assertEquals("\u6b63\u5728\u521d\u59cb\u5316...", text(progress.findViewById(R.id.id_tv_loadingmsg)));
        waitDismissed(progress);
        // Compares identity rather than type: if the version check had opened an update dialog,
        // the latest dialog would be a different object.
        assertSame("same version: no update dialog", progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSecondStartPassesAWorkerCrashOnOnce() throws Exception {
        // Collects whatever reaches the JVM-wide default handler; the worker is joined before the
        // list is read, so the list needs no lock.
        final List<Throwable> passedOn = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                passedOn.add(e);
            }
        });
        try {
            // onCreate runs twice before the crash, and the size check of 1 below fails if the
            // worker's exception reaches the recording handler more than once.
            app().onCreate();
            app().onCreate();
            Thread worker = new Thread() {
                public void run() {
                    throw new IllegalStateException("crash");
                }
            };
            worker.start();
            worker.join();
            assertEquals(1, passedOn.size());
            assertEquals("crash", passedOn.get(0).getMessage());
        } finally {
            // The default handler is process-wide, so it is restored even when an assertion fails,
            // keeping the recorder out of later tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void withoutNetworkAnAlertSaysSo() {
        // A null active network is set before launch, so the screen's connectivity check sees no
        // connection.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity login = launchLogin();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.net_work_message), shadowOf(alert).getMessage().toString());
        // With no network, pressing login is expected to repeat the same message as a toast.
        login.findViewById(R.id.iv_login_login).performClick();
        assertEquals(login.getString(R.string.net_work_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        stubserver.StubServer.setVersion(2);
        LoginActivity login = launchLogin();
        waitUntil("update dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof CustomDialog;
            }
        });
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.update_findNewVersion), text(notice.findViewById(R.id.message)));
        notice.findViewById(R.id.positiveButton).performClick();
        // The progress bar is taken from the download dialog straight after the click, before the
        // download ends, and is read only once the installer intent has started.
        ProgressBar bar = (ProgressBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.update_progress);
        Intent install = waitForStarted(login);
        assertEquals(100, bar.getProgress());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is expected to get a content URI rather than a file path; reading it
        // through the resolver must give exactly the bytes of cheweishi.apk in the cache
        // directory.
        assertEquals("content", install.getData().getScheme());
        // Tests only the read-grant bit, so other flags on the intent do not affect the result.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(app().getCacheDir(), "cheweishi.apk");
        assertTrue(apk.length() > 0);
        InputStream in = login.getContentResolver().openInputStream(install.getData());
        assertArrayEquals(Files.readAllBytes(apk.toPath()), stubserver.StubServer.readAll(in));
        in.close();
    }
}
