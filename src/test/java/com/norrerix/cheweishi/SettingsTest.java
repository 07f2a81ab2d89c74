/*
 * Exercises the settings tab and the screens it opens from a logged-in main activity. It covers
 * alarm switches read from and written to the stub server, local switches kept in shared
 * preferences, push binding, the notice list and detail page, the service links, about, logout and
 * the version check. openSettings stores the main activity and the tab's root view in fields, and
 * v, visible and rows read from that view, so tests call openSettings before using them.
 * Server-side effects are read back through the protocol object, and StubServer.reset is used
 * where a test needs the following requests to fail.
 */
package com.norrerix.cheweishi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.norrerix.cheweishi.fragment.Main1Fragment;
import com.norrerix.cheweishi.fragment.SlidingActivity;
import com.norrerix.cheweishi.push.PushReceiver;
import com.norrerix.cheweishi.util.TbitHttpClient;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings tab (Main4Fragment): alarm and local switches, push, notices, service, about, logout, version. */
public class SettingsTest extends AppTestBase {
    /**
     * Set by openSettings; the notice tests set main themselves and leave page unset.
     */
    private SlidingActivity main;
    private View page;

    /** Logs in and opens the settings tab. */
    private void openSettings() throws Exception {
        main = login(USER, PASSWORD);
        main.findViewById(R.id.layout_more).performClick();
        // Running the main looper lets the tab's fragment transaction finish, so page4 is visible
        // and has a view.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("page4");
        assertTrue(f.isVisible());
        page = f.getView();
    }

    private View v(int id) {
        return page.findViewById(id);
    }

