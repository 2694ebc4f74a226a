/*
 * Creates the feature list rows: every view type gets the item_feature layout wrapped in a
 * FeatureViewHolder. The click listener passed to the constructor goes to BaseItemAdapter's
 * constructor.
 */
package app.features.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemAdapter;

import com.miretec.ils.R;

import kotlin.jvm.internal.Intrinsics;

public final class FeatureAdapter extends BaseItemAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself, while passing parent
        // still gives the row its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feature, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new FeatureViewHolder(itemView);
    }

    public FeatureAdapter(FeatureItemClickListener clickListener) {
        super(clickListener);
        // The null check runs only after super, so a null listener has already reached the base
        // constructor before it throws.
        Intrinsics.checkNotNullParameter(clickListener, "itemClickListener");
    }
}
