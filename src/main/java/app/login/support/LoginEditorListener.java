/*
 * Runs the same save-then-login sequence as LoginClickListener, triggered by the soft keyboard's
 * done action on a text field instead of a button click. Every other editor action is ignored and
 * left to the default handling.
 */
package app.login.support;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sysaza.beutabydav.ui.login.LoginActivity;

import preference.PrefsProvider;

public final class LoginEditorListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;
    public final EditText usernameField;
    public final EditText passwordField;

    public LoginEditorListener(LoginActivity activity, EditText usernameField, EditText passwordField) {
        this.activity = activity;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LoginActivity loginActivity = this.activity;
        // Only IME_ACTION_DONE goes on; next, go and other actions return false at once so the
        // framework handles them.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        SharedPreferences.Editor editor = PrefsProvider.getPreferences(loginActivity.getApplicationContext()).edit();
        editor.putString("nam", this.usernameField.getText().toString());
        editor.putString("pass", this.passwordField.getText().toString());
        editor.putString("uuid", loginActivity.deviceUuid);
        editor.apply();
        loginActivity.loginViewModel.login(this.usernameField.getText().toString(), this.passwordField.getText().toString(), loginActivity.deviceUuid);
        // Returning false even after starting a login lets the framework still run its default
        // done behaviour, such as hiding the keyboard.
        return false;
    }
}
