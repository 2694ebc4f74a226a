/*
 * Session player view contract: adds a preview call, and its commands default to one-shot
 * delivery.
 */
package app.session.player.view;

import app.base.mvp.BaseView;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface  SessionPlayerView extends BaseView
{
  void showSessionPreview();

}
