/*
 * Checks that asInterface over an anonymous RemoteSSOStub yields a RemoteSsoApi returning the
 * stub's token and uid.
 */
package com.f.sso;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteSSOStubTest {

	@Test
	public void proxyReadsTokenAndUidThroughTheStubsTransactions() throws Exception {
		RemoteSSOStub service = new RemoteSSOStub() {
			public String getAccessToken() {
				return "token-1";
			}

			public String getUid() {
				return "uid-2";
			}

			// Returning the stub itself gives asInterface a binder to wrap.
			public android.os.IBinder asBinder() {
				return this;
			}
		};
		RemoteSsoApi api = RemoteSSOStub.asInterface(service);
		assertEquals("token-1", api.getAccessToken());
		assertEquals("uid-2", api.getUid());
	}
}
