package app.sticky.state;

import android.graphics.Rect;

import app.sticky.helper.StickyHelper;
import app.sticky.layout.LayoutInfoProvider;

/**
 * Holds the layout info provider, a helper and a reusable rect.
 */
public class DecorationState {

    /**
     * Provides layout info from the {@link androidx.recyclerview.widget.RecyclerView.LayoutManager} in use.
     */
    public final LayoutInfoProvider layoutInfo;

    public final StickyHelper helper;

    /**
     * Reused instead of allocating a new Rect per call; its contents only hold until the next user
     * overwrites them.
     */
    public final Rect rect = new Rect();

    /**
     * Creates the state with the given layout info provider.
     *
     * @param layoutInfo provides layout information
     */
    public DecorationState(LayoutInfoProvider layoutInfo) {
        StickyHelper helper;
        // Each state creates and owns its own helper.
        helper = new StickyHelper();
        this.layoutInfo = layoutInfo;
        this.helper = helper;
    }
}
