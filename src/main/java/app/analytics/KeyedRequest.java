package app.analytics;

import j.p.c.DefaultConstructorMarker;

/**
 * An Outcome identified by an integer code and a text label.
 */
public class KeyedRequest extends Outcome {
    public final int code;

    public final String label;

    public KeyedRequest(int code, String label) {
        super((DefaultConstructorMarker) null);
        this.code = code;
        this.label = label;
    }
}
