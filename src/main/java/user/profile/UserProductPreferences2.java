/*
 * Wraps a list of per-product preferences and can pick the one whose last session is most recent.
 * It parcels the list as a count followed by each element's own fields in sequence.
 * UserProductPreferencesCreator reads that count and calls ProductPreferences2.CREATOR once per
 * element, so the element layout belongs to ProductPreferences2.
 */
package user.profile;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class UserProductPreferences2 implements Parcelable {
    public final List<ProductPreferences2> preferences;

    // The preference with the latest session date, or null when no preference has one.
    public final ProductPreferences2 latestPreference() {
        // Entries without a session date are dropped first, so the comparison loop below only sees
        // non-null dates, which the checkNotNull calls assert.
        List<ProductPreferences2> withSession = new ArrayList<>();
        for (ProductPreferences2 preference : this.preferences) {
            if (preference.lastSessionAt != null) {
                withSession.add(preference);
            }
        }

        Iterator<ProductPreferences2> iterator = withSession.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        // The first dated entry seeds the search. If it is the only one, it is returned without
        // any comparison.
        ProductPreferences2 latest = iterator.next();
        if (iterator.hasNext()) {
            Date latestDate = latest.lastSessionAt;
            Intrinsics.checkNotNull(latestDate);
            do {
                ProductPreferences2 candidate = iterator.next();
                Date candidateDate = candidate.lastSessionAt;
                Intrinsics.checkNotNull(candidateDate);
                // The strict less-than keeps the earlier entry on ties. With session times t, t+5
                // and t+5, the second entry is returned, not the third.
                if (latestDate.compareTo(candidateDate) < 0) {
                    latest = candidate;
                    latestDate = candidateDate;
                }
            } while (iterator.hasNext());
        }
        return latest;
    }

    /**
     * The list is required to be non-null and is kept as given, so later changes to the caller's
     * list show up here.
     */
    public UserProductPreferences2(List<ProductPreferences2> preferences) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.preferences = preferences;
    }

    public static final Creator<UserProductPreferences2> CREATOR = new UserProductPreferencesCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        return this == other ||
                other instanceof UserProductPreferences2 &&
                Intrinsics.areEqual(preferences, ((UserProductPreferences2)other).preferences);
    }

    @Override
    public int hashCode() {
        // The null check cannot trigger after the constructor's check, so the result is the list's
        // own hash.
        return preferences != null ? preferences.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "UserProductPreferencesVM(preferences=" + preferences + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Collection preferenceCollection = this.preferences;
        // The element count is written first so the creator knows how many elements to read back.
        parcel.writeInt(preferenceCollection.size());

        ProductPreferences2 preference;
        // The loop's update clause writes each element after the body casts it, one element after
        // another with no separators.
        for(Iterator iterator = preferenceCollection.iterator(); iterator.hasNext(); preference.writeToParcel(parcel, 0)) {
            Object element = iterator.next();
            preference = (ProductPreferences2)element;
        }

    }

    public static final class UserProductPreferencesCreator implements Creator<UserProductPreferences2> {
        @Override
        public UserProductPreferences2 createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // The count becomes both the ArrayList's initial capacity and the loop bound. A count
            // of 0 yields an empty list and reads nothing further.
            int size = in.readInt();
            Collection list = (Collection)(new ArrayList(size));

            // Each pass consumes exactly one element's fields, leaving the stream positioned for
            // the caller, such as User's creator, to continue reading.
            for(int index = 0; index != size; ++index) {
                list.add(ProductPreferences2.CREATOR.createFromParcel(in));
            }

            return new UserProductPreferences2((List)list);
        }

        @Override
        public UserProductPreferences2[] newArray(int size) {
            return new UserProductPreferences2[size];
        }
    }
}
