package app.clients.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.f.a.b_2;
import b.f.a.h_2;
import b.f.a.i_2;
import b.f.a.n.t.c.k_2;
import b.f.a.n.t.c.l_2;
import b.f.a.r.f_2;

import app.adapter.BaseItemViewHolder;
import app.adapter.ItemClickListener;
import app.avatar.AvatarFactory;
import user.profile.ProductPreferences2;
import user.profile.User;
import user.profile.UserProductPreferences2;
import app.util.DateUtils;
import com.miretec.ils.R;

import j.p.c.j_2;

import java.util.Date;

/**
 * Binds one User row, showing the avatar, the full name and the time of the last session.
 */
public final class ClientViewHolder extends BaseItemViewHolder {

    public final TextView lastSeenText;
    public final ImageView profileImage;
    public final TextView nameText;


    @Override
    public void bindItem(Object item, ItemClickListener itemClickListener) {
        // The adapter must hold only User items, or this cast throws ClassCastException.
        User item2 = (User) item;
        j_2.e(item2, "item");
        super.bindItem(item2, itemClickListener);
        Drawable buildInitialsDrawable = AvatarFactory.buildInitialsDrawable(item2.fullName);
        View view = this.itemView;
        j_2.d(view, "itemView");
        i_2 requestManager = b_2.d(view.getContext());
        requestManager.k(new f_2().s(l_2.b_4, new k_2()));
        h_2<Drawable> request = requestManager.m(item2.clientImageUrl).g(buildInitialsDrawable).k(buildInitialsDrawable);
        request.B(this.profileImage);
        this.nameText.setText(item2.fullName);
        UserProductPreferences2 userProductPreferencesVar = item2.preferences;
        ProductPreferences2 productPreferences;
        Date date;
        String str;
        // A null preferences, a null latestPreference() or a null lastSessionAt all fall through
        // to the never label. Only the latest preference is checked; older ones are ignored.
        if (userProductPreferencesVar != null && (productPreferences = userProductPreferencesVar.latestPreference()) != null && (date = productPreferences.lastSessionAt) != null) {
            str = DateUtils.toHumanDate(date, "MMM d, yyyy h:mm aa");
        } else {
            // No recorded session: show the "never" label instead of a date
            View view2 = this.itemView;
            j_2.d(view2, "itemView");
            str = view2.getContext().getString(R.string.title_never);
            j_2.d(str, "itemView.context.getString(R.string.title_never)");
        }
        this.lastSeenText.setText(str);
    }


    /**
     * The item_client layout must contain these ids as one ImageView and two TextViews, or the
     * casts below fail.
     */
    public ClientViewHolder(View view) {
        super(view);
        j_2.e(view, "view");
        View findViewById = view.findViewById(R.id.image_profile_client);
        j_2.d(findViewById, "view.findViewById(R.id.image_profile_client)");
        this.profileImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.text_profile_name);
        j_2.d(findViewById2, "view.findViewById(R.id.text_profile_name)");
        this.nameText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.text_last_seen);
        j_2.d(findViewById3, "view.findViewById(R.id.text_last_seen)");
        this.lastSeenText = (TextView) findViewById3;
    }
}
