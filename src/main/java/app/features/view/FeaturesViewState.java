/*
 * A Moxy view state that sits between the presenter and any attached FeaturesView. Each interface
 * method wraps its arguments in a ViewCommand, queues it with viewCommands.beforeApply, calls the
 * same method directly on every attached view, and then calls afterApply. Every command uses
 * OneExecutionStateStrategy. A call made while no view is attached therefore stays queued and is
 * replayed to the next view that attaches, while a call that already reached a view is dropped
 * from the queue and is not shown again.
 */
package app.features.view;

import java.util.Iterator;
import java.util.List;

import app.features.coroutines.FeatureItem;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class FeaturesViewState extends MvpViewState<FeaturesView> implements FeaturesView {
    /**
     * beforeApply comes before the view check so the command is queued even when no view exists.
     * The early return then skips afterApply, which leaves it queued. For example, showErrorRes(5)
     * with nothing attached queues ShowErrorDialogCommand(5), and the first view to attach
     * receives showErrorRes(5).
     */
    @Override
    public void showErrorRes(int code) {
        FeaturesViewState.ShowErrorDialogCommand command = new FeaturesViewState.ShowErrorDialogCommand(code);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // views holds every currently attached view. Each one is called directly here instead of
        // through command.apply.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            FeaturesView it = (FeaturesView)iterator.next();
            it.showErrorRes(code);
        }

        // Under the one-execution strategy afterApply removes the command, so reattaching the same
        // view does not show the error a second time.
        viewCommands.afterApply(command);
    }

    @Override
    public void showOfflineDialog() {
        // The command's tag is showNoInternetConnectionDialog, not the method's name.
        // OneExecutionStateStrategy only appends and removes, so the tag does not replace other
        // queued commands.
        FeaturesViewState.ShowNoInternetDialogCommand command = new FeaturesViewState.ShowNoInternetDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            FeaturesView it = (FeaturesView)iterator.next();
            it.showOfflineDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(int code) {
        // showMessage is carried by ShowAttentionDialogCommand, whose apply calls showMessage with
        // the same code.
        FeaturesViewState.ShowAttentionDialogCommand command = new FeaturesViewState.ShowAttentionDialogCommand(code);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            FeaturesView it = (FeaturesView)iterator.next();
            it.showMessage(code);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onFeaturesReady(List<FeatureItem> features) {
        // The command stores the list reference it was given. A list queued while detached
        // therefore reaches the view as it stands when the view attaches.
        FeaturesViewState.FeaturesReadyCommand command = new FeaturesViewState.FeaturesReadyCommand(features);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            FeaturesView it = (FeaturesView)iterator.next();
            it.onFeaturesReady(features);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyListView() {
        // Show and hide of the empty state are separate commands. If both are called with no view
        // attached, both stay queued and replay in call order, so the view ends up hidden.
        FeaturesViewState.ShowEmptyListCommand command = new FeaturesViewState.ShowEmptyListCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            FeaturesView it = (FeaturesView)iterator.next();
            it.showEmptyListView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideEmptyListView() {
        FeaturesViewState.HideEmptyListCommand command = new FeaturesViewState.HideEmptyListCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            FeaturesView it = (FeaturesView)iterator.next();
            it.hideEmptyListView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // A queued hide is replayed after any queued showProgress, since both keep their call
        // order in the queue.
        FeaturesViewState.HideProgressDialogCommand command = new FeaturesViewState.HideProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            FeaturesView it = (FeaturesView)iterator.next();
            it.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorText(String message) {
        FeaturesViewState.ShowErrorMessageCommand command = new FeaturesViewState.ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            FeaturesView it = (FeaturesView)iterator.next();
            it.showErrorText(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showServerError(String message) {
        // Server errors and plain error text use separate commands and tags, so both can be queued
        // together.
        FeaturesViewState.ShowServerErrorCommand command = new FeaturesViewState.ShowServerErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            FeaturesView it = (FeaturesView)iterator.next();
            it.showServerError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorWithAppTitle(int code) {
        // showErrorWithAppTitle is carried by ShowSuccessDialogCommand under the tag
        // showSuccessDialog. Its apply still calls showErrorWithAppTitle with the same code.
        FeaturesViewState.ShowSuccessDialogCommand command = new FeaturesViewState.ShowSuccessDialogCommand(code);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            FeaturesView it = (FeaturesView)iterator.next();
            it.showErrorWithAppTitle(code);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        FeaturesViewState.ShowProgressDialogCommand command = new FeaturesViewState.ShowProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            FeaturesView it = (FeaturesView)iterator.next();
            it.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onFeatureRemoved(int featureId) {
        // Only the id is queued. The view resolves which row it refers to when the command reaches
        // it.
        FeaturesViewState.FeatureRemovedCommand command = new FeaturesViewState.FeatureRemovedCommand(featureId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            FeaturesView it = (FeaturesView)iterator.next();
            it.onFeatureRemoved(featureId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each inner command stores the call's arguments and, in apply, repeats that one FeaturesView
     * method. apply is used when queued commands are delivered to a view that attaches later.
     */
    public class ShowNoInternetDialogCommand extends ViewCommand<FeaturesView> {
        public ShowNoInternetDialogCommand() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeaturesView view) {
            view.showOfflineDialog();
        }
    }

    public class ShowAttentionDialogCommand extends ViewCommand<FeaturesView> {

        /**
         * The code is kept so the replayed call passes the same value the presenter gave.
         */
        public final int code;

        public ShowAttentionDialogCommand(int code) {
            super("showAttentionDialog", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(FeaturesView view) {
            view.showMessage(code);
        }
    }

    public class ShowServerErrorCommand extends ViewCommand<FeaturesView> {

        public final String message;

        public ShowServerErrorCommand(String message) {
            super("showServerError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(FeaturesView view) {
            view.showServerError(message);
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<FeaturesView> {

        /**
         * The code passed to showErrorRes, kept for replay.
         */
        public final int code;

        public ShowErrorDialogCommand(int code) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(FeaturesView view) {
            view.showErrorRes(code);
        }
    }

    /**
     * This shares the showErrorDialog tag with ShowErrorDialogCommand. Under the one-execution
     * strategy both are still queued and removed independently.
     */
    public class ShowErrorMessageCommand extends ViewCommand<FeaturesView> {

        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(FeaturesView view) {
            view.showErrorText(message);
        }
    }

    public class ShowSuccessDialogCommand extends ViewCommand<FeaturesView> {

        /**
         * The code for showErrorWithAppTitle, kept for replay.
         */
        public final int code;

        public ShowSuccessDialogCommand(int code) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(FeaturesView view) {
            view.showErrorWithAppTitle(code);
        }
    }

    /**
     * Has no arguments, so every queued instance replays an identical hideProgress call.
     */
    public class HideProgressDialogCommand extends ViewCommand<FeaturesView> {

        public HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeaturesView view) {
            view.hideProgress();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<FeaturesView> {

        public ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeaturesView view) {
            view.showProgress();
        }
    }

    public class HideEmptyListCommand extends ViewCommand<FeaturesView> {

        public HideEmptyListCommand() {
            super("hideEmptyListView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeaturesView view) {
            view.hideEmptyListView();
        }
    }

    /**
     * Replays showEmptyListView. Together with HideEmptyListCommand, the last one replayed decides
     * whether the empty view is visible.
     */
    public class ShowEmptyListCommand extends ViewCommand<FeaturesView> {

        public ShowEmptyListCommand() {
            super("showEmptyListView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeaturesView view) {
            view.showEmptyListView();
        }
    }

    public class FeatureRemovedCommand extends ViewCommand<FeaturesView> {
        /**
         * The id is given back unchanged to onFeatureRemoved on replay.
         */
        public final int featureId;

        public FeatureRemovedCommand(int featureId) {
            super("onFeatureRemoved", OneExecutionStateStrategy.class);
            this.featureId = featureId;
        }

        @Override
        public void apply(FeaturesView view) {
            view.onFeatureRemoved(featureId);
        }
    }

    public class FeaturesReadyCommand extends ViewCommand<FeaturesView> {

        /**
         * The same list instance the presenter passed. No copy is made here, so the view receives
         * that object.
         */
        public final List<FeatureItem> features;

        public FeaturesReadyCommand(List<FeatureItem> features) {
            super("onFeaturesReady", OneExecutionStateStrategy.class);
            this.features = features;
        }

        @Override
        public void apply(FeaturesView view) {
            view.onFeaturesReady(features);
        }
    }
}
