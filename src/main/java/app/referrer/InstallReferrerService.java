/*
 * Declares a Binder interface with one call that sends an optional Bundle to a remote service and
 * returns an optional Bundle. Stub.asInterface turns an IBinder into an implementation, and Proxy
 * packs each call into Parcels.
 */
package app.referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the install referrer service.
 */
public interface InstallReferrerService extends IInterface {


	Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

	abstract class Stub extends Binder implements InstallReferrerService {
		public static app.referrer.InstallReferrerService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			} else {
				// A same-process binder registered under this descriptor is returned as is, so no
				// Parcel packing happens; any other binder is wrapped in a Proxy.
				IInterface localInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
				return localInterface != null && localInterface instanceof app.referrer.InstallReferrerService ? (app.referrer.InstallReferrerService)localInterface : new Proxy(binder);
			}
		}

		public static final class Proxy implements app.referrer.InstallReferrerService {

			public android.os.IBinder remote;

			public Proxy(android.os.IBinder remoteBinder) {
				remote = remoteBinder;
			}


			@Override
			public final android.os.IBinder asBinder() {
				return remote;
			}




			@Override
			public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
					// The int flag tells the receiver whether a Bundle follows: 1 then the
					// bundle's contents, or 0 with nothing after.
					if (bundle != null) {
						data.writeInt(1);
						bundle.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}

					if (!remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)) {
						Stub.getDefaultImpl();
					}

					// readException comes first so a remote exception is rethrown here before the
					// reply flag and Bundle are read.
					reply.readException();
					bundle = reply.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(reply);
					return bundle;
				} finally {
					// Both Parcels go back to the pool even when the transaction throws.
					reply.recycle();
					data.recycle();
				}
			}
		}

		public static app.referrer.InstallReferrerService getDefaultImpl() {
			return null;
		}
	}
}
