/*
 * Success outcome that holds a body and has value semantics. Two Success instances are equal when
 * their bodies are equal, with null counting as equal to null. The hash code follows the body.
 */
package app.analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Success<T> extends Outcome<T> {

    public final T body;

    public Success(T body) {
        super((DefaultConstructorMarker) null);
        this.body = body;
    }

    /** The body, under the name Kotlin callers read (`.data`). */
    public T getData() {
        return this.body;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof ignores the type argument, so two Success objects with different T are
        // compared by their bodies alone.
        if ((obj instanceof Success) && Intrinsics.areEqual(this.body, ((Success) obj).body)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        T value = this.body;
        if (value != null) {
            return value.hashCode();
        }
        // A null body hashes to 0, which matches the equals rule.
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Success(body=");
        builder.append(this.body);
        builder.append(")");
        return builder.toString();
    }
}
