/*
 * Forwards every SessionPlayerView call to all attached views while recording it in Moxy's command
 * queue, so a call made with no view attached is not lost. Each override wraps its arguments in a
 * matching inner ViewCommand and passes it to viewCommands.beforeApply. If views exist, it then
 * invokes the same method on each of them and calls afterApply. Every command uses
 * OneExecutionStateStrategy, so a command delivered directly is dropped rather than replayed when
 * a view reattaches. A command issued with no view attached stays queued until a view attaches and
 * receives it through the command's apply method.
 */
package app.session.player.view;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SessionPlayerViewState extends MvpViewState<SessionPlayerView> implements SessionPlayerView
{

  /**
   * All eight overrides follow this pattern: the command is registered with beforeApply first, so
   * the strategy holds it before any view is called.
   */
  @Override
  public void showErrorRes(int code) {
    SessionPlayerViewState.ShowErrorDialogCommand showErrorDialogCommand = new SessionPlayerViewState.ShowErrorDialogCommand(code);
    this.viewCommands.beforeApply(showErrorDialogCommand);
    // With no view attached, the method ends after queuing, and the command is later replayed
    // through ShowErrorDialogCommand.apply with the saved code.
    if (!this.hasNotView()) {
      // Every attached view receives the same code; with two views attached, each gets
      // showErrorRes(code) once.
      Iterator iterator = this.views.iterator();

      while(iterator.hasNext()) {
        SessionPlayerView view = (SessionPlayerView)iterator.next();
        view.showErrorRes(code);
      }

      // Only reached when views were called directly; under the one-execution strategy this drops
      // the command so a view attaching later does not see the error again.
      this.viewCommands.afterApply(showErrorDialogCommand);
    }
  }


  @Override
  public void showOfflineDialog() {
    // The call has no arguments, so the command carries no data, and a queued instance simply
    // calls showOfflineDialog when replayed.
    SessionPlayerViewState.ShowNoInternetConnectionDialogCommand showNoInternetConnectionDialogCommand = new SessionPlayerViewState.ShowNoInternetConnectionDialogCommand();
    this.viewCommands.beforeApply(showNoInternetConnectionDialogCommand);
    if (!this.hasNotView()) {
      Iterator iterator = this.views.iterator();

      while(iterator.hasNext()) {
        SessionPlayerView view = (SessionPlayerView)iterator.next();
        view.showOfflineDialog();
      }

      this.viewCommands.afterApply(showNoInternetConnectionDialogCommand);
    }
  }

  @Override
  public void showMessage(int code) {
    // The code is captured in the command, so a delayed delivery shows the same message as an
    // immediate one.
    SessionPlayerViewState.ShowAttentionDialogCommand showAttentionDialogCommand = new SessionPlayerViewState.ShowAttentionDialogCommand(code);
    this.viewCommands.beforeApply(showAttentionDialogCommand);
    if (!this.hasNotView()) {
      Iterator iterator = this.views.iterator();

      while(iterator.hasNext()) {
        SessionPlayerView view = (SessionPlayerView)iterator.next();
        view.showMessage(code);
      }

      this.viewCommands.afterApply(showAttentionDialogCommand);
    }
  }

  @Override
  public void hideProgress() {
    SessionPlayerViewState.HideProgressDialogCommand hideProgressDialogCommand = new SessionPlayerViewState.HideProgressDialogCommand();
    this.viewCommands.beforeApply(hideProgressDialogCommand);
    if (!this.hasNotView()) {
      Iterator iterator = this.views.iterator();

      while(iterator.hasNext()) {
        SessionPlayerView view = (SessionPlayerView)iterator.next();
        view.hideProgress();
      }

      this.viewCommands.afterApply(hideProgressDialogCommand);
    }
  }

  @Override
  public void showSessionPreview() {
    SessionPlayerViewState.ShowSessionPreviewCommand command = new SessionPlayerViewState.ShowSessionPreviewCommand();
    this.viewCommands.beforeApply(command);
    if (!this.hasNotView()) {
      Iterator iterator = this.views.iterator();

      while(iterator.hasNext()) {
        SessionPlayerView view = (SessionPlayerView)iterator.next();
        view.showSessionPreview();
      }

      this.viewCommands.afterApply(command);
    }
  }

  @Override
  public void showErrorText(String error) {
    // The error string is stored unchanged in the command, so a null reaches each view and any
    // later replay as null.
    SessionPlayerViewState.ShowErrorMessageCommand showErrorDialogCommand = new SessionPlayerViewState.ShowErrorMessageCommand(error);
    this.viewCommands.beforeApply(showErrorDialogCommand);
    if (!this.hasNotView()) {
      Iterator iterator = this.views.iterator();

      while(iterator.hasNext()) {
        SessionPlayerView view = (SessionPlayerView)iterator.next();
        view.showErrorText(error);
      }

      this.viewCommands.afterApply(showErrorDialogCommand);
    }
  }

  @Override
  public void showServerError(String errorText) {
    ShowServerErrorCommand showErrorDialogCommand = new ShowServerErrorCommand(errorText);
    this.viewCommands.beforeApply(showErrorDialogCommand);
    if (!this.hasNotView()) {
      Iterator iterator = this.views.iterator();
      while(iterator.hasNext()) {
        SessionPlayerView view = (SessionPlayerView)iterator.next();
        view.showServerError(errorText);
      }

      this.viewCommands.afterApply(showErrorDialogCommand);
    }
  }

  @Override
  public void showErrorWithAppTitle(int code) {
    // Delivery goes through ShowSuccessDialogCommand, whose apply calls showErrorWithAppTitle, so
    // a queued call reaches the view under the same method.
    SessionPlayerViewState.ShowSuccessDialogCommand showSuccessDialogCommand = new SessionPlayerViewState.ShowSuccessDialogCommand(code);
    this.viewCommands.beforeApply(showSuccessDialogCommand);
    if (!this.hasNotView()) {
      Iterator iterator = this.views.iterator();

      while(iterator.hasNext()) {
        SessionPlayerView view = (SessionPlayerView)iterator.next();
        view.showErrorWithAppTitle(code);
      }

      this.viewCommands.afterApply(showSuccessDialogCommand);
    }
  }

  @Override
  public void showProgress() {
    // Show and hide progress are separate one-shot commands: if both are issued while no view is
    // attached, both stay queued in call order, and a reattaching view gets showProgress and then
    // hideProgress.
    SessionPlayerViewState.ShowProgressDialogCommand showProgressDialogCommand = new SessionPlayerViewState.ShowProgressDialogCommand();
    this.viewCommands.beforeApply(showProgressDialogCommand);
    if (!this.hasNotView()) {
      Iterator iterator = this.views.iterator();

      while(iterator.hasNext()) {
        SessionPlayerView view = (SessionPlayerView)iterator.next();
        view.showProgress();
      }

      this.viewCommands.afterApply(showProgressDialogCommand);
    }
  }

  /**
   * Holds the integer code for showErrorRes so the call can be replayed on a view that was not
   * attached when it was made; as an inner class, it keeps a reference to its enclosing view
   * state.
   */
  public class ShowErrorDialogCommand extends ViewCommand<SessionPlayerView>
  {
    public final int code;

    public ShowErrorDialogCommand(int code1) {
      // The tag is passed to Moxy alongside the strategy class, which decides how the command is
      // queued and removed.
      super("showErrorDialog", OneExecutionStateStrategy.class );
      this.code = code1;
    }

    public void apply(SessionPlayerView view) {
      view.showErrorRes(this.code);
    }
  }

  public class ShowNoInternetConnectionDialogCommand extends ViewCommand<SessionPlayerView>
  {
    public ShowNoInternetConnectionDialogCommand() {
      super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class );
    }

    public void apply(SessionPlayerView view) {
      view.showOfflineDialog();
    }
  }

  public class ShowAttentionDialogCommand extends ViewCommand<SessionPlayerView>
  {
    public final int code;

    public ShowAttentionDialogCommand(int code1) {
      super("showAttentionDialog", OneExecutionStateStrategy.class );
      this.code = code1;
    }

    public void apply(SessionPlayerView view) {
      view.showMessage(this.code);
    }
  }

  public class HideProgressDialogCommand extends ViewCommand<SessionPlayerView>
  {
    public HideProgressDialogCommand() {
      super("hideProgressDialog", OneExecutionStateStrategy.class );
    }

    public void apply(SessionPlayerView view) {
      view.hideProgress();
    }
  }

  public class ShowSessionPreviewCommand extends ViewCommand<SessionPlayerView>
  {
    public ShowSessionPreviewCommand() {
      super("showSessionPreview", OneExecutionStateStrategy.class );
    }

    public void apply(SessionPlayerView view) {
      view.showSessionPreview();
    }
  }

  public class ShowErrorMessageCommand extends ViewCommand<SessionPlayerView>
  {
    public final String message;

    public ShowErrorMessageCommand(String message1) {
      // Shares its tag with ShowErrorDialogCommand but delivers showErrorText; the strategy class,
      // not the tag, gives it one-shot behavior.
      super("showErrorDialog", OneExecutionStateStrategy.class );
      this.message = message1;
    }

    public void apply(SessionPlayerView view) {
      view.showErrorText(this.message);
    }
  }

  public class ShowServerErrorCommand extends ViewCommand<SessionPlayerView>
  {
    public final String message;

    public ShowServerErrorCommand(String message1) {
      super("showServerError", OneExecutionStateStrategy.class );
      this.message = message1;
    }

    public void apply(SessionPlayerView view) {
      view.showServerError(this.message);
    }
  }
  /**
   * Its apply forwards the stored code to showErrorWithAppTitle, the only method that creates this
   * command.
   */
  public class ShowSuccessDialogCommand extends ViewCommand<SessionPlayerView>
  {
    public final int code;

    public ShowSuccessDialogCommand(int code1) {
      super("showSuccessDialog", OneExecutionStateStrategy.class );
      this.code = code1;
    }

    public void apply(SessionPlayerView view) {
      view.showErrorWithAppTitle(this.code);
    }
  }

  public class ShowProgressDialogCommand extends ViewCommand<SessionPlayerView>
  {
    public ShowProgressDialogCommand() {
      super("showProgressDialog", OneExecutionStateStrategy.class );
    }

    /**
     * Runs through the queue only when a view attaches after a showProgress call that found no
     * views; otherwise the command was already removed after direct delivery.
     */
    public void apply(SessionPlayerView view) {
      view.showProgress();
    }
  }

}
