package app.player.state;

import app.media.track.TrackInfo;

public interface PlaybackController {

    void play();

    void pause();

    void seekTo(long position);

    void addListener(TrackInfo track, boolean repeat);

    long getPosition();

    void setPosition(long position);

    /**
     * Mode is a bare int; this interface defines no allowed values.
     */
    void setRepeatMode(int mode);

    void setPlayWhenReady(boolean playWhenReady);
}
