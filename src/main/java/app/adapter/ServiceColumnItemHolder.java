package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;

/**
 * Picture cell of the two-column service layout (service_column_item2): the clickable layout, the
 * picture and the name.
 */
public class ServiceColumnItemHolder extends RecyclerView.ViewHolder {
    public final View layoutView;
    public final ImageView iconView;
    public final TextView textView;

    public ServiceColumnItemHolder(View itemView) {
        super(itemView);
        layoutView = itemView.findViewById(R.id.service_column_item2_lay);
        iconView = itemView.findViewById(R.id.service_column_item2_iv);
        textView = itemView.findViewById(R.id.service_column_item2_tv);
    }
}
