/*
 * Feeds each ad error code to ToastAdListener and checks the message it keeps, and that only the
 * network error switches Wi-Fi on.
 */
package com.raltador.fototrix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToastAdListenerTest {

	@Test
	public void eachErrorCodeGivesItsMessageAndANetworkErrorSwitchesWifiOn() {
		Application app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		ToastAdListener listener = new ToastAdListener(app);
		// Before any failure the message is empty.
		assertEquals("", listener.getErrorString());

		listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
		assertEquals("Internal Error", listener.getErrorString());
		listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
		assertEquals("Invalid Request", listener.getErrorString());
		listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		assertEquals("No Fill", listener.getErrorString());
		// These three errors leave Wi-Fi off; the network error below is the one that turns it on.
		assertFalse(wifi.isWifiEnabled());

		listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
		assertEquals("Network Error", listener.getErrorString());
		assertTrue(wifi.isWifiEnabled());

		// 42 matches none of the error codes, and the message goes back to empty rather than
		// keeping "Network Error".
		listener.onAdFailedToLoad(42);
		assertEquals("", listener.getErrorString());
	}
}
