/*
 * Connects payment requests from the game script to the Lenovo payment SDK and reports results
 * both to DataEye analytics and back to the script. The script calls callBack with a charge-point
 * id. pay builds a PayRequest holding that id, a result-dialog flag and a custom dialog layout,
 * then calls PaySDKApi.pay with the stored activity. On success, the result callback looks up the
 * charge point's price, logs a payment and an item purchase, and calls paySuccess on the script.
 * Any other result, including null, calls payFailure. One shared instance keeps the activity
 * between calls.
 */
package org.egret.java.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dataeye.DCItem;
import com.dataeye.DCVirtualCurrency;
import com.ififgame.dots.sdk.lenovo.R;
import com.lenovo.paysdk.IPayResultCallback;
import com.lenovo.paysdk.PayRequest;
import com.lenovo.paysdk.PaySDKApi;

import org.egret.egretframeworknative.engine.IGameExternalInterface;
import org.egret.java.externalInterface.ExternalInterface;

public class PayCallBack implements IGameExternalInterface.IGameExternalInterfaceCallBack{
    /**
     * Charge-point ids sent by the script. The lookups below match them by string equality. An id
     * outside this set gets price 0, an empty background name and empty item fields.
     */
    public final static String CHARGEPOINT_FIVE_PROPS       	= "11"; // 5 props
    public final static String CHARGEPOINT_STEPS_N_PROP      	= "4"; // Move n steps to get one prop
    public final static String CHARGEPOINT_FULL_LIVES         	= "5"; // Full lives
    public final static String CHARGEPOINT_LOGIN_PROPS         	= "6"; // Login props
    public final static String CHARGEPOINT_PROP_IN_GAME        	= "7"; // Props in game
    public final static String CHARGEPOINT_LEVEL_COMPLETED      = "8"; // Level completed
    public final static String CHARGEPOINT_RANDOM_GIFT 		 	= "9"; // Random gift
    public final static String CHARGEPOINT_PROP_3STEPS_LEFT    	= "10"; // 3 steps left one prop
  
    //Support SINGLETON mode to create an instance of PayCallBack
    private static PayCallBack instance;
    private PayCallBack() {
    	
    }
    /**
     * Creates the shared instance on the first call. dots2 and the pay result callback both reach
     * the same object through this method.
     */
    public static PayCallBack getInstance() {
        if (instance == null) {
            instance = new PayCallBack();
        }
        return instance;
    }
    
    //Define the Activity parameters to initialize the payment
    private Activity _activity = null;
    /**
     * Must be set before any payment. pay() and setCustomBgWithLayout() use _activity, and a null
     * here throws NullPointerException at getResources.
     */
    public void SetActivity(Activity act){
    	_activity = act;
    }
        
    /**
     * Implementation of IGameExternalInterface interface for EgretJS calling .
     */
    @Override
    public void callBack(String value){
      // The whole string from the script is used unchanged as the charge point.
      pay(value);
    }
   
    /**
     * Notifies EgretJS after successful payment .
     */
    public void paySuccessCallBack(final String chargePoint) {
		// Both result paths send the charge-point id back to the script under a fixed function
		// name.
		ExternalInterface.getInstance().call("paySuccess", chargePoint);
    }
    
    /**
     * Notifies EgretJS after payment fails .
     */
    public void payFailureCallBack(final String chargePoint) {
		ExternalInterface.getInstance().call("payFailure", chargePoint);
    }

	/**
	 * Returns the price recorded with analytics for a charge point. For example, "5" gives 15, "7"
	 * gives 5, and an unknown id gives 0. A null id throws NullPointerException at the first
	 * equals.
	 */
	private int getCurrencyAmount(String chargePoint) {
		int currencyAmount = 0;
		if(chargePoint.equals(CHARGEPOINT_FIVE_PROPS)) {
			currencyAmount = 9;
		}else if(chargePoint.equals(CHARGEPOINT_STEPS_N_PROP)){
			currencyAmount = 9;
		}else if(chargePoint.equals(CHARGEPOINT_FULL_LIVES)){
			currencyAmount = 15;
		}else if(chargePoint.equals(CHARGEPOINT_LOGIN_PROPS)){
			currencyAmount = 15;
		}else if(chargePoint.equals(CHARGEPOINT_PROP_IN_GAME)){
			currencyAmount = 5;
		}else if(chargePoint.equals(CHARGEPOINT_LEVEL_COMPLETED)){
			currencyAmount = 15;
		}else if(chargePoint.equals(CHARGEPOINT_RANDOM_GIFT)){
			currencyAmount = 15;
		}else if(chargePoint.equals(CHARGEPOINT_PROP_3STEPS_LEFT)){
			currencyAmount = 5;
		}
		return currencyAmount;
	}
    
