/*
 * Opens the related column by the parent's relationId when the floating button is tapped, ignoring
 * rapid repeat taps; it passes true where the initial lookup passed false.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import android.view.View;

import click.ClickUtils;

import com.raltetix.news.yuanherb.common.NavigationHelper;

class RelationColumnClickListener implements View.OnClickListener {
    final RelationColumnCallback parent;

    RelationColumnClickListener(RelationColumnCallback relationColumnCallback) {
        this.parent = relationColumnCallback;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        NavigationHelper.loadAndOpenColumn(parent.fragment.activity, parent.relationId, true, null);
    }
}
