/*
 * Parcelable carrier for a result-receiver binder. When written, it creates a local b_3 stub the
 * first time and writes that stub's binder. When read, it turns the binder back into a receiver:
 * the local object directly if one exists in this process, an a_3 wrapper otherwise, and null for
 * a null binder. Calls that reach the stub end up in c, which does nothing in this class.
 */
package f.a.a.c;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public class b_2 implements Parcelable {
    // Parcel uses this to rebuild instances through the Parcel constructor.
    public static final Creator<b_2> CREATOR = new Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel parcel) {
            return new b_2(parcel);
        }

        @Override
        public b_2[] newArray(int i2) {
            return new b_2[i2];
        }
    };
    public IResultReceiver a_4;

    public class b_3 extends IResultReceiver.a_2 {
        public b_3() {
        }

        // Gives the binder stub access to the enclosing receiver
        b_2 owner() {
            return b_2.this;
        }
    }

    public b_2(Parcel parcel) {
        IResultReceiver receiver;
        IBinder readStrongBinder = parcel.readStrongBinder();
        int stubConstant = IResultReceiver.a_2.a;
        if (readStrongBinder == null) {
            receiver = null;
        } else {
            // Returns the local stub when the binder lives in this process, which avoids the a_3
            // wrapper.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IResultReceiver)) {
                receiver = new IResultReceiver.a_2.a_3(readStrongBinder);
            } else {
                receiver = (IResultReceiver) queryLocalInterface;
            }
        }
        this.a_4 = receiver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Receives each result the stub reads; here the body is empty, so results go unused.
    public void c(int i2, Bundle bundle) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i2) {
        // Synchronised so that concurrent writes create at most one stub and all write the same
        // binder.
        synchronized (this) {
            if (this.a_4 == null) {
                this.a_4 = new b_3();
            }
            parcel.writeStrongBinder(this.a_4.asBinder());
        }
    }
}
