/*
 * Finishes the Activity it was built with on every click; AboutTest clicks back_arrow and checks
 * that about is finishing.
 */
package app.login.support;

import android.app.Activity;
import android.view.View;

/** The back arrow: closes its screen. */
public final class BackArrowClickListener implements View.OnClickListener {
    public final Activity screen;

    public BackArrowClickListener(Activity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
