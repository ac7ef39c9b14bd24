/*
 * Keeps one lazily created shared instance through which native code hands a name and value to the
 * game; the activity must call setGameEngine() before any call(), since call() dereferences the
 * engine.
 */
package org.egret.java.externalInterface;

import org.egret.egretframeworknative.engine.EgretGameEngine;

/**
 * Hands values from native code to the game's script through the engine that the activity creates.
 */
public class ExternalInterface {
	private static ExternalInterface instance;
	private EgretGameEngine gameEngine;

	private ExternalInterface() {
	}

	public static ExternalInterface getInstance() {
		if (instance == null) {
			instance = new ExternalInterface();
		}
		return instance;
	}

	public void setGameEngine(EgretGameEngine gameEngine) {
		this.gameEngine = gameEngine;
	}

	public void call(String name, String value) {
		gameEngine.sendToGame(name, value);
	}
}
