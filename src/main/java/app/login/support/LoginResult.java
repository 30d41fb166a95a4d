/*
 * Outcome of one login: result is set on success, errorResId on failure, and the other stays null.
 */
package app.login.support;

public final class LoginResult {
    public LoggedInUserView result;
    public Integer errorResId;
}
