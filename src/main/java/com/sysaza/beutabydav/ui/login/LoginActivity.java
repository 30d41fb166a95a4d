/*
 * Login screen that checks its layout for four required views, then wires them to a LoginViewModel
 * built through ViewModelFactory. The saved "nam", "pass" and "uuid" preferences are read, so a
 * returning user is logged in automatically with a reused device id. Form-state and login-result
 * updates from the view model reach the button and the activity through ObserverCallback. Text,
 * editor and click listeners feed both text fields back into the flow.
 */
package com.sysaza.beutabydav.ui.login;

import observer.ObserverCallback;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.sysaza.beutabydav.R;

import base.BaseActivity;

import factory.ViewModelFactory;

import java.util.UUID;

import app.login.support.LoginEditorListener;
import app.login.support.LoginTextWatcher;
import app.login.support.LoginViewModel;
import app.login.support.LoginClickListener;

import preference.PrefsProvider;

public class LoginActivity extends BaseActivity {

    public LoginViewModel loginViewModel;
    /**
     * Identifier passed with the automatic login. It is taken from the "uuid" preference or, when
     * that is empty, freshly generated by UUID.randomUUID; this method does not save a generated
     * value.
     */
    public String deviceUuid;

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        final ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, R.id.loading);

        // id of the view being looked up, reported if it is missing
        int missingId = R.id.login;
        // Views are checked in the order login, password, textView, username. missingId is moved
        // forward before each lookup, so on failure it names the first view that was not found.
        final Button loginButton = ViewBindings.findChildViewById(rootView, R.id.login);
        if (loginButton != null) {
            missingId = R.id.password;
            EditText passwordEditText = ViewBindings.findChildViewById(rootView, R.id.password);
            if (passwordEditText != null) {
                missingId = R.id.textView;
                if (ViewBindings.findChildViewById(rootView, R.id.textView) != null) {
                    missingId = R.id.username;
                    EditText usernameEditText = ViewBindings.findChildViewById(rootView, R.id.username);
                    if (usernameEditText != null) {
                        // The content view is set only after all four views exist, so a broken
                        // layout fails before anything is shown.
                        setContentView(rootLayout);

                        loginViewModel = new ViewModelProvider(this, new ViewModelFactory())
                                .get(LoginViewModel.class);

                        SharedPreferences prefs = PrefsProvider.getPreferences(this.getApplicationContext());

                        String storedUsername = prefs.getString("nam", "");
                        String storedPassword = prefs.getString("pass", "");
                        String storedUuid = prefs.getString("uuid", "");

                        if (!TextUtils.isEmpty(storedUuid)) {
                            deviceUuid = storedUuid;
                        } else {
                            deviceUuid = UUID.randomUUID().toString();
                        }

                        // Auto-login runs only when both name and password are stored; if either
                        // is empty, the user has to type the credentials.
                        if (!TextUtils.isEmpty(storedUsername) && !TextUtils.isEmpty(storedPassword)) {
                            loginViewModel.login(storedUsername, storedPassword, deviceUuid);
                        }

                        // Both observers use this activity as lifecycle owner, so they receive
                        // updates only while it is active and are removed when it is destroyed.
                        loginViewModel.formState.observe(this, new ObserverCallback(2, loginButton));

                        loginViewModel.loginResult.observe(this, new ObserverCallback(3, this));

                        // A single watcher instance is shared by both fields and holds references
                        // to both.
                        LoginTextWatcher afterTextChangedListener = new LoginTextWatcher(this, usernameEditText,
                                passwordEditText);
                        usernameEditText.addTextChangedListener(afterTextChangedListener);
                        passwordEditText.addTextChangedListener(afterTextChangedListener);
                        passwordEditText.setOnEditorActionListener(
                                new LoginEditorListener(this, usernameEditText, passwordEditText));

                        loginButton.setOnClickListener(new LoginClickListener(this, usernameEditText, passwordEditText));
                        // Returning here skips the throw below, which is reached only when a
                        // required view is absent.
                        return;
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        // For example, if R.id.password is absent, missingId was set to it just before that
        // lookup, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
