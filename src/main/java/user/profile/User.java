/*
 * An immutable user profile holding identity, contact fields, optional product preferences, two
 * dates, an image URL and role names. It is compared and hashed by all nine fields and sent
 * through a Parcel. The nested preferences are written inline into the same Parcel behind a 1/0
 * presence marker. UserCreator therefore hands the stream to UserProductPreferences2.CREATOR
 * partway through and resumes reading afterward, so the write and read sequences must change
 * together.
 */
package user.profile;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.List;

public final class User implements Parcelable {
    public final int userId;
    public final String fullName;
    public final String email;
    public final String phone;
    public final UserProductPreferences2 preferences;
    public final Date lastSeenDate;
    public final Date dateOfBirth;
    public final String clientImageUrl;
    public final List<String> roles;

    /**
     * fullName and phone are rejected with an exception when null. Every other reference field,
     * including roles and preferences, may be null, and the roles list is stored as passed in.
     */
    public User(int userId, String fullName, String email, String phone, UserProductPreferences2 preferences, Date lastSeenDate, Date dateOfBirth, String clientImageUrl, List<String> roles) {
        Intrinsics.checkNotNullParameter(fullName, "fullName");
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.userId = userId;
        this.fullName = fullName;
        this.email = email;
        this.phone = phone;
        this.preferences = preferences;
        this.lastSeenDate = lastSeenDate;
        this.dateOfBirth = dateOfBirth;
        this.clientImageUrl = clientImageUrl;
        this.roles = roles;
    }

    public static final Creator<User> CREATOR = new UserCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Equality of preferences cascades into list equality of ProductPreferences2 elements, so
        // two users match only if their product lists match element by element in the same order.
        return this == other ||
                other instanceof User &&
                userId == ((User)other).userId &&
                Intrinsics.areEqual(fullName, ((User)other).fullName) &&
                        Intrinsics.areEqual(email, ((User)other).email) &&
                        Intrinsics.areEqual(phone, ((User)other).phone) &&
                        Intrinsics.areEqual(preferences, ((User)other).preferences) &&
                        Intrinsics.areEqual(lastSeenDate, ((User)other).lastSeenDate) &&
                        Intrinsics.areEqual(dateOfBirth, ((User)other).dateOfBirth) &&
                        Intrinsics.areEqual(clientImageUrl, ((User)other).clientImageUrl) &&
                        Intrinsics.areEqual(roles, ((User)other).roles);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field's hash, or 0 for
        // null. For example, userId 1 starts the chain at 31 before fullName's hash is added. The
        // fullName and phone guards cannot trigger after the constructor's checks.
        return (((((((userId * 31
                + (fullName != null ? fullName.hashCode() : 0)) * 31
                + (email != null ? email.hashCode() : 0)) * 31
                + (phone != null ? phone.hashCode() : 0)) * 31
                + (preferences != null ? preferences.hashCode() : 0)) * 31
                + (lastSeenDate != null ? lastSeenDate.hashCode() : 0)) * 31
                + (dateOfBirth != null ? dateOfBirth.hashCode() : 0)) * 31
                + (clientImageUrl != null ? clientImageUrl.hashCode() : 0)) * 31
                + (roles != null ? roles.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UserVM(id=" + userId +
                ", fullName=" + fullName +
                ", email=" + email +
                ", phone=" + phone +
                ", preferences=" + preferences +
                ", lastSeenDate=" + lastSeenDate +
                ", dateOfBirth=" + dateOfBirth +
                ", clientImageUrl=" + clientImageUrl +
                ", roles=" + roles + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(userId);
        parcel.writeString(fullName);
        parcel.writeString(email);
        parcel.writeString(phone);
        // The marker tells the reader whether a preferences payload follows. Without it, a null
        // preferences value could not be told apart from the first int of the next field.
        UserProductPreferences2 preferences = this.preferences;
        if (preferences != null) {
            parcel.writeInt(1);
            // The nested object writes its list count and elements straight into this parcel, so
            // the dates that follow come after all of its bytes.
            preferences.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

        // Both dates go through writeSerializable, which accepts null, so a missing date is
        // restored as null.
        parcel.writeSerializable(this.lastSeenDate);
        parcel.writeSerializable(this.dateOfBirth);
        parcel.writeString(this.clientImageUrl);
        // writeStringList records a null list as a length of -1, and createStringArrayList returns
        // null for it, so a null roles list stays null rather than becoming empty.
        parcel.writeStringList(this.roles);
    }

    public static final class UserCreator implements Creator<User> {
        @Override
        public User createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Arguments are read left to right in the exact order writeToParcel wrote them. A null
            // fullName or phone arriving in the stream would make the constructor throw.
            return new User(
                    in.readInt(), in.readString(), in.readString(), in.readString(),
                    (in.readInt() != 0 ? UserProductPreferences2.CREATOR.createFromParcel(in) : null),
                    (Date)in.readSerializable(), (Date)in.readSerializable(),
                    in.readString(), in.createStringArrayList()
            );
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    }
}
