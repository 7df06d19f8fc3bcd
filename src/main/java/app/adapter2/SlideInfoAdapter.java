/*
 * Shows card items stored as HashMaps, on top of ListAdapter2's list handling. An item whose
 * isHint value is the string true displays a loading or no-data image in place of the news layout;
 * any other item is filled by TorviLixVideoHelper.bindNewsItem. Each holder bound to a news item
 * is cached under its position in holderCache, which resetData empties before replacing the data,
 * so getHolder returns the holder last bound at that position. The two-argument constructor starts
 * the list with a single hint item.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.torvilix.TorviLixVideoHelper;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import logging.GrayscaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SlideInfoAdapter extends ListAdapter2 {
    Context context;
    /**
     * Keys are boxed Integer positions; because RecyclerView reuses holders, one holder can sit
     * under several old positions until the cache is cleared.
     */
    public HashMap holderCache = new HashMap();

    public SlideInfoAdapter(Context context) {
        this.context = context;
        holderCache.clear();
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((SlideInfoAdapter.SlideInfoHolder) holder, position);
    }

    public void appendData(List list, boolean isLoadMore) {
        super.addData(list, isLoadMore);
    }

    /**
     * Casts the last visible item; with an empty list this reads index -1 and throws.
     */
    public HashMap getLastItem() {
        return (HashMap) getItems().get(getItems().size() - 1);
    }

    /**
     * Returns null for positions never bound, or bound only as hint items.
     */
    public SlideInfoAdapter.SlideInfoHolder getHolder(int position) {
        return (SlideInfoAdapter.SlideInfoHolder) holderCache.get(position);
    }

    public void bindHolder(SlideInfoHolder holder, int position) {
        HashMap item = (HashMap) getItems().get(position);
        //用于显示提示图片类型的item
        if ("true".equals(item.get("isHint"))) {
            // isNoData set to the string true selects the no-data image; any other value selects
            // the loading image.
            String isNoData = (String) item.get("isNoData");
            holder.hintImage.setImageDrawable(
                    context.getResources().getDrawable("true".equals(isNoData) ? R.drawable.fly_card_nodata_bg : R.drawable.fly_card_load_bg));
            holder.hintImage.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.GONE);
            holder.cardLayout.setCardBackgroundColor(
                    context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? com.bravizo.model.R.color.white : com.bravizo.model.R.color.white));

        } else {
            holder.hintImage.setVisibility(View.GONE);
            holder.layout.setVisibility(View.VISIBLE);
            TorviLixVideoHelper.bindNewsItem(context, position, item, holder.ratioLayout, holder.bottomLayout,
                    holder.title, holder.pic, holder.content, holder.playIcon, holder.playerLayout,
                    holder.livingStatusLayout, holder.livingStatusText, holder.livingAlert);
            // Cached after bindNewsItem has filled the views, so getHolder returns a fully bound
            // holder.
            holderCache.put(position, holder);

            // News cards pick their background color from the application's dark mode flag at bind
            // time.
            holder.cardLayout.setCardBackgroundColor(
                    context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.card_bg_color_dark : R.color.card_bg_color_light));
        }
        //灰色显示时，将提示图片置灰
        if (ReaderApplication.getInstace().isOneKeyGray ) {
            GrayscaleUtils.applyGray(holder.hintImage);
        }


    }

    @NonNull
    @Override
    public SlideInfoAdapter.SlideInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout params of the root are
        // applied.
        return new SlideInfoAdapter.SlideInfoHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slide_info, parent, false));
    }

    public void resetData(List list, boolean isAll) {
        holderCache.clear();
        super.setData(list, isAll);
    }

    /**
     * setData reverses the one-element list and reports nothing, because no listener is set yet.
     * With isAll false it also copies the hint into the empty allItems snapshot.
     */
    public SlideInfoAdapter(Context context, boolean isAll) {
        this.context = context;
        List list = new ArrayList();
        HashMap hint = new HashMap();
        hint.put("isHint", "true");
        list.add(hint);
        resetData(list, isAll);
    }

    public static class SlideInfoHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CardView cardLayout;
        public TextView livingAlert;

        public RelativeLayout bottomLayout;
        public ImageView playIcon;
        public TextView content;
        public RatioFrameLayout ratioLayout;
        public ImageView pic;
        public FrameLayout playerLayout;
        public View livingStatusLayout;
        public TextView livingStatusText;
        //提示语
        public ImageView hintImage;
        public View layout;

        /**
         * Looks up every child view once so bindHolder can reuse the references; layout comes from
         * another module's R class.
         */
        public SlideInfoHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            cardLayout = itemView.findViewById(R.id.card_layout);
            livingAlert = itemView.findViewById(R.id.living_alert);
            bottomLayout = itemView.findViewById(R.id.slide_item_bottom_layout);
            playIcon = itemView.findViewById(R.id.video_play_icon);
            content = itemView.findViewById(R.id.content);
            ratioLayout = itemView.findViewById(R.id.ratioFrameLayout);
            pic = itemView.findViewById(R.id.pic);
            playerLayout = itemView.findViewById(R.id.player_layout);
            livingStatusLayout = itemView.findViewById(R.id.living_status_layout);
            livingStatusText = itemView.findViewById(R.id.living_status_tv);
            hintImage = itemView.findViewById(R.id.hint_img);
            layout = itemView.findViewById(com.bravizo.model.R.id.layout);
        }
    }
}
