package com.raltetix.news.yuanherb.digital.epaperhistory.ui;

import android.os.Bundle;

import com.raltetix.news.yuanherb.bean.NewColumn;

import java.util.ArrayList;

/**
 * Past issues for the layout reader of a column that shows only some papers ("showPaper"): the
 * current paper when the column shows it, else the column's first paper.
 */
public class HistoryEpaperActivityNew extends HistoryEpaperActivity {
    private ArrayList showPaper;

    @Override
    protected void getBundleExtras(Bundle data) {
        super.getBundleExtras(data);
        if (data.getSerializable("showPaper") instanceof ArrayList) {
            showPaper = (ArrayList) data.getSerializable("showPaper");
        }
    }

    @Override
    protected String paperId() {
        String current = super.paperId();
        if (showPaper == null || showPaper.isEmpty()) {
            return current;
        }
        for (Object paper : showPaper) {
            if (current.equals(((NewColumn.showPaperBean) paper).id)) {
                return current;
            }
        }
        return ((NewColumn.showPaperBean) showPaper.get(0)).id;
    }
}
