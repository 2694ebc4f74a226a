package app.player.state;

import app.media.track.TrackInfo;

public interface PlaybackController {

    void play();

    void pause();

    /**
     * Starts playback, seeking first unless the position is -1.
     */
    void resume(long position);

    void prepare(TrackInfo track, boolean withNotification);

    long getPosition();

    void setPosition(long position);

    /**
     * Player volume in percent, 0 to 100.
     */
    void setVolume(int volume);

    void stop(boolean reset);
}
