package jsbridge;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import logging.Logger;

/** Helpers of the JS bridge. */
public class BridgeUtil {

    /**
     * The text of an asset file (the bridge script injected into each page), with line comments
     * dropped and lines joined so it can run as one "javascript:" URL; "" when it cannot be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().startsWith("//")) {
                    sb.append(line);
                }
            }
        } catch (IOException e) {
            Logger.e("BridgeUtil", "read " + fileName, e);
        }
        return sb.toString();
    }
}
