package app.avatar;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.OvalShape;

import j.k.f_2;
import j.p.c.Intrinsics;
import j.u.e;

import java.util.ArrayList;
import java.util.List;

public final class AvatarFactory {
    public static final b.c.a.b.a palette = b.c.a.b.a.a;

    @SuppressLint({"DefaultLocale"})
    public static final Drawable buildInitialsDrawable(String fullName) {
        Intrinsics.e(fullName, "fullName");
        // Consecutive spaces yield empty parts, and those map to null instead of an initial.
        List<String> parts = e.w(fullName, new String[]{" "}, false, 0, 6);
        ArrayList arrayList = new ArrayList(b.g.a.c.a.P(parts, 10));
        for (String part : parts) {
            Intrinsics.e(part, "$this$firstOrNull");
            Character initial;
            if ((part.length() == 0 ? 1 : 0) != 0) {
                initial = null;
            } else {
                initial = Character.valueOf(part.charAt(0));
            }
            arrayList.add(initial == null ? null : String.valueOf(initial.charValue()));
        }
        // Uppercasing uses the device default locale, which is why the DefaultLocale lint warning
        // is suppressed.
        String upperCase = f_2.o(f_2.z(f_2.i(arrayList), 2), "", null, null, 0, null, null, 62).toUpperCase();
        Intrinsics.d(upperCase, "(this as java.lang.String).toUpperCase()");
        String initials = upperCase;
        if (!(!e.m(initials))) {
            initials = null;
        }
        // Fallback letter so the drawable always gets some text.
        if (initials == null) {
            initials = "U";
        }
        Intrinsics.e(fullName, "text");
        b.c.a.b.a colors = palette;
        // The same name always picks the same color: a hash of 25 with 8 colors gives index 1.
        int color = colors.b.get(Math.abs(fullName.hashCode()) % colors.b.size()).intValue();
        int drawableConstant = b.c.a.a.a;
        // Round text drawable showing the initials on a color picked from the name.
        b.c.a.a.b_2 builder = new b.c.a.a.b_2(null);
        builder.d = new OvalShape();
        builder.b = color;
        builder.a = initials;
        b.c.a.a drawable = new b.c.a.a(builder, null);
        Intrinsics.d(drawable, "TextDrawable.builder().buildRound(text, color)");
        return drawable;
    }
}
