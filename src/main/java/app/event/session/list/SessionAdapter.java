/*
 * Supplies rows for the nested session list, inflating one session layout for every row and
 * binding it with SessionViewHolder.
 */
package app.event.session.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemAdapter;

import com.miretec.ils.R;

/**
 * Session Adapter which binds to [ProductEventSessionVM]s.
 */
public final class SessionAdapter extends BaseItemAdapter {

  /**
   * No click listener is passed, so the session rows are display-only.
   */
  public SessionAdapter() {
    super(null);
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    final View view = inflater.inflate(R.layout.item_event_session, parent, false);

    return new SessionViewHolder(view);
  }
}
