/*
 * Moxy view state for the feature loading screen, sitting between the presenter and any attached
 * FeatureLoadingView and turning each view call into a ViewCommand. Every method follows the same
 * order: build the command, pass it to viewCommands.beforeApply, return early if no view is
 * attached, otherwise call the same method on each attached view, then call afterApply. The nested
 * command classes keep the call's arguments and replay them through apply when a view attaches
 * later. All commands use OneExecutionStateStrategy, so a queued command is delivered once and
 * then removed rather than repeated on each reattach.
 */
package app.feature.loading.view;

import app.download.ProgressData;
import app.home.products.setup.ProductVm;
import app.playback.session.ProductEventVM;
import user.profile.User;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implementing FeatureLoadingView lets the presenter call this object as if it were the real view,
 * whether or not a view is currently attached.
 */
public class FeatureLoadingViewState extends MvpViewState<FeatureLoadingView> implements FeatureLoadingView {

    @Override
    public void showErrorRes(int textId) {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(textId);
        // Registering the command before checking for views is what keeps a call made while
        // detached: the strategy adds it to the queue here.
        viewCommands.beforeApply(command);

        // With no attached view the method stops before afterApply, so the command stays queued
        // and is applied once a view attaches.
        if (hasNotView()) {
            return;
        }

        // Attached views receive a direct method call here; the command's apply is only used when
        // replaying from the queue.
        for (FeatureLoadingView view : views) {
            view.showErrorRes(textId);
        }

        // afterApply lets OneExecutionStateStrategy remove this command, so the same error is not
        // shown again on the next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void showOfflineDialog() {
        // Carries no arguments; each call still adds its own instance to the queue, so two calls
        // while detached give two replays.
        ShowNoInternetConnectionDialogCommand command = new ShowNoInternetConnectionDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.showOfflineDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDownloadPromptText(String textId) {
        // For example, showDownloadPromptText("x") with no view attached leaves one
        // ShowDownloadPromptTextCommand queued; when a view attaches it receives
        // showDownloadPromptText("x") once, and the command is then removed.
        ShowDownloadPromptTextCommand command = new ShowDownloadPromptTextCommand(textId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.showDownloadPromptText(textId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(int textId) {
        // showMessage is recorded under the tag showAttentionDialog; the tag and the class name
        // differ from the method name, so search by the method when tracing.
        ShowAttentionDialogCommand command = new ShowAttentionDialogCommand(textId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.showMessage(textId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showAssetError(int messageId) {
        ShowAssetErrorCommand command = new ShowAssetErrorCommand(messageId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.showAssetError(messageId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // Hide and show progress calls are separate commands, so the order in which they were
        // queued is the order in which a late-attaching view receives them.
        HideProgressDialogCommand command = new HideProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideCancelButton() {
        // Hides the cancel control on attached views; while detached, the call waits in the queue
        // like the others.
        HideCancelButtonCommand command = new HideCancelButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.hideCancelButton();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorText(String messageId) {
        // Uses the same tag, showErrorDialog, as the integer error command; under this strategy
        // the exact command instance is removed, so the shared tag does not merge them.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(messageId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.showErrorText(messageId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onErrorClose() {
        // Closing on error is queued like any other call, so a view that attaches after the
        // failure still receives onErrorClose once.
        OnErrorCloseCommand command = new OnErrorCloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.onErrorClose();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showStorageErrorDialog(long requiredStorage) {
        // The long value is stored unchanged and passed to the view as given; no unit conversion
        // happens here.
        ShowStorageErrorDialogCommand command = new ShowStorageErrorDialogCommand(requiredStorage);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.showStorageErrorDialog(requiredStorage);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showServerError(String titleId) {
        // The String argument is forwarded as-is under the tag showServerError.
        ShowServerErrorCommand command = new ShowServerErrorCommand(titleId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.showServerError(titleId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showUnzippingPromptText(String textId) {
        ShowUnzippingPromptTextCommand command = new ShowUnzippingPromptTextCommand(textId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.showUnzippingPromptText(textId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void notifyDownloadingStarted(ProductVm product, ProgressData initialProgress) {
        // The command keeps references to product and initialProgress, not copies, so changes to
        // those objects before a replay are seen by the view.
        NotifyDownloadingStartedCommand command = new NotifyDownloadingStartedCommand(product, initialProgress);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.notifyDownloadingStarted(product, initialProgress);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDownloadingSuccess(String startAt) {
        // The parameter named startAt is the String that reaches showDownloadingSuccess unchanged.
        ShowDownloadingSuccessCommand command = new ShowDownloadingSuccessCommand(startAt);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.showDownloadingSuccess(startAt);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onSuccessClose(ProductVm productVm, User productData, ProductEventVM payload, int startAt) {
        // All four values are captured so a replay can rebuild the exact close call, including the
        // int startAt.
        OnSuccessCloseCommand command = new OnSuccessCloseCommand(productVm, productData, payload, startAt);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.onSuccessClose(productVm, productData, payload, startAt);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorWithAppTitle(int titleId) {
        // showErrorWithAppTitle is recorded under ShowSuccessDialogCommand with the tag
        // showSuccessDialog; the method called on the view is what decides what is shown.
        ShowSuccessDialogCommand command = new ShowSuccessDialogCommand(titleId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.showErrorWithAppTitle(titleId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void notifyDownloadingProgressChanged(int progress) {
        // Each progress update becomes its own queued command: if values 0 through 100 are sent
        // while detached, a newly attached view receives all 101 calls in order.
        NotifyDownloadingProgressCommand command = new NotifyDownloadingProgressCommand(progress);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.notifyDownloadingProgressChanged(progress);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void notifyUnzippingProgressChanged(int progress) {
        // Unzipping progress is queued separately from download progress, so the two streams
        // replay interleaved in the order they were sent.
        NotifyUnzippingProgressCommand command = new NotifyUnzippingProgressCommand(progress);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.notifyUnzippingProgressChanged(progress);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void notifyUnzippingStarted(ProductVm product, ProgressData payload) {
        // Captures the product and initial progress references for later replay, like the
        // downloading-started command.
        NotifyUnzippingStartedCommand command = new NotifyUnzippingStartedCommand(product, payload);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FeatureLoadingView view : views) {
            view.notifyUnzippingStarted(product, payload);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Declared as inner classes, so each command instance also holds a reference to this view
     * state.
     */
    public class ShowErrorDialogCommand extends ViewCommand<FeatureLoadingView> {

        public final int value;

        public ShowErrorDialogCommand(int value) {
            // The tag string and strategy class are passed to ViewCommand; the strategy decides
            // how the queue treats this command.
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replay path: called by the command queue on a view that attaches after the original
            // call.
            view.showErrorRes(value);
        }
    }


    public class ShowNoInternetConnectionDialogCommand extends ViewCommand<FeatureLoadingView> {

        public ShowNoInternetConnectionDialogCommand() {
            super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replays the no-argument offline dialog call.
            view.showOfflineDialog();
        }
    }

    public class ShowDownloadPromptTextCommand extends ViewCommand<FeatureLoadingView> {
        public final String value;

        public ShowDownloadPromptTextCommand(String value) {
            super("showDownloadPromptText", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            view.showDownloadPromptText(value);
        }
    }

    public class ShowAttentionDialogCommand extends ViewCommand<FeatureLoadingView> {
        /**
         * Holds the int passed to showMessage for replay.
         */
        public final int value;

        public ShowAttentionDialogCommand(int value) {
            super("showAttentionDialog", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            view.showMessage(value);
        }
    }

    public class ShowAssetErrorCommand extends ViewCommand<FeatureLoadingView> {
        public final int value;

        public ShowAssetErrorCommand(int value) {
            super("showAssetError", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replays showAssetError with the stored message id.
            view.showAssetError( value);
        }
    }

    public class HideProgressDialogCommand extends ViewCommand<FeatureLoadingView> {

        public HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replays hideProgress with no arguments.
            view.hideProgress();
        }
    }

    public class HideCancelButtonCommand extends ViewCommand<FeatureLoadingView> {

        public HideCancelButtonCommand() {
            super("hideCancelButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replays hideCancelButton with no arguments.
            view.hideCancelButton();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<FeatureLoadingView> {
        public final String value;

        public ShowErrorMessageCommand(String value) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replays showErrorText with the stored String.
            view.showErrorText( value);
        }
    }

    public class OnErrorCloseCommand extends ViewCommand<FeatureLoadingView> {

        public OnErrorCloseCommand() {
            super("onErrorClose", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replays onErrorClose with no arguments.
            view.onErrorClose();
        }
    }

    public class ShowStorageErrorDialogCommand extends ViewCommand<FeatureLoadingView> {
        public final long value;

        public ShowStorageErrorDialogCommand(long value) {
            super("showStorageErrorDialog", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replays showStorageErrorDialog with the stored long.
            view.showStorageErrorDialog( value);
        }
    }

    public class ShowUnzippingPromptTextCommand extends ViewCommand<FeatureLoadingView> {
        public final String value;

        public ShowUnzippingPromptTextCommand(String value) {
            super("showUnzippingPromptText", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replays showUnzippingPromptText with the stored String.
            view.showUnzippingPromptText(value);
        }
    }

    public class ShowServerErrorCommand extends ViewCommand<FeatureLoadingView> {
        public final String value;

        public ShowServerErrorCommand(String value) {
            super("showServerError", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replays showServerError with the stored String.
            view.showServerError(value);
        }
    }

    public class ShowSuccessDialogCommand extends ViewCommand<FeatureLoadingView> {
        public final int value;

        public ShowSuccessDialogCommand(int value) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Although the class is called a success dialog command, it replays
            // showErrorWithAppTitle.
            view.showErrorWithAppTitle(value);
        }
    }

    public class ShowDownloadingSuccessCommand extends ViewCommand<FeatureLoadingView> {
        public final String value;

        public ShowDownloadingSuccessCommand(String value) {
            super("showDownloadingSuccess", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replays showDownloadingSuccess with the stored String.
            view.showDownloadingSuccess(value);
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<FeatureLoadingView> {

        public ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replays showProgress with no arguments.
            view.showProgress();
        }
    }

    public class NotifyDownloadingProgressCommand extends ViewCommand<FeatureLoadingView> {
        public final int value;

        public NotifyDownloadingProgressCommand(int value) {
            super("notifyDownloadingProgressChanged", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replays one download progress value; earlier and later values are separate commands.
            view.notifyDownloadingProgressChanged(value);
        }
    }

    public class NotifyUnzippingProgressCommand extends ViewCommand<FeatureLoadingView> {
        public final int value;

        public NotifyUnzippingProgressCommand(int value) {
            super("notifyUnzippingProgressChanged", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replays one unzipping progress value.
            view.notifyUnzippingProgressChanged(value);
        }
    }

    public class NotifyUnzippingStartedCommand extends ViewCommand<FeatureLoadingView> {
        public final ProductVm product;
        public final ProgressData initialProgress;

        public NotifyUnzippingStartedCommand(ProductVm product, ProgressData initialProgress) {
            super("notifyUnzippinStarted", OneExecutionStateStrategy.class);
            this.product = product;
            this.initialProgress = initialProgress;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Passes the stored references back to notifyUnzippingStarted in the original order.
            view.notifyUnzippingStarted(product, initialProgress);
        }
    }

    public class NotifyDownloadingStartedCommand extends ViewCommand<FeatureLoadingView> {
        public final ProductVm product;
        public final ProgressData initialProgress;

        public NotifyDownloadingStartedCommand(ProductVm product, ProgressData initialProgress) {
            super("notifyDownloadingStarted", OneExecutionStateStrategy.class);
            this.product = product;
            this.initialProgress = initialProgress;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Passes the stored references back to notifyDownloadingStarted in the original order.
            view.notifyDownloadingStarted(product, initialProgress);
        }
    }

    /**
     * Holds every argument of onSuccessClose, so a delayed view receives the same product, user,
     * event and start value.
     */
    public class OnSuccessCloseCommand extends ViewCommand<FeatureLoadingView> {
        public final ProductVm productVm;
        public final User productData;
        public final ProductEventVM payload;
        public final int startAt;

        public OnSuccessCloseCommand(ProductVm productVm, User productData, ProductEventVM payload, int startAt) {
            super("onSuccessClose", OneExecutionStateStrategy.class);
            this.productVm = productVm;
            this.productData = productData;
            this.payload = payload;
            this.startAt = startAt;
        }

        @Override
        public void apply(FeatureLoadingView view) {
            // Replays the success close with all four captured values in their original order.
            view.onSuccessClose(productVm, productData, payload, startAt);
        }
    }
}
