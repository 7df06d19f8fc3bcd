/*
 * BaseAdapter that shows PoliticalListchildBean items in a single row layout. getView reuses or
 * inflates a row whose ViewHolder lives in the view tag, maps the item's currentStatus to a status
 * label, a timestamp line and a message, applies the application-wide dialogColor and dark-mode
 * background, and attaches a click listener that opens the detail screen through NavigationHelper.
 * setItems swaps the list reference and addItems appends to it; both trigger a refresh. mode and
 * columnId are read only when a row is clicked.
 */
package com.raltetix.news.yuanherb.political.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.political.model.PoliticalBean;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewNoPadding;

import java.util.ArrayList;

import cache.CacheManager;

public class MyPoliticalListAdatper extends BaseAdapter {
    private Context context;
    /**
     * Raw list held by reference, so the caller's list and this one are the same object. getView
     * casts every element to PoliticalListchildBean, so any other element type throws
     * ClassCastException.
     */
    private ArrayList items;

    private int mode;
    private Activity activity;
    public CacheManager storage = CacheManager.getInstance(ReaderApplication.applicationContext);
    public MyPoliticalListAdatper(Activity activity, Context context, ArrayList items, int column_id) {

        this.activity = activity;
        this.context = context;
        this.items = items;
        // Kept only to be forwarded to the detail screen when a row is clicked.
        this.columnId = column_id;
    }

    /**
     * Returns the live list, not a copy; changing it without notifying leaves the display stale.
     */
    public ArrayList getItems() {
        return items;
    }

