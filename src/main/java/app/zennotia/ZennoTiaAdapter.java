package app.zennotia;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import logging.Logger;
import com.raltetix.news.yuanherb.newsdetail.adapter.SpecialItemView;
import com.raltetix.news.yuanherb.newsdetail.bean.ZennoTiaDataResponse;

import java.util.ArrayList;

/**
 * Backs a list view in which every row is a SpecialItemView fed one ZennoTiaDataResponse. Row
 * views are reused through a ViewHolder stored as the view's tag, and each getView call pushes the
 * current item and the hideReadCount flag into the row.
 */
public class ZennoTiaAdapter extends BaseAdapter {
    private Activity activity;
    private Context context;
    private ArrayList items;
    private boolean hideReadCount = false;

    public ZennoTiaAdapter(Activity activity, Context context, ArrayList items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    /**
     * Only rows bound after this call see the new value, because nothing here asks the list to
     * redraw.
     */
    public void setHideReadCount(boolean hide){
        hideReadCount = hide;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The row is built with the list and the position current at creation; after the view
            // is reused, updateData below is what gives the row its current item.
            holder.specialItemView = new SpecialItemView(context, activity, items, i);
            view = holder.specialItemView;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Logger.d("NewsSpecialAdapter2","ZennoTiaAdapter2-hideReadCountFromServer-1:"+hideReadCount);
        // Every element must be a ZennoTiaDataResponse, or this cast throws.
        holder.specialItemView.updateData((ZennoTiaDataResponse) this.items.get(i),hideReadCount);
        return view;
    }

    static class ViewHolder {
        SpecialItemView specialItemView;
    }
}
