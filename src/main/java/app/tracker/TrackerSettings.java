/*
 * Holds the flags that decide which trackers run, copied from the application's global
 * configuration by loadConfig. It also gives trackers account and uid lookups, which are read
 * fresh from the application on each call.
 */
package app.tracker;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;

public class TrackerSettings {
    private boolean privacyAgreed;
    private boolean bdStatusEnabled;
    private boolean analyticsEnabled;
    private final Context context;

    public TrackerSettings(Context context) {
        this.context = context;
    }

    /**
     * Must be called before the flags mean anything; until then all three are false.
     */
    public void loadConfig() {
        final ConfigBean configBean = ReaderApplication.getInstace().configBean;
        privacyAgreed = ReaderApplication.getInstace().isAgreePrivacy;
        // A null config leaves both tracker flags at their previous values, which are false on a
        // fresh object.
        if (configBean != null) {
            analyticsEnabled = configBean.FenceSetting.open_guangxiyun_maidian;
            // Analytics takes priority: the event tracker is enabled only when analytics is off
            // and founderNewBDStatus equals exactly "1".
            if (analyticsEnabled) {
                bdStatusEnabled = false;
            } else {
                bdStatusEnabled = "1".equals(ReaderApplication.getInstace().configresponse.founderNewBDStatus);
            }
        }
    }

    public String getAccountMobile() {
        final Account account = ReaderApplication.getInstace().getAccountInfo();
        if (account != null) {
            return "" + account.getMobile();
        }
        return "";
    }

    public String getUid() {
        return ApiUrls.buildCommonParams().get("uid");
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public boolean isBdStatusEnabled() {
        return bdStatusEnabled;
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }
}
