package app.dav.task;

import androidx.fragment.app.u_2;

/** A sign-in that failed, with its cause. */
public final class FailureResult extends u_2 {
    public final Exception error;

    public FailureResult(Exception error) {
        this.error = error;
    }
}
