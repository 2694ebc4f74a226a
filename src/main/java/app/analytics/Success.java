package app.analytics;

import j.p.c.DefaultConstructorMarker;
import j.p.c.Intrinsics;

public final class Success<T> extends Outcome {

    public final T body;

    public Success(T body) {
        super((DefaultConstructorMarker) null);
        this.body = body;
    }

    /**
     * Equality depends only on body, so two instances wrapping equal bodies match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof Success) && Intrinsics.a(this.body, ((Success) obj).body)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null body hashes to 0, so results without a body still hash.
        T value = this.body;
        if (value != null) {
            return value.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = b.d.a.a.a.p("Success(body=");
        builder.append(this.body);
        builder.append(")");
        return builder.toString();
    }
}
