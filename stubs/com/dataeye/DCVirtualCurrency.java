// Stand-in for the DataEye analytics SDK, which no registry here serves: logs each call.
package com.dataeye;

import android.util.Log;

public class DCVirtualCurrency {
	public static void paymentSuccess(String orderId, int amount, String currency, String payType) {
		Log.i(DCAgent.TAG, "paymentSuccess " + orderId + " " + amount + " " + currency + " " + payType);
	}
}
