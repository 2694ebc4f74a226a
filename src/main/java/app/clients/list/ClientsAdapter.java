package app.clients.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemClickListener;
import app.adapter.diff.BaseDiffAdapter;
import user.profile.User;
import com.miretec.ils.R;

import g.t.b.o_2;

import j.p.c.j_2;

/**
 * Diffing list adapter whose rows are always ClientViewHolder. A single static callback serves
 * every instance, since it keeps no state.
 */
public final class ClientsAdapter extends BaseDiffAdapter {
    // Contents compare by equality, identity compares by client id
    public static final o_2.e diffCallback = new o_2.e() {
        @Override
        public boolean a(Object oldObject, Object newObject) {
            User oldItem = (User) oldObject;
            User newItem = (User) newObject;
            j_2.e(oldItem, "oldItem");
            j_2.e(newItem, "newItem");
            return j_2.a(oldItem, newItem);
        }

        @Override
        public boolean b(Object oldObject, Object newObject) {
            User oldItem = (User) oldObject;
            User newItem = (User) newObject;
            j_2.e(oldItem, "oldItem");
            j_2.e(newItem, "newItem");
            // The same id means the same row, even when the name or image has changed.
            return oldItem.id == newItem.id;
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        j_2.e(viewGroup, "parent");
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the row itself. The view type argument is ignored, so every row uses this one layout.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_client, viewGroup, false);
        j_2.d(inflate, "view");
        return new ClientViewHolder(inflate);
    }

    public ClientsAdapter(ItemClickListener<User> itemClickListener) {
        super(diffCallback, itemClickListener);
        j_2.e(itemClickListener, "onItemClickListener");
    }
}
