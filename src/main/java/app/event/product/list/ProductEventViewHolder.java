/*
 * Binds one ProductEventVM into a row. It shows the title and the required time. It draws the
 * sessions as spans on a duration bar, and counts the sessions. It picks the play, continue or
 * replay label from the most recently started session. Clicks on the expand and play buttons are
 * routed through ProductEventButtonClick to the ProductEventListener. When the inflated layout
 * contains a nested sessions list, the same sessions are also fed to a SessionAdapter. clearClick
 * detaches both button listeners when the holder is recycled.
 */
package app.event.product.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemViewHolder;
import app.adapter.ItemClickListener;
import app.util.hex.CommonUtils;
import app.event.session.list.SessionAdapter;
import app.playback.session.ProductEventSessionVM;
import app.playback.session.ProductEventVM;
import app.playback.session.PlaybackActionVM;
import app.util.DateUtils;

import com.miretec.ils.R;
import com.miretec.ils.android.view.SessionsDurationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

/**
 * ProductEvent view-holder which binds [ProductEventVM] entities.
 */
public final class ProductEventViewHolder extends BaseItemViewHolder {

  public final TextView titleView;
  public final TextView minutesView;
  public final SessionsDurationView sessionsDurationView;
  public final TextView completedSessionsView;
  public final TextView replayButton;
  public final ImageView stateButton;
  /**
   * findViewById returns null when the inflated layout lacks this id, so only some row layouts
   * carry the nested list.
   */
  @Nullable public final RecyclerView sessionsList;
  public final SessionAdapter sessionAdapter;

  public ProductEventViewHolder(@NonNull View view) {
    super(view);

    titleView = view.findViewById(R.id.text_title);
    minutesView = view.findViewById(R.id.text_minutes);
    sessionsDurationView = view.findViewById(R.id.layout_sessions);
    completedSessionsView = view.findViewById(R.id.text_completes_sessions);
    replayButton = view.findViewById(R.id.button_replay);
    stateButton = view.findViewById(R.id.button_item_state);

    sessionsList = view.findViewById(R.id.layout_sessions_list);

    // Created once per holder and reused; each bind resubmits the current item's sessions.
    sessionAdapter = new SessionAdapter();
  }

  @Override public void bindItem(Object item, ItemClickListener c) {
    final ProductEventVM productVm = (ProductEventVM) item;

    /* Title */
    titleView.setText(productVm.title);

    /* Minutes, formatted as m:ss */
    long requiredTime = 0L;
    // A missing metadata or required time counts as 0, giving "0:00" and a bar maximum of 0.
    if (productVm.metadata != null && productVm.metadata.requiredInteractionTime != null)
      requiredTime = productVm.metadata.requiredInteractionTime;

    final SimpleDateFormat dateFormat = DateUtils.DATE_FORMAT;
    // The value is split as minutes and zero-padded seconds, so 125 becomes "2:05" and 60 becomes
    // "1:00".
    minutesView.setText(
        itemView.getContext().getString(
            R.string.placeholder_minutes_string,
            requiredTime / 60 + ":" + String.format("%02d", requiredTime % 60)
        )
    );

    /* Sessions duration */
    sessionsDurationView.setMin(0);
    sessionsDurationView.setMax(
        (productVm.metadata != null && productVm.metadata.requiredInteractionTime != null)
            ? productVm.metadata.requiredInteractionTime.intValue()
            : 0
    );

    final ArrayList<SessionsDurationView.SessionItem> sessionItems =
        new ArrayList<>(productVm.sessions.size());
    int index = 0;
    for (ProductEventSessionVM pes : productVm.sessions) {
      final int number = index + 1;
      // Stops with an index-overflow error if the counter has wrapped past Integer.MAX_VALUE.
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }

      // The first action whose status is "started" gives the session's start position on the bar;
      // without one the session starts at 0.
      PlaybackActionVM startedAction = null;
      for (PlaybackActionVM action : pes.playbackActionData.actions) {
        if ("started".equals(action.status)) {
          startedAction = action;
          break;
        }
      }

      int position = 0;
      if (startedAction != null)
        position = startedAction.position;

      // Each span is labelled with its 1-based number and runs from the start position over the
      // interaction time, so a start of 30 and an interaction time of 90 give the span 30 to 120.
      sessionItems.add(new SessionsDurationView.SessionItem(CollectionsKt.mutableListOf(new Integer[]{number}), position, position + pes.totalInteractionTime));
      index = number;
    }
    sessionsDurationView.setSessionItems(sessionItems);

