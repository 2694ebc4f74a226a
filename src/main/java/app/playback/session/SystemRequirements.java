/*
 * Immutable Parcelable value holding three byte counts: archive size, unpacked content size and
 * minimum free disk space. The nested creator rebuilds an instance by reading three longs in
 * exactly the order writeToParcel writes them. equals and hashCode both use all three fields.
 */
package app.playback.session;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SystemRequirements implements Parcelable {

    /**
     * Android looks this field up by the name CREATOR when unparcelling, so it must stay public,
     * static and keep that name.
     */
    public static final Parcelable.Creator<SystemRequirements> CREATOR = new SystemRequirementsCreator();
    public final long zipSizeBytes;
    public final long contentSizeBytes;
    public final long minimumDiskSpaceBytes;

    public static final class SystemRequirementsCreator implements Parcelable.Creator<SystemRequirements> {
        @Override
        public SystemRequirements createFromParcel(Parcel in) {
            // Throws NullPointerException naming the parameter if the parcel is null, before
            // anything is read.
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates arguments left to right, so the three reads fill zip, content and
            // minimum in turn; changing the order here or in writeToParcel would silently swap the
            // values.
            return new SystemRequirements(in.readLong(), in.readLong(), in.readLong());
        }

        @Override
        public SystemRequirements[] newArray(int size) {
            return new SystemRequirements[size];
        }
    }

    public SystemRequirements(long zipSizeBytes, long contentSizeBytes, long minimumDiskSpaceBytes) {
        this.zipSizeBytes = zipSizeBytes;
        this.contentSizeBytes = contentSizeBytes;
        this.minimumDiskSpaceBytes = minimumDiskSpaceBytes;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Write order must match the read order in createFromParcel.
        parcel.writeLong(this.zipSizeBytes);
        parcel.writeLong(this.contentSizeBytes);
        parcel.writeLong(this.minimumDiskSpaceBytes);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof SystemRequirements) {
            SystemRequirements systemRequirements = (SystemRequirements) other;
            if (this.zipSizeBytes == systemRequirements.zipSizeBytes && this.contentSizeBytes == systemRequirements.contentSizeBytes && this.minimumDiskSpaceBytes == systemRequirements.minimumDiskSpaceBytes) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order zip, content, minimum with multiplier 31; for 1, 2 and 3
        // the result is 3 + (2 + 1*31)*31 = 1026.
        return Long.hashCode(this.minimumDiskSpaceBytes) + ((Long.hashCode(this.contentSizeBytes) + (Long.hashCode(this.zipSizeBytes) * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder p = new StringBuilder("SystemRequirementsVM(zipSizeBytes=");
        p.append(this.zipSizeBytes);
        p.append(", contentSizeBytes=");
        p.append(this.contentSizeBytes);
        p.append(", minimumDiskSpaceBytes=");
        p.append(this.minimumDiskSpaceBytes);
        p.append(")");
        return p.toString();
    }
}
