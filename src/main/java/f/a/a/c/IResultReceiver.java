/*
 * Binder interface for delivering an (int, Bundle) result across processes under the descriptor
 * "android.support.v4.os.IResultReceiver". The stub a_2 handles transaction 1 by reading the code
 * and an optional Bundle and passing them to the enclosing b_2's c method. It answers
 * INTERFACE_TRANSACTION with the descriptor. a_3 wraps a binder from elsewhere.
 */
package f.a.a.c;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public interface IResultReceiver extends IInterface {
    public static abstract class a_2 extends Binder implements IResultReceiver {
        public static final int a = 0;

        public a_2() {
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public boolean onTransact(int i2, Parcel parcel, Parcel parcel2, int i3) throws RemoteException {
            // Code 1 is the only custom transaction; other codes go to the descriptor reply or to
            // Binder's default handling.
            if (i2 != 1) {
                if (i2 != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(i2, parcel, parcel2, i3);
                }
                parcel2.writeString("android.support.v4.os.IResultReceiver");
                return true;
            }
            parcel.enforceInterface("android.support.v4.os.IResultReceiver");
            int readInt = parcel.readInt();
            // A leading int flags the Bundle: nonzero means one follows, and zero yields null.
            Bundle createFromParcel = parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
            // Only b_3 instances can handle this transaction, because the cast requires it.
            b_2.b_3 localStub = (b_2.b_3) this;
            Objects.requireNonNull(localStub.owner());
            localStub.owner().c(readInt, createFromParcel);
            return true;
        }

        /**
         * Wraps a binder that is not a local stub; it implements only asBinder.
         */
        public static class a_3 implements IResultReceiver {
            public IBinder a;

            public a_3(IBinder iBinder) {
                this.a = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.a;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
