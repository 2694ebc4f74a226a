/*
 * Feeds a list of FilterItem entries to an Android adapter view, taking its count, items and ids
 * from that list. Each row reuses a passed LinearLayout or inflates item_spinner_filter, then
 * writes the item's label string into its title TextView. The constructor keeps the list it is
 * given without copying it, so later changes to that list show up on the next getView call.
 */
package app.filter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretec.ils.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FilterSpinnerAdapter extends BaseAdapter {
    public final List<FilterItem> filters;

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int i) {
        return (FilterItem) filters.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the label resource id, so two items with the same label share an id.
        return (long) filters.get(i).titleRes;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a LinearLayout is reused as the row; any other convertView is ignored and a fresh
        // row is inflated.
        boolean z = view instanceof LinearLayout;
        String title = null;
        View linearLayout = (LinearLayout) (z ? view : null);
        if (linearLayout == null) {
            // Inflation needs the parent's context, so a null parent with no reusable row throws
            // here.
            Intrinsics.checkNotNull(viewGroup);
            linearLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_spinner_filter, viewGroup, false);
        }
        View findViewById = linearLayout.findViewById(android.R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "layoutView.findViewById(android.R.id.title)");
        TextView textView = (TextView) findViewById;
        // With a null parent the title stays null and the row's text is cleared.
        if (viewGroup != null) {
            Context context = viewGroup.getContext();
            if (context != null) {
                title = context.getString(filters.get(i).titleRes);
            }
        }
        textView.setText(title);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "layoutView");
        return linearLayout;
    }

    // Bit 0 of the mask replaces the given list with an empty one.
    public FilterSpinnerAdapter(List list, int i) {
        // Example: a mask of 1 gives a new empty ArrayList whatever list was passed; a mask of 0
        // keeps the given list, which must then be non-null or the next check throws.
        if ((i & 1) != 0) {
            list = new ArrayList();
        }
        Intrinsics.checkNotNullParameter(list, "_filters");
        this.filters = list;
    }
}
