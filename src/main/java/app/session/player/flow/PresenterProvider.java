/*
 * Supplies the presenter to the Moxy delegate of VolumeTestFragment by asking the fragment's
 * Dagger provider for an instance whenever the delegate calls invoke.
 */
package app.session.player.flow;

import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Helper class that provides presenter for moxy.
 */
@SuppressWarnings("JavaDoc")
public final class PresenterProvider extends Lambda<VolumeTestPresenter> implements Function0<VolumeTestPresenter> {
    /**
     * {@inheritDoc}
     */
    @Override
    public VolumeTestPresenter invoke() {
        // Reads the field at call time, so this works only after onCreate has assigned it; before
        // that the field is null and calling get throws.
        Provider<VolumeTestPresenter> provider = fragment.volumeTestPresenter;
        return provider.get();
    }

    final VolumeTestFragment fragment;

    public PresenterProvider(VolumeTestFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
