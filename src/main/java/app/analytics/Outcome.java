/*
 * Sealed result type whose only permitted subclasses are Success and KeyedRequest.
 */
package app.analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract sealed class Outcome<T> permits Success, KeyedRequest {
    public Outcome() {
    }

    public Outcome(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
