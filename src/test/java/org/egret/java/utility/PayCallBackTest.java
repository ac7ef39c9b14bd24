/*
 * Checks the purchase path from the game's PayCallBack request to the pay SDK and analytics, and
 * the answer sent back. The SDK class here always answers unpaid, so buy() swaps PaySDKApi.pay()
 * for a Mockito static mock that at once calls the passed callback with a chosen result. Each test
 * first starts a fresh activity and engine.
 */
package org.egret.java.utility;

import static org.egret.java.dots2.Dots2Test.engine;
import static org.egret.java.dots2.Dots2Test.last;
import static org.egret.java.dots2.Dots2Test.logs;
import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;

import com.lenovo.paysdk.IPayResultCallback;
import com.lenovo.paysdk.PaySDKApi;

import java.util.List;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.java.dots2.dots2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PayCallBackTest {
	private EgretGameEngine engine;

	@Before
	public void launch() throws Exception {
		engine = engine(Robolectric.buildActivity(dots2.class).setup().get());
	}

	/** The game buys code while the pay SDK answers result: a paid answer is made here, in the tests alone. */
	private void buy(String code, IPayResultCallback.ResultBean result) {
		// The mock lasts only inside this block; closing it brings back the class whose pay() logs
		// and fails.
		try (MockedStatic<PaySDKApi> sdk = mockStatic(PaySDKApi.class)) {
			sdk.when(() -> PaySDKApi.pay(any(), any(), any())).thenAnswer(call -> {
				// Index 2 is the callback in pay(activity, request, callback).
				call.getArgument(2, IPayResultCallback.class).onPayResult(result);
				return null;
			});
			engine.callFromGame("PayCallBack", code);
		}
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void unpaidBuySendsPayFailureAfterAskingWithTheScaledDialog() {
		List<String> analytics = logs("DataEye");
		engine.callFromGame("PayCallBack", "11");
		assertEquals("pay 11 assets:/guantougoumai.png dialog 676x960 ok 399x135 close 46x42", last(logs("PaySDKApi")));
		assertEquals(List.of("payFailure", "11"), List.of(last(engine.sentToGame)));
		// An unchanged DataEye log shows that a failed payment reports nothing to analytics.
		assertEquals(analytics, logs("DataEye"));
	}

	@Test
	public void paidBuyReportsTheCodesAmountAndItemThenSendsPaySuccess() {
		// Each row holds a charge code, its amount, and the expected item id, type and count; code
		// 12 gives an empty id and type, count 0 and amount 0.
		String[][] cases = {
				{"4", "9", "道具步数 道具 1"}, {"5", "15", "回复生命 生命 1"}, {"7", "5", "游戏中道具 道具 1"}, {"12", "0", "  0"}};
		for (String[] c : cases) {
			buy(c[0], new IPayResultCallback.ResultBean(true, "order" + c[0]));
			List<String> analytics = logs("DataEye");
			// paymentSuccess must be logged just before buy, so the pair is read as the last two
			// DataEye lines.
			assertEquals("paymentSuccess order" + c[0] + " " + c[1] + " CNY SMS", analytics.get(analytics.size() - 2));
			assertEquals("buy " + c[2] + " " + c[1] + " CNY " + c[0], last(analytics));
			assertEquals(List.of("paySuccess", c[0]), List.of(last(engine.sentToGame)));
		}
	}

	@Test
	public void nullResultCountsAsAFailure() {
		List<String> analytics = logs("DataEye");
		buy("5", null);
		assertEquals(List.of("payFailure", "5"), List.of(last(engine.sentToGame)));
		assertEquals(analytics, logs("DataEye"));
	}
}
