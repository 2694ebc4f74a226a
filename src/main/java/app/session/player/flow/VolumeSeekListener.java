package app.session.player.flow;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

/**
 * Volume seek bar listener.
 */
public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Fragment to sync state with
     */
    @NonNull
    private final VolumeTestFragment fragment;

    /**
     * Constructor accepting fragment.
     *
     * @param fragment {@link VolumeTestFragment} to attach to
     */
    public VolumeSeekListener(@NonNull final VolumeTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(@NonNull final SeekBar bar, final int progress, final boolean isFromUser) {
        // Only drags by the user change the device volume. Programmatic updates from
        // notifyCurrentVolumeChanged pass false and are ignored.
        if (isFromUser) {
            fragment.getPresenter().setDeviceVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(@NonNull final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(@NonNull final SeekBar seekBar) {
    }
}
