/*
 * The succeeding side of Result; the value is left untyped as an Object.
 */
package app.dav.task;

/** A sign-in that succeeded, with its value. */
public final class ValueResult extends Result {
    public final Object value;

    public ValueResult(Object value) {
        this.value = value;
    }
}
