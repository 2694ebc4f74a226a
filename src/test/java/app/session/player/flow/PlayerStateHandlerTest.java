/*
 * Builds a SessionPlayerPresenter from the application's Dagger component and feeds states to a
 * PlayerStateHandler by hand, each positioned through at(), then ends with addStopAction and reads
 * back the recorded actions, the unsynced count and the accumulated time.
 */
package app.session.player.flow;

import static org.junit.Assert.assertEquals;

import app.di.DaggerAppComponent;
import app.player.state.IdleState;
import app.player.state.PausedState;
import app.player.state.PlaybackState;
import app.player.state.ResumedState;

import com.miretec.ils.MiretecApp;
import com.miretec.ils.data.repository.session.data.PlaybackActionEntity;
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording a session: started, paused, resumed and stopped are recorded at the player's
 * positions in seconds (not the track id), a pause is counted, and the listening time is the
 * played spans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MiretecApp.class)
public class PlayerStateHandlerTest {

    /**
     * Sets the position in place and returns the same object, so a state can be built and
     * positioned inside one call.
     */
    private static PlaybackState at(PlaybackState state, int seconds) {
        state.position = seconds;
        return state;
    }

    @Test
    public void actionsAreRecordedAtThePlayerPositions() {
        SessionPlayerPresenter presenter =
                ((DaggerAppComponent) MiretecApp.getApplicationComponent()).sessionPlayerPresenterProvider.get();
        // stopPosition and the track id are both 7, so an action recorded at 7 would show one of
        // them used instead of the state's position.
        presenter.stopPosition = 7;
        PlayerStateHandler handler = new PlayerStateHandler(presenter);

        handler.handle(at(new ResumedState(7), 5));
        handler.handle(at(new PausedState(7), 20));
        handler.handle(at(new ResumedState(7), 20));
        presenter.addStopAction(at(new IdleState(7), 30));

        List<String> recorded = new ArrayList<>();
        for (PlaybackActionEntity action : presenter.playbackActions) {
            recorded.add(action.getStatus() + "@" + action.getPosition());
        }
        // The first resumed state is recorded as started and the later one as resumed.
        assertEquals("[started@5, paused@20, resumed@20, stopped@30]", recorded.toString());
        assertEquals(1, presenter.getUnsyncedCount());
        // Played spans: 5 to 20 is 15 s and 20 to 30 is 10 s, 25 in all; the pause from 20 to 20
        // adds nothing.
        assertEquals(25f, presenter.getAccumulatedTime(), 0.01f);
    }
}
