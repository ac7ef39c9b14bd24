// Stand-in for the Lenovo pay SDK's result callback (billing, not rebuilt).
package com.lenovo.paysdk;

public interface IPayResultCallback {
	void onPayResult(ResultBean result);

	class ResultBean {
		private final boolean success;
		private final String orderId;

		public ResultBean(boolean success, String orderId) {
			this.success = success;
			this.orderId = orderId;
		}

		public boolean isSuccess() {
			return success;
		}

		public String getOrderId() {
			return orderId;
		}
	}
}
