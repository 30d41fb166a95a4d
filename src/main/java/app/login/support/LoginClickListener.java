/*
 * On click, saves the entered username, the password and the activity's device UUID into the app's
 * shared preferences, then starts a login with the same three values through the activity's view
 * model. LoginEditorListener runs the same steps for the keyboard's done action, so any change to
 * the stored keys must be made in both.
 */
package app.login.support;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.sysaza.beutabydav.ui.login.LoginActivity;

import preference.PrefsProvider;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final EditText usernameField;
    public final EditText passwordField;

    public LoginClickListener(LoginActivity activity, EditText usernameField, EditText passwordField) {
        this.activity = activity;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        LoginActivity loginActivity = this.activity;
        SharedPreferences.Editor editor = PrefsProvider.getPreferences(loginActivity.getApplicationContext()).edit();
        editor.putString("nam", this.usernameField.getText().toString());
        editor.putString("pass", this.passwordField.getText().toString());
        editor.putString("uuid", loginActivity.deviceUuid);
        // apply() writes asynchronously, so the values are in the in-memory preferences before
        // login runs but may not yet be on disk.
        editor.apply();
        loginActivity.loginViewModel.login(this.usernameField.getText().toString(), this.passwordField.getText().toString(), loginActivity.deviceUuid);
    }
}
