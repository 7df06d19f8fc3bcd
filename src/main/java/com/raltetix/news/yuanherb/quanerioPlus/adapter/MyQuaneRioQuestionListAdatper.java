/*
 * Fills each row of the user's own question list from MyQuaneRioQuestionBean.ListEntity objects
 * and routes taps by whether the question has an answer. getView reuses the ViewHolder kept in a
 * recycled row's tag and sets a colored status tag and status text from askStatus and answerTime.
 * It shows a replied icon when answerContent is set and writes the ask time followed by the IP
 * location. Answered questions open QuaneRioPlusQuestionDetailActivity with the question converted
 * by toQuestListEntity, and unanswered ones open QuaneRioPlusDetailActivity. dialogColor and
 * isOneKeyGray come from ThemedListAdapter.
 */
package com.raltetix.news.yuanherb.quanerioPlus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioPlusQuestListResponse;
import com.raltetix.news.yuanherb.quanerioPlus.bean.MyQuaneRioQuestionBean;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailActivity;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusQuestionDetailActivity;
import com.raltetix.news.yuanherb.base.ThemedListAdapter;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

import java.util.List;

import cache.CacheManager;

public class MyQuaneRioQuestionListAdatper extends ThemedListAdapter {

    private Context context;
    /**
     * Held by reference, not copied; getCount, getItem and getView read it by index.
     */
    private List items;

    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);

    /**
     * Every element of items must be a MyQuaneRioQuestionBean.ListEntity, because getView casts each
     * one.
     */
    public MyQuaneRioQuestionListAdatper(Context context, List items) {

        this.context = context;
        this.items = items;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A holder is inflated and tagged only for a new row; recycled rows reuse the holder from
        // the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_my_quanerio_questionlist_item, viewGroup, false);
            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            //减少子View的创建
            holder = (ViewHolder) view.getTag();
        }
        final MyQuaneRioQuestionBean.ListEntity item = (MyQuaneRioQuestionBean.ListEntity) items.get(i);
        // askStatus 0 shows the new-ask tag. A status of 1 shows published, switched to replied
        // when answerTime is non-empty. Any other value clears the tag and the status text.
        if (item.getAskStatus() == 0) {
            // Html.fromHtml renders a fixed grey label followed by the status word in dialogColor
            // as one styled string in a single TextView.
            holder.tvMyQuanerioQuestionTag.setText(Html.fromHtml("<font color=\"#999999\">" + context.getResources().getString(R.string.my_quanerio_question_status_tag) + "</font><font color=" + dialogColor + ">" + context.getResources().getString(R.string.my_quanerio_question_new_ask) + "</font>"));
            holder.tvMyQuanerioQuestionStatus.setText(context.getResources().getString(R.string.my_quanerio_question_new_ask_status));
        } else if(item.getAskStatus() == 1){
            holder.tvMyQuanerioQuestionTag.setText(Html.fromHtml("<font color=\"#999999\">" + context.getResources().getString(R.string.my_quanerio_question_status_tag) + "</font><font color=" + dialogColor + ">" + context.getResources().getString(R.string.my_quanerio_question_new_publish) + "</font>"));
            holder.tvMyQuanerioQuestionStatus.setText(context.getResources().getString(R.string.my_quanerio_question_new_publish_status));
            // Example: askStatus 1 with answerTime set first writes the published tag and status,
            // then overwrites both with the replied ones. An empty answerTime keeps the published
            // text.
            if(!StringUtils.isEmpty(item.getAnswerTime())) {
                holder.tvMyQuanerioQuestionTag.setText(Html.fromHtml("<font color=\"#999999\">" + context.getResources().getString(R.string.my_quanerio_question_status_tag) + "</font><font color=" + dialogColor + ">" + context.getResources().getString(R.string.my_quanerio_question_new_reply) + "</font>"));
                holder.tvMyQuanerioQuestionStatus.setText(context.getResources().getString(R.string.my_quanerio_question_new_reply_status));
            }
        } else {
            holder.tvMyQuanerioQuestionTag.setText("");
            holder.tvMyQuanerioQuestionStatus.setText("");
        }
        // The icon depends on answerContent, not on askStatus or answerTime, so it and the tap
        // route below follow the same test.
        holder.imgMyQuanerioQuestionRepled.setVisibility(StringUtils.isEmpty(item.getAnswerContent()) ? View.GONE : View.VISIBLE);
        holder.tvMyQuanerioQuestionContent.setText(item.getContent());
        // The location is appended after the formatted time string. An empty createTime clears the
        // whole line, location included.
        if(!StringUtils.isEmpty(item.getCreateTime())) {
            String locationInfo = item.getIpLocation();
            holder.tvMyQuanerioQuestionTime.setText(String.format(context.getResources().getString(R.string.my_quanerio_question_new_ask_time), item.getCreateTime()) + locationInfo);
        } else {
            holder.tvMyQuanerioQuestionTime.setText("");
        }
        // Grey mode greys the status text and removes all saturation from the replied icon through
        // a color filter. Otherwise the status text takes dialogColor.
        if (isOneKeyGray) {
            holder.tvMyQuanerioQuestionStatus.setTextColor(context.getResources().getColor(R.color.one_key_grey));

            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            final ColorMatrixColorFilter greyColorFilter = new ColorMatrixColorFilter(cm);
            holder.imgMyQuanerioQuestionRepled.setColorFilter(greyColorFilter);
        } else {
            holder.tvMyQuanerioQuestionStatus.setTextColor(dialogColor);
        }
        // A fresh listener per bind captures this row's item. The branch uses the same
        // answerContent test as the replied icon.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!StringUtils.isEmpty(item.getAnswerContent())) {
                    Intent intent = new Intent(context, QuaneRioPlusQuestionDetailActivity.class);
                    Bundle b = new Bundle();
                    // The quanerio id goes in as a string here, but as an int under news_id in the
                    // other branch.
                    b.putString("quanerio_aid", "" + item.getQuanerioID());
                    // The row is first copied into a QuaneRioPlusQuestListResponse.ListEntity,
                    // which must be Serializable to be passed to putSerializable.
                    b.putSerializable("quanerio_question", toQuestListEntity(item));
                    b.putString("quanerio_top_img", item.getQuanerioTopImg());
                    b.putString("quanerio_title", item.getQuanerioTitle());
                    b.putString("quanerio_question_qid", String.valueOf(item.getQid()));
                    intent.putExtras(b);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, QuaneRioPlusDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("news_id", item.getQuanerioID());
                    // In the unanswered case, the question content, not a title, is passed as
                    // news_title.
                    b.putString("news_title", item.getContent());
                    b.putString("share_pic", item.getSharePic());
                    intent.putExtras(b);
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Child views of one row, filled by the ViewBinding class in this package when
     * ButterKnife.bind runs.
     */
    static class ViewHolder {
        @BindView(R.id.tv_my_quanerio_question_tag)
        TextView tvMyQuanerioQuestionTag;
        @BindView(R.id.tv_my_quanerio_question_time)
        TextView tvMyQuanerioQuestionTime;
        @BindView(R.id.tv_my_quanerio_question_content)
        TypefaceTextViewInCircle tvMyQuanerioQuestionContent;
        @BindView(R.id.tv_my_quanerio_question_status)
        TextView tvMyQuanerioQuestionStatus;
        @BindView(R.id.img_my_quanerio_question_repled)
        ImageView imgMyQuanerioQuestionRepled;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Copies fifteen fields one by one into a new list entity. Any field of the target not set
     * here keeps its default, so a field added to either bean needs its own line here.
     */
    private QuaneRioPlusQuestListResponse.ListEntity toQuestListEntity(MyQuaneRioQuestionBean.ListEntity entity) {
        QuaneRioPlusQuestListResponse.ListEntity item = new QuaneRioPlusQuestListResponse.ListEntity();
        item.setQid(entity.getQid());
        item.setSid(entity.getSid());
        item.setContent(entity.getContent());
        item.setUid(entity.getUid());
        item.setCreateTime(entity.getCreateTime());
        item.setIpLocation(entity.getIpLocation());
        item.setAnswerContent(entity.getAnswerContent());
        item.setPraiseCount(entity.getPraiseCount());
        item.setAskStatus(entity.getAskStatus());
        item.setQuanerioID(entity.getQuanerioID());

        item.setOrderID(entity.getOrderID());
        item.setAskFaceUrl(entity.getAskFaceUrl());
        item.setAnswerFaceUrl(entity.getAnswerFaceUrl());
        item.setAnswerName(entity.getAnswerName());
        item.setAskUserName(entity.getAskUserName());
        return item;
    }
}