	/**
	 * Maps a charge point to an asset path for the dialog background. An unknown id yields an
	 * empty string, which is still passed to setVipBgImageUI.
	 */
	private String getCustomBgFileName(String chargePoint) {
		String dialogbgFilename = "";
		if(chargePoint.equals(CHARGEPOINT_FIVE_PROPS)) {
			dialogbgFilename = "assets:/guantougoumai.png";
		}else if(chargePoint.equals(CHARGEPOINT_STEPS_N_PROP)){
			dialogbgFilename = "assets:/yidonghedaoju.png";
		}else if(chargePoint.equals(CHARGEPOINT_FULL_LIVES)){
			dialogbgFilename = "assets:/goumaishengming.png";
		}else if(chargePoint.equals(CHARGEPOINT_LOGIN_PROPS)){
			dialogbgFilename = "assets:/hongbao.png";
		}else if(chargePoint.equals(CHARGEPOINT_PROP_IN_GAME)){
			dialogbgFilename = "assets:/shiyongdaoju.png";
		}else if(chargePoint.equals(CHARGEPOINT_LEVEL_COMPLETED)){
			dialogbgFilename = "assets:/chuangguan.png";
		}else if(chargePoint.equals(CHARGEPOINT_RANDOM_GIFT)){
			dialogbgFilename = "assets:/xingyunlibao.png";
		}else if(chargePoint.equals(CHARGEPOINT_PROP_3STEPS_LEFT)){
			dialogbgFilename = "assets:/yindaodaoju.png";
		}
		return dialogbgFilename;
	}
	
	/**
	 * Logs one item purchase with a fixed item name and type per charge point. The count is 1 for
	 * every known id. Unknown ids keep count 0 and an empty name and type.
	 */
	private void uploadDCItemBuy(String chargePoint, int currencyAmount) {
		String itemId = "";
		String itemType = "";
		int itemCnt = 0;
		if(chargePoint.equals(CHARGEPOINT_FIVE_PROPS)) {
			itemId = "开始5个道具";
			itemType = "道具";
			itemCnt = 1;
		}else if(chargePoint.equals(CHARGEPOINT_STEPS_N_PROP)){
			itemId = "道具步数";
			itemType = "道具";
			itemCnt = 1;
		}else if(chargePoint.equals(CHARGEPOINT_FULL_LIVES)){
			itemId = "回复生命";
			itemType = "生命";
			itemCnt = 1;
		}else if(chargePoint.equals(CHARGEPOINT_LOGIN_PROPS)){
			itemId = "登录礼包";
			itemType = "道具";
			itemCnt = 1;
		}else if(chargePoint.equals(CHARGEPOINT_PROP_IN_GAME)){
			itemId = "游戏中道具";
			itemType = "道具";
			itemCnt = 1;
		}else if(chargePoint.equals(CHARGEPOINT_LEVEL_COMPLETED)){
			itemId = "过关";
			itemType = "道具";
			itemCnt = 1;
		}else if(chargePoint.equals(CHARGEPOINT_RANDOM_GIFT)){
			itemId = "随机礼包";
			itemType = "道具";
			itemCnt = 1;
		}else if(chargePoint.equals(CHARGEPOINT_PROP_3STEPS_LEFT)){
			itemId = "剩3步道具";
			itemType = "道具";
			itemCnt = 1;
		}
    	// The price is the same amount already sent with paymentSuccess, in CNY, and the charge
    	// point is passed as the last argument.
    	DCItem.buy(itemId, itemType, itemCnt, currencyAmount, "CNY", chargePoint);
	}
	
