/*
 * Wraps one Activity so callers can show or hide its action bar through a single call.
 */
package base;

import android.app.ActionBar;
import android.app.Activity;

/** Shows or hides the action bar of its screen. */
public class ActivityDelegate {
    public final Activity activity;
    public boolean stopped;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void updateState(boolean shown) {
        ActionBar actionBar = activity.getActionBar();
        // getActionBar returns null when the window has no action bar, and then updateState does
        // nothing.
        if (actionBar == null) {
            return;
        }
        if (shown) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }
}
