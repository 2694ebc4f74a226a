/*
 * Screen contract for the clients list. The interface-level OneExecutionStateStrategy makes each
 * command run once on the view instead of being replayed after it reattaches.
 */
package app.clients.view;

import app.base.mvp.BaseView;
import user.profile.User;
import app.filter.spinner.FilterItem;

import java.util.List;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface ClientsView extends BaseView {

    void onFiltersReady(List<FilterItem> filterItem);

    void onClientsReady(List<User> clients);

    void hideEmptyView();

    void navigateToLearnMore();

    void showEmptyView();

    void navigateToClientDetails(User client);

}
