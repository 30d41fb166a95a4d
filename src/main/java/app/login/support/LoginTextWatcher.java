/*
 * Revalidates the login form after every edit and publishes the verdict to the view model's
 * formState live data, where the activity can observe it. Both fields are reread on each change,
 * so the same watcher works whichever field it is attached to.
 */
package app.login.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.sysaza.beutabydav.ui.login.LoginActivity;

public final class LoginTextWatcher implements TextWatcher {
    public final LoginActivity activity;
    public final EditText usernameField;
    public final EditText passwordField;

    public LoginTextWatcher(LoginActivity activity, EditText usernameField, EditText passwordField) {
        this.activity = activity;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        LoginViewModel loginViewModel = this.activity.loginViewModel;
        String username = this.usernameField.getText().toString();
        String password = this.passwordField.getText().toString();
        // Example: name "a" with password "123456789" (9 characters after trimming) gives a ready
        // state. The same name with "12345678", or a blank name, gives a not-ready state.
        if (username != null && !username.trim().isEmpty()) {
            // The form is ready only with a name and a password longer than 8 characters
            if (password != null && password.trim().length() > 8) {
                loginViewModel.formState.setValue(new LoginFormState(0));
                return;
            }
            loginViewModel.formState.setValue(new LoginFormState());
            return;
        }
        loginViewModel.formState.setValue(new LoginFormState());
    }
}
