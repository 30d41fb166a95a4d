/*
 * Wraps the one LoginDataSource that ViewModelFactory passes in when it builds the sign-in view
 * model.
 */
package app.login.support;

/** Holds the sign-in data source. */
public final class LoginRepository {
    public final LoginDataSource dataSource;

    public LoginRepository(LoginDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
