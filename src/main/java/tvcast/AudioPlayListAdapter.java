/*
 * Shows an audio playlist as list rows. Expired entries are marked unplayable, and the row at
 * playingIndex gets an animated, tinted icon while the shared AudioPlayer is playing. The
 * constructor flags expired beans once. getView then reads those flags, together with
 * AudioPlayer's static paused and completed state, to choose each row's look. A row tap switches
 * AudioPlayer's current index and asks it to reload. It then redraws with needsRefresh set, so the
 * new row draws as playing even if AudioPlayer.isPaused() still returns true.
 */
package tvcast;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.tvcast.bean.CastPlayerDataBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.layout.util.AudioPlayer;
import cache.CacheManager;
import callback.DataCallback;
import logging.GrayscaleUtils;

import java.util.ArrayList;

public class AudioPlayListAdapter extends BaseAdapter {

    private ArrayList items;
    private Context context;
    /**
     * Row drawn as playing. It is set from outside or by a row tap and compared with each position
     * in getView.
     */
    private int playingIndex;
    private int playingColor;
    /**
     * When true, the playing icon is turned grayscale instead of being tinted with playingColor.
     */
    private boolean grayIcon;
    private CacheManager cache;

    public AudioPlayListAdapter(ArrayList items, Context context,
                                int playingIndex, int playingColor, boolean grayIcon) {
        this.items = items;
        this.context = context;
        this.playingIndex = playingIndex;
        this.playingColor = playingColor;
        this.grayIcon = grayIcon;
        cache=ReaderApplication.getInstace().mCache;

        // Marks beans in the caller's list in place. Any item with a non-blank articleTime that
        // AudioPlayer judges expired gets ProhibitedPlay, which greys its title and makes taps on
        // it do nothing. Every element must be a CastPlayerDataBean or the cast throws.
        for (int i=0;i<items.size();i++) {
            String expTime = ((CastPlayerDataBean)items.get(i)).articleTime;
            if (!StringUtils.isBlank(expTime) && AudioPlayer.getInstance().isExpired(expTime))
                ((CastPlayerDataBean)items.get(i)).ProhibitedPlay = true;
        }
    }


    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    public void setPlayingColor(int playingColor) {
        this.playingColor = playingColor;
    }

    /**
     * Set by a row tap just before notifyDataSetChanged, so the chosen row draws as playing even
     * while the player still reports paused. The first playing row drawn clears it again.
     */
    private boolean needsRefresh = false;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the passed view is not reused, so no colors or
        // filters from another row carry over.
        final View item = LayoutInflater.from(context).inflate(R.layout.audio_play_list_item_layout, parent, false);
        TextView titleView = (TextView) item.findViewById(R.id.title);
        final ImageView leftPlayingIcon = (ImageView) item.findViewById(R.id.left_playing_icon);

        final CastPlayerDataBean mItem = (CastPlayerDataBean) items.get(position);
        titleView.setText(mItem.title);

        // The playing look needs three things: this is playingIndex, the player is not paused or a
        // tap refresh is pending, and the player has not completed. Example: after a tap on row 3
        // while paused, needsRefresh lets row 3 pass this test once.
        if (playingIndex == position && (!AudioPlayer.isPaused() || needsRefresh) && !AudioPlayer.completed) {
            needsRefresh = false;

            // The decoded resource is kept in Glide's disk cache, so later redraws of the playing
            // row can reuse it.
            DiskCacheStrategy cacheStrategy = DiskCacheStrategy.RESOURCE;
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(cacheStrategy);

            Glide.with(context)
                    .load(R.drawable.audio_column_details_list_left_gif)
                    .apply(options)
                    .into(leftPlayingIcon);

            titleView.setTextColor(playingColor);
            // Mode 0 gives the wider 12×9 dp animated icon with no left margin.
            updateIcon(0,leftPlayingIcon);

            if (grayIcon) {
                GrayscaleUtils.setGray(leftPlayingIcon);
            }else {
                leftPlayingIcon.setColorFilter(playingColor);
            }
        } else {

            // Mode 1 gives the 8×8 dp start icon with a 2 dp left margin.
            updateIcon(1,leftPlayingIcon);
            leftPlayingIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_list_dialog_start_icon));
            // Expired entries use the grey text color for the current dark or light theme.
            if (mItem.ProhibitedPlay){
                titleView.setTextColor(ReaderApplication.getInstace().isDarkMode ?
                        context.getResources().getColor(R.color.gray_999_dark) :
                        context.getResources().getColor(R.color.gray_999_light));
            }else {
                titleView.setTextColor(ReaderApplication.getInstace().isDarkMode?
                        context.getResources().getColor(R.color.title_text_color_dark):Color.parseColor("#FF333333"));
            }

        }

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expired entries ignore taps.
                if (mItem.ProhibitedPlay) return;

                // Any manual pick turns off AudioPlayer autoplay, even when the tapped row proves
                // to be the current one just below.
                if (AudioPlayer.autoPlayEnabled)
                    AudioPlayer.autoPlayEnabled = false;

                // Tapping the entry AudioPlayer already holds as current stops here, so it is not
                // reloaded.
                if (position == AudioPlayer.getInstance().currentIndex)
                    return;

                AudioPlayer.getInstance().currentIndex = position;

                // Both callback bodies are empty. onSuccess and onFail cast their result to
                // Boolean, so a non-Boolean result would throw ClassCastException.
                AudioPlayer.getInstance().reloadCurrent(new DataCallback() {
                    @Override
                    public void onStart() {
                    }

                    public void onSuccessResult(Boolean result) {

                    }

                    @Override
                    public void onSuccess(Object result) {
                        onSuccessResult((Boolean) result);
                    }

                    public void onFailureResult(Boolean result) {

                    }

                    @Override
                    public void onFail(Object result) {
                        onFailureResult((Boolean) result);

                    }
                });

                // needsRefresh must be set before notifyDataSetChanged so the redraw treats the
                // new row as playing.
                needsRefresh = true;
                setPlayingIndex(position);
                notifyDataSetChanged();
            }
        });

        return item;
    }

    //更新图标
    private void updateIcon(int iconStatue,ImageView iconView) {
        // The cast requires the icon's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        if (iconStatue==0){
            params.width = DensityUtils.dip2px(context, 12f);
            params.height = DensityUtils.dip2px(context, 9f);
            params.leftMargin = DensityUtils.dip2px(context, 0f);
        }else {
            params.width = DensityUtils.dip2px(context, 8f);
            params.height = DensityUtils.dip2px(context, 8f);
            params.leftMargin = DensityUtils.dip2px(context, 2f);
        }
        iconView.setLayoutParams(params);
    }
}
