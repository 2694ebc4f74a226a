package app.analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An Outcome identified by an integer code and a text label.
 */
public non-sealed class KeyedRequest extends Outcome {
    public final int code;

    public final String label;

    public KeyedRequest(int code, String label) {
        super((DefaultConstructorMarker) null);
        this.code = code;
        this.label = label;
    }

    /** The label, under the name Kotlin callers read (`.message`). */
    public String getMessage() {
        return this.label;
    }
}
