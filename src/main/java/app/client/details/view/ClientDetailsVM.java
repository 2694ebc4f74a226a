/*
 * Immutable view model for one client's profile that can be passed between Android components as a
 * Parcelable. writeToParcel writes the six fields in declaration order, and ClientDetailsVMCreator
 * reads them back in that same order through the six-argument constructor, so any field change
 * must be made in both places. equals and hashCode compare all six fields, so two instances built
 * from the same data are interchangeable as map keys or list items.
 */
package app.client.details.view;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class ClientDetailsVM implements Parcelable {
    public final int id;
    public final String fullName;
    public final Date dateOfBirth;
    public final String email;
    public final String phone;
    public final String clientImageUrl;
    public static final Parcelable.Creator<ClientDetailsVM> CREATOR = new ClientDetailsVMCreator();

    @Override
    public String toString() {
        return "ClientDetailsVM(id=" + this.id + ", fullName=" + this.fullName + ", dateOfBirth=" + this.dateOfBirth + ", email=" + this.email + ", phone=" + this.phone + ", clientImageUrl=" + this.clientImageUrl + ")";
    }

    /**
     * Only fullName is checked for null; dateOfBirth, email, phone and clientImageUrl may all be
     * null.
     */
    public ClientDetailsVM(int id, String fullName, Date dateOfBirth, String email, String phone, String clientImageUrl) {
        Intrinsics.checkNotNullParameter(fullName, "fullName");
        this.id = id;
        this.fullName = fullName;
        this.dateOfBirth = dateOfBirth;
        this.email = email;
        this.phone = phone;
        this.clientImageUrl = clientImageUrl;
    }

    // Default-arguments constructor; clientImageUrl is always left null.
    public ClientDetailsVM(int id, String fullName, Date dateOfBirth, String email, String phone, String clientImageUrl, int defaultsMask) {
        Intrinsics.checkNotNullParameter(fullName, "fullName");
        int imageUrlDefault = defaultsMask & 32;
        this.id = id;
        this.fullName = fullName;
        this.dateOfBirth = dateOfBirth;
        this.email = email;
        this.phone = phone;
        this.clientImageUrl = null;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and a null field adds 0. For
        // example, id 1 with every other field null gives 1 * 31^5 = 28629151.
        return (((((this.id * 31 + (this.fullName != null ? this.fullName.hashCode() : 0)) * 31 + (this.dateOfBirth != null ? this.dateOfBirth.hashCode() : 0)) * 31 + (this.email != null ? this.email.hashCode() : 0)) * 31 + (this.phone != null ? this.phone.hashCode() : 0)) * 31 + (this.clientImageUrl != null ? this.clientImageUrl.hashCode() : 0));
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once. Otherwise the argument must be a
        // ClientDetailsVM whose six fields all match, with areEqual giving null-safe comparison
        // for the object fields.
        if(this != o) {
            if(o instanceof ClientDetailsVM) {
                ClientDetailsVM other = (ClientDetailsVM)o;
                if(this.id == other.id && Intrinsics.areEqual(this.fullName, other.fullName) && Intrinsics.areEqual(this.dateOfBirth, other.dateOfBirth) && Intrinsics.areEqual(this.email, other.email) && Intrinsics.areEqual(this.phone, other.phone) && Intrinsics.areEqual(this.clientImageUrl, other.clientImageUrl)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.id);
        parcel.writeString(this.fullName);
        // The Date goes in as a Serializable, so the creator must read it with readSerializable
        // and cast it back; a null date round-trips as null.
        parcel.writeSerializable(this.dateOfBirth);
        parcel.writeString(this.email);
        parcel.writeString(this.phone);
        parcel.writeString(this.clientImageUrl);
    }

    public static final class ClientDetailsVMCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates these arguments left to right, which matches the write order int,
            // string, Serializable, string, string, string. A null fullName read back makes the
            // constructor's check fail.
            return new ClientDetailsVM(in.readInt(), in.readString(), (Date)in.readSerializable(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return new ClientDetailsVM[size];
        }
    }
}
