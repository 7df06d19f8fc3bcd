/*
 * Receives a card's item view with its data item and position.
 */
package app.cardview;

import android.view.View;

public interface CardBindCallback {
    void onBind(View item,Object data,int position);
}
