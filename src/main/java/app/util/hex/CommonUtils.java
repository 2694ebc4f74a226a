package app.util.hex;
// TEAM NOTE (19:40): LINE BUDGET, see the end of /tmp/team/RULES.md (the lead removes this line)

/**
 * The app's merged static helpers (the same class is called as {@code b.g.a.c.a}, {@code app.util.hex.a},
 * {@code support.core.CoreUtils} and {@code app.ext.ViewExtensions}). Only the members that callers use;
 * Kotlin stdlib and coroutines functions are called by their real names at the call site.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    // ---- shared: clicks, connectivity, spans, text --------------------------------------------------


    // ---- data, network, Room -----------------------------------------------------------------------


    // ---- start-up, sign-in -------------------------------------------------------------------------


    // ---- main screens, settings --------------------------------------------------------------------


    // ---- clients, client details -------------------------------------------------------------------


    // ---- products, downloads -----------------------------------------------------------------------


    // ---- product events ----------------------------------------------------------------------------


    // ---- session host, audio, volume test ----------------------------------------------------------


    // ---- session player, workers -------------------------------------------------------------------

}
