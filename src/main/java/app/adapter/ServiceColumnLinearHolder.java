package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;

/**
 * Icon cell of the service columns (service_column_item): the outer layout, the clickable inner
 * layout, the icon and the name.
 */
public class ServiceColumnLinearHolder extends RecyclerView.ViewHolder {
    public final View layout;
    public final View secondLayout;
    public final ImageView iconView;
    public final TextView textView;

    public ServiceColumnLinearHolder(View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.service_column_item_lay);
        secondLayout = itemView.findViewById(R.id.service_column_item_second_lay);
        iconView = itemView.findViewById(R.id.service_column_item_iv);
        textView = itemView.findViewById(R.id.service_column_item_tv);
    }
}
