package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.ThemedListAdapter;
import com.raltetix.news.yuanherb.home.ui.PagedListState;
import com.raltetix.news.yuanherb.home.ui.UserCenterFragment;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;

import java.util.List;

import logging.GrayscaleUtils;

/**
 * Rows of the user centre's menu list: one PagedListState per row (page = icon resource, title),
 * with the unread count on the message and comment entries. The list is read live, so entries the
 * fragment adds to it later show after notifyDataSetChanged.
 */
public class UserCenterAdapter extends ThemedListAdapter {
    private final List items;
    private final Context context;
    /** The caller's site flag, kept as given; no row reads it. */
    public final boolean siteFlag;
    private AccountBaseInfo.InteractionEntity interaction;

    public UserCenterAdapter(List items, Context context, boolean siteFlag) {
        this.items = items;
        this.context = context;
        this.siteFlag = siteFlag;
    }

    /** New unread counts (null when logged out): recounted by the application, then redrawn. */
    public void setInteractionEntity(AccountBaseInfo.InteractionEntity interaction) {
        this.interaction = interaction;
        ReaderApplication.getInstace().computeUnReadCount(interaction);
        notifyDataSetChanged();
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.user_center_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PagedListState item = (PagedListState) items.get(position);
        holder.userCenterLeftIv.setImageResource(item.getPage());
        holder.titleText.setText(item.getTitle());
        if (isDarkMode) {
            holder.titleText.setTextColor(Color.WHITE);
        }
        if (isOneKeyGray) {
            GrayscaleUtils.applyGray(holder.userCenterLeftIv);
        }
        int count = 0;
        if (item.getTitle().equals(UserCenterFragment.messageTabName)) {
            count = interaction != null ? interaction.getUnRedMsgReply() : 0;
        } else if (item.getTitle().equals(UserCenterFragment.commentTabName)) {
            count = ReaderApplication.getInstace().unReadCommentCount;
        }
        if (count > 0) {
            holder.countText.setText(count > 999 ? "999+" : String.valueOf(count));
            holder.countText.setBackground(DrawableUtils.createRoundedBackground(DensityUtils.dp2px(context, 10),
                    isOneKeyGray ? Color.GRAY : Color.parseColor("#D93621"), true, 0));
            holder.countText.setVisibility(View.VISIBLE);
        } else {
            holder.countText.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    static class ViewHolder {
        final ImageView userCenterLeftIv;
        final TextView titleText;
        final TextView countText;

        ViewHolder(View view) {
            userCenterLeftIv = view.findViewById(R.id.user_center_item_left_iv);
            titleText = view.findViewById(R.id.user_center_item_title_tv);
            countText = view.findViewById(R.id.user_center_item_count_tv);
            int padding = DensityUtils.dp2px(view.getContext(), 3.5f);
            countText.setPadding(padding, 0, padding, 0);
        }
    }
}
