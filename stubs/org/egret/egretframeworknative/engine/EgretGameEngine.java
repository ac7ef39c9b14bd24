// Stand-in for the Egret native runtime (an engine, not rebuilt). It keeps the callbacks, options,
// its state, a plain View and each value sent to the game; callFromGame stands for the game's script.
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EgretGameEngine {
	private static final String TAG = "EgretGameEngine";
	public final HashMap<String, IGameExternalInterface.IGameExternalInterfaceCallBack> callBacks =
			new HashMap<String, IGameExternalInterface.IGameExternalInterfaceCallBack>();
	public final List<String[]> sentToGame = new ArrayList<String[]>();
	public HashMap<String, String> options;
	public Context context;
	public String state = "new";
	private View view;

	public void addCallBack(String name, IGameExternalInterface.IGameExternalInterfaceCallBack callBack) {
		callBacks.put(name, callBack);
	}

	public void run() {
		setState("running");
	}

	public void game_engine_set_options(HashMap<String, String> options) {
		this.options = options;
	}

	public void game_engine_init(Context context) {
		this.context = context;
		view = new View(context);
	}

	public View game_engine_get_view() {
		return view;
	}

	public void game_engine_onPause() {
		setState("paused");
	}

	public void game_engine_onResume() {
		setState("resumed");
	}

	public void game_engine_onStop() {
		setState("stopped");
	}

	/** Native code hands a value to the game's script. */
	public void sendToGame(String name, String value) {
		Log.i(TAG, "to game: " + name + " " + value);
		sentToGame.add(new String[] {name, value});
	}

	/** The game's script calls the native callback registered under name. */
	public void callFromGame(String name, String value) {
		callBacks.get(name).callBack(value);
	}

	private void setState(String state) {
		this.state = state;
		Log.i(TAG, state);
	}
}
