/*
 * Feeds client rows to a RecyclerView. Each holder is inflated from the item_client layout and
 * wrapped in a ClientViewHolder, while the shared diff callback and the click listener go to the
 * base diff adapter. DiffUtil first pairs old and new rows by userId, then rebinds a pair only
 * when equals reports a change.
 */
package app.clients.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemClickListener;
import app.adapter.diff.BaseDiffAdapter;
import user.profile.User;
import com.miretec.ils.R;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ClientsAdapter extends BaseDiffAdapter {
    // Contents compare by equality, identity compares by client id
    public static final DiffUtil.ItemCallback diffCallback = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object oldObject, Object newObject) {
            User oldItem = (User) oldObject;
            User newItem = (User) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldObject, Object newObject) {
            User oldItem = (User) oldObject;
            User newItem = (User) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem.userId == newItem.userId;
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout's params resolve.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_client, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new ClientViewHolder(inflate);
    }

    public ClientsAdapter(ItemClickListener<User> itemClickListener) {
        super(diffCallback, itemClickListener);
        Intrinsics.checkNotNullParameter(itemClickListener, "onItemClickListener");
    }
}
