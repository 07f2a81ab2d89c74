package com.norrerix.cheweishi.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.norrerix.cheweishi.AppTestBase;
import com.norrerix.cheweishi.LoginActivity;
import com.norrerix.cheweishi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.lastCode;
import static stubserver.StubServer.registrations;

/** Registration, from the login screen's register link. */
public class RegisterTest extends AppTestBase {
    /**
     * SENT is the toast expected once a code has gone out; it is awaited before any code is read
     * back from the server.
     */
    private static final String PHONE = "13700001111", SENT = "验证码已发送，请注意查收";

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * A null toast means no wait at all, for clicks whose result is a started activity or a
     * changed view.
     */
    private void click(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        if (toast != null)
            waitForToast(toast);
    }

    /** Sends a code to PHONE and verifies it (after the number field was edited): the form screen it opens. */
    private InputInfoActivity verify(RegisterMainActivity reg) throws Exception {
        type(reg, R.id.u_input_phone, PHONE);
        click(reg, R.id.u_send_code, SENT);
        // The number field is changed after the code was sent; the registration test then expects
        // PHONE in the form, so the number the code went to carries over, not the field's later
        // value.
        type(reg, R.id.u_input_phone, "13700009999");
        type(reg, R.id.u_input_code, lastCode(PHONE));
        // No toast is awaited on success: the next started activity is the form screen.
        click(reg, R.id.u_button_send, null);
        return follow(waitForStarted(reg));
    }

    private void fill(InputInfoActivity info, String driver, String mobile, String sim, String machine) {
        type(info, R.id.u_input_driver, driver);
        type(info, R.id.u_input_ownerMobile1, mobile);
        type(info, R.id.u_input_simNO, sim);
        type(info, R.id.u_input_machineNO, machine);
    }

    @Test
    public void registrationFromTheLoginScreenReachesSuccess() throws Exception {
        LoginActivity login = launchLogin();
        login.findViewById(R.id.tv_register_login).performClick();
        // The register link's intent was already started by the click, so it is followed straight
        // away.
        InputInfoActivity info = verify((RegisterMainActivity) follow(shadowOf(login).getNextStartedActivity()));
        // Prefilled with PHONE, although the field held 13700009999 when the code was checked.
        assertEquals(PHONE, ((EditText) info.findViewById(R.id.u_input_ownerMobile1)).getText().toString());
        fill(info, "李明", PHONE, "13700002222", "860009999");
        // The first send only switches the form to review; the second confirms it, after which the
        // success screen starts.
        click(info, R.id.u_info_button_send, null);
        click(info, R.id.u_info_button_send2, null);
        SuccessActivity success = follow(waitForStarted(info));
        // "phone" in the server's record is the number the code was sent to, which the server
        // keeps in the session.
        assertEquals("860009999", registrations().get(0).getString("machineNO"));
        assertEquals(PHONE, registrations().get(0).getString("phone"));
        success.findViewById(R.id.u_button_toFirst).performClick();
        Intent back = shadowOf(success).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(success.isFinishing());
    }

    @Test
    public void phoneAndCodeChecksAndBack() throws Exception {
        RegisterMainActivity reg = launch(RegisterMainActivity.class, null);
        // Each click is matched to exactly one toast, in the order the screen checks: no code
        // fetched yet, an empty number, a ten-digit number, then a real send.
        click(reg, R.id.u_button_send, "请先获取验证码");
        click(reg, R.id.u_send_code, "请输入手机号码");
        type(reg, R.id.u_input_phone, "1370000111");
        click(reg, R.id.u_send_code, "请输入正确的11位手机号码");
        type(reg, R.id.u_input_phone, PHONE);
        click(reg, R.id.u_send_code, SENT);
        // After a code was sent, an empty code and the wrong code "x" each give their own toast
        // and do not open the form.
        click(reg, R.id.u_button_send, "验证码不能为空");
        type(reg, R.id.u_input_code, "x");
        click(reg, R.id.u_button_send, "验证码错误");
        // Back does not finish at once; it opens an alert, and only that alert's positive button
        // finishes the screen.
        reg.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(reg.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog buttons deliver their clicks through a message on the main looper, so the
        // looper is idled before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reg.isFinishing());
    }

    @Test
    public void formChecksReviewAndRefusal() throws Exception {
        InputInfoActivity info = verify(launch(RegisterMainActivity.class, null));
        // Only one field is bad at a time, so each toast belongs to one check: an empty driver, an
        // empty machine number, a ten-digit owner mobile, then a twelve-digit SIM number.
        fill(info, "", PHONE, "13700002222", "860001001");
        click(info, R.id.u_info_button_send, "姓名不能为空");
        fill(info, "李明", PHONE, "13700002222", "");
        click(info, R.id.u_info_button_send, "终端号不能为空");
        fill(info, "李明", "1370000111", "13700002222", "860001001");
        click(info, R.id.u_info_button_send, "手机号必须为11位");
        fill(info, "李明", PHONE, "137000022221", "860001001");
        click(info, R.id.u_info_button_send, "副卡号必须为11位");
        fill(info, "李明", PHONE, "13700002222", "860001001");
        // Valid input enters review: the machine number field is locked and the first send button
        // is hidden.
        click(info, R.id.u_info_button_send, null);
        assertFalse(info.findViewById(R.id.u_input_machineNO).isEnabled());
        assertEquals(View.GONE, info.findViewById(R.id.u_info_button_send).getVisibility());
        // send1 leaves review, making the field editable again and hiding the confirm button.
        click(info, R.id.u_info_button_send1, null);
        assertTrue(info.findViewById(R.id.u_input_machineNO).isEnabled());
        assertEquals(View.GONE, info.findViewById(R.id.u_info_button_send2).getVisibility());
        click(info, R.id.u_info_button_send, null);
        View confirm = info.findViewById(R.id.u_info_button_send2);
        // The confirm button is expected to stay disabled while the request is out and to be
        // enabled again once the refusal toast appears.
        confirm.performClick();
        assertFalse(confirm.isEnabled());
        // The server refuses a machine number already held by a car in its data or by an earlier
        // registration, and records nothing when it refuses, hence the empty list below.
        waitForToast("设备号 860001001 已注册");
        assertTrue(confirm.isEnabled());
        assertTrue(registrations().isEmpty());
    }

    @Test
    public void successCanExit() {
        SuccessActivity success = launch(SuccessActivity.class, null);
        success.findViewById(R.id.u_button_toExit).performClick();
        assertTrue(success.isFinishing());
        // Exit both finishes the screen and kills the app's own process, which Robolectric records
        // instead of carrying it out.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
