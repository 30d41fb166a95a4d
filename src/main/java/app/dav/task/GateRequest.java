package app.dav.task;

import com.google.android.gms.internal.clearcut.d_2;
import com.sysaza.beutabydav.ui.login.main;

/** Posts the sign-in to the gate server and leaves its answer in result.a. */
public final class GateRequest implements Runnable {
    public final d_2 result;
    public final String username;
    public final String password;
    public final String deviceUuid;

    public GateRequest(d_2 result, String username, String password, String deviceUuid) {
        this.result = result;
        this.username = username;
        this.password = password;
        this.deviceUuid = deviceUuid;
    }

    @Override
    public void run() {
        result.a = main.sendRequest("gate=1&pseu=" + username + "-andro&davpass=" + d_2.a(password)
                + "&uuid=" + deviceUuid);
    }
}