    /* Completed sessions */
    completedSessionsView.setText(
        itemView.getContext().getResources().getQuantityString(R.plurals.numberOfSession, productVm.sessions.size(), productVm.sessions.size())
    );
    // With no sessions the count text is hidden, and so is the expand button below, since there is
    // nothing to expand.
    completedSessionsView.setVisibility(
        productVm.sessions.isEmpty()
            ? View.GONE : View.VISIBLE
    );

    // Stays null when the given listener is not a ProductEventListener; the null is passed on to
    // both button handlers.
    ProductEventListener productEventListener = null;
    if (c instanceof ProductEventListener)
      productEventListener = (ProductEventListener) c;

    final @DrawableRes int stateIcon = productVm.expanded
        ? R.drawable.ic_arrow_up
        : R.drawable.ic_arrow_down;

    stateButton.setVisibility(productVm.sessions.isEmpty() ? View.GONE : View.VISIBLE);
    stateButton.setImageResource(stateIcon);

    // Both buttons use the same debounced helper with 700L, each with its own action constant, so
    // the handler can tell expand from play.
    CommonUtils.setOnClickListenerDebounced(
        stateButton,
        700L,
        new ProductEventButtonClick(ProductEventButtonClick.ACTION_EXPAND, this, productEventListener, productVm)
    );

    /* Set 'replay' button text according to latest ssp-value. */
    ProductEventSessionVM latestPlayedSession = null;
    // Linear scan for the session with the greatest startedAt; the strict comparison keeps the
    // earlier list entry on ties, and an empty list leaves it null.
    final Iterator<ProductEventSessionVM> sessionIterator = productVm.sessions.iterator();
    if (sessionIterator.hasNext()) {
      latestPlayedSession = sessionIterator.next();
      if (sessionIterator.hasNext()) {
        Comparable latestStart = latestPlayedSession.startedAt;
        do {
          final ProductEventSessionVM session = sessionIterator.next();
          final Comparable start = session.startedAt;
          if (latestStart.compareTo(start) < 0) {
            latestPlayedSession = session;
            latestStart = start;
          }
        } while (sessionIterator.hasNext());
      }
    }
    int replayText = 0;

    int latestSspValue = 0;
    if (latestPlayedSession != null) {
      if (latestPlayedSession.playbackActionData != null)
        if (latestPlayedSession.playbackActionData.sspLastPosition != null)
          latestSspValue = latestPlayedSession.playbackActionData.sspLastPosition;
    }

    // An ssp position of 0 or none means play; a position equal to the required time means replay,
    // and any other value means continue. For example, with a required time of 300, 300 gives
    // replay and 120 gives continue.
    if (latestSspValue == 0)
      replayText = R.string.title_play;
    else {
      final boolean replayed = productVm.metadata != null && productVm.metadata.requiredInteractionTime != null
          && latestSspValue == productVm.metadata.requiredInteractionTime;

      replayText = replayed
          ? R.string.title_replay
          : R.string.title_continue;
    }
    replayButton.setText(itemView.getContext().getString(replayText));

    CommonUtils.setOnClickListenerDebounced(
        replayButton,
        700L,
        new ProductEventButtonClick(ProductEventButtonClick.ACTION_PLAY, this, productEventListener, productVm)
    );

    // The list only exists in some layouts, so the layout manager, the items and the adapter are
    // set up only when it is present.
    if (sessionsList != null) {
      sessionsList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
      sessionAdapter.submitItems(productVm.sessions);
      sessionsList.setAdapter(sessionAdapter);
    }
  }

  @Override public void clearClick() {
    super.clearClick();

    // Clears the callbacks of the previous item so that a recycled row cannot fire them before the
    // next bind.
    replayButton.setOnClickListener(null);
    stateButton.setOnClickListener(null);
  }
}
