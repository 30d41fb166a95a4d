package app.login.support;

import com.google.android.gms.internal.clearcut.d_2;

public final class LoginResult {
    public d_2 result;
    public Integer errorResId;
}
