/*
 * Backs a list with one of three name lists chosen by a level field, so one adapter can step from
 * regions (level 0) to cities (level 1) to districts (level 2). Callers load the child lists
 * through setCities or setDistricts and switch with setLevel; each setter calls
 * notifyDataSetChanged so the list redraws with the current level's data. getCount, getItem and
 * getView all branch on the same level value and must stay in step with each other.
 */
package com.raltetix.news.yuanherb.political.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.political.model.PoliticalCatalogResponse;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import java.util.ArrayList;

public class PoliticalCityCheckAdapter extends BaseAdapter {

    public ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> regions = new ArrayList<>();
    public ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> cities = new ArrayList<>();
    public ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> districts = new ArrayList<>();
    private ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
    private int level = 0;
    private Context context;


    /**
     * The given region list replaces the empty default, so it must not be null while level is 0.
     */
    public PoliticalCityCheckAdapter(Context context, ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> regions) {

        this.context = context;
        this.regions = regions;
    }

    public int getLevel() {
        return level;
    }

    public void setCities(ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public void setDistricts(ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> districts) {
        this.districts = districts;
        notifyDataSetChanged();
    }

    /**
     * Any value other than 0, 1 or 2 makes getCount return 0, so the list shows no rows.
     */
    public void setLevel(int level) {
        this.level = level;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (level == 0) {
            return regions.size();
        } else if (level == 1) {
            return cities.size();
        } else if (level == 2) {
            return districts.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (level == 0) {
            return regions.get(position);
        } else if (level == 1) {
            return cities.get(position);
        } else if (level == 2) {
            return districts.get(position);
        }
        // Outside levels 0 to 2 this returns a boxed zero rather than a bean; getCount is 0 there,
        // so the list does not normally ask.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and bound on each call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.political_city_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        if (level == 0) {
            holder.item_tv.setText(regions.get(position).getName());
        } else if (level == 1) {
            holder.item_tv.setText(cities.get(position).getName());
        } else if (level == 2) {
            holder.item_tv.setText(districts.get(position).getName());
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.item_tv)
        TypefaceTextView item_tv;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

    }
}
