/*
 * Reads ar/res/voice.json under a given root, applies its show_error_tips setting to SpeechManager
 * and caches the voice object for getVoice. Until a load succeeds the cache stays null, so each
 * getVoice call tries the load again, and once it is set later root paths are ignored.
 */
package voice;

import android.content.Context;
import android.text.TextUtils;

import com.raltetix.news.yuanherb.ar.module.SpeechManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.ar.FileUtils;

public class VoiceConfig {
    private static VoiceConfig instance;
    private Context context;
    private JSONObject voice = null;

    private VoiceConfig(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept for good; contexts passed later are ignored.
     */
    public static synchronized VoiceConfig getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceConfig(context);
        }
        return instance;
    }

    public JSONObject getVoice(String rootPath) {
        if (voice == null) {
            loadVoiceConfig(rootPath);
        }
        return voice;
    }

    public void loadVoiceConfig(String rootPath) {
        if (!FileUtils.isDirectoryPath(rootPath)) {
            return;
        }
        String voiceStr = FileUtils.readFilePath(rootPath + "/ar/res/voice.json");

        if (TextUtils.isEmpty(voiceStr))
            return;

        try {
            // show_error_tips may be 0 or 1 as a number, or a boolean; optInt yields -1 for a
            // boolean, sending it to the else branch, and numbers other than 0 and 1 leave the
            // setting unchanged.
            if (new JSONObject(voiceStr).optInt("show_error_tips", -1) != -1) {
                int show_error_tips = new JSONObject(voiceStr).optInt("show_error_tips", -1);
                if (show_error_tips == 0) {
                    SpeechManager.getInstance(context).setShowErrorTips(false);
                } else if (show_error_tips == 1) {
                    SpeechManager.getInstance(context).setShowErrorTips(true);
                }
            } else {
                // If the key is absent getBoolean throws, the catch runs and voice is never
                // cached.
                boolean showErrowTips = new JSONObject(voiceStr).getBoolean("show_error_tips");
                SpeechManager.getInstance(context).setShowErrorTips(showErrowTips);
            }
            voice = new JSONObject(voiceStr).getJSONObject("voice");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
