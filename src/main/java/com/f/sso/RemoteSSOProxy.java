/*
 * Client side of a Binder interface. Each getter writes the interface descriptor into a pooled
 * Parcel and sends a synchronous transaction with a fixed code: 1 for the access token, 2 for the
 * uid. It then reads a string from the reply.
 */
package com.f.sso;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteSSOProxy implements RemoteSsoApi {

	private IBinder binder;

	RemoteSSOProxy(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public String getAccessToken() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String token;
		try {
			data.writeInterfaceToken("com.sina.sso.RemoteSSO");
			binder.transact(1, data, reply, 0);
			// readException rethrows any exception the remote side recorded. It must run before
			// readString because it consumes the reply's header.
			reply.readException();
			token = reply.readString();
		} finally {
			// Both parcels go back to the pool even when transact or readException throws.
			reply.recycle();
			data.recycle();
		}
		return token;
	}

	@Override
	public IBinder asBinder() {
		return binder;
	}

	@Override
	public String getUid() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String uid;
		try {
			data.writeInterfaceToken("com.sina.sso.RemoteSSO");
			binder.transact(2, data, reply, 0);
			reply.readException();
			uid = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return uid;
	}

}
