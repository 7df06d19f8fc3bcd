/*
 * Runs a set of independent heuristics for a rooted device or emulator and combines the root ones
 * in isRooted. The checks look for files at known paths, query the package manager for known apps,
 * or read system properties through SystemProps or the getprop command. Others parse mount output
 * or ask the native RootBeerNative library. Checks that run commands or native code treat a
 * failure as no sign of root. The instance keeps only the Context for package lookups and a debug
 * flag for the native library.
 */
package security.root;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.raltetix.news.yuanherb.common.checkRoot.RootBeerNative;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

import logging.DeviceUtils;
import logging.Logger;

public class RootChecker {

    private final Context context;
    /**
     * Passed to the native library in checkNativeRootBinary; nothing here changes it.
     */
    private boolean logDebug   = true;

    public RootChecker(Context cx) {
        this.context = cx;
    }

    /**
     * Returns 0 only when ro.secure reads exactly "0"; a missing or unreadable property gives 1.
     */
    private int getSecureFlag() {
        int result = 1;
        String crossoverFlag = SystemProps.getInstance().getProperty("ro.secure");
        if (null != crossoverFlag && "0".equals(crossoverFlag)) {
            result = 0;
        }

        return result;
    }

    /**
     * getPackageInfo throws NameNotFoundException for packages that are not installed, so each
     * name that returns normally counts as found; every entry is checked and logged, not just the
     * first.
     */
    private boolean hasRootManagementApp(List<String> rootmanagementApps) {
        int found = 0;
        PackageManager pm = this.context.getPackageManager();
        for (String apk: rootmanagementApps) {
            try {
                pm.getPackageInfo(apk, 0);
                Logger.warn("RootBeer", apk + " ROOT management app detected!");
                ++found;
            } catch (PackageManager.NameNotFoundException e) {
                // ignore
            }
        }
        return found > 0;
    }


    /**
     * Stops at the first of these fixed locations that exists.
     */
    private boolean hasSuBinary() {
        final String[] paths = {
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su"
        };

        for (int i = 0; i < paths.length; i++) {
            String path = paths[i];
            if (new File(path).exists()) {
                return true;
            }
        }

        return false;
    }

    private String[] readMountLines()
    {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("mount");
            InputStream is = process.getInputStream();
            if (is == null) {
                return null;
            }

            // The \A delimiter makes the scanner return the whole output as one token; empty
            // output throws NoSuchElementException, which yields null.
            Scanner sc = new Scanner(is).useDelimiter("\\A");
            String mountInfo = sc.next();
            return mountInfo.split("\n");
        }
        catch (IOException | NoSuchElementException e)
        {
            Logger.warn("RootBeer", e.toString());
            return null;
        }
        finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private String[] readGetpropLines()
    {
        // Same pattern as readMountLines; the process is destroyed in finally whether or not
        // reading succeeded.
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop");
            InputStream is = process.getInputStream();
            if (is == null) {
                return null;
            }

            Scanner sc = new Scanner(is).useDelimiter("\\A");
            String props = sc.next();
            return props.split("\n");
        }
        catch (IOException | NoSuchElementException e)
        {
            Logger.warn("RootBeer", e.toString());
            return null;
        }
        finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Only Build fields are checked and the context argument is not used; any one match, such as
     * BRAND "generic" or HARDWARE "goldfish", is enough.
     */
    public Boolean isEmulator(Context context) {
        String board = Build.BOARD;
        String board1 = Build.BOOTLOADER;
        String board2 = Build.BRAND;
        String board3 = Build.DEVICE;
        String board4 = Build.HARDWARE;
        String board5 = Build.MODEL;
        String board6 = Build.PRODUCT;
        if ("unknown".equals(board) || "unknown".equals(board1) || "generic".equals(board2) || "generic".equals(board3) ||
                "sdk".equals(board5) || "sdk".equals(board6) || "goldfish".equals(board4)) {
            Logger.d("AppSafeCheck", "checkEmulator-CheckEmulatorBuild-true");
            return true;
        }
        return false;
    }

    /**
     * Reports only whether the native library loaded, not whether the device is rooted;
     * checkNativeRootBinary uses it as a gate.
     */
    public boolean checkNativeRoot() {
        boolean found = false;
        RootBeerNative rootBeerNative = new RootBeerNative();
        found = rootBeerNative.isLoaded();
        return found;
    }

    /**
     * Every path is checked even after a hit; File(path, file) inserts the separator itself.
     */
    public boolean hasFileInPaths(String file) {
        boolean found = false;

        String[] paths = RootConstants.getBinaryPaths();
        for (String path : paths) {
            final File f = new File(path, file);

            boolean fileExists = f.exists();
            if (fileExists) {
                found = true;
            }
        }

        return found;
    }

