/*
 * Holds one display name, fixed at construction, for the sign-in screen to show.
 */
package app.login.support;

/** The signed-in user as the sign-in screen shows it. */
public final class LoggedInUserView {
    public final String displayName;

    public LoggedInUserView(String displayName) {
        this.displayName = displayName;
    }
}
