package app.analytics;

import j.p.c.DefaultConstructorMarker;

/**
 * Common base for Success and KeyedRequest results; it holds no state.
 */
public abstract class Outcome {
    public Outcome() {
    }

    public Outcome(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
