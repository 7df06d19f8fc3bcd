package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;

/**
 * Group header row of the service columns (service_column_title): the theme-coloured bar, the
 * group name, the clickable title and the outer layout whose padding follows the span.
 */
public class ServiceColumnTitleHolder extends RecyclerView.ViewHolder {
    public final View topTitleLayout;
    public final View titleLayout;
    public final View titleView;
    public final TextView titleText;

    public ServiceColumnTitleHolder(View itemView) {
        super(itemView);
        topTitleLayout = itemView.findViewById(R.id.service_column_title_top_lay);
        titleLayout = itemView.findViewById(R.id.service_column_title_lay);
        titleView = itemView.findViewById(R.id.service_column_title_v);
        titleText = itemView.findViewById(R.id.service_column_title_tv);
    }
}
