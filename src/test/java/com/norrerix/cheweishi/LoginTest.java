/*
 * Login scenarios against StubServer: password, random code and tourist sign-in, each with its
 * error toasts. Every test opens the login screen through AppTestBase, enters values into the two
 * fields, taps a control and then waits for either a toast or the next started activity. The
 * expected cars, speeds and error texts come from the server's data for these accounts.
 */
package com.norrerix.cheweishi;

import android.widget.EditText;

import com.norrerix.cheweishi.fragment.SlidingActivity;
import com.norrerix.cheweishi.util.TbitHttpClient;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {
    private LoginActivity login;

    private void type(String user, String password) {
        ((EditText) login.findViewById(R.id.et_username_login)).setText(user);
        ((EditText) login.findViewById(R.id.et_password_login)).setText(password);
    }

    /**
     * Waits only for a toast with this exact text. A toast that does not match leaves waitUntil
     * looping until its fifteen-second limit runs out.
     */
    private void click(int id, String toast) {
        login.findViewById(id).performClick();
        waitForToast(toast);
    }

    private void assertMainScreen() throws Exception {
        // Opens the activity that the login screen started and checks that it is the main sliding
        // screen.
        assertEquals(SlidingActivity.class, follow(waitForStarted(login)).getClass());
    }

    @Test
    public void passwordLoginReachesTheMainScreenWithTheCars() throws Exception {
        SlidingActivity main = login(USER, PASSWORD);
        // The three cars belong to USER in the server data; car 1001 is online, moving at 42, and
        // already has a position.
        assertEquals(3, app().cars.size());
        assertTrue(app().carMap.get(1001).isOnline());
        assertEquals(42, app().carMap.get(1001).getSpeed());
        assertNotNull(app().carMap.get(1001).getPos());
        // A successful password login stores the password in the app's preferences under the key
        // "psw".
        assertEquals(PASSWORD, app().sp.getString("psw", null));
    }

    @Test
    public void passwordLoginErrors() {
        login = launchLogin();
        type(USER, "");
        // An empty password is rejected on the device with login_notNull, before any request is
        // sent.
        click(R.id.iv_login_login, login.getString(R.string.login_notNull));
        type(USER, "654321");
        click(R.id.iv_login_login, "用户名或密码错误");
        // The last case needs an unreachable host so the app shows its connection-failure toast,
        // and the finally block restores the real host for the tests that follow.
        String host = noServer();
        try {
            type(USER, PASSWORD);
            click(R.id.iv_login_login, login.getString(R.string.login_connFail));
        } finally {
            TbitHttpClient.host = host;
        }
    }

    @Test
    public void randomCodeLoginReachesTheMainScreen() throws Exception {
        login = launchLogin();
        // Switches the form to random-code mode, in which the password field holds the code and
        // btn_toget_login requests one.
        login.findViewById(R.id.tv_radom_login).performClick();
        type(USER, "");
        click(R.id.btn_toget_login, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u6210\u529f");
        // lastCode returns the code the server most recently issued for this user.
        type(USER, stubserver.StubServer.lastCode(USER));
        login.findViewById(R.id.iv_login_login).performClick();
        assertMainScreen();
        assertEquals(3, app().cars.size());
    }

    @Test
    public void randomCodeLoginErrors() {
        login = launchLogin();
        login.findViewById(R.id.tv_radom_login).performClick();
        type("", "");
        // The code request is checked in order: empty user name, then an unknown number, then a
        // known one.
        click(R.id.btn_toget_login, "\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a");
        type("13700000000", "");
        click(R.id.btn_toget_login, "该手机号未开通账号");
        type(USER, "");
        click(R.id.btn_toget_login, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u6210\u529f");
        // After a code has been sent, an empty code field still gives login_notNull.
        click(R.id.iv_login_login, login.getString(R.string.login_notNull));
        type(USER, "abc");
        click(R.id.iv_login_login, "验证码错误");
    }

    @Test
    public void touristLoginReachesTheMainScreen() throws Exception {
        login = launchLogin();
        // Tourist login needs no typing and logs into the account whose first car has id 2001.
        login.findViewById(R.id.btn_tourist_login).performClick();
        assertMainScreen();
        assertEquals(2001, app().cars.get(0).getCarID());
    }
}
