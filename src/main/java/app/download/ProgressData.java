/*
 * Parcelable value holding an optional user, an optional product event and an integer progress, so
 * it can be passed between Android components. writeToParcel and the nested creator must keep the
 * same field order and presence flags. Equality, hashing and text cover all three fields.
 */
package app.download;

import android.os.Parcel;
import android.os.Parcelable;
import app.playback.session.ProductEventVM;
import kotlin.jvm.internal.Intrinsics;
import user.profile.User;

public final class ProgressData implements Parcelable {
    /**
     * Android looks up this static field by the name CREATOR when unparcelling, so renaming it
     * breaks reading.
     */
    public static final Creator<ProgressData> CREATOR = new ProgressDataCreator();
    public final ProductEventVM event;
    public final int progress;
    public final User user;

    public static final class ProgressDataCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Parcel parcel2 = parcel;
            Intrinsics.checkNotNullParameter(parcel2, "in");
            // Reads in write order: a nonzero int means a user follows, then the same check for
            // the event, and finally the progress int.
            User user = parcel.readInt() != 0 ? User.CREATOR.createFromParcel(parcel2) : null;
            ProductEventVM event = parcel.readInt() != 0 ? ProductEventVM.CREATOR.createFromParcel(parcel2) : null;
            return new ProgressData(user, event, parcel.readInt());
        }

        @Override
        public Object[] newArray(int i) {
            return new ProgressData[i];
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProgressData) {
                ProgressData data = (ProgressData) obj;
                if (Intrinsics.areEqual(this.user, data.user) && Intrinsics.areEqual(this.event, data.event)) {
                    if (this.progress == data.progress) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        User user2 = this.user;
        int i = 0;
        int hashCode = (user2 != null ? user2.hashCode() : 0) * 31;
        ProductEventVM productEventVM = this.event;
        if (productEventVM != null) {
            i = productEventVM.hashCode();
        }
        // Example: null user, event hash 3 and progress 50 give (0*31+3)*31+50 = 143.
        return ((hashCode + i) * 31) + this.progress;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Data(user=");
        sb.append(this.user);
        sb.append(", event=");
        sb.append(this.event);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags value is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        User user2 = this.user;
        // Writes 1 followed by the user, or only 0 when the user is absent, so the reader knows
        // whether to parse one.
        if (user2 != null) {
            parcel.writeInt(1);
            user2.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        ProductEventVM productEventVM = this.event;
        if (productEventVM != null) {
            parcel.writeInt(1);
            productEventVM.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        // Progress goes last; moving it would desynchronise the creator.
        parcel.writeInt(this.progress);
    }

    public ProgressData(User user2, ProductEventVM productEventVM, int i) {
        this.user = user2;
        this.event = productEventVM;
        this.progress = i;
    }
}
