/*
 * Shows a column's audio items in a RecyclerView and starts playback when a row is tapped. It
 * shares play state with the player through static fields on AudioPlayerManager. Binding reads
 * that state to show an animated icon on the row whose file is playing and a static start icon on
 * other rows, then grays or tints the icon. A tap runs through the holder's click listener, which
 * may set refreshPending and hands this list to the player as its playlist. It then calls
 * onItemClicked, which marks the item read in the cache, updates the player's indices and restarts
 * playback before opening the audio dialog.
 */
package audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import callback.DataCallback;
import cache.CacheManager;
import logging.GrayscaleUtils;

import java.util.List;

public class AudioListAdapter2 extends RecyclerView.Adapter {

    /**
     * Elements are cast to AudioColumnsBean.ColumnBean.ListBean wherever they are read, and this
     * same list object is passed to setPlaylist on every tap.
     */
    private List items;
    private Context context;
    private ItemClickListener itemClickListener;
    private int selectedPosition = -1;
    /**
     * When true, binding applies grayscale to the icon and colorFilter is not used.
     */
    private boolean useGrayIcon;
    private int colorFilter;
    /**
     * Written to AudioPlayerManager.columnType on each tap and passed to openAudioDialog.
     */
    private int columnId;
    private CacheManager cache;


    public AudioListAdapter2(List items, Context context, boolean useGrayIcon, int colorFilter, int columnId) {
        this.items = items;
        this.context = context;
        this.useGrayIcon = useGrayIcon;
        this.colorFilter = colorFilter;
        this.columnId = columnId;
        // Shared application cache, used only to record which items have been opened.
        cache = ReaderApplication.getInstace().mCache;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(final ItemViewHolder holder, final int position) {
        // A holder that isn't recyclable is not reused for another position, so a row's icon state
        // and click listener stay with the row they were bound for.
        holder.setIsRecyclable(false);
        // Recalled items show a localized delete hint in place of their title.
        if (((AudioColumnsBean.ColumnBean.ListBean) items.get(position)).isRecall()) {
            holder.title.setText(context.getResources().getString(R.string.audio_delete_hint));
        } else {
            holder.title.setText(((AudioColumnsBean.ColumnBean.ListBean) items.get(position)).getTitle());
        }
        // The animated icon needs all five conditions. The file id must match the playing one,
        // isSkipOnDelete must be set, playback must be neither paused nor completed, and a player
        // must exist. For example, a row whose file is paused gets the static icon.
        if (AudioPlayerManager.playingFileId == ((AudioColumnsBean.ColumnBean.ListBean) items.get(position)).getFileID() && AudioPlayerManager.isSkipOnDelete && !AudioPlayerManager.isPaused && !AudioPlayerManager.isCompleted && AudioPlayerManager.getInstance().getPlayer() != null) {
            // RESOURCE keeps the decoded result in Glide's disk cache, so the animation isn't
            // decoded again on later binds.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context).load(R.drawable.audio_column_details_list_left_gif).apply(options).into(holder.icon);
        } else {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_list_start_icon));
        }

        // Grayscale takes precedence, so the tint colour is ignored while useGrayIcon is set.
        if (useGrayIcon) {
            GrayscaleUtils.apply(holder.icon);
        } else {
            holder.icon.setColorFilter(colorFilter);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.audio_rec_list_item_layout, parent, false);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }


    /**
     * Starts true so the first tap always plays, even on the row at the current playIndex. The
     * click listener sets it when the tapped file differs from the playlist entry at playIndex. It
     * is cleared once a restart is requested.
     */
    public boolean refreshPending = true;

    /**
     * Playback restarts only for a non-recalled item that is either at a different position from
     * playIndex or has refreshPending set. Example: playIndex is 3, row 3 is tapped and
     * refreshPending is false, so the player is untouched and only the dialog opens.
     */
    public void onItemClicked(int position) {
        if (!((AudioColumnsBean.ColumnBean.ListBean) items.get(position)).isRecall() && (position != AudioPlayerManager.playIndex || refreshPending)) {
            refreshPending = false;
            // The key is the prefix plus the file id, with the value "true", so each file is
            // marked read once per id.
            cache.put("audio_details_list_item_read_" + ((AudioColumnsBean.ColumnBean.ListBean) items.get(position)).getFileID(), "true");
            AudioPlayerManager.playingColumnId = ((AudioColumnsBean.ColumnBean.ListBean) items.get(position)).getColumnID();
            // Both indices are set to the tapped position before the restart, so the player
            // resumes from this row.
            AudioPlayerManager.playIndex = position;
            AudioPlayerManager.lastPlayIndex = position;
            AudioPlayerManager.isSkipOnDelete = true;
            if (AudioPlayerManager.playOrderMode == 1) {
                AudioPlayerManager.getInstance().setPlaylist(items);
            }
            // The restart is asynchronous. Only onSuccess records the column, notifies the
            // listener and opens the dialog. On failure nothing further happens and the dialog
            // stays closed.
            AudioPlayerManager.getInstance().restartCurrent(new DataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean object) {
                    // Concatenating with an empty string stores the column id as text.
                    AudioPlayerManager.getInstance().currentColumnId = "" + ((AudioColumnsBean.ColumnBean.ListBean) items.get(position)).getColumnID();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, (AudioColumnsBean.ColumnBean.ListBean) items.get(position));
                    }
                    NavigationHelper.openAudioDialog(context, columnId);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFail(Boolean object) {

                }
            });

        } else {
            // Reached when the tapped row is already the current one with no refresh pending, or
            // when the item is recalled. Only the former opens the dialog.
            if (!((AudioColumnsBean.ColumnBean.ListBean) items.get(position)).isRecall()) {
                NavigationHelper.openAudioDialog(context, columnId);
            }
        }


    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.left_state_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Recorded before any other check, so the column type updates even when
                    // playback isn't restarted.
                    AudioPlayerManager.columnType = columnId;
                    // This comparison reads the player's old playlist at playIndex, so it must run
                    // before setPlaylist below replaces that playlist. Example: another column's
                    // playlist is playing at index 2, and row 2 here holds a different file.
                    // refreshPending becomes true, so the tap restarts playback although the
                    // position matches.
                    if (AudioPlayerManager.getInstance().getPlaylist().size() > 0 && ((AudioColumnsBean.ColumnBean.ListBean) items.get(getLayoutPosition())).getFileID() != AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.playIndex).getFileID()) {
                        refreshPending = true;
                    }
                    AudioPlayerManager.getInstance().setPlaylist(items);
                    // The position is read at click time, so it reflects the row's current layout
                    // position rather than the one it was bound with.
                    onItemClicked(getLayoutPosition());

                }
            });

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * Invoked only after restartCurrent reports success, with the tapped position and its item.
     */
    public interface ItemClickListener {
        void onItemClick(int position, AudioColumnsBean.ColumnBean.ListBean item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
