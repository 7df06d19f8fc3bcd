/*
 * Builds a RemoteAction from an icon, title, content description and the PendingIntent it fires,
 * passing all four straight to the platform constructor.
 */
package app.pip;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

import androidx.annotation.NonNull;

public abstract class PipActionFactory {
    public static RemoteAction createRemoteAction(
            @NonNull Icon icon,
            @NonNull CharSequence title,
            @NonNull CharSequence contentDescription,
            @NonNull PendingIntent intent) {
        return new RemoteAction(icon, title, contentDescription, intent);
    }
}
