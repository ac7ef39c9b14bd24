/*
 * Hosts the Egret game engine as this activity's screen and connects it to native payment,
 * vibration, file-writing and level-data handlers. onCreate sets the engine's root folder, game id
 * and loader URLs, registers each handler under a string name, and starts the engine. It then
 * passes the options, initialises the engine with this activity, shows its view, starts the
 * payment SDK and sets the analytics report mode. Pause and resume are forwarded to analytics and
 * the engine. The back key and onDestroy both call WriteFile.writeFile().
 */
package org.egret.java.dots2;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dataeye.DCAgent;
import com.lenovo.paysdk.PaySDKApi;

import java.io.File;
import java.util.HashMap;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.java.externalInterface.ExternalInterface;
import org.egret.java.utility.LevelDataCallBack;
import org.egret.java.utility.PayCallBack;
import org.egret.java.utility.VibrateCallBack;
import org.egret.java.utility.WriteFile;

public class dots2 extends Activity {
	/**
	 * Absolute path of the egret folder inside the app's private files directory, passed to the
	 * engine as egret.runtime.egretRoot.
	 */
	private String egretRoot;
	private String gameId;
	private String loaderUrl;
	private String updateUrl;
	private static final String EGRET_PUBLISH_ZIP = "game_code_0123456789.zip";
	private EgretGameEngine gameEngine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Root directory of the game running
		egretRoot = new File(getFilesDir(), "egret").getAbsolutePath();

		// The ID of the game
		gameId = "local";

		// Loading address rules (1: load the game from the URL; 2: run locally; other: the published zip)
		setLoaderUrl(2);

		// Initialization engine and configuration parameters
		gameEngine = new EgretGameEngine();
		// PayCallBack later calls into the script through this same ExternalInterface singleton,
		// so it works with the engine set here.
		ExternalInterface.getInstance().setGameEngine(gameEngine);

		// Each handler is registered under the name the script uses to reach it. VibrateCallBack
		// and LevelDataCallBack are new objects, while PayCallBack and WriteFile are singletons
		// that other code also reaches through getInstance().
		VibrateCallBack vibrateCallBack = new VibrateCallBack();
		vibrateCallBack.SetActivity(this);
		gameEngine.addCallBack("VibrateCallBack", vibrateCallBack);

		PayCallBack payCallBack = PayCallBack.getInstance();
		payCallBack.SetActivity(this);
		gameEngine.addCallBack("PayCallBack", payCallBack);

		WriteFile writeFileCallBack = WriteFile.getInstance();
		gameEngine.addCallBack("WriteFile", writeFileCallBack);

		LevelDataCallBack levelDataCallBack = new LevelDataCallBack();
		gameEngine.addCallBack("LevelDataCallBack", levelDataCallBack);

		// Operating environment
		gameEngine.run();

		// Options are applied after run() and before game_engine_init(this). With mode 2, both URL
		// entries are empty strings.
		HashMap<String, String> options = new HashMap<String, String>();
		options.put("egret.runtime.egretRoot", this.egretRoot);
		options.put("egret.runtime.gameId", this.gameId);
		options.put("egret.runtime.loaderUrl", this.loaderUrl);
		options.put("egret.runtime.updateUrl", this.updateUrl);
		gameEngine.game_engine_set_options(options);

		// Initialization configuration parameters
		gameEngine.game_engine_init(this);

		View gameEngineView = gameEngine.game_engine_get_view();
		setContentView(gameEngineView);
		
		// The payment SDK is initialised after the engine view is set, and onDestroy pairs it with
		// PaySDKApi.exit().
		init();

		DCAgent.setReportMode(1);

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// Load address rules (1: load the game from the URL; 2: run locally;
	// other: the published zip).
	private void setLoaderUrl(int mode) {
		// Mode 1 loads the zip from a remote base URL and uses that base as the update URL. Any
		// mode other than 1 or 2 points the loader at the bundled zip name with no update URL.
		switch (mode) {
		case 1:
			this.loaderUrl = "http://www.example.com/" + EGRET_PUBLISH_ZIP;
			this.updateUrl = "http://www.example.com/";
			break;
		case 2:
			this.loaderUrl = "";
			this.updateUrl = "";
			break;
		default:
			this.loaderUrl = EGRET_PUBLISH_ZIP;
			this.updateUrl = "";
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		DCAgent.onPause(this);
		gameEngine.game_engine_onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		DCAgent.onResume(this);
		gameEngine.game_engine_onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Data is written before the engine stops and the activity finishes. Returning true
			// marks the key as handled, so super.onKeyDown is skipped for the back key.
			WriteFile.getInstance().writeFile();
			gameEngine.game_engine_onStop();
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PaySDKApi.exit();
		DCAgent.onKillProcessOrExit();
		// onDestroy repeats the write, so data is also written when the activity ends without the
		// back key. After a back press, writeFile runs twice.
		WriteFile.getInstance().writeFile();
	}
	
	private void init() {
		PaySDKApi.init(this);  
	}
}
