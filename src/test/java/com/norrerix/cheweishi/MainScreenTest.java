/*
 * End-to-end tests of the main SlidingActivity after login, run against StubServer. The screen
 * keeps its pages as fragments tagged "page1" to "page5" (map, history, messages and car
 * information among them), and the helpers at the bottom find views on them by tag and id. Tests
 * inject car fixes and alarms with StubServer.report, then use waitUntil for the app's polling
 * threads to show them on maps, lists and toasts. Commands the app sends are read back with
 * StubServer.commands. Several checks look at looper timing directly, through runOneTask and
 * idleFor, to prove that playback pauses and stops.
 */
package com.norrerix.cheweishi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.capricorn.RayMenu;
import com.norrerix.cheweishi.bean.Position;
import com.norrerix.cheweishi.fragment.FareDetailActivity;
import com.norrerix.cheweishi.fragment.SlidingActivity;
import com.norrerix.cheweishi.wheelView.WheelView;
import com.norrerix.cheweishi.widgets.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after login, against the stand-in server. */
public class MainScreenTest extends AppTestBase {
    private SlidingActivity main;

    /**
     * Runs before each test and gives every data source a 100000000 ms duration with no
     * preparation delay, so a started MediaPlayer goes on reporting isPlaying.
     */
    @Before
    public void sound() {
        // the stand-in media for R.raw.msg (Robolectric plays no file)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000000, 0));
    }

    // ---- car list

    @Test
    public void carListShowsStatesSwitchesTheCarAndFollowsTheOnlinePoll() throws Exception {
        main = login(USER, PASSWORD);
        // The "info" field of each row encodes the car state: speed for a moving car, and fixed
        // texts for a parked car and an offline one.
        assertEquals("[42km/h]", row(1001));
        assertEquals("[静止]", row(1002));
        assertEquals("[离线]", row(1003));
        // The list button on the map page opens the left car menu.
        view("page1", R.id.list).performClick();
        assertTrue(leftOpen());
        pick(1002);
        // Both the map page title and the car number on page5 have to change, which shows that
        // switching cars reaches more than one page.
        waitUntil("pages on car 1002", () -> "粤B67890".equals(text("page1", R.id.titleText))
                && "粤B67890".equals(text("page5", R.id.tv_carNO_carInfo)));
        assertFalse(leftOpen());
        // Counts the threads running a run method of a Main1Fragment inner class; after the switch
        // exactly one poll thread may remain.
        waitUntil("one map poll", () -> mapPolls() == 1);
        // Making the view again must not start a second poll thread; the count has to stay at one.
        remakeView("page1");
        waitUntil("one map poll after the view is made again", () -> mapPolls() == 1);
        // The track for car 1002 starts out with two points.
        assertEquals(2, map().getPolylines().get(0).getPoints().size());
        // A fix for the offline car 1003 at 30 shows up in the list only through the online poll,
        // turning its row to "[30km/h]".
        StubServer.report(1003, 22.58, 113.87, 30, null);
        waitUntil("list refreshed", () -> "[30km/h]".equals(row(1003)));
    }

    @Test
    public void stoppedCarOnlyToasts() throws Exception {
        // This account's only car is stopped. Login shows the MachineStop toast and the left menu
        // stays open, not switching to the map.
        main = login("13800000000", "TOURIST_PASSWORD");
        String stopped = main.getString(R.string.MachineStop);
        assertEquals(stopped, ShadowToast.getTextOfLatestToast());
        assertTrue(leftOpen());
        // Cleared so that the assertion after the pick sees the toast produced by picking car 2001
        // again.
        ShadowToast.reset();
        pick(2001);
        assertEquals(stopped, ShadowToast.getTextOfLatestToast());
        assertTrue(leftOpen());
    }

    // ---- map page

