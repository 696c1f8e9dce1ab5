package com.f.sso;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The single sign-on service's binder interface ("com.sina.sso.RemoteSSO"): transaction 1 gives
 * the access token, transaction 2 the user id.
 */
public interface RemoteSsoApi extends IInterface {

	String getAccessToken() throws RemoteException;

	String getUid() throws RemoteException;
}
