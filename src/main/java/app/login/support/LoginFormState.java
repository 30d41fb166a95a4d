/*
 * Immutable flag for whether the login form input is acceptable.
 */
package app.login.support;

public final class LoginFormState {
    public final boolean ready;

    public LoginFormState() {
        this.ready = false;
    }

    /**
     * The int argument is ignored; choosing this overload alone marks the form ready.
     */
    public LoginFormState(int i) {
        this.ready = true;
    }
}
