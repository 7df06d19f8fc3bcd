/*
 * Shows up to five flash headlines as rows of horizontally scrolling text, each beside a tag cut
 * to three characters. Binding restarts a row's scroll and attaches a ScrollCompleteCallback. When
 * a row finishes scrolling, that callback marks its position in completedMap. A second later,
 * ResetRunnable clears every mark and restores the row's text. Taps on the row or on the scrolling
 * text both reach the listener with the row's position.
 */
package news.quickflash;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.NoticeColumn;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.HorizontalScrollTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class QuickFlashAdapter extends RecyclerView.Adapter {

    private List items;
    private Context context;
    private QuickItemClickListener listener;
    private RecyclerView recyclerView;
    private int textColor;

    /**
     * Copies the notice list into a new list, so null data or an empty list gives an empty
     * adapter. resetCompletion runs after the copy so the map gets one entry per item.
     */
    public QuickFlashAdapter(int textColor, RecyclerView recyclerView, NoticeColumn data, Context context, QuickItemClickListener listener) {
        this.textColor = textColor;
        this.recyclerView = recyclerView;
        this.listener = listener;
        items = new ArrayList();
        if (data != null && data.getList().size() > 0) {
            items.addAll(data.getList());
        }
        this.context = context;
        resetCompletion();
    }


    public void bindItem(final QuickViewHolder holder, final int position) {
        final String title = ((NoticeColumn.ListBean) items.get(position)).getTitle();

        // The config's older-version size is used when olderVersion is set, and the normal size
        // otherwise.
        float fontSize = ReaderApplication.getInstace().olderVersion ? ReaderApplication.getInstace().configBean.NewsListSetting.top_quick_font_size_older : ReaderApplication.getInstace().configBean.NewsListSetting.top_quick_font_size_normal;
        holder.scrollText.setVisibility(View.VISIBLE);
        holder.scrollText.setTextSize(fontSize);
        holder.scrollText.setText(title);
        // Stopping first means every bind restarts the scroll from a halted state. With autoScroll
        // set, the restart waits 1000 ms, otherwise it begins at once.
        holder.scrollText.stopScroll();
        if (autoScroll)
            holder.scrollText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.scrollText.startScroll();
                }
            }, 1000);
        else holder.scrollText.startScroll();
        // While scrolling is set, each bind counts itself and resets its scroll. The flag clears
        // once the count reaches the item count. Example: with 5 rows, the fifth bind clears it.
        // scrollCount is not reset here.
        if (scrolling) {
            scrollCount++;
            holder.scrollText.resetScroll();
            if (scrollCount == getItemCount())
                scrolling = false;
        }
        // A new callback per bind captures this position, holder and title for the end-of-scroll
        // handling.
        holder.scrollText.setOnScrollCompleteListener(new ScrollCompleteCallback(this, position, holder, title));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
        // Clicks on the scrolling text are forwarded to the container, so both paths reach the
        // same listener.
        holder.scrollText.setOnClickListener(new HorizontalScrollTextView.ClickListener() {
            @Override
            public void onClick() {
                holder.container.performClick();
            }
        });

        String tag = ((NoticeColumn.ListBean) items.get(position)).getTag();
        // Tags longer than three characters are cut, for example "Breaking" becomes "Bre".
        if (tag != null && tag.length() > 3) {
            tag = tag.substring(0, 3);
        }
        holder.tagView.setText(tag);
        holder.tagView.setTextColor(textColor);
        ((GradientDrawable) holder.tagView.getBackground()).setStroke(1, textColor);
        // The font is loaded from assets/fonts/ on every bind. Any failure is printed and the row
        // keeps its current typeface.
        if (!StringUtils.isEmpty(ReaderApplication.getInstace().configBean.OverallSetting.font_name_quick)) {
            try {
                AssetManager mgr = context.getAssets();//得到AssetManager
                Typeface tf = Typeface.createFromAsset(mgr, "fonts/" + ReaderApplication.getInstace().configBean.OverallSetting.font_name_quick);//根据路径得到Typeface
                holder.scrollText.setTypeface(tf);//设置字体
                Typeface tagTypeface = Typeface.createFromAsset(mgr, "fonts/" + ReaderApplication.getInstace().configBean.OverallSetting.font_name_quick);//根据路径得到Typeface
                holder.tagView.setTypeface(tagTypeface);//设置字体
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public QuickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.normal_flash_fixed_item_layout, parent, false);
        QuickViewHolder quickViewHolder = new QuickViewHolder(view);
        return quickViewHolder;
    }

    private boolean autoScroll = false;
    public boolean scrolling = false;
    public int scrollCount = 0;
    /**
     * Maps each item position to whether that row has finished scrolling, and keeps positions in
     * insertion order.
     */
    LinkedHashMap completedMap = new LinkedHashMap();

    @Override
    public int getItemCount() {
        // Caps the list at five rows, for example 8 items show 5.
        return items == null ? 0 : items.size() > 5 ? 5 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((QuickViewHolder) holder, position);
    }

    /**
     * Every item gets a false entry, including items beyond the five shown.
     */
    public void resetCompletion() {
        completedMap.clear();
        for (int i = 0; i < items.size(); i++) {
            completedMap.put(i, false);
        }
    }

    public class QuickViewHolder extends RecyclerView.ViewHolder {
        HorizontalScrollTextView scrollText;
        LinearLayout container;
        TextView tagView;

        public QuickViewHolder(View itemView) {
            super(itemView);
            scrollText = itemView.findViewById(R.id.scroll_text);
            container = itemView.findViewById(R.id.news_quick_item_lay1);
            tagView = itemView.findViewById(R.id.news_quick_item_tag_tv1);
        }
    }

    public interface QuickItemClickListener {
        void onItemClick(int position);
    }

}
