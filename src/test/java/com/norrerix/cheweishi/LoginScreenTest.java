/*
 * Checks, without any server, that the login activity built with no intent shows both text fields
 * and the three entry controls.
 */
package com.norrerix.cheweishi;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    private ActivityController<LoginActivity> controller;

    @After
    public void tearDown() {
        // Assumes the test assigned controller; a test that fails before that point ends here with
        // a NullPointerException.
        controller.pause().stop().destroy();
    }

    @Test
    public void launcherShowsTheLoginForm() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.et_username_login) instanceof EditText);
        assertTrue(activity.findViewById(R.id.et_password_login) instanceof EditText);
        // Visibility is checked for each control in turn; a missing view id would fail with a
        // NullPointerException rather than an assertion error.
        for (int id : new int[] {R.id.iv_login_login, R.id.btn_tourist_login, R.id.tv_register_login}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
