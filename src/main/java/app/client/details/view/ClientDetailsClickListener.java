/*
 * Routes taps on the client details buttons to the presenter of a ClientDetailsFragment. The
 * action index given at construction picks the branch, and target is cast to ClientDetailsFragment
 * in each branch, so it must be one.
 */
package app.client.details.view;

import android.view.View;

import androidx.paging.PagedList;

import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;
import com.miretec.ils.presentation.client.details.implementation.ClientDetailsPresenter;

import kotlin.collections.CollectionsKt;

import user.profile.User;

/**
 * Click handler for the client details buttons; {@code action} selects the button:
 * 0 next session, 1 programs, 2 select program.
 */
public final class ClientDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int selectedAction = action;
        if (selectedAction != 0) {
            // Actions 1 and 2 run the same code: when the presenter holds a client as
            // initialState, its view state goes to product selection; with no client the tap does
            // nothing.
            if (selectedAction != 1) {
                if (selectedAction != 2) {
                    // Any action value other than 0, 1 or 2 ends here with a NullPointerException.
                    throw null;
                }
                ClientDetailsPresenter presenter = ((ClientDetailsFragment) target).getPresenter2();
                User user = presenter.initialState;
                if (user != null) {
                    presenter.getViewState().navigateToProductSelection(user);
                }
                return;
            }
            ClientDetailsPresenter presenter = ((ClientDetailsFragment) target).getPresenter2();
            User user = presenter.initialState;
            if (user != null) {
                presenter.getViewState().navigateToProductSelection(user);
            }
            return;
        }
        // Only start the next session when the sessions list has at least one item.
        PagedList<ClientSessionVM> sessions = ((ClientDetailsFragment) target).sessionsAdapter.getCurrentList();
        // A null list, meaning none submitted yet, or an empty one leaves the tap without effect.
        if ((sessions != null ? (ClientSessionVM) CollectionsKt.firstOrNull(sessions) : null) != null) {
            ClientDetailsPresenter presenter = ((ClientDetailsFragment) target).getPresenter2();
            BaseProgressableViewPresenter.launchWithProgress(presenter, false, new NavigateToNextSessionCoroutine(presenter), 1, null);
        }
    }

    public ClientDetailsClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
