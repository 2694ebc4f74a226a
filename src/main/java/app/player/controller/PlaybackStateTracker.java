package app.player.controller;

import app.player.state.BufferedState;
import app.player.state.EndedState;
import app.player.state.ErrorState;
import app.player.state.IdleState;
import app.player.state.InitialState;
import app.player.state.PausedState;
import app.player.state.PlaybackState;
import app.player.state.ResumedState;

import b.g.a.b.b1;
import b.g.a.b.b2.l_2;
import b.g.a.b.c1;
import b.g.a.b.d1;
import b.g.a.b.o1;
import b.g.a.b.t0;
import b.g.a.b.z1.k0;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import k.a.i2.r;
import k.a.i2.t;
import k.a.i2.y.o_2;

/**
 * A state tracker, which turns player events into playback states.
 */
public final class PlaybackStateTracker implements d1.a {

    // Fields
    public final AtomicInteger audioId = new AtomicInteger(-404);

    // Exposed flows
    public final r<PlaybackState> state = new t<>(o_2.a);

    // Methods
    @Override
    public void c(boolean playWhenReady, int state) {
        // Codes 1 to 4 are the player's idle, buffering, ready and ended states. Any other value
        // still publishes a state: an ErrorState with a new IllegalArgumentException.
        switch (state) {
            case 1: // idle
                // Each state reads audioId when the callback arrives, so it carries -404 until
                // audioId is set.
                this.state.setValue(new IdleState(audioId.get()));
                break;
            case 4: // ended
                this.state.setValue(new EndedState(audioId.get()));
                break;
            case 2: // buffering
                this.state.setValue(new BufferedState(audioId.get()));
                break;
            case 3: // ready
                // For ready, the state depends on playWhenReady: true gives ResumedState and false
                // gives PausedState.
                this.state.setValue(playWhenReady ? new ResumedState(audioId.get()) : new PausedState(audioId.get()));
                break;
            default:
                this.state.setValue(new ErrorState(audioId.get(), new IllegalArgumentException()));
                break;
        }
    }

    @Override
    public void n(ExoPlaybackException error) {
        // A player error replaces whatever state was current, and the exception travels inside the
        // ErrorState.
        state.setValue(new ErrorState(audioId.get(), error));
    }

    @Override
    public void H(k0 trackGroups, l_2 trackSelections) {
        // When f() returns true, nothing is published and the previous state stays.
        if (!trackGroups.f()) {
            state.setValue(new InitialState(audioId.get()));
        }
    }

    @Override
    public void A(o1 timeline, int reason) {
        // This callback and all the ones after it publish no state. Each passes its arguments to
        // c1 together with this tracker.
        c1.q(this, timeline, reason);
    }

    @Override
    public void L(b1 error) {
        c1.i(this, error);
    }

    @Override
    public void S(boolean isLoading) {
        c1.c(this, isLoading);
    }

    @Override
    public void f(int state) {
        c1.n(this, state);
    }

    @Override
    public void e(boolean isPlaying) {
        c1.f(this, isPlaying);
    }

    @Override
    public void m(o1 timeline, Object manifest, int reason) {
        c1.r(this, timeline, manifest, reason);
    }

    @Override
    public void k(List list) {
        c1.p(this, list);
    }

    @Override
    public void q(boolean isEmpty) {
        c1.d(this, isEmpty);
    }

    @Override
    public void r() {
        c1.o(this);
    }

    @Override
    public void D(int reason) {
        c1.j(this, reason);
    }

    @Override
    public void N(d1 player, d1.b_2 events) {
        c1.a(this, player, events);
    }

    @Override
    public void b(int repeatMode) {
        c1.k(this, repeatMode);
    }

    @Override
    public void s(t0 mediaItem, int reason) {
        c1.g(this, mediaItem, reason);
    }

    @Override
    public void V(boolean shuffle) {
        c1.e(this, shuffle);
    }

    @Override
    public void O(boolean limitProperly) {
        c1.b(this, limitProperly);
    }

    @Override
    public void E(boolean playWhenReady, int reason) {
        c1.h(this, playWhenReady, reason);
    }
}
