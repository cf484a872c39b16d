/*
 * Returns the app-private user_profile_picture directory. getDir already creates it when it is
 * absent, and mkdirs handles the case where it still does not exist.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.Context;

import java.io.File;

public class ProfilePictureStorage {
	public static File getProfilePictureDir(final Context context) {
		return ensureDirectory(context);
	}

	private static File ensureDirectory(final Context context) {
		File targetPath = context.getDir("user_profile_picture", Context.MODE_PRIVATE);
		if (!targetPath.exists()) {
			targetPath.mkdirs();
		}
		return targetPath;
	}
}
