// Stand-in for the Lenovo pay SDK's request (billing, not rebuilt): keeps its params and its UI.
package com.lenovo.paysdk;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * Keeps parameters in a map and the layouts PaySDKApi.pay logs; the file-and-coordinate button
 * setters store nothing.
 */
public class PayRequest {
	final HashMap<String, Object> params = new HashMap<String, Object>();
	String bgFile;
	ViewGroup.LayoutParams bgParams, okParams, cancelParams;
	Drawable okDrawable, cancelDrawable;

	public void addParam(String key, Object value) {
		params.put(key, value);
	}

	public String getChargePoint() {
		return (String) params.get("ChargePoint");
	}

	public void setVipBgImageUI(String file) {
		bgFile = file;
	}

	public void setVipBgImageUI(String file, ViewGroup.LayoutParams layout) {
		bgFile = file;
		bgParams = layout;
	}

	public void setOKButtonUI(String file, int x, int y) {
	}

	public void setCancelButtonUI(String file, int x, int y) {
	}

	public void setOKButtonUI(ViewGroup.LayoutParams layout, Drawable drawable) {
		okParams = layout;
		okDrawable = drawable;
	}

	public void setCancleButtonUI(ViewGroup.LayoutParams layout, Drawable drawable) {
		cancelParams = layout;
		cancelDrawable = drawable;
	}
}
