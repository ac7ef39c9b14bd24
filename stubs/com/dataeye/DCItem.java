// Stand-in for the DataEye analytics SDK, which no registry here serves: logs each call.
package com.dataeye;

import android.util.Log;

public class DCItem {
	public static void buy(String itemId, String itemType, int itemCount, int amount, String currency, String payPoint) {
		Log.i(DCAgent.TAG, "buy " + itemId + " " + itemType + " " + itemCount + " " + amount + " " + currency + " " + payPoint);
	}
}
