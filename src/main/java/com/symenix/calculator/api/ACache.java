package com.symenix.calculator.api;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A file cache in the app's cache dir: one file per key, written with Java serialization.
 */
public class ACache {

	private final File mCacheDir;

	private ACache(File cacheDir) {
		mCacheDir = cacheDir;
		// The result is ignored. If the directory can't be made, put only prints the error and
		// getAsObject gives null.
		mCacheDir.mkdirs();
	}

	public static ACache get(Context context) {
		// Stored data lives under this exact name. Another name would start with an empty cache.
		return new ACache(new File(context.getCacheDir(), "ACahe"));
	}

	public void put(String key, Serializable value) {
		// The key is used directly as a file name and overwrites any earlier value. A failed write
		// is only printed; the caller is not told.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mCacheDir, key)))) {
			out.writeObject(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** @return the value stored under key, or null when there is none or it can't be read */
	public Object getAsObject(String key) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(mCacheDir, key)))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			return null;
		}
	}
}
