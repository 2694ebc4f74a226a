/*
 * The contract the presenter drives for the feature screen: it delivers the list, toggles the
 * empty state and reports a removal by feature id.
 */
package app.features.view;

import app.base.mvp.BaseView;
import app.features.coroutines.FeatureItem;

import java.util.List;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Every command runs once on the attached views, or waits for a view to attach, and is not
 * replayed after that.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface FeaturesView extends BaseView {
    void onFeaturesReady(List<FeatureItem> features);
    void showEmptyListView();
    void hideEmptyListView();
    void onFeatureRemoved(int featureId);
}
