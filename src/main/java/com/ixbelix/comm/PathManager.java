/*
 * Process-wide singleton built in a static initializer, so getInstance never returns null. It
 * caches the app's files directory path with a trailing slash. It also holds the listener, flag
 * and handler that MessageHandler reads.
 */
package com.ixbelix.comm;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;

import java.io.File;

public final class PathManager {
	private static PathManager instance;
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	private String savedPath;
	private String filesDirPath;

	private PathManager() {
		this.savedPath = null;
		this.filesDirPath = null;
		this.listener = null;
		this.flag = 0;
		this.handler = new MessageHandler(this);
	}

	public static PathManager getInstance() {
		return PathManager.instance;
	}

	public static boolean fileExists(String filePath) {
		return new File(filePath).exists();
	}

	/**
	 * The first successful call fixes the path, and later calls return it even for a different
	 * activity. If Resources.NotFoundException is thrown, null is returned and the next call tries
	 * again.
	 */
	public final String getFilesDirPath(Activity activity) {
		if (this.filesDirPath != null) {
			return this.filesDirPath;
		}
		try {
			this.filesDirPath = activity.getFilesDir().getAbsolutePath() + "/";
			return this.filesDirPath;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	StateListener listener;
	int flag;
	private Handler handler;

	static {
		PathManager.instance = new PathManager();
	}
}
