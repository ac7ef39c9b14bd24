/*
 * Launches the dots2 activity under Robolectric, reaches its engine by reflection and plays the
 * game's side through callFromGame(). Results are read back from the engine's state, options,
 * callBacks and sentToGame, from the tags that the SDK classes log under, and from the save file
 * on external storage. PayCallBackTest reuses the static helpers engine(), logs() and last().
 */
package org.egret.java.dots2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Dots2Test {
	/** The engine that the activity created, as the game's side sees it. */
	public static EgretGameEngine engine(dots2 activity) throws Exception {
		// The name must match the activity's private engine field; if that field is renamed, every
		// test here and in PayCallBackTest fails.
		java.lang.reflect.Field field = dots2.class.getDeclaredField("gameEngine");
		field.setAccessible(true);
		return (EgretGameEngine) field.get(activity);
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// Keeps only the messages of the given tag, in the order they were logged, so last() gives
		// the most recent call.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	public static <T> T last(List<T> list) {
		// On an empty list this throws IndexOutOfBoundsException, which fails the test.
		return list.get(list.size() - 1);
	}

	private static String saved() throws Exception {
		// WriteFile.getFile() is package-private, so the path is repeated here and both must
		// change together; a missing file throws.
		File file = new File(Environment.getExternalStorageDirectory(), "dots2_data.txt");
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void launchRegistersCallBacksSetsOptionsAndShowsTheEngine() throws Exception {
		dots2 activity = Robolectric.buildActivity(dots2.class).create().get();
		EgretGameEngine engine = engine(activity);
		// Set.of demands exactly these four names, so a missing or extra registration fails.
		assertEquals(Set.of("VibrateCallBack", "PayCallBack", "WriteFile", "LevelDataCallBack"), engine.callBacks.keySet());
		assertEquals(Map.of("egret.runtime.egretRoot", activity.getFilesDir() + "/egret", "egret.runtime.gameId", "local",
				"egret.runtime.loaderUrl", "", "egret.runtime.updateUrl", ""), engine.options);
		assertEquals("running", engine.state);
		assertSame(activity, engine.context);
		// The engine's view being the first child of the content frame shows that the activity set
		// it as its content.
		assertSame(engine.game_engine_get_view(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(List.of("init"), logs("PaySDKApi"));
		assertEquals(List.of("setReportMode 1"), logs("DataEye"));
	}

	@Test
	public void pauseAndResumeReachAnalyticsAndTheEngineTogether() throws Exception {
		// setup() runs create, start and resume, so the pause below is a real transition.
		ActivityController<dots2> controller = Robolectric.buildActivity(dots2.class).setup();
		EgretGameEngine engine = engine(controller.get());
		controller.pause();
		assertEquals("paused", engine.state);
		assertEquals("onPause", last(logs("DataEye")));
		controller.resume();
		assertEquals("resumed", engine.state);
		assertEquals("onResume", last(logs("DataEye")));
	}

	@Test
	public void backKeySavesStopsTheEngineAndFinishes() throws Exception {
		dots2 activity = Robolectric.buildActivity(dots2.class).setup().get();
		EgretGameEngine engine = engine(activity);
		engine.callFromGame("WriteFile", "{\"level\":3}");
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("{\"level\":3}", saved());
		assertEquals("stopped", engine.state);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitClosesThePaySdkAndAnalyticsAndSavesAgain() throws Exception {
		ActivityController<dots2> controller = Robolectric.buildActivity(dots2.class).setup();
		engine(controller.get()).callFromGame("WriteFile", "{\"level\":4}");
		// Going all the way to destroy reaches the exit path, which must close the pay SDK, end
		// analytics and write the save again.
		controller.pause().stop().destroy();
		assertEquals("exit", last(logs("PaySDKApi")));
		assertEquals("onKillProcessOrExit", last(logs("DataEye")));
		assertEquals("{\"level\":4}", saved());
	}

	@Test
	public void vibrateLastsAsLongAsTheGameAsks() throws Exception {
		dots2 activity = Robolectric.buildActivity(dots2.class).setup().get();
		engine(activity).callFromGame("VibrateCallBack", "200");
		assertEquals(200, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
	}

	@Test
	public void levelDataIsWhatTheBackKeySavedAndEmptyBeforeAnySave() throws Exception {
		EgretGameEngine engine = engine(Robolectric.buildActivity(dots2.class).setup().get());
		engine.callFromGame("LevelDataCallBack", "");
		// sentToGame holds arrays, and equals() compares arrays by identity, so the last entry is
		// wrapped in a list before the comparison.
		assertEquals(List.of("levelData", ""), List.of(last(engine.sentToGame)));

		dots2 first = Robolectric.buildActivity(dots2.class).setup().get();
		// A non-ASCII key checks that the UTF-8 encoding in WriteFile and the decoding in
		// LevelDataCallBack match.
		engine(first).callFromGame("WriteFile", "{\"关卡\":7}");
		first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A new activity and engine read the value, so it must come from the file and not from the
		// first engine.
		engine = engine(Robolectric.buildActivity(dots2.class).setup().get());
		engine.callFromGame("LevelDataCallBack", "");
		assertEquals(List.of("levelData", "{\"关卡\":7}"), List.of(last(engine.sentToGame)));
	}
}
