/*
 * Checks device capability: isAvailableSpec passes when total RAM is at least 2 GB, and isTablet
 * treats large or bigger screen layouts as tablets. Total RAM comes from ActivityManager on API 16
 * and later, and from the MemTotal line of /proc/meminfo on older versions. A size that cannot be
 * read comes back as 0, which checkMemory counts as a pass rather than a failure.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * 動作保証スペックのチェックを実施するクラス.
 */
public class SpecChecker {

	private static final String TAG = "SpecCheckUtility";

	/**
	 * Compared against the size in bytes that getTotalMemorySize returns: 2 GB.
	 */
	private static final long MIN_TOTAL_MEMORY = 2147483648L;

	public static boolean isAvailableSpec(Context context) {
		boolean result = false;
		if (checkMemory(context)) {
			result = true;
			AppLog.debug(TAG, "isAvailableSpec retrun true");
		} else {
			AppLog.debug(TAG, "isAvailableSpec retrun false");
		}
		return result;
	}

	/*
	 * 画面サイズがlarge以上の場合にタブレットと判定する
	 */
	public static boolean isTablet(Context context) {
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		// The mask keeps only the size bits, and the size constants are ordered. UNDEFINED, SMALL
		// and NORMAL fall below LARGE and return false, while LARGE and XLARGE return true.
		if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE) {
			AppLog.debug(TAG, "isTablet return false");
			return false;
		} else {
			AppLog.debug(TAG, "isTablet return true");
			return true;
		}
	}

	private static boolean checkMemory(Context context) {
		AppLog.debug(TAG, "checkMemory");

		long tottalMemory = getTotalMemorySize(context);
		// Zero means the size could not be read; the device is then let through with a warning
		// rather than rejected.
		if (tottalMemory == 0) {
			AppLog.warn(TAG, "getTotalMemorySize failed");
		} else {
			if (tottalMemory < MIN_TOTAL_MEMORY) {
				AppLog.debug(TAG, "checkMemory return false");
				return false;
			}
			AppLog.debug(TAG, "checkMemory return true");
		}
		return true;
	}

	private static long getTotalMemorySize(Context context) {
		long tottalMemorySize = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // SDKバージョン16以上
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(memory);
			AppLog.debug(TAG, "total mem" + memory.totalMem);
			tottalMemorySize = memory.totalMem;
		} else {
			Process process = null;
			BufferedReader br = null;
			try {
				process = Runtime.getRuntime().exec("cat /proc/meminfo");
				br = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
				String line = null;
				for (;;) {
					line = br.readLine();
					if (line == null) {
						break;
					}

					if (line.contains("MemTotal:")) {
						// 不要文字を取り除く
						line = line.replaceAll("\\D+", "");
						// 単位のバイトに合わすためにkBを1024倍する
						tottalMemorySize = Long.parseLong(line) * 1024;
						break;
					}
				}
			} catch (IOException e) {
				AppLog.error(TAG, e.getMessage());
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						AppLog.error(TAG, e.getMessage());
					}
				}
				if (process != null) {
					process.destroy();
				}
			}
		}
		return tottalMemorySize;
	}
}
