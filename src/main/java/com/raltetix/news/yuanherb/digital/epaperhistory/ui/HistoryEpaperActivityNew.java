package com.raltetix.news.yuanherb.digital.epaperhistory.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.digital.epaperhistory.bean.EPaperResponse;

import java.util.ArrayList;

import callback.EPaperRepository;

/**
 * Past issues for the layout reader of a column that shows several papers ("showPaper"): a tab
 * for each of the column's papers (named as the paper list names it) above the chosen paper's
 * issue dates; the current paper's tab is chosen first when the column shows it, else the first.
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

    @Override
    protected void initView() {
        super.initView();
        if (showPaper == null || showPaper.size() < 2) {
            return;
        }
        RadioGroup tabs = findViewById(R.id.history_paper_tabs);
        String chosen = paperId();
        for (int i = 0; i < showPaper.size(); i++) {
            final String id = ((NewColumn.showPaperBean) showPaper.get(i)).id;
            RadioButton tab = (RadioButton) getLayoutInflater().inflate(R.layout.history_paper_tab, tabs, false);
            tab.setId(View.generateViewId());
            tab.setText(paperName(id));
            tab.setChecked(id.equals(chosen));
            tab.setOnClickListener(v -> showIssues(id));
            tabs.addView(tab);
        }
        tabs.setVisibility(View.VISIBLE);
    }

    /** The paper's name in the loaded paper list, else its id. */
    private static String paperName(String id) {
        EPaperResponse papers = EPaperRepository.getInstance().getCachedPapers();
        if (papers != null && papers.papers != null) {
            for (EPaperResponse.Paper paper : papers.papers) {
                if (id.equals(paper.id) && paper.name != null) {
                    return paper.name;
                }
            }
        }
        return id;
    }
}
