/*
 * Holds one feature row. The constructor looks up the title text and the remove icon once.
 * bindItem writes the item's name and installs a remove handler that holds this holder, the
 * listener and the item. clearClick detaches that handler again.
 */
package app.features.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseItemViewHolder;
import app.adapter.ItemClickListener;
import app.features.coroutines.FeatureItem;

import app.util.hex.CommonUtils;

import com.miretec.ils.R;

import kotlin.jvm.internal.Intrinsics;

public final class FeatureViewHolder extends BaseItemViewHolder {
    public final TextView titleView;
    public final ImageView removeButton;

    @Override
    public void bindItem(Object object, ItemClickListener itemClickListener) {
        FeatureItem item = (FeatureItem) object;
        Intrinsics.checkNotNullParameter(item, "item");
        this.titleView.setText(item.name);
        // A new handler is set on every bind and replaces the one from the row's previous item.
        // 700L is the debounce interval passed to CommonUtils.
        CommonUtils.setOnDebouncedClickListener(
                this.removeButton,
                700L,
                new RemoveClickListener(this, itemClickListener, item)
        );
    }

    public FeatureViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        View titleView = view.findViewById(R.id.text_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.text_title)");
        this.titleView = (TextView)titleView;
        View removeButton = view.findViewById(R.id.button_remove);
        Intrinsics.checkNotNullExpressionValue(removeButton, "view.findViewById(R.id.button_remove)");
        this.removeButton = (ImageView)removeButton;
    }

    @Override
    public void clearClick() {
        // Dropping the listener means a detached or recycled row no longer refers to its old item
        // or to the screen's listener.
        ImageView button = this.removeButton;
        button.setOnClickListener(null);
    }
}
