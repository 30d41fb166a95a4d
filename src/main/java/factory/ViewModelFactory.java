package factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.internal.clearcut.d_2;

import app.login.support.LoginViewModel;
import j.c0_2;

/** Creates the sign-in view model over the gate server's data source. */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(new c0_2(new d_2()));
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
