package loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalDetailActivity;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalListActivity;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;

import app.request.ApiClient;
import callback.DataCallback;
import logging.GrayscaleUtils;

/**
 * The sub-columns of a political column (the people and offices of a 问政 page). load and
 * loadColumns fetch /api/getPoliticalColumnsAllDy for a column id: its "list" holds each
 * sub-column ("column") with its articles ("list"). bindColumn and bindItem fill a sub-column's
 * row (name, job, head image) and openColumn opens it, by the rule HomePoliticalListActivity's
 * own rows use: keyword showSubPolicy 1 opens the sub-column's own list, anything else its detail.
 * layoutStyle is the config's FenceSetting.politicalMorePosition (1 puts the "more" tag at the
 * bottom left).
 */
public class ArticleListLoader {

    public int layoutStyle;

    public ArticleListLoader(Context context) {
        ReaderApplication app = ReaderApplication.getInstace();
        if (app != null && app.configBean != null && app.configBean.FenceSetting != null) {
            layoutStyle = app.configBean.FenceSetting.politicalMorePosition;
        }
    }

    /** The column's sub-columns with their articles; the callback gets the decrypted JSON. */
    public void load(int columnId, DataCallback callback) {
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        ApiClient.getInstance().getSignedArticles("/api/getPoliticalColumnsAllDy",
                "https://h5.newsapp.example/api/getPoliticalColumnsAllDy?sid=" + params.get("sid")
                        + "&cid=" + columnId + "&uid=" + params.get("uid"),
                String.valueOf(columnId), callback);
    }

    public void loadColumns(int columnId, DataCallback<String> callback) {
        load(columnId, callback);
    }

    /**
     * bindColumn for a list row, which opens the column. The lead article that callers pass (the
     * column's newest, which they leave out of the titles they list) heads the row's article list
     * and opens its detail.
     */
    public void bindItem(Context context, HashMap leadArticle, NewColumn column, HashMap item, TextView name,
                         TextView job, ImageView head, View itemView, boolean gridCell) {
        bindColumn(context, leadArticle, column, item, name, job, head, itemView, gridCell);
        final NewColumn owner = column != null ? column : columnOf(item);
        if (itemView == null || owner == null) {
            return;
        }
        itemView.setOnClickListener(v -> openColumn(context, item, null, owner));
        LinearLayout articles = itemView.findViewById(R.id.list_political_articles_container);
        if (leadArticle == null || articles == null) {
            return;
        }
        View lead = LayoutInflater.from(context).inflate(R.layout.political_normal_item_article_layout, articles, false);
        TextView title = lead.findViewById(R.id.title);
        title.setTextSize(ReaderApplication.getInstace().olderVersion ? 17 : 15);
        title.setTextColor(Color.parseColor(ReaderApplication.getInstace().isDarkMode ? "#CDCDCD" : "#333333"));
        title.setText(String.valueOf(leadArticle.get("title")));
        title.setOnClickListener(v -> NavigationHelper.openNewsDetail(context, leadArticle, owner.columnID));
        articles.addView(lead, 0);
    }

    /**
     * Name and job are the column's name and description (the job on one line in a grid cell).
     * The head image is the column's imgUrl, loaded only when the theme allows images; without
     * one the head placeholder shows, or nothing when FenceSetting.hidePoliticalHolder is set.
     */
    public void bindColumn(Context context, HashMap leadArticle, NewColumn column, HashMap item, TextView name,
                           TextView job, ImageView head, View itemView, boolean gridCell) {
        if (column == null) {
            column = columnOf(item);
        }
        if (column == null) {
            return;
        }
        if (name != null) {
            name.setText(column.columnName != null ? column.columnName : "");
        }
        if (job != null) {
            job.setText(column.description != null ? column.description : "");
            job.setMaxLines(gridCell ? 1 : 2);
        }
        if (head == null) {
            return;
        }
        ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
        Drawable placeholder = context.getResources().getDrawable(R.drawable.new_home_political_head);
        if (StringUtils.isBlank(column.imgUrl)) {
            boolean hide = ReaderApplication.getInstace().configBean.FenceSetting.hidePoliticalHolder;
            head.setVisibility(hide ? View.GONE : View.VISIBLE);
            head.setImageDrawable(placeholder);
            return;
        }
        head.setVisibility(View.VISIBLE);
        if (theme != null && !theme.isWiFi) {
            head.setImageDrawable(placeholder);
        } else {
            Glide.with(context).load(column.imgUrl).placeholder(placeholder).centerCrop().into(head);
            if (theme != null && theme.themeGray == 1) {
                GrayscaleUtils.setGray(head);
            }
        }
    }

    /** Opens the column (or the one in item's "column" JSON); extras, when given, go with it. */
    public void openColumn(Context context, HashMap item, Bundle extras, NewColumn column) {
        if (column == null) {
            column = columnOf(item);
        }
        if (column == null) {
            return;
        }
        boolean ownList = false;
        if (!StringUtils.isBlank(column.keyword)) {
            try {
                ownList = new JSONObject(column.keyword).optInt("showSubPolicy") == 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Bundle bundle = new Bundle();
        if (extras != null) {
            bundle.putAll(extras);
        }
        Intent intent;
        if (ownList) {
            intent = new Intent(context, HomePoliticalListActivity.class);
            bundle.putInt("thisAttID", column.columnID);
            bundle.putSerializable("political_column_list", column);
        } else {
            intent = new Intent(context, HomePoliticalDetailActivity.class);
            bundle.putSerializable("political_column", column);
        }
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static NewColumn columnOf(HashMap item) {
        Object json = item != null ? item.get("column") : null;
        return json instanceof String ? NewColumn.objectFromData((String) json) : null;
    }
}
