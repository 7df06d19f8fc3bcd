/*
 * View contract for progress with a type code, loading state, toasts and uploaded-video messages.
 */
package app.view;

import base.BaseView;

public interface ActionView extends BaseView {
    public void setProgress(long progress,int type);
    public void setLoading(boolean isLoading);
    public void showToast(String msg);
    public void onVideoUploaded(String msg);
}
