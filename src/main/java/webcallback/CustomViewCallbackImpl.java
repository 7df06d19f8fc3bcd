package webcallback;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * The custom-view callback DelegatingChromeClient hands to the agent client in place of the
 * caller's own: the agent's "custom view hidden" reaches nobody.
 */
public class CustomViewCallbackImpl implements IX5WebChromeClient.CustomViewCallback {
    @Override
    public void onCustomViewHidden() {
        // Deliberately not forwarded; see the class comment.
    }
}
