/*
 * Checks that the item view holds an ImageView with id user_center_item_left_iv, keeping the
 * lookup only in a local, so the target receives nothing. unbind keeps no state and throws on
 * every call.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class UserCenterAdapter$ViewHolder_ViewBinding implements Unbinder {

    public UserCenterAdapter$ViewHolder_ViewBinding(UserCenterAdapter$ViewHolder target, View source) {
        // A missing or non-ImageView view throws here.
        ImageView userCenterLeftIv = Utils.findRequiredViewAsType(source, R.id.user_center_item_left_iv, "field 'userCenterLeftIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
