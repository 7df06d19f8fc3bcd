/*
 * Checks whether the logged-in user is muted and, if so, shows a non-cancelable notice with the
 * muting reason. checkShutUp reports through a callback whether the user may proceed. The callback
 * gets true when the user is not logged in, not muted, or the check throws, and false when muted.
 * It also records the outcome in the public static dialogShowing flag, which starts true.
 */
package app.account2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.lang.ref.WeakReference;

public class ShutUpDialogManager {
    private volatile static ShutUpDialogManager instance;
    /**
     * checkShutUp sets this false when the user may proceed normally, and true when muted or when
     * the check throws.
     */
    public static volatile boolean dialogShowing = true;

    /**
     * Held weakly so the singleton does not keep an Activity alive; each muted check replaces it.
     */
    private WeakReference dialogContext;

    /**
     * A null context, for example one already collected, means no dialog is shown.
     */
    private void showDialog(Context context) {
        if (context ==null){
            return;
        }
        AlertDialog.Builder builder1Bulder = new AlertDialog.Builder(context);
        View loadingView = LayoutInflater.from(context).inflate(R.layout.baned_dialog_custom_view, null);
        builder1Bulder.setView(loadingView);

        final AlertDialog dialog = builder1Bulder.create();
        // Not cancelable, so back presses and outside taps do not close it; only the OK button
        // dismisses it.
        dialog.setCancelable(false);

        TextView ok = (TextView) loadingView.findViewById(R.id.ok);
        TextView content = (TextView) loadingView.findViewById(com.wang.avi.R.id.content);

        // A blank server reason falls back to a fixed default notice.
        String contentTxt = StringUtils.isBlank(UserAccountManager.getInstance().getShutUpInfo().shutUpReason) ? "系统检测到您的言论违反相关规定，已对您的账号进行禁言处理，解除禁言前您将不能发表任何言论。"
                : UserAccountManager.getInstance().getShutUpInfo().shutUpReason;
        content.setText(contentTxt);


        ok.setTextColor(ReaderApplication.getInstace().dialogColor);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        // 修改宽度
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        // Width is 90% of the stored screen width, truncated: 1080 gives 972. It is applied to the
        // dialog window after show().
        params.width = (int) (ReaderApplication.getInstace().screenWidth * 0.9);
        dialog.getWindow().setAttributes(params);
    }

    public static ShutUpDialogManager getInstance() {
        if (instance == null) {
            synchronized (ShutUpDialogManager.class) {
                if (instance == null) {
                    instance = new ShutUpDialogManager();
                }
            }
        }
        return instance;
    }

    public void checkShutUp(Context context, ShutUpCallback result) {
        try {

            if (!UserAccountManager.loggedIn) {
                ShutUpDialogManager.dialogShowing = false;
                if (result != null) {
                    result.onResult(true);
                }
                return;
            }

            // Only the status string "1" counts as muted; any other value, including null, lets
            // the user proceed.
            if ("1".equals(UserAccountManager.getInstance().getShutUpInfo().shutUpStatus)) {
                dialogShowing = true;
                if (dialogContext!=null){
                    dialogContext.clear();
                    dialogContext = null;
                }
                
                dialogContext = new WeakReference(context);
                // The callback runs before the dialog is built, so the caller gets its result even
                // if showDialog then fails.
                if (result != null) {
                    result.onResult(false);
                }
                try {
                    showDialog((Context) dialogContext.get());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                dialogShowing = false;
                if (result != null) {
                    result.onResult(true);
                }
            }
        } catch (Exception e) {
            // Any exception in the check, for example from getShutUpInfo, lets the user proceed
            // but leaves dialogShowing true.
            dialogShowing = true;
            if (result != null) {
                result.onResult(true);
            }
            e.printStackTrace();
        }
    }

    public interface ShutUpCallback {
        void onResult(boolean success);
    }
}
