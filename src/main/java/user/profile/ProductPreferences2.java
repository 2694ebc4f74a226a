/*
 * An immutable record of one product's progress: product id, finished flag, start position, event
 * id and last session date. It is compared and hashed by all five fields and travels through an
 * Android Parcel. writeToParcel and ProductPreferencesCreator must handle the fields in the same
 * order: productId, the flag as an int, startPosition, productEventId, then the date as a
 * Serializable.
 */
package user.profile;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class ProductPreferences2 implements Parcelable {
    public final boolean isFinished;
    public final int productEventId;
    public final int productId;
    public final Date lastSessionAt;
    public final int startPosition;

    /**
     * The parameter order matches the parcel order, so createFromParcel can pass its reads
     * positionally. lastSessionAt may be null, and equals, hashCode and the parcel code all accept
     * that.
     */
    public ProductPreferences2(int productId, boolean isFinished, int startPosition, int productEventId, Date lastSessionAt) {
        this.productId = productId;
        this.isFinished = isFinished;
        this.startPosition = startPosition;
        this.productEventId = productEventId;
        this.lastSessionAt = lastSessionAt;
    }

    public static final Creator<ProductPreferences2> CREATOR = new ProductPreferencesCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Intrinsics.areEqual treats two null dates as equal, so two records without a session
        // compare equal when their four int and boolean fields match.
        return  this == other ||
                other instanceof ProductPreferences2 &&
                productId == ((ProductPreferences2)other).productId &&
                isFinished == ((ProductPreferences2)other).isFinished &&
                startPosition == ((ProductPreferences2)other).startPosition &&
                productEventId == ((ProductPreferences2)other).productEventId &&
                Intrinsics.areEqual(lastSessionAt, ((ProductPreferences2)other).lastSessionAt);
    }

    @Override
    public int hashCode() {
        // Worked example: productId 2, finished, position 0, event 0, null date gives
        // ((2*31+1)*31+0)*31+0)*31+0 = 1876833. Larger values wrap around silently in int
        // arithmetic.
        return (((
                (productId * 31) + (isFinished ? 1 : 0)
        ) * 31 + startPosition
        ) * 31 + productEventId
        ) * 31 + (lastSessionAt != null ? lastSessionAt.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ProductPreferencesVM(productId=" + productId +
        ", isFinished=" + isFinished +
        ", startPosition=" + startPosition +
        ", productEventId=" + productEventId +
        ", lastSessionAt=" + lastSessionAt + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(productId);
        // The flag goes out as 1 or 0. The creator reads it back as "!= 0", so any nonzero int
        // would decode as true.
        parcel.writeInt(isFinished ? 1 : 0);
        parcel.writeInt(startPosition);
        parcel.writeInt(productEventId);
        // writeSerializable accepts null and readSerializable then returns null, so a missing
        // session date survives the round trip.
        parcel.writeSerializable(lastSessionAt);
    }

    public static final class ProductPreferencesCreator implements Creator<ProductPreferences2> {
        @Override
        public ProductPreferences2 createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates arguments left to right, so the four readInt calls consume the stream
            // in the order they are written here.
            return new ProductPreferences2(
                    in.readInt(), in.readInt() != 0, in.readInt(), in.readInt(), (Date)in.readSerializable()
            );
        }

        @Override
        public ProductPreferences2[] newArray(int size) {
            return new ProductPreferences2[size];
        }
    }
}
