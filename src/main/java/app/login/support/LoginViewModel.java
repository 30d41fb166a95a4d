/*
 * Holds the login screen's observable state and performs the login call. login runs a GateRequest
 * on a new thread and waits for it to end. It then reads the answer the request left in the
 * repository's data source, turns it into a Result, and publishes a LoginResult to loginResult. On
 * success it also stores the username, a password digest and the device UUID in ConfigStrings'
 * static fields.
 */
package app.login.support;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sysaza.beutabydav.R;

import config.ConfigStrings;

import app.dav.task.FailureResult;
import app.dav.task.GateRequest;
import app.dav.task.Result;
import app.dav.task.ValueResult;

public final class LoginViewModel extends ViewModel {
    public final MutableLiveData formState = new MutableLiveData();
    public final MutableLiveData loginResult = new MutableLiveData();
    public final LoginRepository client;

    public LoginViewModel(LoginRepository client) {
        this.client = client;
    }

    public final void login(String username, String password, String deviceUuid) {
        LoginDataSource result = this.client.dataSource;
        GateRequest request = new GateRequest(result, username, password, deviceUuid);
        Thread thread = new Thread(request);
        thread.start();
        try {
            // join blocks the calling thread until the request ends, so result.answer is read only
            // after the request thread has finished. If the wait is interrupted, an empty answer
            // falls to the failure branch.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Result loginResult;
        // The server answers "NOK" on failure and a "3337" prefix on success
        if (!TextUtils.isEmpty(result.answer)) {
            if (result.answer.startsWith("NOK")) {
                loginResult = new FailureResult(new Exception());
            } else if (result.answer.startsWith("3337")) {
                // Only the digest of the password is kept, not the typed text. The ConfigStrings
                // fields are static, so the new instance only carries the success into
                // ValueResult.
                String pass = LoginDataSource.passwordDigest(password);
                ConfigStrings strings = new ConfigStrings();
                ConfigStrings.pseudonym = username;
                ConfigStrings.password = pass;
                ConfigStrings.uuid = deviceUuid;
                loginResult = new ValueResult(strings);
            } else {
                loginResult = new FailureResult(new Exception());
            }
        } else {
            loginResult = new FailureResult(new Exception());
        }
        boolean success = loginResult instanceof ValueResult;
        MutableLiveData liveData = this.loginResult;
        if (success) {
            String pseudonym = ConfigStrings.pseudonym;
            LoggedInUserView clientPseudonym = new LoggedInUserView(pseudonym);
            LoginResult loginResultObj = new LoginResult();
            loginResultObj.result = clientPseudonym;
            liveData.setValue(loginResultObj);
        } else {
            // Every failure, whether an empty answer, NOK or an unknown prefix, is reported with
            // the same login_failed message.
            Integer errorResId = R.string.login_failed;
            LoginResult loginResultObj2 = new LoginResult();
            loginResultObj2.errorResId = errorResId;
            liveData.setValue(loginResultObj2);
        }
    }
}
