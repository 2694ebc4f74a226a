/*
 * Declares the commands an events presenter sends to its screen: title, previews, dialogs,
 * navigation, expand state and the loaded event list. OneExecutionStateStrategy makes Moxy deliver
 * each command once instead of keeping it.
 */
package app.view;

import app.base.mvp.BaseView;
import app.playback.session.ProductEventVM;
import user.profile.User;

import java.util.List;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface EventsView extends BaseView {

    void setScreenTitle(String screenTitle);

    void showNoUserPreview();

    void navigateToLearnMore();

    void navigateToEventSession(User user, int eventIndex, ProductEventVM event, int seminarIndex);

    void showLimitPreviewDialog();

    void notifyItemExpandStateChanged(int position, boolean collapseAll);

    void onEventsReady(List<ProductEventVM> events, Integer selectedIndex);
}