    /**
     * Build the request and initiate the payment process .
     */
	private void pay(final String chargePoint) {
        //Build the PayRequest for the charge point
        final PayRequest payRequest = new PayRequest();
        
        // The result callback reads the charge point back from this request rather than using the
        // method parameter.
        payRequest.addParam("ChargePoint", chargePoint);
       
        payRequest.addParam("DisplayResultDialog", true);
        setCustomBgWithLayout(payRequest, chargePoint);
  
        PaySDKApi.pay(_activity, payRequest, new IPayResultCallback() {
        	
        	//Callback results
        	@Override
        	public void onPayResult(ResultBean result) {   
				// A null result counts as failure, so each delivered result leads to either
				// paySuccess or payFailure on the script.
				if (result != null && result.isSuccess()) {
					String chargePoint = payRequest.getChargePoint();
					int currencyAmount = getCurrencyAmount(chargePoint);
					// The order id and price are logged as a completed SMS payment before the item
					// purchase is logged and the script is notified.
					DCVirtualCurrency.paymentSuccess(result.getOrderId(), currencyAmount, "CNY", "SMS");
					uploadDCItemBuy(chargePoint, currencyAmount);
					PayCallBack.getInstance().paySuccessCallBack(chargePoint);
				} else {
					String chargePoint = payRequest.getChargePoint();
					PayCallBack.getInstance().payFailureCallBack(chargePoint);
				}
			}

        });
	}
    
    
    //Custom payment pictures and button coordinates
    @SuppressWarnings("unused")
	private void setCustomBg(PayRequest payRequest) {
        String dialogbgFilename = "assets:/chargepoint_9.png";
        String okFilename = "assets:/ok.png";
        String cancelFilename = "assets:/x.png"; 
		
        //Button coordinates
        int okBtnPx = 170;
        int okBtnPy = 180;
        int cancelBtnPx = 415;
        int cancelBtnPy = 25;
        
    	payRequest.setVipBgImageUI(dialogbgFilename);
    	payRequest.setOKButtonUI(okFilename, okBtnPx, okBtnPy);
    	payRequest.setCancelButtonUI(cancelFilename, cancelBtnPx, cancelBtnPy);
    }
  
    
	/**
	 * Sets the payment dialog background and the OK and close buttons with custom layouts.
	 * The dialog background is scaled from 423x600 dp.
	 */
	private void setCustomBgWithLayout(PayRequest payRequest, String chargePoint) {
		// Sizes are given in dp, scaled, converted to pixels and truncated. At density 2.0, the
		// background is 423*0.8 = 338.4 dp, which gives 676.8 and then 676 px wide. Its height is
		// 600*0.8 = 480 dp, which gives 960 px.
		String dialogbgFilename = getCustomBgFileName(chargePoint);
		final float CANCEL_BUTTON_SCALE = 0.6F;
		final float DIALOG_BG_SCALE = 0.8F;
		final float OK_BUTTON_SCALE = 0.65F;
		ViewGroup.LayoutParams vipImageParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		vipImageParams.width = (int) applyDPFloat(_activity, 423 * DIALOG_BG_SCALE); 
		vipImageParams.height = (int) applyDPFloat(_activity, 600 * DIALOG_BG_SCALE);

		Drawable cancelDrawable = _activity.getResources().getDrawable(R.drawable.button_close);
		// The close button sits 10 dp in from the top-left of its parent and measures 39*0.6 =
		// 23.4 by 35*0.6 = 21 dp before conversion.
		RelativeLayout.LayoutParams closeparams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		closeparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		closeparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);  
		closeparams.leftMargin = (int) applyDPFloat(_activity, 10);
		closeparams.topMargin = (int) applyDPFloat(_activity, 10); 
		closeparams.width = (int) applyDPFloat(_activity, 39 * CANCEL_BUTTON_SCALE);
		closeparams.height = (int) applyDPFloat(_activity,35 * CANCEL_BUTTON_SCALE);

		Drawable okDrawable = _activity.getResources().getDrawable(R.drawable.button_ok);  
		// The OK button is centred horizontally, 95 dp above the parent's bottom edge, and
		// measures 307*0.65 = 199.55 by 104*0.65 = 67.6 dp before conversion.
		RelativeLayout.LayoutParams okBtnParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		okBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		okBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		okBtnParams.bottomMargin = (int) applyDPFloat(_activity, 95); 
		okBtnParams.width = (int) applyDPFloat(_activity, 307 * OK_BUTTON_SCALE);
		okBtnParams.height = (int) applyDPFloat(_activity,104 * OK_BUTTON_SCALE);

		// SDK API
		payRequest.setVipBgImageUI(dialogbgFilename, vipImageParams);
		payRequest.setOKButtonUI(okBtnParams, okDrawable);
		payRequest.setCancleButtonUI(closeparams, cancelDrawable);
	}
    
    
	/**
	 * Converts a value in dp units to pixels for the current display.
	 */
	private static float applyDPFloat(Context context, float dipValue) {
		// Multiplies dipValue by the display density. The callers cast the result to int, which
		// drops the fraction.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources()
				.getDisplayMetrics());
	}
}
