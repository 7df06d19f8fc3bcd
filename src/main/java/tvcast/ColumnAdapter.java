/*
 * Binds a list of column beans to image tiles in a RecyclerView, using one layout for every row.
 * Taps on normal columns go to the OnItemClickListener given to setOnItemClickListener. Columns
 * with customFlag keep their slot but show nothing and take no taps.
 */
package tvcast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import logging.GrayscaleUtils;

/**
 * @description 栏目列表适配器
 */
public class ColumnAdapter extends RecyclerView.Adapter{

    private ArrayList columns;
    private Context context;
    private int viewType;
    /**
     * Read at tap time, so a listener set after binding still receives taps.
     */
    private ColumnAdapter.OnItemClickListener itemClickListener = null;

    public ColumnAdapter(ArrayList columns, int viewType, Context context) {
        this.columns = columns;
        this.viewType = viewType;
        this.context = context;
    }

    /**
     * A null entry changes nothing, so a recycled holder keeps what it showed for its previous
     * position.
     */
    public void bindColumn(ColumnAdapter.ViewHolder holder,int position) {

        ColumnClassifyResponse.ColumnsBean column = (ColumnClassifyResponse.ColumnsBean) columns.get(position);
        if (column != null) {
            if (column.customFlag) {
                // INVISIBLE rather than GONE keeps the tile's space.
                holder.image.setVisibility(View.INVISIBLE);

                holder.bgCircle.setVisibility(View.INVISIBLE);
                // Clearing the listener matters because holders are recycled and could still carry
                // one from a normal column.
                holder.itemView.setOnClickListener(null);

            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.bgCircle.setVisibility(View.VISIBLE);
                // The placeholder shows until the image at imgUrl has loaded.
                Glide.with(context)
                        .load(column.imgUrl)
                        .placeholder(R.drawable.holder_11)
                        .into(holder.image);

                if (ReaderApplication.getInstace().isOneKeyGray){
                    GrayscaleUtils.setGray(holder.image);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // Passes the bean and the position captured when the holder was bound.
                            itemClickListener.onItemClick(column, position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is not consulted; every holder uses the same item layout.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.tvcast_audio_item_layout,viewGroup,false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,int i) {
        bindColumn((ViewHolder) viewHolder,i);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView bgCircle;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.img);
            bgCircle = (ImageView) itemView.findViewById(R.id.bg_circle);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ColumnClassifyResponse.ColumnsBean column, int position);
    }
}
