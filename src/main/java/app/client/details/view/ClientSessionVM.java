/*
 * Parcelable view model for one session of a client: product id, an optional ProductEventVM, start
 * date, two int time counters, a long track time and the last position. The nullable id and
 * productEvent are each preceded in the parcel by an int flag, 1 when present and 0 when absent.
 * ClientSessionVMCreator reads that flag before deciding whether to read the value, so writer and
 * reader must keep the same field order. equals and hashCode cover all eight fields.
 */
package app.client.details.view;

import android.os.Parcel;
import android.os.Parcelable;

import app.playback.session.ProductEventVM;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class ClientSessionVM implements Parcelable {
    /**
     * May be null; it is the only boxed field and is parcelled behind a presence flag.
     */
    public final Integer id;
    public final int productId;
    public final ProductEventVM productEvent;
    public final Date startedDate;
    public final int totalTime;
    public final int listenedTime;

    public final long totalTrackTime;
    public final int lastPosition;

    public static final Parcelable.Creator<ClientSessionVM> CREATOR = new ClientSessionVMCreator();

    @Override
    public String toString() {
        return "ClientSessionVM(id=" + this.id + ", productId=" + this.productId + ", productEvent=" + this.productEvent + ", startedDate=" + this.startedDate + ", totalTime=" + this.totalTime + ", listenedTime=" + this.listenedTime + ", totalTrackTime=" + this.totalTrackTime + ", lastPosition=" + this.lastPosition + ")";
    }

    public ClientSessionVM(Integer id, int productId, ProductEventVM productEvent, Date startedDate,
                           int totalTime, int listenedTime, long totalTrackTime, int lastPosition) {
        // startedDate is the only argument checked for null; id and productEvent may be null.
        Intrinsics.checkNotNullParameter(startedDate, "startedDate");
        this.id = id;
        this.productId = productId;
        this.productEvent = productEvent;
        this.startedDate = startedDate;
        this.totalTime = totalTime;
        this.listenedTime = listenedTime;
        this.totalTrackTime = totalTrackTime;
        this.lastPosition = lastPosition;
    }

    @Override
    public int hashCode() {
        // Builds the hash step by step with multiplier 31, and null objects add 0. For example, id
        // null and productId 5 give 155 here, and 4805 once a null productEvent is folded in.
        int result = ((this.id != null ? this.id.hashCode() : 0) * 31 + this.productId) * 31;

        ProductEventVM productEvent = this.productEvent;

        result = (result + (productEvent != null ? productEvent.hashCode() : 0)) * 31;

        Date startedDate = this.startedDate;
        result = (((result + (startedDate != null ?
                startedDate.hashCode() : 0)) * 31 + this.totalTime) * 31 + this.listenedTime) * 31;
        // Long.hashCode mixes the upper and lower 32 bits of totalTrackTime before it joins the
        // running sum.
        return (Long.hashCode(this.totalTrackTime) + result) * 31 + this.lastPosition;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof ClientSessionVM) {
                ClientSessionVM other = (ClientSessionVM)o;
                // The primitive counters are compared with ==, and the three object fields with
                // null-safe areEqual.
                if(Intrinsics.areEqual(this.id, other.id) && this.productId == other.productId && Intrinsics.areEqual(this.productEvent, other.productEvent) && Intrinsics.areEqual(this.startedDate, other.startedDate) && this.totalTime == other.totalTime && this.listenedTime == other.listenedTime && this.totalTrackTime == other.totalTrackTime && this.lastPosition == other.lastPosition) {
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // For id 7 this writes the ints 1 then 7; for a null id it writes a single 0.
        if(this.id != null) {
            parcel.writeInt(1);
            parcel.writeInt(this.id);
        } else {
            parcel.writeInt(0);
        }

        parcel.writeInt(this.productId);
        if(this.productEvent != null) {
            parcel.writeInt(1);
            // The event's fields are written inline with flags 0 and are read back by
            // ProductEventVM.CREATOR at the same position.
            this.productEvent.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

        parcel.writeSerializable(this.startedDate);
        parcel.writeInt(this.totalTime);
        parcel.writeInt(this.listenedTime);
        parcel.writeLong(this.totalTrackTime);
        parcel.writeInt(this.lastPosition);
    }

    public static final class ClientSessionVMCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Arguments are evaluated left to right, so each flag is read just before its value. A
            // 0 flag for id means the next int read is already productId.
            return new ClientSessionVM(in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null, in.readInt(),
                    in.readInt() != 0 ? ProductEventVM.CREATOR.createFromParcel(in) : null, (Date)in.readSerializable(),
                    in.readInt(), in.readInt(), in.readLong(), in.readInt());
        }

        @Override
        public Object[] newArray(int size) {
            return new ClientSessionVM[size];
        }
    }

}
