/*
 * Gives every screen one lazily made ActivityDelegate, reused for all later calls.
 */
package base;

import androidx.fragment.app.FragmentActivity;

/** The base of every screen: a FragmentActivity, so a lifecycle and view-model owner. */
public class BaseActivity extends FragmentActivity {
    private ActivityDelegate delegate;

    public ActivityDelegate getDelegate() {
        // The delegate is created on the first call and reused after it, so all callers share the
        // same delegate.
        if (delegate == null) {
            delegate = new ActivityDelegate(this);
        }
        return delegate;
    }
}
