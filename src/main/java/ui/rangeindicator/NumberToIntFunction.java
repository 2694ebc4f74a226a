/*
 * Shared function object that turns any Number argument into a boxed Integer by truncating it with
 * intValue.
 */
package ui.rangeindicator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NumberToIntFunction extends Lambda implements Function1 {
    public static final NumberToIntFunction INSTANCE = new NumberToIntFunction();

    public NumberToIntFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        // A non-Number argument throws ClassCastException, and a null one throws
        // NullPointerException.
        return Integer.valueOf(((Number) p1).intValue());
    }
}
