/*
 * Vibrates for a time that the game gives as text; SetActivity() must run first, because
 * callBack() takes the system service from that activity.
 */
package org.egret.java.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import org.egret.egretframeworknative.engine.IGameExternalInterface;

/**
 * Vibrates the device for the duration in milliseconds that the game passes to callBack().
 */
public class VibrateCallBack implements IGameExternalInterface.IGameExternalInterfaceCallBack {
	private Activity _activity = null;

	public void SetActivity(Activity act) {
		_activity = act;
	}

	@Override
	public void callBack(String value) {
		Vibrator vibrator = (Vibrator) _activity.getSystemService(Context.VIBRATOR_SERVICE);
		// "200" vibrates for 200 ms; text that is not a whole number throws NumberFormatException.
		vibrator.vibrate(Long.parseLong(value));
	}
}
