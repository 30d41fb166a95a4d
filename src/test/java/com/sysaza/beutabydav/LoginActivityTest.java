/*
 * Tests the sign-in screen against the test gate. It covers its views, the button and keyboard
 * sign-in, automatic sign-in from stored credentials, the button's enable rule and a wrong
 * password.
 */
package com.sysaza.beutabydav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.sysaza.beutabydav.ui.login.LoginActivity;
import com.sysaza.beutabydav.ui.login.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import config.ConfigStrings;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends GateTestBase {

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void startsWithItsViews() {
        LoginActivity activity = start();
        assertNotNull(activity.findViewById(R.id.username));
        assertNotNull(activity.findViewById(R.id.password));
        assertNotNull(activity.findViewById(R.id.loading));
        // With an empty form the button starts disabled.
        assertFalse(activity.findViewById(R.id.login).isEnabled());
    }

    @Test
    public void signsInWithTheButtonAndOpensMain() {
        LoginActivity activity = start();
        ((EditText) activity.findViewById(R.id.username)).setText("demo");
        ((EditText) activity.findViewById(R.id.password)).setText(PASSWORD);
        activity.findViewById(R.id.login).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(main.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A successful sign-in fills ConfigStrings, which later requests read.
        assertEquals("demo", ConfigStrings.pseudonym);

        // the name and password are kept, and the next start signs in by itself
        LoginActivity again = start();
        assertEquals(main.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredNameAndPasswordSignInWithTheDeviceId() {
        signIn();
        LoginActivity activity = start();
        // The device id is generated non-empty and copied into ConfigStrings.uuid for later
        // requests.
        assertFalse(activity.deviceUuid.isEmpty());
        assertEquals(activity.deviceUuid, ConfigStrings.uuid);
    }

    @Test
    public void loginButtonNeedsANameAndMoreThanEightCharacters() {
        LoginActivity activity = start();
        Button login = activity.findViewById(R.id.login);
        EditText username = activity.findViewById(R.id.username);
        EditText password = activity.findViewById(R.id.password);
        // Traced: nine characters with no name stays disabled; a name with eight characters stays
        // disabled; a name with nine characters enables the button; a blank name of two spaces
        // disables it again.
        password.setText("123456789");
        assertFalse(login.isEnabled());
        username.setText("demo");
        password.setText("12345678");
        assertFalse(login.isEnabled());
        password.setText("123456789");
        assertTrue(login.isEnabled());
        username.setText("  ");
        assertFalse(login.isEnabled());
    }

    @Test
    public void aWrongPasswordShowsTheFailureAndStays() {
        LoginActivity activity = start();
        ((EditText) activity.findViewById(R.id.username)).setText("demo");
        EditText password = activity.findViewById(R.id.password);
        password.setText("not-the-password");
        // The keyboard's Done action on the password field submits like the button.
        password.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);

        assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        // A failed sign-in starts nothing and does not finish, so the user can retry.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
