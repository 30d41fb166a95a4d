/*
 * Acts on the values posted by the sign-in screen's LiveData, and kind picks how value and target
 * are cast. Kind 2 takes a LoginFormState and enables the button. Kind 3 takes a LoginResult for
 * the LoginActivity. Any other kind ignores the change.
 */
package observer;

import android.content.Intent;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.sysaza.beutabydav.ui.login.LoginActivity;
import com.sysaza.beutabydav.ui.login.main;

import app.login.support.LoginFormState;
import app.login.support.LoginResult;

/** The sign-in screen's observers: 2 enables the login button, 3 acts on the sign-in result. */
public final class ObserverCallback implements Observer<Object> {
    public final int kind;
    public final Object target;

    public ObserverCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 2:
                ((Button) target).setEnabled(((LoginFormState) value).ready);
                break;
            case 3:
                LoginActivity activity = (LoginActivity) target;
                LoginResult result = (LoginResult) value;
                // A non-null errorResId means the sign-in failed: the message is shown, and the
                // user stays on the sign-in screen to try again.
                if (result.errorResId != null) {
                    Toast.makeText(activity, result.errorResId, Toast.LENGTH_LONG).show();
                } else {
                    activity.startActivity(new Intent(activity, main.class));
                    // The sign-in screen finishes after main opens, so Back from main does not
                    // return to it.
                    activity.finish();
                }
                break;
        }
    }
}
