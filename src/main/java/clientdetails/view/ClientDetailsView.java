/*
 * Contract the client-details presenter drives: it shows the client VM and session list, toggles
 * the empty-list placeholder and next-session button, and navigates onward. The class-level
 * OneExecutionStateStrategy makes every call a one-shot command, delivered once and not replayed
 * to a reattached view.
 */
package clientdetails.view;

import app.client.details.view.ClientDetailsVM;
import app.client.details.view.ClientSessionVM;
import app.base.mvp.BaseView;
import app.playback.session.ProductEventVM;
import user.profile.User;

import java.util.List;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface ClientDetailsView extends BaseView {
    void onClientDetailsReady(ClientDetailsVM clientDetails);

    void setNextSessionButtonEnabled(boolean enabled);

    void onSessionsReady(List<ClientSessionVM> list);

    void navigateToNextSession(User client, int statusId, ProductEventVM excludeProductEvent, int skipSessions);

    void showEmptySessionsListView();

    void hideEmptySessionListView();

    void navigateToProductSelection(User client);

    void navigateToProductEventSelection(User client, int sessionId);
}
