package app.dav.task;

import androidx.fragment.app.u_2;

/** A sign-in that succeeded, with its value. */
public final class ValueResult extends u_2 {
    public final Object value;

    public ValueResult(Object value) {
        this.value = value;
    }
}