    public boolean hasDangerousProps() {
        final Map<String, String> dangerousProps = new HashMap<>();
        dangerousProps.put("ro.debuggable", "1");
        dangerousProps.put("ro.secure", "0");

        final String[] lines = readGetpropLines();
        if (lines == null) {
            // unexpected from getprop
            return false;
        }

        boolean result = false;
        // getprop prints lines like "[ro.secure]: [0]", so a line matches when it contains the key
        // and also the bracketed bad value, here "[0]".
        for (String line : lines) {
            for (String key : dangerousProps.keySet()) {
                if (line.contains(key)) {
                    String badValue = dangerousProps.get(key);
                    badValue = "[" + badValue + "]";
                    if (line.contains(badValue)) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    public boolean checkMagisk() {
        return hasFileInPaths("magisk");
    }

    public boolean hasWritableSystemMount() {
        String[] lines = readMountLines();
        if (lines == null) {
            // unexpected from 'mount'
            return false;
        }

        boolean result = false;
        for (String line : lines) {
            String[] args = line.split(" ");

            // DeviceUtils decides which layout to expect; lines too short for that layout are
            // skipped rather than indexed out of bounds.
            if (DeviceUtils.isLegacyMountOutput() && args.length < 4) {
                // If we don't even have the first four items, we cannot
                // reliably process this line
                continue;
            } else if (!DeviceUtils.isLegacyMountOutput() && args.length < 6) {
                // If we don't have the required length, we can't process this line.
                continue;
            }

            // With single-space splitting, "dev on /system type ext4 (rw,seclabel)" gives the
            // mount point at index 2 and the options at index 5. Legacy lines such as
            // "dev /system ext4 rw 0 0" have them at index 1 and 3.
            boolean legacy = DeviceUtils.isLegacyMountOutput();
            String mountPoint = legacy ? args[1] : args[2];
            String mountOptions = legacy ? args[3] : args[5];

            for (String systemMountPoint : RootConstants.READ_ONLY_PATHS) {
                if (mountPoint.equalsIgnoreCase(systemMountPoint)) {
                    // Some mount formats wrap the options in parentheses
                    if (DeviceUtils.hasParenthesizedMountOptions()) {
                        // For example "(rw,seclabel)" becomes "rw,seclabel", which splits into
                        // "rw" and "seclabel"; the "rw" entry sets the result.
                        mountOptions = mountOptions.replace("(", "");
                        mountOptions = mountOptions.replace(")", "");
                    }

                    for (String option : mountOptions.split(",")) {
                        if (option.equalsIgnoreCase("rw")) {
                            result = true;
                            // Leaves only the option loop; later lines are still scanned, and
                            // result never goes back to false.
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    public boolean checkNativeRootBinary() {
        boolean ret = false;
        // Without the loaded native library there is nothing to call, so the check is skipped.
        if (!checkNativeRoot()) {
            return ret;
        }

        String[] paths = RootConstants.getBinaryPaths();
        String final_paths[] = new String[paths.length];
        String suffix = "su";

        for (int i=0; i<paths.length; i++) {
            // Paths are joined directly to "su" with no separator, so each entry from
            // getBinaryPaths must already end with one.
            final_paths[i] = paths[i]+suffix;
        }

        RootBeerNative rootBeerNative = new RootBeerNative();
        try {
            rootBeerNative.setLogDebugMessages(logDebug);
            // Only a positive return counts; zero or a negative value leaves ret false.
            if (rootBeerNative.checkForRoot(final_paths) > 0) {
                ret = true;
            }
        }
        catch (UnsatisfiedLinkError e) {
        }

        return ret;
    }

    public boolean hasSuWhich() {
        boolean found = false;

        Process process = null;
        try {
            // Any line of output from which counts as finding su; every error, including a missing
            // which command, is swallowed and gives false.
            process = Runtime.getRuntime().exec(new String[]{"which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = in.readLine();
            if (line != null) {
                found = true;
            }
        } catch (Throwable e) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return found;
    }

    public boolean detectRootManagementApps() {
        return detectRootManagementAppsWith(null);
    }

    /**
     * Extra package names are appended to a copy of the built-in list, so the constant array is
     * not changed; null or empty extras add nothing.
     */
    public boolean detectRootManagementAppsWith(String[] additionals) {
        ArrayList<String> newList = new ArrayList<>();
        newList.addAll(Arrays.asList(RootConstants.ROOT_MANAGEMENT_APPS));
        if (additionals != null && additionals.length > 0) {
            newList.addAll(Arrays.asList(additionals));
        }

        return hasRootManagementApp(newList);
    }

    public boolean detectDangerousApps() {
        return detectDangerousAppsWith(null);
    }

    public boolean detectDangerousAppsWith(String[] applist) {
        // Dangerous apps go through the same lookup helper, so their hits are logged with the same
        // root management message.
        ArrayList<String> newList = new ArrayList<>(Arrays.asList(RootConstants.DANGEROUS_APPS));
        if (applist != null && applist.length > 0) {
            newList.addAll(Arrays.asList(applist));
        }

        return hasRootManagementApp(newList);
    }

    public boolean hasTestKeys() {
        String tags = Build.TAGS;
        // A release build is normally signed with release-keys; test-keys in the tags marks a test
        // or custom build.
        return (tags != null && tags.contains("test-keys"));
    }

    public boolean hasRootFiles() {
        // An ro.secure of 0 alone counts, without touching the filesystem.
        if(getSecureFlag() == 0) {
            return true;
        }

        return hasSuBinary();
    }

    // True as soon as any of the checks finds a sign of root.
    public boolean isRooted() {
        // The || chain short-circuits, so checks after the first positive never run, including the
        // which process and the native call near the end; hasRootFiles and isEmulator are not part
        // of this result.
        final boolean result = detectDangerousApps()
                || detectRootManagementApps()
                || hasFileInPaths("su")
                || hasDangerousProps()
                || hasWritableSystemMount()
                || hasTestKeys()
                || hasSuWhich()
                || checkNativeRootBinary()
                || checkMagisk();
        return result;
    }
}