    /** The alarm rows vibration, power cut, low battery, overspeed: 1 ON, 0 OFF, - none shown. */
    private String rows() {
        // The ids come in pairs, on then off, one pair per alarm; the loop steps by two so each
        // pair gives one character, such as "1110" for the first three on and overspeed off.
        int[] ids = {R.id.pulsatorOn, R.id.pulsatorOff, R.id.outageOn, R.id.outageOff, R.id.lowOn, R.id.lowOff,
                R.id.overspeedOn, R.id.overspeedOff};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.length; i += 2)
            sb.append(v(ids[i]).getVisibility() == View.VISIBLE ? "1"
                    : v(ids[i + 1]).getVisibility() == View.VISIBLE ? "0" : "-");
        return sb.toString();
    }

    private void waitFor(final String what, final Callable<Object> value) {
        waitUntil(what, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The expected text doubles as the label: the wait passes once the value's string
                // form equals it, and String.valueOf turns a null value into "null" rather than
                // failing.
                return what.equals(String.valueOf(value.call()));
            }
        });
    }

    private Callable<Object> rowsNow() {
        return new Callable<Object>() {
            public Object call() {
                return rows();
            }
        };
    }

    private Callable<Object> serverPush() {
        return new Callable<Object>() {
            public Object call() {
                com.norrerix.cheweishi.bean.Response r = app().tbitPt.getPush(PushReceiver.cid);
                // The tests see "true,true" after binding and "true,false" once the push switch is
                // turned off.
                return r.ret + "," + r.result;
            }
        };
    }

    private boolean visible(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void alarmSwitchesFollowTheServerForTheCurrentCar() throws Exception {
        openSettings();
        waitFor("1110", rowsNow());
        assertEquals(View.GONE, v(R.id.headLoading).getVisibility());
        v(R.id.overspeedOff).performClick();
        // While a switch is being sent all rows are hidden, so rows reads "----".
        assertEquals("----", rows());
        waitForToast("设置成功");
        waitFor("1111", rowsNow());
        v(R.id.pulsatorOn).performClick();
        waitFor("0111", rowsNow());
        // Car-list rows are maps; the one whose id is 1002 is clicked, and the rows then follow
        // that car's values, 1101.
        ListView cars = (ListView) main.findViewById(R.id.lv_carList_left);
        for (int i = 0; i < cars.getCount(); i++)
            if (Integer.valueOf(1002).equals(((java.util.Map<?, ?>) cars.getItemAtPosition(i)).get("id")))
                cars.performItemClick(null, i, i);
        // Advances the looper clock by 600 ms, so work posted with a delay by the car switch can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor("1101", rowsNow());
    }

    @Test
    public void failuresShowTheirTextAndRestore() throws Exception {
        openSettings();
        waitFor("1110", rowsNow());
        waitFor("true,true", serverPush());
        stubserver.StubServer.reset();
        // alarm set and read fail: reload reads again
        v(R.id.lowOn).performClick();
        waitForToast("设置失败");
        // The load header shows the failure text with a reload button, and all alarm rows are
        // hidden.
        waitFor("获取失败", new Callable<Object>() {
            public Object call() {
                return ((TextView) v(R.id.loadingText)).getText();
            }
        });
        assertTrue(visible(R.id.reload));
        assertEquals("----", rows());
        // push set fails (client no longer bound): the button comes back
        ShadowToast.reset();
        v(R.id.pushOn).performClick();
        waitForToast("设置失败");
        assertTrue(visible(R.id.pushOn));
        assertFalse(visible(R.id.pushOff));
        // no notices (refused read): the toast
        main.findViewById(R.id.notice).performClick();
        follow(waitForStarted(main));
        waitForToast("暂无公告通知消息");
        // Logging in again gives a session, so the reload below reads the alarms once more.
        assertNull(app().tbitPt.Login());
        v(R.id.reload).performClick();
        waitFor("1110", rowsNow());
        // a car switch whose read fails: the header with reload shows again
        stubserver.StubServer.reset();
        // carClick switches car directly, instead of clicking the list as the first test does.
        main.carClick(1002);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor("获取失败", new Callable<Object>() {
            public Object call() {
                return ((TextView) v(R.id.loadingText)).getText();
            }
        });
        // isShown also requires every parent up to the window to be visible, not just the button
        // itself.
        assertTrue(v(R.id.reload).isShown());
    }

    @Test
    public void localSwitchesAreSavedAndApplied() throws Exception {
        openSettings();
        android.content.SharedPreferences sp = app().sp;
        // Mask for the window flag that the map switch sets and clears.
        int keep = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        v(R.id.mapOff).performClick();
        v(R.id.mapOn).performClick();
        // After mapOff and then mapOn are clicked, the saved mapOn is false and the flag is clear;
        // clicking mapOff again sets both.
        assertFalse(sp.getBoolean("mapOn", true));
        assertEquals(0, main.getWindow().getAttributes().flags & keep);
        v(R.id.mapOff).performClick();
        assertTrue(sp.getBoolean("mapOn", false));
        assertEquals(keep, main.getWindow().getAttributes().flags & keep);

        // monitorMode is private in Main1Fragment, so reflection reads it on the page1 fragment to
        // check that the switch reaches the map page as well as the preferences.
        Field mode = Main1Fragment.class.getDeclaredField("monitorMode");
        mode.setAccessible(true);
        Object map = main.getSupportFragmentManager().findFragmentByTag("page1");
        v(R.id.strackOn).performClick();
        assertFalse(sp.getBoolean("monitorOn", true));
        assertFalse(mode.getBoolean(map));
        v(R.id.strackOff).performClick();
        assertTrue(sp.getBoolean("monitorOn", false));
        assertTrue(mode.getBoolean(map));

        v(R.id.voiceOn).performClick();
        assertFalse(sp.getBoolean("messageVoiceOn", true));
        assertTrue(visible(R.id.voiceOff));
    }

    @Test
    public void pushClientIdIsBoundAndAutoPushSetOnTheServer() throws Exception {
        // Clearing the static id first means the page must bind anew, and the id it ends with must
        // match the clientid stored in that preferences file.
        PushReceiver.cid = null;
        openSettings();
        waitFor("true,true", serverPush());
        assertEquals(main.getSharedPreferences("igexin", 0).getString("clientid", null), PushReceiver.cid);
        assertEquals("1001,1002,1003", app().sp.getString("carIds", ""));
        v(R.id.pushOn).performClick();
        // Both push buttons are hidden while the request is running.
        assertFalse(visible(R.id.pushOn) || visible(R.id.pushOff));
        waitForToast("设置成功");
        assertTrue(visible(R.id.pushOff));
        assertEquals("true,false", String.valueOf(serverPush().call()));
        assertFalse(app().sp.getBoolean("pushState", true));
    }

    @Test
    public void noticesFromTheMapPageShowBadgesAndOpenTheirPage() throws Exception {
        main = login(USER, PASSWORD);
        main.findViewById(R.id.notice).performClick();
        NoticeActivity notices = follow(waitForStarted(main));
        final ListView list = (ListView) notices.findViewById(R.id.lv_noticeList_notice);
        waitUntil("notices", new Callable<Boolean>() {
            public Boolean call() {
                // Waits for both the adapter count and the laid-out children, because badges are
                // read from child views.
                return list.getAdapter().getCount() == 2 && list.getChildCount() == 2;
            }
        });
        assertEquals("系统升级通知", ((TextView) list.getChildAt(0).findViewById(R.id.title_notice)).getText());
        assertNotNull(badge(list, 1));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals("http://www.carguard.example/notice/notice.html?id=2", detail.getStringExtra("url"));
        // Opening notice 2 stores its id in hasRead, which removes its badge once the list
        // resumes, while notice 1 keeps its badge.
        assertEquals("2", app().sp.getString("hasRead", ""));
        NoticeDetailActivity page = follow(detail);
        assertEquals(detail.getStringExtra("url"), shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        notices.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(badge(list, 1));
        assertNotNull(badge(list, 0));
        notices.findViewById(R.id.backButton).performClick();
        assertTrue(notices.isFinishing());
    }

    @Test
    public void noticeRowsReachTheListOnTheMainThread() throws Exception {
        app().user.setName(USER);
        app().user.setPsw(PASSWORD);
        assertNull(app().tbitPt.Login());
        // Both connections the client may hold to the server are taken, so the notice request waits
        // until the screen is up and the main looper no longer runs.
        HttpConnectionManager connections = TbitHttpClient.getClient().getHttpConnectionManager();
        HostConfiguration server = new HostConfiguration();
        server.setHost("www.carwatch.example", 443, "https");
        // Both connections are checked out directly from the client's manager for the same host,
        // port and scheme.
        HttpConnection a = connections.getConnection(server), b = connections.getConnection(server);
        NoticeActivity notices = launch(NoticeActivity.class, null);
        a.releaseConnection();
        b.releaseConnection();
        // Sleeps, for at most 15 seconds, until the main looper has a task queued, which the
        // notice request can post only after the connections are released.
        for (long end = System.currentTimeMillis() + 15000; shadowOf(Looper.getMainLooper()).isIdle()
                && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        ListView list = (ListView) notices.findViewById(R.id.lv_noticeList_notice);
        // Until the looper runs, the adapter is still empty, so the rows are not handed to it from
        // the background thread.
        assertEquals(0, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
    }

    private Object badge(ListView list, int i) {
        // The list is measured and laid out so that getChildAt returns rows; 480 by 800 fits both
        // of them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((android.widget.ImageView) list.getChildAt(i).findViewById(R.id.isRead_notice)).getDrawable();
    }

    @Test
    public void servicePhoneAfterSalesAboutAndLogout() throws Exception {
        openSettings();
        v(R.id.tv_callServiceTel_setting).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        v(R.id.btn_afterSales_setting).performClick();
        Web_Activity web = follow(shadowOf(main).getNextStartedActivity());
        assertEquals("售后网点", ((TextView) web.findViewById(R.id.tv_title_desc)).getText().toString());
        assertEquals("http://www.vendor.example/afterSalesBranches.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        v(R.id.aboutButton).performClick();
        String about = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        // Only the start of the message is checked, so whatever follows the version line may vary.
        assertTrue(about, about.startsWith("车辆监控 Android 客户端\n版本：1.0\n"));

        v(R.id.logoutButton).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您是否要注销当前账号？", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.positiveButton).performClick();
        // Logout must start LoginActivity, and the server session then ends, which shows as
        // getAlarm returning null.
        assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        waitUntil("logged out on the server", new Callable<Boolean>() {
            public Boolean call() {
                return app().tbitPt.getAlarm() == null;
            }
        });
    }

    @Test
    public void versionCheckOffersANewerVersionOrSaysItIsCurrent() throws Exception {
        openSettings();
        v(R.id.versionCheckButton).performClick();
        waitForToast(main.getString(R.string.set_isNewestVesion));
        // With version 2 set on the stub, the second click must open the update dialog instead of
        // the up-to-date toast.
        stubserver.StubServer.setVersion(2);
        v(R.id.versionCheckButton).performClick();
        waitUntil("update dialog", new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                TextView title = d == null ? null : (TextView) d.findViewById(R.id.title);
                return title != null && main.getString(R.string.update_title).equals(title.getText().toString());
            }
        });
        // an answer that comes after the page has left its activity still toasts
        stubserver.StubServer.reset();
        ShadowToast.reset();
        v(R.id.versionCheckButton).performClick();
        // Removing page4 and executing it at once means the toast wait below runs with the
        // settings page already detached.
        main.getSupportFragmentManager().beginTransaction().remove(main.getSupportFragmentManager().findFragmentByTag("page4")).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        waitForToast(main.getString(R.string.set_isNewestVesion));
    }
}
