/*
 * Lays out the last few adapter items as a stack of cards. Each child is centred, and the cards
 * below the top one are shifted down and narrowed. The card count comes from
 * TorviLixVideoHelper.retryLimit, the vertical step from its defaultRatio in dp, and the width
 * step from its ratioStep. Every layout pass scraps all attached views and rebuilds the stack; the
 * highest position is added last and so sits on top.
 */
package com.raltetix.news.yuanherb.torviLix.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.util.DensityUtils;

import app.torvilix.TorviLixVideoHelper;

public class SlideLayoutManager extends RecyclerView.LayoutManager{

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children get wrap_content params by default. Their final size comes from measureChild,
        // and their position from the centring below.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        //移除所有的view
        detachAndScrapAttachedViews(recycler);

        // shownCount is the number of stacked cards. With itemCount 5 and shownCount 3, items 2 to
        // 4 are laid out; with fewer items the start index is clamped to 0.
        int shownCount= TorviLixVideoHelper.retryLimit;
        int itemCount=getItemCount();
        int showStartIndex=itemCount-shownCount;
        if(showStartIndex<0)
            showStartIndex=0;

        // The branches differ only in the count used for depth, shownCount here and itemCount
        // below. In both, the last item gets depth 0, and with zero items neither loop runs.
        if(itemCount>shownCount){
            int dsplayCount=0;
            for(int i=showStartIndex;i<itemCount;i++){
                final View itemView=recycler.getViewForPosition(i);
                addView(itemView);
                //**********布局
                measureChild(itemView,0,0);
                int viewWidth=getDecoratedMeasuredWidth(itemView);
                int viewHeight=getDecoratedMeasuredHeight(itemView);
                // The variable named top holds the horizontal offset and left the vertical one;
                // both centre the child. For example, parent width 1080 and child width 900 give
                // (1080-900)/2 = 90.
                int top=(int)((getWidth()-viewWidth)/2.0f);
                int left=(int)((getHeight()-viewHeight)/2.0f);

                // Each card overwrites these two fields, so after the loop they hold the measured
                // height and width of the top card.
                TorviLixVideoHelper.playState=viewHeight;
                TorviLixVideoHelper.currentPosition=viewWidth;
                //放置view
                layoutDecorated(itemView,top,left,top+viewWidth,left+viewHeight);

                //下移
                int height = itemView.getMeasuredHeight();
                int defaultRatio= DensityUtils.dpToPx(itemView.getContext(),TorviLixVideoHelper.defaultRatio);
                //高度为match_parent时减去叠放的偏移
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                // A height of -1 is MATCH_PARENT, and it is shortened by shownCount+1 steps. For
                // example, height 1000, step 30 and shownCount 3 give 1000-120 = 880.
                if (layoutParams.height == -1) {
                    layoutParams.height = height - defaultRatio * (shownCount + 1);
                    itemView.setLayoutParams(layoutParams);
                }


                // With shownCount 3 the cards get depths 2, 1 and 0 in turn.
                int realCount=shownCount-dsplayCount-1;//距离最上层卡片的层数
                float y=realCount*defaultRatio;
                // Lower cards move down by depth times the step, e.g. 2 × 30 = 60 px. The top card
                // is skipped and keeps its current translation.
                if (dsplayCount!= shownCount-1)
                    itemView.setTranslationY(y);

                // The width scale drops by ratioStep per level, so a ratioStep of 0.1 scales depth
                // 2 to 0.8 while the top card stays at 1.
                itemView.setScaleX(1-realCount* TorviLixVideoHelper.ratioStep);
                dsplayCount++;
                // A card whose alpha is at or below zero is made fully visible again when it is
                // laid out.
                if (itemView.getAlpha()<=0){
                    itemView.setAlpha(1);
                }
            }
        }else{
            int dsplayCount=0;
            for(int i=showStartIndex;i<itemCount;i++){
                final View itemView=recycler.getViewForPosition(i);
                addView(itemView);
                //**********布局
                measureChild(itemView,0,0);
                int viewWidth=getDecoratedMeasuredWidth(itemView);
                int viewHeight=getDecoratedMeasuredHeight(itemView);
                int top=(int)((getWidth()-viewWidth)/2.0f);
                int left=(int)((getHeight()-viewHeight)/2.0f);

                TorviLixVideoHelper.playState=viewHeight;
                TorviLixVideoHelper.currentPosition=viewWidth;
                //放置view
                layoutDecorated(itemView,top,left,top+viewWidth,left+viewHeight);

                //下移
                int height = itemView.getMeasuredHeight();
                int defaultRatio= DensityUtils.dpToPx(itemView.getContext(),TorviLixVideoHelper.defaultRatio);
                //高度为match_parent时减去叠放的偏移
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                if (layoutParams.height == -1) {
                    layoutParams.height = height - defaultRatio * (shownCount + 1);
                    itemView.setLayoutParams(layoutParams);
                }


                // Fewer cards than shownCount are present here, so depth counts against itemCount:
                // two items get depths 1 and 0.
                int realCount=itemCount-dsplayCount-1;//距离最上层卡片的层数
                float y=realCount*defaultRatio;
                if (dsplayCount!= itemCount-1)
                    itemView.setTranslationY(y);

                itemView.setScaleX(1-realCount* TorviLixVideoHelper.ratioStep);
                dsplayCount++;
                if (itemView.getAlpha()<=0){
                    itemView.setAlpha(1);
                }
            }
        }

    }
}
