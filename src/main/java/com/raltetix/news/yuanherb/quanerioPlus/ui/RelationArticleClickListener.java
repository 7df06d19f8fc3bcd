/*
 * Opens the related article when the floating button is tapped. It builds a link bundle with type
 * 3, the article title, the article's link id as id and the parent's linkId as aid. It then asks
 * the host activity for a matching intent and starts it only when one is returned.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltetix.news.yuanherb.audio.bean.AudioArticleParentBean;
import com.raltetix.news.yuanherb.base.BaseActivity;

import click.ClickUtils;

class RelationArticleClickListener implements View.OnClickListener {
    final RelationArticleCallback parent;
    final AudioArticleParentBean bean;

    RelationArticleClickListener(RelationArticleCallback relationArticleCallback, AudioArticleParentBean audioArticleParentBean) {
        this.parent = relationArticleCallback;
        this.bean = audioArticleParentBean;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("ty", 3);
        bundle.putString("ti", bean.data.getTitle());
        bundle.putInt("id", bean.data.getLinkID());
        bundle.putInt("aid", parent.linkId);

        Intent intent = ((BaseActivity) parent.fragment.activity).getActivityFromLinkType(bundle);
        if (intent != null) {
            parent.fragment.startActivity(intent);
        }
    }
}
