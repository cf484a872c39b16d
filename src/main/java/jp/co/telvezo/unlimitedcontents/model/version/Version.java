/*
 * Holds an app version as three non-negative ints, read from the installed package's versionName
 * or parsed from a string, and decides what kind of update a newer version calls for. Each part is
 * cut from the text around the first two dots, and a blank name or a negative part falls back to
 * that part's default, giving 1.0.0 for a blank name. decideForceUpdate first requires the new
 * version to be strictly newer; then a higher major or minor means FORCE and a higher patch alone
 * means OPTION.
 */
package jp.co.telvezo.unlimitedcontents.model.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

import org.apache.commons.lang3.StringUtils;

public class Version {

    private static final String TAG = "Version";

    private static final int DEFAULT_MAJOR = 1;
    private static final int DEFAULT_MINOR = 0;
    private static final int DEFAULT_PATCH = 0;

    protected final int major;
    protected final int minor;
    protected final int patch;

    /**
     * If the package lookup throws NameNotFoundException it is logged and the version becomes
     * 1.0.0; the final fields must be assigned on both branches.
     */
    private Version(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.warn(TAG, e.getMessage());
        }
        if (packageInfo != null) {
            major = parseMajor(packageInfo.versionName);
            minor = parseMinor(packageInfo.versionName);
            patch = parsePatch(packageInfo.versionName);
        } else {
            major = DEFAULT_MAJOR;
            minor = DEFAULT_MINOR;
            patch = DEFAULT_PATCH;
        }
    }

    private Version(String versionName) {
        // No null check is needed here because each parse method treats a null or blank name,
        // which StringUtils.isBlank reports as blank, as its default.
        major = parseMajor(versionName);
        minor = parseMinor(versionName);
        patch = parsePatch(versionName);
    }

    /**
     * compare Version object
     * @return 0...same, 1...this(argumented) large, -1...this(argumented) small
     */
    private int compareTo(Version v) {
        // Differences are taken part by part, most significant first, and the first non-zero one
        // decides the sign: 1.3.0 against 1.2.9 gives {0, 1, -9}, so the result is 1.
        int[] carray = new int[]{
                major - v.major,
                minor - v.minor,
                patch - v.patch
        };
        for (int num : carray) {
            if (num == 0) {
                continue;
            }
            // 終了したとき、要素が全部一致しているものは含まない
            return num > 0 ? 1 : -1;
        }
        return 0;
    }

    public static Version fromContext(Context context) {
        return new Version(context);
    }

    public static Version parse(String versionName) {
        return new Version(versionName);
    }

    /**
     * 強制アップデート/オプションアップデートの判断
     *
     * @param currentVersion 現在のバージョン
     * @param newVersion 新しいバージョン
     * @return ForceUpdateTypeの値
     */
    public static ForceUpdateType decideForceUpdate(Version currentVersion, Version newVersion) {

        if (currentVersion == null) {
            AppLog.error(TAG, "decideForceUpdateOrNot: currentVersion == null");
            return ForceUpdateType.NO_NEED;
        }
        if (newVersion == null) {
            AppLog.error(TAG, "decideForceUpdateOrNot: newVersion == null");
            return ForceUpdateType.NO_NEED;
        }

        // An equal or older new version never prompts an update: current 1.2.3 and new 1.2.3
        // compare as 0 and give NO_NEED.
        if (newVersion.compareTo(currentVersion) <= 0) {
            AppLog.debug(TAG, "decideForceUpdateOrNot: newVersion <= currentVersion");
            return ForceUpdateType.NO_NEED;
        }

        // Past the check above, the first differing part is larger in newVersion, so these
        // branches choose the kind: from 1.2.3, new 2.0.0 or 1.3.0 gives FORCE, while new 1.2.5
        // gives OPTION.
        if (newVersion.major > currentVersion.major) {
            return ForceUpdateType.FORCE;
        } else if (newVersion.minor > currentVersion.minor) {
            return ForceUpdateType.FORCE;
        } else if (newVersion.patch > currentVersion.patch) {
            return ForceUpdateType.OPTION;
        }

        AppLog.debug(TAG, "decideForceUpdateOrNot Illegal route");
        return ForceUpdateType.NO_NEED;
    }

    private int parseMajor(String versionName) {
        if (StringUtils.isBlank(versionName)) {
            return DEFAULT_MAJOR;
        }
        // Takes the text before the first dot, or the whole string when there is none, so "2.10.3"
        // and "2" both give a major of 2.
        int index1stDot = versionName.indexOf(".");
        String sub;
        if (index1stDot != -1) {
            sub = versionName.substring(0, index1stDot);
        } else {
            sub = versionName;
        }
        int num = AppUtils.parseInt(sub, DEFAULT_MAJOR);
        return num < 0 ? DEFAULT_MAJOR : num;
    }

    private int parseMinor(String versionName) {
        if (StringUtils.isBlank(versionName)) {
            return DEFAULT_MINOR;
        }
        int index1stDot = versionName.indexOf(".");
        int index2ndDot = versionName.indexOf(".", index1stDot+1);
        // A minor part needs two dots: "2.10.3" gives 10, but "2.10" has no second dot and gives
        // 0; for "3" the first index is -1, the search starts at 0 and finds nothing.
        if (index2ndDot == -1 || index2ndDot <= index1stDot) {
            return DEFAULT_MINOR;
        }
        String sub = versionName.substring(index1stDot+1, index2ndDot);
        int num = AppUtils.parseInt(sub, DEFAULT_MINOR);
        return num < 0 ? DEFAULT_MINOR : num;
    }

    private int parsePatch(String versionName) {
        if (StringUtils.isBlank(versionName)) {
            return DEFAULT_PATCH;
        }
        int index1stDot = versionName.indexOf(".");
        int index2ndDot = versionName.indexOf(".", index1stDot+1);
        if (index2ndDot == -1 || index2ndDot <= index1stDot) {
            return DEFAULT_PATCH;
        }
        // Everything after the second dot goes to parseInt, e.g. "3" from "2.10.3"; names with
        // fewer than two dots already returned 0 above.
        int num = AppUtils.parseInt(versionName.substring(index2ndDot+1), DEFAULT_PATCH);
        return num < 0 ? DEFAULT_PATCH : num;
    }

    @Override
    public String toString() {
        // Prints the parsed parts, so a blank version name prints as "1.0.0".
        return major + "." + minor + "." + patch;
    }
}
