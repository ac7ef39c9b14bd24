/*
 * Answers the game's request for saved data: it reads the whole file that WriteFile writes,
 * decodes it as UTF-8 and always sends the result back under "levelData" through
 * ExternalInterface.
 */
package org.egret.java.utility;

import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.egret.egretframeworknative.engine.IGameExternalInterface;
import org.egret.java.externalInterface.ExternalInterface;

/**
 * Sends the data saved by WriteFile back to the game as "levelData"; an empty string when there is
 * no save yet.
 */
public class LevelDataCallBack implements IGameExternalInterface.IGameExternalInterfaceCallBack {
	@Override
	public void callBack(String value) {
		File file = WriteFile.getFile();
		String text = "";
		if (file.exists()) {
			byte[] bytes = new byte[(int) file.length()];
			try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
				in.readFully(bytes);
				// text is set only after a full read, so a failed read still sends the empty
				// string.
				text = new String(bytes, "UTF-8");
			} catch (IOException e) {
				Log.e("LevelDataCallBack", "cannot read " + file, e);
			}
		}
		ExternalInterface.getInstance().call("levelData", text);
	}
}
