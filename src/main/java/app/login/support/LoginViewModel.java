package app.login.support;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.internal.clearcut.d_2;

import config.ConfigStrings;

import j.c0_2;

import app.dav.task.FailureResult;
import app.dav.task.GateRequest;
import app.dav.task.Result;
import app.dav.task.ValueResult;

public final class LoginViewModel extends ViewModel {
    public final MutableLiveData formState = new MutableLiveData();
    public final MutableLiveData loginResult = new MutableLiveData();
    public final c0_2 client;

    public LoginViewModel(c0_2 client) {
        this.client = client;
    }

    public final void login(String username, String password, String deviceUuid) {
        d_2 result = (d_2) this.client.a;
        result.getClass();
        GateRequest request = new GateRequest(result, username, password, deviceUuid);
        Thread thread = new Thread(request);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Result loginResult;
        // The server answers "NOK" on failure and a "3337" prefix on success
        if (!TextUtils.isEmpty(result.a)) {
            if (result.a.startsWith("NOK")) {
                loginResult = new FailureResult(new Exception());
            } else if (result.a.startsWith("3337")) {
                String pass = d_2.a(password);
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
        ConfigStrings data = success ? (ConfigStrings) ((ValueResult) loginResult).value : null;
        MutableLiveData liveData = this.loginResult;
        if (success) {
            data.getClass();
            String pseudonym = ConfigStrings.pseudonym;
            d_2 clientPseudonym = new d_2(pseudonym);
            LoginResult loginResultObj = new LoginResult();
            loginResultObj.result = clientPseudonym;
            liveData.setValue(loginResultObj);
        } else {
            Integer errorResId = Integer.valueOf(2131755117);
            LoginResult loginResultObj2 = new LoginResult();
            loginResultObj2.errorResId = errorResId;
            liveData.setValue(loginResultObj2);
        }
    }
}
