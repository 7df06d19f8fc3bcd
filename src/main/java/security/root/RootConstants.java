package security.root;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * What RootChecker looks for. Binary directories end with "/", because checkNativeRootBinary
 * appends "su" without a separator and hasFileInPaths resolves a file name against each of them.
 */
final class RootConstants {

    /** Directories where an su binary sits on rooted devices; the ones hasSuBinary probes. */
    private static final String[] SU_DIRS = {
            "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/",
            "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"
    };

    /** System mount points that an untampered device mounts read-only. */
    static final String[] READ_ONLY_PATHS = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"
    };

    /** Packages of apps that grant root to other apps. */
    static final String[] ROOT_MANAGEMENT_APPS = {
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "me.phh.superuser"
    };

    /** Packages of apps that need root to work: app patchers and hooking frameworks. */
    static final String[] DANGEROUS_APPS = {
            "de.robv.android.xposed.installer", "com.chelpus.lackypatch", "com.dimonvideo.luckypatcher"
    };

    private RootConstants() {
    }

    /** SU_DIRS, then each directory on the PATH, every one ending with "/" and listed once. */
    static String[] getBinaryPaths() {
        LinkedHashSet<String> paths = new LinkedHashSet<>(Arrays.asList(SU_DIRS));
        String env = System.getenv("PATH");
        if (env != null) {
            for (String dir : env.split(":")) {
                if (!dir.isEmpty()) {
                    paths.add(dir.endsWith("/") ? dir : dir + "/");
                }
            }
        }
        return paths.toArray(new String[0]);
    }
}
