/*
 * Abstract progress-aware presenter base that adds a public, mutable playback controller field for
 * subclasses.
 */
package com.miretec.ils.presentation.base.media;

import app.player.state.PlaybackController;
import app.base.mvp.BaseView;

import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;

public abstract class BaseMediaPlayerPresenter<T extends BaseView> extends BaseProgressableViewPresenter<T> {
    public PlaybackController player;
}
