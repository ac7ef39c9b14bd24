/*
 * Saves the game's data in two steps. The game's callBack() only remembers the value in the shared
 * instance, and a later writeFile() puts it on external storage, where LevelDataCallBack reads it
 * back through the same getFile().
 */
package org.egret.java.utility;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.egret.egretframeworknative.engine.IGameExternalInterface;

/**
 * Keeps the data that the game passes to callBack(), and writeFile() saves it on external storage.
 */
public class WriteFile implements IGameExternalInterface.IGameExternalInterfaceCallBack {
	private static WriteFile instance;
	private String data;

	private WriteFile() {
	}

	public static WriteFile getInstance() {
		if (instance == null) {
			instance = new WriteFile();
		}
		return instance;
	}

	/** The file that writeFile() writes and LevelDataCallBack reads. */
	static File getFile() {
		return new File(Environment.getExternalStorageDirectory(), "dots2_data.txt");
	}

	@Override
	public void callBack(String value) {
		// Only the last value is kept; each call replaces the one before.
		data = value;
	}

	/** Writes the data last given by the game; nothing is written before the game gives any. */
	public void writeFile() {
		if (data == null) {
			return;
		}
		// The stream is opened without append, so each write replaces the whole file.
		try (FileOutputStream out = new FileOutputStream(getFile())) {
			out.write(data.getBytes("UTF-8"));
		} catch (IOException e) {
			Log.e("WriteFile", "cannot write " + getFile(), e);
		}
	}
}