    @Test
    public void mapPageShowsTheCarFollowsItsFixesAndRunsTheRayMenu() throws Exception {
        main = login(USER, PASSWORD);
        Position p = app().curCar.getPos();
        // The first marker is the current car, set at the car's own latitude.
        Marker car = map().getMarkers().get(0);
        assertEquals(p.getLat(), car.getPosition().latitude, 1e-9);
        // Clicking the marker opens the info window, whose text fields the following lines read.
        map().clickMarker(car);
        View w = map().getShownInfoWindow();
        assertEquals("车牌号码：粤B12345", text(w, R.id.tv_sim_info));
        assertEquals("设备状态：未设防,运动,ACC开", text(w, R.id.tv_state_info));
        assertEquals("定位时间：" + p.getGpstime(), text(w, R.id.tv_time_info));
        assertEquals("车辆速度：42km/h", text(w, R.id.tv_speed_info));
        assertEquals("定位方式：卫星定位", text(w, R.id.tv_type_info));
        // The address is filled in asynchronously, after the other fields.
        waitUntil("address", () -> "当前位置：广东省深圳市南山区科技南十二路".equals(text(w, R.id.tv_address_info)));

        RayMenu menu = (RayMenu) view("page1", R.id.arc_menu);
        menu.getChildAt(2).performClick(); // no phone fix yet: the map stays
        assertEquals(p.getLat(), map().getCameraPosition().target.latitude, 1e-9);
        Location phone = new Location(LocationManager.NETWORK_PROVIDER);
        phone.setLatitude(22.55);
        phone.setLongitude(114.01);
        // A network fix for the phone is delivered to the app's listener once the looper idles on
        // the next line.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(phone);
        shadowOf(Looper.getMainLooper()).idle();
        menu.getChildAt(2).performClick();
        assertEquals(22.55, map().getCameraPosition().target.latitude, 1e-9);
        // Menu child 1 centres the camera on the car again, and child 4 switches between satellite
        // and normal map types.
        menu.getChildAt(1).performClick();
        assertEquals(p.getLat(), map().getCameraPosition().target.latitude, 1e-9);
        menu.getChildAt(4).performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, map().getMapType());
        menu.getChildAt(4).performClick();
        assertEquals(AMap.MAP_TYPE_NORMAL, map().getMapType());

        // Child 3 arms the device. The app first toasts carMain_SFSuccess by itself, then shows
        // the server's confirmation toast when the reply arrives.
        menu.getChildAt(3).performClick();
        assertEquals(main.getString(R.string.carMain_SFSuccess), ShadowToast.getTextOfLatestToast());
        waitForToast("设备(860001001) 设防成功");
        StubServer.Command c = StubServer.commands().get(0);
        // The recorded command is type 2 for car 1001, with name 0 and value 1.
        assertEquals("2 1001 0 1", c.commandType + " " + c.carId + " " + c.commandName + " " + c.commandValue);
        StubServer.report(1001, 22.5450, 113.9600, 35, null);
        // Exact double comparison: the app places the marker 0.0028 below the reported latitude,
        // so 22.5450 is expected to show at 22.5422.
        waitUntil("next fix", () -> map().getMarkers().get(0).getPosition().latitude == 22.5450 - 0.0028);
        // The arm button's icon changes to icon_cf_n after the arm command.
        assertEquals(R.drawable.icon_cf_n, shadowOf(((ImageView) menu.getChildAt(3)).getDrawable()).getCreatedFromResId());
        // The new fix adds points to the track, which now holds four, and the camera follows the
        // marker.
        assertEquals(4, map().getPolylines().get(0).getPoints().size());
        assertEquals(22.5450 - 0.0028, map().getCameraPosition().target.latitude, 1e-9);

        // Once following is turned off, a further fix still extends the track to five points but
        // leaves the camera where it was.
        main.monitor(false);
        StubServer.report(1001, 22.5470, 113.9630, 35, null);
        waitUntil("fix without follow", () -> map().getPolylines().get(0).getPoints().size() == 5);
        assertEquals(22.5450 - 0.0028, map().getCameraPosition().target.latitude, 1e-9);

