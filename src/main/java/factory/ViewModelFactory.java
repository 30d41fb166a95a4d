/*
 * Hands the sign-in view model to the lifecycle library, each built over a fresh repository and
 * data source.
 */
package factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.login.support.LoginDataSource;
import app.login.support.LoginRepository;
import app.login.support.LoginViewModel;

/** Creates the sign-in view model over the gate server's data source. */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The check also passes for a supertype of LoginViewModel such as ViewModel itself; any
        // other class throws.
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            // Each call builds its own data source, so two view models never share an answer.
            return (T) new LoginViewModel(new LoginRepository(new LoginDataSource()));
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