    /**
     * No refresh is needed: mode affects only the argument passed on click, where 1 maps to 0 and
     * any other value maps to 1.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItems(ArrayList items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into the current list in place, so the list the adapter was built with grows too.
     */
    public void addItems(ArrayList items_add) {
        this.items.addAll(items_add);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across setItems or addItems.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private int columnId;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final PoliticalBean.PoliticalListchildBean item = (PoliticalBean.PoliticalListchildBean) items.get(i);
        int type = getItemViewType(i);
        ViewHolder viewHolder = null;
        // A convertView is reused only when it already carries a ViewHolder tag. Otherwise the row
        // is inflated against the parent with attachToRoot false, leaving the ListView to attach
        // it, and the holder is tagged so the next recycle finds it.
        if (view != null && (viewHolder = (ViewHolder)view.getTag()) != null) {

        }else {
            view = LayoutInflater.from(context).inflate(R.layout.my_political_list_layout,viewGroup,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        // Codes 0, 1 and 6 show the creation time, 2 to 4 show the same accepted display from
        // acceptTime, and 5 depends on evaluation. Any other value writes none of the three status
        // views here.
        switch (item.getCurrentStatus()){
            case 0:
                // The time line is written only when the source timestamp is non-empty, formatted
                // as "yyyy-MM-dd HH:mm".
                if(!StringUtils.isEmpty(item.getCreateTime())){
                    viewHolder.my_political_time.setText(String.format("提交时间：%s",
                            DateUtils.formatDate(item.getCreateTime(),"yyyy-MM-dd HH:mm")));
                }

                viewHolder.my_political_plan_tv.setText("已提交");
                viewHolder.my_political_official_content.setText("我们已经收到您的问政，请耐心等待回复！");
                break;
            case 1:
                if(!StringUtils.isEmpty(item.getCreateTime())){
                    viewHolder.my_political_time.setText(String.format("提交时间：%s",
                            DateUtils.formatDate(item.getCreateTime(),"yyyy-MM-dd HH:mm")));
                }

                viewHolder.my_political_plan_tv.setText("未通过");
                // A non-empty refuse_log is shown after a reason prefix; otherwise the generic
                // received message appears.
                viewHolder.my_political_official_content.setText(
                        !StringUtils.isEmpty(item.getRefuse_log())?
                                "不通过理由：" + item.getRefuse_log()
                        :"我们已收到您的问政，请耐心等待回复！"
                );
                break;
            case 2:
                if(!StringUtils.isEmpty(item.getAcceptTime())){
                    viewHolder.my_political_time.setText(String.format("受理时间：%s",
                            DateUtils.formatDate(item.getAcceptTime(),"yyyy-MM-dd HH:mm")));
                }

                viewHolder.my_political_plan_tv.setText("已受理");
                viewHolder.my_political_official_content.setText("您的问政已受理，请耐心等待相关部门回复！");
                break;
            case 3:
                if(!StringUtils.isEmpty(item.getAcceptTime())){
                    viewHolder.my_political_time.setText(String.format("受理时间：%s",
                            DateUtils.formatDate(item.getAcceptTime(),"yyyy-MM-dd HH:mm")));
                }

                viewHolder.my_political_plan_tv.setText("已受理");
                viewHolder.my_political_official_content.setText("您的问政已受理，请耐心等待相关部门回复！");
                break;
            case 4:
                if(!StringUtils.isEmpty(item.getAcceptTime())){
                    viewHolder.my_political_time.setText(String.format("受理时间：%s",
                            DateUtils.formatDate(item.getAcceptTime(),"yyyy-MM-dd HH:mm")));
                }

                viewHolder.my_political_plan_tv.setText("已受理");
                viewHolder.my_political_official_content.setText("您的问政已受理，请耐心等待相关部门回复！");
                break;
            case 5:
                // The line is written only when answerTime is non-empty. Evaluation 0 selects the
                // reply label and answerTime; any other value selects the evaluate label and
                // evaluateTime.
                if(!StringUtils.isEmpty(item.getAnswerTime())){
                    viewHolder.my_political_time.setText((item.getEvaluation() == 0 ? "回复": "评价") + "时间：" +
                            DateUtils.formatDate(item.getEvaluation() == 0 ? item.getAnswerTime() : item.getEvaluateTime(),"yyyy-MM-dd HH:mm"));
                }

                viewHolder.my_political_plan_tv.setText(item.getEvaluation() == 0 ? "已回复" : "已评价");
                // With evaluation 0 the message is built from region plus askTo plus fixed text;
                // otherwise a fixed completion message is shown.
                viewHolder.my_political_official_content.setText(item.getEvaluation() == 0 ? item.getRegion() + item.getAskTo() + "已回复，请点击查看问政详情！" : "您已完成评价。" + "点击查看问政详情，可一键分享哦！");
                break;
            case 6:
                if(!StringUtils.isEmpty(item.getCreateTime())){
                    viewHolder.my_political_time.setText(String.format("提交时间：%s",
                            DateUtils.formatDate(item.getCreateTime(),"yyyy-MM-dd HH:mm")));
                }
                viewHolder.my_political_plan_tv.setText("已转交");
                viewHolder.my_political_official_content.setText("我们已收到您的问政，请耐心等待回复！");
                break;
        }

        // The colour is read from the application on every bind, so a change shows up the next
        // time a row is bound.
        int dialogColor = ReaderApplication.getInstace().dialogColor;
        viewHolder.my_political_plan_tv.setTextColor(dialogColor);
        viewHolder.my_political_official_content.setTextColor(dialogColor);

        viewHolder.my_political_title.setText(item.getTitle());
        viewHolder.my_political_content.setText(item.getContent());

        // The background is changed only while dark mode is on.
        if(ReaderApplication.getInstace().isDarkMode)
            viewHolder.my_content_layout.setBackgroundColor(context.getResources().getColor(R.color.item_bg_color_dark));

        // A new listener is created on each bind and captures this position's item, so a recycled
        // view opens the item it currently shows.
        view.setOnClickListener(new MyPoliticalListAdatper.ShareClickListener(item));
        return view;
    }

    /**
     * Inner, not static, so onClick reads the adapter's context, mode and columnId at click time
     * rather than at bind time.
     */
    public class ShareClickListener implements View.OnClickListener {

        PoliticalBean.PoliticalListchildBean bean;

        public ShareClickListener(PoliticalBean.PoliticalListchildBean itemBean) {
            bean = itemBean;
        }

        @Override
        public void onClick(View v) {

            // Passes an empty string, the item's fileID, the mode-derived flag, title, content,
            // columnId and true, in that order.
            NavigationHelper.openPoliticalDetail(context,"",bean.getFileID(),mode == 1 ? 0 : 1,bean.getTitle()
                    ,bean.getContent(),columnId,true);

        }
    }

    static class ViewHolder{
        @BindView(R.id.my_political_plan_tv)
        TypefaceTextView my_political_plan_tv; //审核状态

        @BindView(R.id.my_political_time)
        TypefaceTextView my_political_time; //时间
        @BindView(R.id.my_political_title)
        TypefaceTextView my_political_title; //标题
        @BindView(R.id.my_political_content)
        TypefaceTextViewNoPadding my_political_content; //描述
        @BindView(R.id.my_political_official_content)
        TypefaceTextView my_political_official_content; //官方回复
        @BindView(R.id.my_content_layout)
        RelativeLayout my_content_layout;

        /**
         * Fills the annotated fields through the generated
         * MyPoliticalListAdatper$ViewHolder_ViewBinding. It throws if any bound id is missing from
         * the inflated row.
         */
        ViewHolder(View v){ButterKnife.bind(this, v);}
    }

}
