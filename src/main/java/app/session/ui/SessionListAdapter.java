/*
 * Diff-driven list of client sessions with sticky headers that group sessions by day. Rows use
 * SessionItemViewHolder and headers SessionHeaderViewHolder; the header library asks getHeaderId
 * for each position, positions sharing an id share one header, and onBindHeaderViewHolder labels
 * it from an item's start date. Two list entries count as the same session when their ids match,
 * and need no rebind when the whole objects are equal.
 */
package app.session.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.diff.BaseDiffAdapter;
import app.client.details.view.ClientSessionVM;
import app.util.DateUtils;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import com.miretec.ils.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class SessionListAdapter extends BaseDiffAdapter implements StickyRecyclerHeadersAdapter {
    public static final DiffUtil.ItemCallback<Object> DIFF_CALLBACK = new DiffUtil.ItemCallback<Object>() {
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            ClientSessionVM oldSession = (ClientSessionVM) oldItem;
            ClientSessionVM newSession = (ClientSessionVM) newItem;
            Intrinsics.checkNotNullParameter(oldSession, "oldItem");
            Intrinsics.checkNotNullParameter(newSession, "newItem");
            return Intrinsics.areEqual(oldSession, newSession);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            ClientSessionVM oldSession = (ClientSessionVM) oldItem;
            ClientSessionVM newSession = (ClientSessionVM) newItem;
            Intrinsics.checkNotNullParameter(oldSession, "oldItem");
            Intrinsics.checkNotNullParameter(newSession, "newItem");
            // Identity is the session id alone, so an edited session with the same id is updated
            // in place and then checked with areContentsTheSame.
            return Intrinsics.areEqual(oldSession.id, newSession.id);
        }
    };

    public SessionListAdapter() {
        super(DIFF_CALLBACK, null, 2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNull(viewGroup);
        // attachToRoot is false because the RecyclerView attaches header and row views itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_session_header, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new SessionHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int i) {
        SessionHeaderViewHolder sessionHeaderViewHolder = (SessionHeaderViewHolder) holder;
        Intrinsics.checkNotNullParameter(sessionHeaderViewHolder, "p0");
        Object itemObject = getItem(i);
        Intrinsics.checkNotNull(itemObject);
        Intrinsics.checkNotNullExpressionValue(itemObject, "getItem(p1)!!");
        ClientSessionVM clientSessionVM = (ClientSessionVM) itemObject;
        Intrinsics.checkNotNullParameter(clientSessionVM, "item");
        // Every item in a group formats to the same day, so any of its positions yields the same
        // label.
        sessionHeaderViewHolder.dateText.setText(DateUtils.toHumanDate(clientSessionVM.startedDate, "MMM d, yyyy"));
    }

    // An item whose day differs from the previous item's starts a group; the others share its header id.
    @Override
    public long getHeaderId(int position) {
        String headerKey;
        String headerKey2 = null;
        Date startedDate;
        // The first item always opens a group, with header id 0.
        if (position == 0) {
            return position;
        }
        // Positions beyond the list get -1 instead of reading a missing item.
        if (position >= getItemCount()) {
            return -1L;
        }
        ClientSessionVM previousItem = (ClientSessionVM) getItem(position - 1);
        ClientSessionVM item = (ClientSessionVM) getItem(position);
        // A missing item or start date gives a null key; two null keys compare equal and so fall
        // into the same group.
        if (previousItem == null || (startedDate = previousItem.startedDate) == null) {
            headerKey = null;
        } else {
            headerKey = DateUtils.toHumanDate(startedDate, "MMM d, yyyy");
        }
        if (item != null) {
            Date itemDate = item.startedDate;
            if (itemDate != null) {
                headerKey2 = DateUtils.toHumanDate(itemDate, "MMM d, yyyy");
            }
        }
        if (Intrinsics.areEqual(headerKey, headerKey2)) {
            // Recurses back to the group's first position, one call per earlier item in the group.
            // Example: days Mar 1, Mar 1, Mar 2 give ids 0, 0, 2.
            return getHeaderId(position - 1);
        }
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The view type i is not read, so every row uses the same session layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_client_session, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new SessionItemViewHolder(view);
    }
}
