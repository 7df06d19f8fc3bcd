/*
 * Shows one page of a user-center icon grid and puts unread badges on the message and comment
 * tabs. The constructor copies the slice of at most `pageSize` items for page `currentIndex`.
 * `setInteraction` supplies reply counts, has the application recompute unread totals, and
 * triggers a rebind. During binding, `getView` reads the comment count from the application
 * singleton and writes the system count back to it. It then picks the count that matches the tab
 * title and formats the badge text, padding and color.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.ThemedListAdapter;
import com.raltetix.news.yuanherb.home.ui.PagedListState;
import com.raltetix.news.yuanherb.home.ui.UserCenterFragment;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

import logging.GrayscaleUtils;

public class HomeTabGridAdapter extends ThemedListAdapter {
    private Context context;
    private List items;
    int pageIndex;
    /**
     * Already 10 when the constructor slices, so changing it later does not re-slice the items.
     */
    public int pageSize = 10;
    public int columnCount = 5;
    /**
     * Field initializer that casts the application context to `ThemeData`, which supplies the
     * text-size and gray-theme flags read on each bind.
     */
    ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    private AccountBaseInfo.InteractionEntity interaction;

    public HomeTabGridAdapter(Context context, List list, int currentIndex, int pageIndex) {
        this.context = context;
        items = new ArrayList<PagedListState>();
        this.pageIndex = pageIndex;
        // Page `currentIndex` covers indices `[currentIndex*pageSize, +pageSize)`. For example,
        // index 2 copies items 20–29, and a 24-item list stops at item 23.
        int begin = currentIndex * pageSize;
        int end = begin + pageSize;
        int i = begin;
        for (; i < list.size() && i < end; i++) {
            items.add((PagedListState) list.get(i));
        }
    }

    public void setInteraction(AccountBaseInfo.InteractionEntity interaction){
        this.interaction = interaction;
        // The application recomputes unread totals from the new data before the rebind, so
        // `getView` reads the updated `unReadCommentCount`.
        ReaderApplication.getInstace().computeUnReadCount(interaction);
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HomeTabViewHolder holder = null;
        if (view == null) {
            holder = new HomeTabViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_user_tab_item_gridview, viewGroup, false);
            holder.icon = (ImageView) view.findViewById(R.id.iv_img);
            holder.title = (TextView) view.findViewById(R.id.tv_text);
            holder.badge = (TextView) view.findViewById(R.id.bottom_red_dot_number);
            view.setTag(holder);
        } else {
            holder = (HomeTabViewHolder) view.getTag();
        }
        PagedListState item = (PagedListState) items.get(position);
        if (null != item) {
            holder.icon.setImageResource(item.getPage());
            holder.title.setText(item.getTitle());
        }
        holder.title.setTextSize(
                theme.olderVersion ? 16 : 12
        );
        // The comment count comes from the application singleton, not from the interaction object.
        int commentCount = ReaderApplication.getInstace().unReadCommentCount;


        int systemCount = interaction != null ? interaction.getUnRedMsgReply() : 0;
        // Each bind stores the current system count on the application singleton. With no
        // interaction set, this is 0.
        ReaderApplication.getInstace().unReadSystemCount = systemCount;

        // The badge applies only when the title matches one of the two tab-name constants, so any
        // other tab gets count 0 and a hidden badge.
        boolean isMessage = item.getTitle().equals(UserCenterFragment.messageTabName);
        boolean isComment = item.getTitle().equals(UserCenterFragment.commentTabName);
        int count = 0;
        if(isMessage && systemCount >=1)
            count = systemCount;
        else if(isComment && commentCount >= 1){
            count = commentCount;
        }

        if(count > 0){
            // Large counts are capped for display. 1234 becomes "999+", 42 stays "42", and 7
            // becomes "7".
            int shown = count > 999 ? 999 : count;
            String digits = shown + (count > 999 ? "+" : "");
            holder.badge.setText(digits);
            // Single-digit badges get less vertical padding (0.5dp) than wider ones (1dp).
            if(shown < 10){
                holder.badge.setPadding(
                        DensityUtils.dp2px(context, 3.5f),
                        DensityUtils.dp2px(context, 0.5f),
                        DensityUtils.dp2px(context, 3.5f),
                        DensityUtils.dp2px(context, 0.5f)
                );
            }else {
                holder.badge.setPadding(
                        DensityUtils.dp2px(context, 3.5f),
                        DensityUtils.dp2px(context, 1f),
                        DensityUtils.dp2px(context, 3.5f),
                        DensityUtils.dp2px(context, 1f)
                );
            }

            // Rounded 10dp background. It is plain gray when the theme's gray mode equals 1,
            // otherwise red.
            GradientDrawable bg = DrawableUtils.createRoundedBackground(
                    DensityUtils.dp2px(context, 10),
                    theme.themeGray == 1 ? Color.GRAY : Color.parseColor("#D93621"),
                    true,
                    0
            );
            holder.badge.setBackground(bg);
            holder.badge.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the badge's space, so cells with and without a
            // badge line up.
            holder.badge.setVisibility(View.INVISIBLE);
        }
        if (theme.isOneKeyGray) {
            // Grays the icon when the one-key gray flag is set. This runs after the image is set,
            // on every bind.
            GrayscaleUtils.applyGray(holder.icon);
        }
        return view;
    }

    private class HomeTabViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView badge;
    }
}
