/*
 * Sends one sign-in to the gate and leaves the raw answer on the LoginDataSource it was given, so
 * the caller reads result.answer only after run has finished.
 */
package app.dav.task;

import com.sysaza.beutabydav.ui.login.main;

import app.login.support.LoginDataSource;

/** Posts the sign-in to the gate server and leaves its answer in result.answer. */
public final class GateRequest implements Runnable {
    public final LoginDataSource result;
    public final String username;
    public final String password;
    public final String deviceUuid;

    public GateRequest(LoginDataSource result, String username, String password, String deviceUuid) {
        this.result = result;
        this.username = username;
        this.password = password;
        this.deviceUuid = deviceUuid;
    }

    @Override
    public void run() {
        // The typed password is never sent: passwordDigest turns it into 64 hex characters, and
        // "-andro" is added to the name as in the other requests.
        result.answer = main.sendRequest("gate=1&pseu=" + username + "-andro&davpass=" + LoginDataSource.passwordDigest(password)
                + "&uuid=" + deviceUuid);
    }
}
