package com.raltetix.news.yuanherb.political.ui;

import android.os.Bundle;

import com.raltetix.news.yuanherb.search.ui.SearchNewsActivity;

/**
 * Search in an "问政" (ask-the-government) column: the article search of SearchNewsActivity,
 * limited to the column "column_id" and to its style ("colStyle" 问政), so the results are the
 * column's questions. "allowDiscuss" travels on with the extras.
 */
public class SearchPoliticalActivity extends SearchNewsActivity {
    @Override
    protected void getBundleExtras(Bundle data) {
        super.getBundleExtras(data);
        if (data.containsKey("column_id")) {
            columnID = String.valueOf(data.getInt("column_id"));
            data.putString("cid", columnID);
        }
        if (data.getBoolean("isPolitical", false)) {
            data.putString("colStyle", "问政");
        }
    }
}
