/*
 * A static helper class with no instances, covering click listeners with a minimum interval,
 * network checks, span-decorated text and a range-bar tooltip. Many methods are other names that
 * forward to one implementation, so a behaviour change belongs in the target method. All span
 * helpers go through withSpan. The methods take and return plain Android types and hold no state
 * between calls.
 */
package app.util.hex;

/**
 * The app's merged static helpers (the same class is called as {@code b.g.a.c.a}, {@code app.util.hex.a},
 * {@code support.core.CoreUtils} and {@code app.ext.ViewExtensions}). Only the members that callers use;
 * Kotlin stdlib and coroutines functions are called by their real names at the call site.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    // ---- shared: clicks, connectivity, spans, text --------------------------------------------------

    /**
     * Forwards clicks on the view to the listener, dropping those that come within intervalMillis of
     * the previous one (app/util/ui/DebouncedClickListener).
     */
    public static void setDebouncedClickListener(android.view.View view, long intervalMillis, android.view.View.OnClickListener listener) {
        // Sets the view's only click listener, so any listener set before is replaced.
        view.setOnClickListener(new app.util.ui.DebouncedClickListener(intervalMillis, listener));
    }

    /**
     * This method and the four after it forward unchanged to setDebouncedClickListener; whatever
     * the name, all share the same interval rule.
     */
    public static void setThrottledClickListener(android.view.View view, long intervalMillis, android.view.View.OnClickListener listener) {
        setDebouncedClickListener(view, intervalMillis, listener);
    }

    public static void setSafeClickListener(android.view.View view, long intervalMillis, android.view.View.OnClickListener listener) {
        setDebouncedClickListener(view, intervalMillis, listener);
    }

    public static void setOnDebouncedClickListener(android.view.View view, long intervalMillis, android.view.View.OnClickListener listener) {
        setDebouncedClickListener(view, intervalMillis, listener);
    }

    public static void setOnClickListenerDebounced(android.view.View view, long intervalMillis, android.view.View.OnClickListener listener) {
        setDebouncedClickListener(view, intervalMillis, listener);
    }

    public static void setDelayOnClickListener(android.view.View view, long intervalMillis, android.view.View.OnClickListener listener) {
        setDebouncedClickListener(view, intervalMillis, listener);
    }

    /**
     * Both network aliases return isOnline's answer.
     */
    public static boolean isNetworkConnected(android.content.Context context) {
        return isOnline(context);
    }

    public static boolean isNetworkAvailable(android.content.Context context) {
        return isOnline(context);
    }

    /**
     * The fragment's context, or null while it is not attached (androidx Fragment.getContext()).
     */
    public static android.content.Context getContextOrNull(androidx.fragment.app.Fragment fragment) {
        // Callers must check for null: work that finishes after the fragment is detached gets null
        // here.
        return fragment.getContext();
    }

    /**
     * The deepest cause of the throwable (Guava's Throwables.getRootCause).
     */
    public static Throwable rootCause(Throwable throwable) {
        // A throwable with no cause is its own root cause.
        return com.google.common.base.Throwables.getRootCause(throwable);
    }

    /**
     * The string resource with its styling, each "%1$s" ("%2$s" ...) or plain "%s" placeholder replaced
     * by the matching argument with the argument's own spans kept.
     */
    public static android.text.SpannableStringBuilder getSpannedString(android.content.Context context, int resId, Object... formatArgs) {
        // Starts from the styled resource text, so the resource's spans survive the replacements.
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder(context.getText(resId));
        for (int i = 0; i < formatArgs.length; i++) {
            // Anything that is not text goes through String.valueOf, so 3 becomes "3" and null
            // becomes "null".
            CharSequence value = formatArgs[i] instanceof CharSequence ? (CharSequence) formatArgs[i] : String.valueOf(formatArgs[i]);
            String placeholder = "%" + (i + 1) + "$s";
            // The search runs on the current text each time, so positions already reflect earlier
            // replacements; only the first match is replaced.
            int start = builder.toString().indexOf(placeholder);
            // Falls back to the next plain %s. For "%s of %s" with arguments 1 and 2, "%1$s" is
            // absent, so the first %s becomes 1; then "%2$s" is absent, so the next %s becomes 2,
            // giving "1 of 2".
            if (start < 0) {
                placeholder = "%s";
                start = builder.toString().indexOf(placeholder);
            }
            // An argument with no placeholder left is skipped. Other conversions, such as %d, are
            // never replaced.
            if (start >= 0) {
                builder.replace(start, start + placeholder.length(), value);
            }
        }
        return builder;
    }

    public static android.text.SpannableStringBuilder resolveText(android.content.Context context, int resId) {
        // Called with no arguments, so the styled text comes back with any placeholders still in
        // place.
        return getSpannedString(context, resId);
    }

    /**
     * androidx core-ktx's CharSequence.toSpannable().
     */
    public static android.text.Spannable toSpannable(CharSequence text) {
        return androidx.core.text.SpannableStringKt.toSpannable(text);
    }

    private static android.text.SpannableString withSpan(CharSequence text, Object span) {
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        // Every helper below applies exactly one span over the full length. To combine styles,
        // pass one helper's result into another, since the new SpannableString keeps the spans of
        // the text it copies.
        spannable.setSpan(span, 0, spannable.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The text with a tap on it calling the action with the tapped view (the TextView needs
     * LinkMovementMethod). The text keeps its own colour and underline.
     */
    public static android.text.SpannableString makeClickable(CharSequence text, final kotlin.jvm.functions.Function1<? super android.view.View, kotlin.Unit> action) {
        return withSpan(text, new android.text.style.ClickableSpan() {
            @Override
            public void onClick(android.view.View widget) {
                // The widget is the tapped TextView, passed on to the action as it is.
                action.invoke(widget);
            }

            // Left empty so the paint is untouched; ClickableSpan's own updateDrawState would set
            // the link colour and underline.
            @Override
            public void updateDrawState(android.text.TextPaint paint) {
            }
        });
    }

    public static android.text.SpannableString withClickAction(CharSequence text, kotlin.jvm.functions.Function1<? super android.view.View, kotlin.Unit> action) {
        return makeClickable(text, action);
    }

    public static android.text.SpannableString underline(CharSequence text) {
        return withSpan(text, new android.text.style.UnderlineSpan());
    }

    public static android.text.SpannableString styleAsLink(CharSequence text) {
        // Underline only; no link colour is applied.
        return underline(text);
    }

    public static android.text.SpannableString withColor(CharSequence text, int color) {
        // color must be a resolved colour value (an ARGB int), not a resource id.
        return withSpan(text, new android.text.style.ForegroundColorSpan(color));
    }

    /**
     * The text drawn at proportion times the TextView's size.
     */
    public static android.text.SpannableString withRelativeSize(CharSequence text, float proportion) {
        // For example, 1.5f turns 14sp text into 21sp.
        return withSpan(text, new android.text.style.RelativeSizeSpan(proportion));
    }


    // ---- data, network, Room -----------------------------------------------------------------------


    // ---- start-up, sign-in -------------------------------------------------------------------------

    /**
     * True when the active network is connected (also called isNetworkConnected and
     * isNetworkAvailable by its callers).
     */
    public static boolean isOnline(android.content.Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Having no connectivity service and having no active network both count as offline.
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // isConnected is false while the network is still connecting, so that case is also
        // offline.
        return info != null && info.isConnected();
    }


    // ---- main screens, settings --------------------------------------------------------------------


    // ---- clients, client details -------------------------------------------------------------------


    // ---- products, downloads -----------------------------------------------------------------------


    // ---- product events ----------------------------------------------------------------------------


    // ---- session host, audio, volume test ----------------------------------------------------------


    // ---- session player, workers -------------------------------------------------------------------
    /**
     * The range bar's thumb tooltip: a TooltipView added to parent with layoutParams, hidden
     * (scale 0) until its thumb is dragged, showing text when given.
     */
    public static ui.rangeindicator.tooltip.TooltipView createTooltip(android.view.ViewGroup parent, android.view.ViewGroup.LayoutParams layoutParams, String text) {
        ui.rangeindicator.tooltip.TooltipView tooltip = new ui.rangeindicator.tooltip.TooltipView(parent.getContext(), null, 0, 4);
        // Scaling to 0 hides the tooltip while it still takes part in layout, so it can be scaled
        // up in place when its thumb is dragged.
        tooltip.setScaleX(0.0f);
        tooltip.setScaleY(0.0f);
        parent.addView(tooltip, layoutParams);
        // A null text keeps whatever text the TooltipView starts with.
        if (text != null) {
            tooltip.setText(text);
        }
        return tooltip;
    }

}
