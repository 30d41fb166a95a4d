/*
 * Pairs with ValueResult under Result; callers tell the two apart by type.
 */
package app.dav.task;

/** A sign-in that failed, with its cause. */
public final class FailureResult extends Result {
    public final Exception error;

    public FailureResult(Exception error) {
        this.error = error;
    }
}
