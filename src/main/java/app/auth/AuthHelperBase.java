package app.auth;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Base of a one-key login page setup: holds the host activity, the SDK instance and the bind flag.
 * configure() applies the page through setupAuthPage, which removes the earlier configs first, so
 * OneKeyLoginHelper2 may call it again before each token request.
 */
public abstract class AuthHelperBase {
    protected Activity activity;
    protected Context context;
    protected PhoneNumberAuthHelper authHelper;
    protected boolean isBindMode;

    public AuthHelperBase(Activity activity, PhoneNumberAuthHelper authHelper, boolean isBindMode) {
        this.activity = activity;
        this.context = activity;
        this.authHelper = authHelper;
        this.isBindMode = isBindMode;
    }

    /** The flow OneKeyLoginHelper2 drives: the themed page with the third-party login row. */
    public static AuthHelperBase create(OneKeyLoginHelper2 options, Activity activity, PhoneNumberAuthHelper authHelper, boolean isBindMode) {
        return new OneKeyLoginHelper(options, activity, authHelper, isBindMode);
    }

    public abstract void setupAuthPage();

    public void configure() {
        setupAuthPage();
    }
}
