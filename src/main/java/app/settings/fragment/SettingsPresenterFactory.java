/*
 * Provider that builds a new SettingsPresenter on each get call, taking a DoNotDisturbController
 * from the wrapped provider each time and passing it as the presenter's only constructor argument.
 */
package app.settings.fragment;

import app.session.DoNotDisturbController;

import com.miretec.ils.presentation.main.settings.main.implementation.SettingsPresenter;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements Provider {
    public final Provider<DoNotDisturbController> repositoryProvider;

    @Override
    public Object get() {
        DoNotDisturbController controller = this.repositoryProvider.get();
        return new SettingsPresenter(controller);
    }

    public SettingsPresenterFactory(Provider<DoNotDisturbController> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
}
