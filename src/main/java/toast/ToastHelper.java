package toast;

import android.content.Context;

/** Short toasts, as ToastUtils shows them; the context form also works before ToastUtils.init. */
public class ToastHelper {

    public static void show(CharSequence text) {
        ToastUtils.show(text);
    }

    public static void show(CharSequence text, Context context) {
        if (context != null) {
            ToastUtils.init(context);
        }
        ToastUtils.show(text);
    }
}
