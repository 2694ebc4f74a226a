/*
 * Feature row click callbacks, plus a remove event that carries the item and its adapter position.
 */
package app.features.adapter;

import app.adapter.ItemClickListener;
import app.features.coroutines.FeatureItem;

public interface FeatureItemClickListener extends ItemClickListener<FeatureItem> {
    public void onRemoveClick(FeatureItem data, int position);
}
