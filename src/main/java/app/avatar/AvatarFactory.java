/*
 * Builds a round avatar drawable from a person's name. It takes the first letters of up to two
 * space-separated words, uppercases them, and falls back to "U" when none remain. The letters are
 * drawn on a color that the material palette picks from the full name.
 */
package app.avatar;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.OvalShape;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class AvatarFactory {
    public static final ColorGenerator palette = ColorGenerator.MATERIAL;

    @SuppressLint({"DefaultLocale"})
    public static final Drawable buildInitialsDrawable(String fullName) {
        Intrinsics.checkNotNullParameter(fullName, "fullName");
        // Splitting on single spaces keeps empty parts where spaces repeat. Those empty parts map
        // to null below and are filtered out.
        List<String> parts = StringsKt.split(fullName, new String[]{" "}, false, 0);
        ArrayList arrayList = new ArrayList(parts.size());
        for (String part : parts) {
            Intrinsics.checkNotNullParameter(part, "$this$firstOrNull");
            Character initial;
            if ((part.length() == 0 ? 1 : 0) != 0) {
                initial = null;
            } else {
                initial = Character.valueOf(part.charAt(0));
            }
            arrayList.add(initial == null ? null : String.valueOf(initial.charValue()));
        }
        // Example: "ada  king lovelace" gives a, null, k, l. Dropping the null and taking the
        // first two gives "ak", which becomes "AK".
        String upperCase = CollectionsKt.joinToString(CollectionsKt.take(CollectionsKt.filterNotNull(arrayList), 2), "", "", "", -1, "...", null).toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase()");
        String initials = upperCase;
        // A blank result, such as from an empty or all-space name, becomes null so that the "U"
        // fallback applies.
        if (!(!StringsKt.isBlank(initials))) {
            initials = null;
        }
        if (initials == null) {
            initials = "U";
        }
        Intrinsics.checkNotNullParameter(fullName, "text");
        ColorGenerator colors = palette;
        // The color is keyed on the full name, not on the initials, so two names with the same
        // initials can get different colors.
        int color = colors.getColor(fullName);
        // Round text drawable showing the initials on a color picked from the name.
        TextDrawable drawable = TextDrawable.builder().buildRound(initials, color);
        Intrinsics.checkNotNullExpressionValue(drawable, "TextDrawable.builder().buildRound(text, color)");
        return drawable;
    }
}
