/*
 * Binds one client User to a list row. The constructor looks up the avatar, name and last-seen
 * views once, and bindItem fills them on every rebind. Glide loads the avatar from the client's
 * image URL and crops it to a circle, showing an initials drawable built from the full name while
 * loading and when loading fails. The last-seen text is the latest preference's session time, or a
 * localized never label when any link in that chain is missing.
 */
package app.clients.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.adapter.BaseItemViewHolder;
import app.adapter.ItemClickListener;
import app.avatar.AvatarFactory;
import user.profile.ProductPreferences2;
import user.profile.User;
import user.profile.UserProductPreferences2;
import app.util.DateUtils;
import com.miretec.ils.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class ClientViewHolder extends BaseItemViewHolder {

    /**
     * Looked up once in the constructor, so rebinding a recycled row does not search the view tree
     * again.
     */
    public final TextView lastSeenText;
    public final ImageView profileImage;
    public final TextView nameText;


    @Override
    public void bindItem(Object item, ItemClickListener itemClickListener) {
        // The cast throws ClassCastException if the adapter hands over anything but a User.
        User item2 = (User) item;
        Intrinsics.checkNotNullParameter(item2, "item");
        super.bindItem(item2, itemClickListener);
        Drawable buildInitialsDrawable = AvatarFactory.buildInitialsDrawable(item2.fullName);
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        RequestManager requestManager = Glide.with(view.getContext());
        // The circle crop is set as a default on the request manager, not on the request, so it
        // has to run before load() builds the request below.
        requestManager.applyDefaultRequestOptions(RequestOptions.circleCropTransform());
        RequestBuilder<Drawable> request = requestManager.load(item2.clientImageUrl).error(buildInitialsDrawable).placeholder(buildInitialsDrawable);
        request.into(this.profileImage);
        this.nameText.setText(item2.fullName);
        UserProductPreferences2 userProductPreferencesVar = item2.preferences;
        ProductPreferences2 productPreferences;
        Date date;
        String str;
        // Falls through to the never label when preferences, the latest preference or its
        // lastSessionAt is null; otherwise the date is formatted with a month, day, year and
        // 12-hour time pattern.
        if (userProductPreferencesVar != null && (productPreferences = userProductPreferencesVar.latestPreference()) != null && (date = productPreferences.lastSessionAt) != null) {
            str = DateUtils.toHumanDate(date, "MMM d, yyyy h:mm aa");
        } else {
            // No recorded session: show the "never" label instead of a date
            View view2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "itemView");
            str = view2.getContext().getString(R.string.title_never);
            Intrinsics.checkNotNullExpressionValue(str, "itemView.context.getString(R.string.title_never)");
        }
        this.lastSeenText.setText(str);
    }


    /**
     * Each lookup fails at once if the inflated layout lacks that id, rather than later inside
     * bindItem.
     */
    public ClientViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.image_profile_client);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.image_profile_client)");
        this.profileImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.text_profile_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.text_profile_name)");
        this.nameText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.text_last_seen);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.text_last_seen)");
        this.lastSeenText = (TextView) findViewById3;
    }
}
