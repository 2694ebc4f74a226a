/*
 * Declares the DND screen commands a presenter can send; under OneExecutionStateStrategy each one
 * reaches a view once.
 */
package app.dnd.view;

import app.base.mvp.BaseView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface DndView extends BaseView {
    void showDndDialog();
    void navigateToFeaturesStateScreen();
    void initDndMode(boolean enabled);
    void openDndPermission();
}
