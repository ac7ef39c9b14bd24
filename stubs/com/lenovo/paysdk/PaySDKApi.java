// Stand-in for the Lenovo pay SDK (billing, not rebuilt): logs each call and answers every payment
// unpaid, at once.
package com.lenovo.paysdk;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class PaySDKApi {
	private static final String TAG = "PaySDKApi";

	public static void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public static void pay(Activity activity, PayRequest request, IPayResultCallback callback) {
		Log.i(TAG, "pay " + request.getChargePoint() + " " + request.bgFile + " dialog " + size(request.bgParams)
				+ " ok " + size(request.okParams) + " close " + size(request.cancelParams));
		callback.onPayResult(new IPayResultCallback.ResultBean(false, null));
	}

	public static void exit() {
		Log.i(TAG, "exit");
	}

	private static String size(ViewGroup.LayoutParams layout) {
		return layout.width + "x" + layout.height;
	}
}
