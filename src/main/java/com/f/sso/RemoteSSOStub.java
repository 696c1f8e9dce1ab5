/*
 * Server side of the same Binder interface: subclasses supply getAccessToken and getUid, and
 * onTransact routes incoming codes to them. asInterface returns the local object when the binder's
 * descriptor resolves to a RemoteSsoApi in this process; otherwise it wraps the binder in
 * RemoteSSOProxy.
 */
package com.f.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteSSOStub extends Binder implements RemoteSsoApi {

	public static RemoteSsoApi asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj
				.queryLocalInterface("com.sina.sso.RemoteSSO");
		if (iin != null && iin instanceof RemoteSsoApi) {
			return (RemoteSsoApi) iin;
		}
		return new RemoteSSOProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString("com.sina.sso.RemoteSSO");
			return true;
		case 1:
			// Rejects a parcel whose interface token differs. It then writes the no-exception
			// header before the string, matching the proxy's readException and readString order.
			data.enforceInterface("com.sina.sso.RemoteSSO");
			String token = getAccessToken();
			reply.writeNoException();
			reply.writeString(token);
			return true;
		case 2:
			data.enforceInterface("com.sina.sso.RemoteSSO");
			String uid = getUid();
			reply.writeNoException();
			reply.writeString(uid);
			return true;
		default:
			return super.onTransact(code, data, reply, flags);
		}
	}
}