        view("page1", R.id.notice).performClick();
        assertEquals(NoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parkedAndOfflineCarsOnTheMap() throws Exception {
        main = login(USER, PASSWORD);
        pick(1002);
        waitUntil("car 1002", () -> "粤B67890".equals(text("page1", R.id.titleText)));
        map().clickMarker(map().getMarkers().get(0));
        View w = map().getShownInfoWindow();
        assertEquals("设备状态：已设防,休眠", text(w, R.id.tv_state_info));
        // Parked car 1002 shows how long it has been stopped as 2 hours and 1 minute, with unit
        // strings from resources, in place of a speed.
        assertTrue(text(w, R.id.tv_speed_info).startsWith("停车时长：2" + main.getString(R.string.mapTip_posStopHour)
                + "1" + main.getString(R.string.mapTip_posStopMinute)));
        view("page1", R.id.list).performClick();
        pick(1003);
        // Picking offline car 1003 only toasts carMain_carOffLineTips.
        waitForToast(main.getString(R.string.carMain_carOffLineTips));
        ((RayMenu) view("page1", R.id.arc_menu)).getChildAt(3).performClick();
        // For an offline car the arm button fails on the device with carMain_SFFail and sends
        // nothing to the server.
        assertEquals(main.getString(R.string.carMain_SFFail), ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.commands().isEmpty());
    }

    // ---- history page

    @Test
    public void historyPageChecksTheWindowDrawsAndPlaysTheTrack() throws Exception {
        openHistory();
        String today = text("page2", R.id.selectDate);
        // A date after today gives selectDate_dateTip2 on search.
        view("page2", R.id.tomorrow).performClick();
        search();
        assertEquals(main.getString(R.string.selectDate_dateTip2), ShadowToast.getTextOfLatestToast());
        // One day back from tomorrow shows today's text again, so the arrows step by exactly one
        // day.
        view("page2", R.id.yesterday).performClick();
        assertEquals(today, text("page2", R.id.selectDate));
        pick(R.id.startTime_new, 9, 0);
        // An end of 08:20 before a start of 09:00 gives selectDate_dateTip1.
        pick(R.id.endTime_new, 8, 20);
        assertEquals("09:00 08:20", text("page2", R.id.startTime_new) + " " + text("page2", R.id.endTime_new));
        search();
        assertEquals(main.getString(R.string.selectDate_dateTip1), ShadowToast.getTextOfLatestToast());

        // A window from 08:05 to 08:20 has data, and the track draws with start and end markers.
        pick(R.id.startTime_new, 8, 5);
        search();
        AMap map = ((MapView) view("page2", R.id.map_history11)).getMap();
        waitUntil("track", () -> map.getMarkers().size() == 2);
        assertEquals(5, map.getPolylines().get(0).getPoints().size());
        // The start and end markers sit 0.0028 below the latitudes of the first and last fixes.
        assertEquals(22.5371 - 0.0028, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(22.5393 - 0.0028, map.getMarkers().get(1).getPosition().latitude, 1e-9);

        ((SeekBar) view("page2", R.id.playRate)).setProgress(2500);
        view("page2", R.id.ImageButtonHistoryPlay).performClick();
        // Runs queued tasks one at a time until the playback has drawn exactly two points.
        while (map.getPolylines().get(0).getPoints().size() != 2)
            shadowOf(Looper.getMainLooper()).runOneTask();
        view("page2", R.id.ImageButtonHistoryStop).performClick();
        // With playback stopped, ten seconds of looper time must add no points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        // Play after stop does not add a point at once; playback then resumes and runs to the end.
        view("page2", R.id.ImageButtonHistoryPlay).performClick();
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        // The play button becomes visible again once playback finishes, and at that point the
        // drawn track has eight points.
        waitUntil("played to the end", () -> view("page2", R.id.ImageButtonHistoryPlay).getVisibility() == View.VISIBLE);
        assertEquals(8, map.getPolylines().get(0).getPoints().size());

        // A day one year back is a different date with no data, giving the carMain_noHistory
        // toast.
        pickAYearBack();
        assertNotEquals(today, text("page2", R.id.selectDate));
        search();
        waitForToast(main.getString(R.string.carMain_noHistory));
    }

    @Test
    public void historyArrowsStepFromThePickedDay() throws Exception {
        openHistory();
        pickAYearBack();
        String picked = text("page2", R.id.selectDate);
        view("page2", R.id.yesterday).performClick();
        // Yesterday steps back one day from the picked date, not from today.
        assertEquals(LocalDate.parse(picked).minusDays(1).toString(), text("page2", R.id.selectDate));
    }

    @Test
    public void historyPlaybackStopsWhenTheScreenCloses() throws Exception {
        openHistory();
        search();
        AMap map = ((MapView) view("page2", R.id.map_history11)).getMap();
        waitUntil("track", () -> map.getMarkers().size() == 2);
        view("page2", R.id.ImageButtonHistoryPlay).performClick();
        while (map.getPolylines().get(0).getPoints().size() != 2)
            shadowOf(Looper.getMainLooper()).runOneTask();
        // Closes every screen partway through playback. The @After call then finds them closed
        // already, and AppTestBase catches the exceptions this causes.
        closeScreens();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // No points are added after the screen closes, which shows the playback was cancelled.
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
    }

    // ---- messages

    @Test
    public void alarmsReachToastSoundAndTheMessagesPage() throws Exception {
        main = login(USER, PASSWORD);
        // Reads the activity's private player so the test can tell whether the alarm sound is
        // playing.
        MediaPlayer player = ReflectionHelpers.getField(main, "mMediaPlayer");
        // commit writes synchronously, so the app sees the voice setting before the alarm arrives.
        app().sp.edit().putBoolean("messageVoiceOn", false).commit();
        alarm();
        assertFalse(player.isPlaying());
        app().sp.edit().putBoolean("messageVoiceOn", true).commit();
        alarm();
        assertTrue(player.isPlaying());
        // layout_home opens the messages page; the idle lets its list fill before the count is
        // checked.
        main.findViewById(R.id.layout_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) view("page3", R.id.lv_message_message);
        assertEquals(2, list.getAdapter().getCount());
        Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(0);
        // Row times are formatted to the minute as year-month-day hour:minute.
        assertTrue(String.valueOf(row.get("time")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Twenty-nine more alarms take the list from two to thirty rows, all of them kept.
        for (int i = 0; i < 29; i++)
            alarm();
        assertEquals(30, list.getAdapter().getCount());
        remakeView("page3");
        // The rows survive the page view being made again; the adapter is built anew and still
        // holds thirty.
        assertEquals(30, ((ListView) view("page3", R.id.lv_message_message)).getAdapter().getCount());
    }

    @Test
    public void aMainScreenMadeAgainHoldsEachPageOnce() throws Exception {
        // Recreates the main screen right after login, the way a configuration change would.
        main = recreate(login(USER, PASSWORD));
        int pages = 0;
        // Fragments whose tag starts with "page" are counted; null entries and other fragments are
        // skipped, so exactly five means no page was added twice.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f != null && String.valueOf(f.getTag()).startsWith("page"))
                pages++;
        assertEquals(5, pages);
        assertTrue(page("page1").getView().isShown());
    }

    // ---- car information

    @Test
    public void carInformationPageShowsCarOwnerSimAndPolicy() throws Exception {
        main = login(USER, PASSWORD);
        // The fares have to load first, because page5 also shows SIM balance and status.
        waitUntil("fares", () -> app().telFares != null);
        main.findViewById(R.id.toggle_btn).performClick();
        ((TextView) view("page5", R.id.tv_driverName_carInfo)).setText("");
        ((TextView) view("page5", R.id.tv_policyNo_carInfo)).setText("");
        view("page5", R.id.ib_refresh_carInfo).performClick();
        waitUntil("car information", () -> "张伟".equals(text("page5", R.id.tv_driverName_carInfo))
                && !text("page5", R.id.tv_policyNo_carInfo).isEmpty()
                && "56.8".equals(text("page5", R.id.tv_balance)));
        assertEquals("粤B12345 13912340001 12.5 正常 2023-03-01 预付费 PDAA202344030000012345",
                text("page5", R.id.tv_carNO_carInfo) + " " + text("page5", R.id.tv_simNO_carInfo) + " "
                        + text("page5", R.id.tv_net_data) + " " + text("page5", R.id.tv_sim_status) + " "
                        + text("page5", R.id.tv_active_date) + " " + text("page5", R.id.tv_pay_type) + " "
                        + text("page5", R.id.tv_policyNo_carInfo));
        assertEquals("广东省深圳市南山区桃园路 2 号 丰田 白色 卡罗拉",
                text("page5", R.id.tv_driverAdd_carInfo) + " " + text("page5", R.id.tv_carBrand_carInfo) + " "
                        + text("page5", R.id.tv_carColor_carInfo) + " " + text("page5", R.id.tv_carType_carInfo));
        assertEquals(View.VISIBLE, view("page5", R.id.ll_policy_carInfo).getVisibility());
        view("page1", R.id.list).performClick();
        pick(1002);
        // Car 1002 has no policy, so the no-policy notice shows, the policy block is gone and the
        // balance is 8.5.
        waitUntil("no policy", () -> view("page5", R.id.rl_noPolicy_carInfo).getVisibility() == View.VISIBLE
                && "8.5".equals(text("page5", R.id.tv_balance)));
        assertEquals(View.GONE, view("page5", R.id.ll_policy_carInfo).getVisibility());
    }

    // ---- low SIM balance

    @Test
    public void lowBalanceDialogOpensTheFareList() throws Exception {
        main = login(USER, PASSWORD);
        // The low SIM balance reminder appears as a CustomDialog some time after login.
        waitUntil("reminder", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.positiveButton).performClick();
        FareDetailActivity fares = follow(waitForStarted(main));
        ListView list = (ListView) fares.findViewById(R.id.lv_fares);
        // Only the one low-balance SIM is listed, showing machine number, phone number and a fare
        // of 8.5.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("860001002 13912340002  8.5", text(row, R.id.tv_machineNo) + " " + text(row, R.id.tv_phoneNum)
                + " " + text(row, R.id.tv_fare));
    }

    @Test
    public void aLowRowAfterASkippedSimKeepsItsOwnMachineNumber() throws Exception {
        // This account has a SIM that is not low before a low one. The single "telFare" entry must
        // keep the low row's own machine number.
        main = login("13600000000", "123456");
        waitUntil("reminder", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertArrayEquals(new String[] {"860003002,13600000002,5.0"},
                waitForStarted(main).getStringArrayExtra("telFare"));
    }

    // ---- back twice

    @Test
    public void backTwiceLogsOutOnceOnlyToasts() throws Exception {
        main = login(USER, PASSWORD);
        // The first back press only toasts SURETOLOGOUT; the second finishes the screen, and the
        // server then shows the session offline.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.SURETOLOGOUT), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        waitUntil("logged out on the server", () -> app().tbitPt.tbitHttpClient.getOnline() == null);
    }

    // ---- share popup

    @Test
    public void sharePopupToastsEachIconAndClosesOnATouchOutside() throws Exception {
        main = login(USER, PASSWORD);
        view("page1", R.id.share).performClick();
        SelectPicPopupWindow popup = follow(waitForStarted(main));
        // The icons and their expected toast texts are matched by index, and the popup stays open
        // through all four clicks.
        int[] icons = {R.id.weixin, R.id.weibo, R.id.timeline, R.id.baidu};
        String[] texts = {"分享到微信！", "分享到新浪！", "分享到在线！", "分享到百度！"};
        for (int i = 0; i < icons.length; i++) {
            popup.findViewById(icons[i]).performClick();
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(popup.isFinishing());
        // A touch at (1, 1) falls outside the popup's content and finishes it.
        popup.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(popup.isFinishing());
    }

    // ---- helpers

    private Fragment page(String tag) {
        // Returns null for an unknown tag, so the helpers that call this throw
        // NullPointerException instead of failing an assertion.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private View view(String tag, int id) {
        return page(tag).getView().findViewById(id);
    }

    private String text(String tag, int id) {
        return text(page(tag).getView(), id);
    }

    /**
     * Works on any parent view, including an info window or a list row; the target view must be a
     * TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Takes the page's view down and makes it again, as coming back from the back stack does. */
    private void remakeView(String tag) {
        // executePendingTransactions runs each commit synchronously, so the view is destroyed
        // before it is made again.
        main.getSupportFragmentManager().beginTransaction().detach(page(tag)).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().beginTransaction().attach(page(tag)).commit();
        main.getSupportFragmentManager().executePendingTransactions();
    }

    /** The threads now running the map page's position poll. */
    private static int mapPolls() {
        int n = 0;
        // Scans the stacks of every live thread, and break counts each thread once even when
        // several matching frames are on its stack.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement e : stack)
                if (e.getClassName().startsWith(com.norrerix.cheweishi.fragment.Main1Fragment.class.getName() + "$")
                        && e.getMethodName().equals("run")) {
                    n++;
                    break;
                }
        return n;
    }

    private AMap map() {
        return ((MapView) view("page1", R.id.map)).getMap();
    }

    private boolean leftOpen() {
        return main.findViewById(R.id.left_frame).getVisibility() == View.VISIBLE;
    }

    private ListView carList() {
        return (ListView) main.findViewById(R.id.lv_carList_left);
    }

    /**
     * Returns -1 when the car is missing, which makes row and pick fail on an invalid position.
     */
    private int rowOf(int carId) {
        for (int i = 0; i < carList().getAdapter().getCount(); i++)
            if (((Map<?, ?>) carList().getAdapter().getItem(i)).get("id").equals(carId))
                return i;
        return -1;
    }

    private String row(int carId) {
        return (String) ((Map<?, ?>) carList().getAdapter().getItem(rowOf(carId))).get("info");
    }

    /** Taps the car's row in the left menu. */
    private void pick(int carId) {
        // Uses a null view and id 0, which is enough for the activity's item listener to select
        // the car at that row.
        carList().performItemClick(null, rowOf(carId), 0);
    }

    /** Logs in and opens the history page. */
    private void openHistory() throws Exception {
        main = login(USER, PASSWORD);
        main.findViewById(R.id.layout_myfeed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the day a year before the shown one in the history page's date wheel dialog. */
    private void pickAYearBack() {
        view("page2", R.id.selectDate).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        WheelView year = (WheelView) d.findViewById(R.id.year);
        // Moves the year wheel back one item; this assumes the wheel lists years in ascending
        // order, one year per item.
        year.setCurrentItem(year.getCurrentItem() - 1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets hour and minute in the time wheel dialog the field opens. */
    private void pick(int field, int hour, int minute) {
        view("page2", field).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) d.findViewById(R.id.min)).setCurrentItem(minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search() {
        // Cleared so that each search's toast assertion sees only the toast from that search.
        ShadowToast.reset();
        view("page2", R.id.ImageButtonHistorySearch).performClick();
    }

    /** A vibration alarm from car 1001, waited for until its toast shows. */
    private void alarm() {
        ShadowToast.reset();
        // The last argument "5" is the alarm type, and the toast must include ALARM_ARRAY[5].
        StubServer.report(1001, 22.5400, 113.9520, 42, "5");
        waitUntil("alarm toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .matches("设备\\(860001001\\) 于 .* 产生告警：.*" + com.norrerix.cheweishi.bean.Constant.ALARM_ARRAY[5] + ".*"));
    }
}
