/*
 * Holds the views of one ranking block: a title button, a vertical article list, a divider line
 * and a "see ranking" row with its label. The constructor fills all five public fields from the
 * given view through ButterKnife.
 */
package com.raltetix.news.yuanherb.subscribe.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.subscribe.ui.SubNewsVerticalList;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class ViewHolderSubNewsRankingClass$ViewHolderSubNewsRanking {
    @BindView(R.id.title)
    public TypefaceButton title;
    @BindView(R.id.list_layout)
    public SubNewsVerticalList list_layout;
    @BindView(R.id.view_nomal_line)
    public View viewNomalLine;
    @BindView(R.id.see_ranking_layout)
    public RelativeLayout see_ranking_layout;
    @BindView(R.id.see_ranking_list)
    public TypefaceTextView see_ranking_list;

    public ViewHolderSubNewsRankingClass$ViewHolderSubNewsRanking(View view) {
        // The given view must contain every bound id, because the binding's required lookups fail
        // when one is absent.
        ButterKnife.bind(this, view);
    }
}
