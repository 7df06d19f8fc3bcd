/*
 * A first-run screen where the user picks news columns by tapping coloured tags, then the choice
 * is saved and the home screen opens. onCreate starts ColumnLoadTask, which loads the site's
 * columns and marks which are chosen. Its onPostExecute moves the first initialCount columns into
 * a header and gives the rest to ColumnAdapter; both draw five tags per row. Tag taps restyle the
 * tag and flip the matching Column's chosen flag through setColumnChosen. Confirm, cancel and
 * onDestroy write the chosen and unchosen lists as JSON files under siteId/CustomColumn, and the
 * two buttons then start the home activity.
 */
package com.raltetix.news.yuanherb.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.yuanherb.BaseActivity;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.ReaderHelper;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.util.GsonUtils;
import com.founder.common.widget.NfProgressBar;

import java.io.File;
import java.util.ArrayList;

import logging.Logger;

import toast.ToastUtils;

public class FirstQuickCustomizeActivity extends BaseActivity implements OnClickListener {
    private String logTag = "FirstQuickCustomizeActivity";

    /**
     * Four colour families for tags; applyTagStyle stores the value in the view's tag so click
     * handlers can restyle the same view later.
     */
    public enum TagView {
        blue, yellow, purple, green;
    }

    private Context context;
    private ListView columnListView;
    private Button confirmButton;
    private TextView cancelButton;
    private NfProgressBar progressBar;

    /**
     * Holds every loaded column until splitFixedColumns removes the header columns; after that it
     * feeds ColumnAdapter and setColumnChosen's first lookup.
     */
    private ArrayList allColumns = new ArrayList();
    /**
     * Filled from storage by ColumnLoadTask, then cleared and rebuilt on confirm, or rebuilt on
     * cancel and onDestroy when no unchosen list was loaded, before being written to the
     * chosenColumn file.
     */
    private ArrayList chosenColumns = new ArrayList();
    private ArrayList unChosenColumns = new ArrayList();
    /**
     * Gets the same first initialCount columns as fixedColumns; the header tags are drawn from
     * this list and setColumnChosen searches it second.
     */
    private ArrayList recommendColumns = new ArrayList();
    private ArrayList fixedColumns = new ArrayList();
    /**
     * Scratch column index, set from the row position on each getView call, so its value between
     * calls does not matter.
     */
    private int currentIndex = 0;
    /**
     * This column is forced chosen when drawn in the header or in yellow list rows, is added to
     * chosenColumns during loading, and cannot be toggled from the first tag slot.
     */
    private String homeColumnName = "首页";
    /**
     * Used both as the folder name for the saved files and as a site id passed to ReaderHelper.
     */
    private int siteId = 8;
    /**
     * Tags per adapter row. getView resets it for each row and lowers it to the last row's remainder
     * for that row.
     */
    private int tagsPerRow = 5;
    /**
     * Written by ColumnAdapter.getCount when the column count is not a multiple of five; for 12
     * columns it becomes 2.
     */
    private int lastRowRemainder = 0;
    /**
     * Header size; splitFixedColumns moves this many columns only when more than this many are
     * loaded.
     */
    private int initialCount = 7;
    private boolean fromGeTui = false;
    private boolean hasAdContent = false;
    private String adArticalContent;
    private String getuiTitle;
    private int newsId;
    /**
     * Set by confirm and cancel so that onDestroy does not write the lists a second time.
     */
    private boolean saved = false;
    private SharedPreferences prefs;
    long lastInstallTime = 0;
    /**
     * Read from the isRunFirst preference in onCreate; when true, loading marks every column
     * chosen and then clears the preference.
     */
    private boolean firstRun = true;

    @Override
    public void onBackPressed() {
        // After the normal back handling, finish plus System.exit ends the whole process, not just
        // this screen.
        super.onBackPressed();
        finish();
        System.exit(0);
    }

    /**
     * Builds one header block from customColumns in rows of five tags, all in the blue family, and
     * adds it above the list. With 7 columns, rowCount is 2 and remainderOfRows is 2, so row 0
     * fills five tags and row 1 fills two. An empty list adds an empty header block.
     */
    private void buildHeaderViews(ArrayList customColumns) {
        ArrayList firstHeaderTags = new ArrayList();
        int extraTags = remainderOfRows(customColumns);
        LinearLayout view_recommentcolumn = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.first_quick_customize_header, null);
        int tagCount = 5;
        int k = 0;
        // i counts rows while k counts columns across rows; the loop ends once k has passed the
        // last column.
        for (int i = 0; k <= customColumns.size() - 1; i++) {
            View view2_recommentcolumn = LayoutInflater.from(context).inflate(
                    R.layout.first_quick_customize_header_content, columnListView, false);
            view2_recommentcolumn.setClickable(false);

            // The first row shows the label above the header tags.
            if (i == 0)
                ((TextView) view2_recommentcolumn.findViewById(R.id.txt_first_quick_customize_header_tuijian)).setVisibility(View.VISIBLE);
            // Only the last row drops tagCount to the remainder and shows the closing label; with
            // a size that is a multiple of five the remainder is 0 and the row keeps five tags.
            if (i == rowCount(customColumns) - 1) {
                if (extraTags > 0)
                    tagCount = extraTags;
                ((TextView) view2_recommentcolumn.findViewById(R.id.txt_first_quick_customize_header_zimeiti)).setVisibility(View.VISIBLE);
            }

            // collectTagViews is called again for every slot, so the same five views are looked up
            // and given fresh click listeners on each pass.
            for (int j = 0; j < tagCount; j++) {
                firstHeaderTags.clear();
                firstHeaderTags = collectTagViews(view2_recommentcolumn);

                if (k <= customColumns.size() - 1) {
                    // The home column is marked chosen before styling, so the applyTagStyle call
                    // below draws it as selected too.
                    if (((Column) customColumns.get(k)).getColumnName().equals(homeColumnName)) {
                        ((Column) customColumns.get(k)).setChosenColumn(true);
                        applyTagStyle((TextView) firstHeaderTags.get(j), TagView.blue, true);
                    }
                    ((TextView) firstHeaderTags.get(j)).setText(((Column) customColumns.get(k)).getColumnName());
                    // This styling call also stores TagView.blue in the view's tag, which the
                    // click handlers read back.
                    applyTagStyle((TextView) firstHeaderTags.get(j), TagView.blue,
                            ((Column) customColumns.get(k)).isChosencolumn());
                }
                // k advances even for empty slots; the guard above keeps it from indexing past the
                // list.
                k++;
            }
            view_recommentcolumn.addView(view2_recommentcolumn);
        }

        // Added as a ListView header, so it scrolls with the adapter rows.
        columnListView.addHeaderView(view_recommentcolumn);
    }

    /**
     * Header columns were removed from allColumns, so they are found in recommendColumns; the
     * first column with a matching name wins when names repeat.
     */
    private void setColumnChosen(String name, boolean chosen) {
        Column column = findInAllColumns(name);
        if (column == null) {
            column = findInRecommendColumns(name);
        }
        column.setChosenColumn(chosen);
    }

    private Column findInAllColumns(String name) {
        for (Object element : allColumns) {
            Column column = (Column) element;
            if (name.equals(column.getColumnName())) {
                return column;
            }
        }
        return null;
    }

    /**
     * Compares by column id rather than by object, returning true on the first match and false for
     * an empty list.
     */
    private boolean hasColumnId(ArrayList list, Column column) {
        for (Object element : list) {
            if (((Column) element).getColumnId() == column.getColumnId()) {
                return true;
            }
        }
        return false;
    }

    private Column findInRecommendColumns(String name) {
        for (Object element : recommendColumns) {
            Column column = (Column) element;
            if (name.equals(column.getColumnName())) {
                return column;
            }
        }
        return null;
    }

    /**
     * Returns the row's five tag views in slot order and attaches a toggle listener to each. Each
     * listener restyles the tag to the opposite state first and then reads isSelected, which is by
     * then the new state, and records it on the column.
     */
    private ArrayList collectTagViews(View ctv) {
        ArrayList tagContents = new ArrayList();
        TextView tagView1 = (TextView) ctv.findViewById(R.id.first_aca_txt_tag1);
        TextView tagView2 = (TextView) ctv.findViewById(R.id.first_aca_txt_tag2);
        TextView tagView3 = (TextView) ctv.findViewById(R.id.first_aca_txt_tag3);
        TextView tagView4 = (TextView) ctv.findViewById(R.id.first_aca_txt_tag4);
        TextView tagView5 = (TextView) ctv.findViewById(R.id.first_aca_txt_tag5);
        tagContents.add(tagView1);
        tagContents.add(tagView2);
        tagContents.add(tagView3);
        tagContents.add(tagView4);
        tagContents.add(tagView5);

        tagView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView view = (TextView) v;
                String name = view.getText().toString();
                // Only this first slot refuses to deselect the home column and shows a toast
                // instead; the other four slots toggle whatever name they show.
                if (!name.equals(homeColumnName)) {
                    applyInvertedTagStyle(view, (TagView) v.getTag(), v.isSelected());
                    setColumnChosen(name, v.isSelected());
                } else {
                    ToastUtils.show(getResources().getString(
                            R.string.firstquick_column_tips));
                }
            }
        });
        tagView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView view = (TextView) v;
                String name = view.getText().toString();
                applyInvertedTagStyle(view, (TagView) v.getTag(), v.isSelected());
                setColumnChosen(name, v.isSelected());
            }
        });
        tagView3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView view = (TextView) v;
                String name = view.getText().toString();
                applyInvertedTagStyle(view, (TagView) v.getTag(), v.isSelected());
                setColumnChosen(name, v.isSelected());
            }
        });
        tagView4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView view = (TextView) v;
                String name = view.getText().toString();
                applyInvertedTagStyle(view, (TagView) v.getTag(), v.isSelected());
                setColumnChosen(name, v.isSelected());
            }
        });
        tagView5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView view = (TextView) v;
                String name = view.getText().toString();
                applyInvertedTagStyle(view, (TagView) v.getTag(), v.isSelected());
                setColumnChosen(name, v.isSelected());
            }
        });
        return tagContents;
    }

    private void clearState() {
    }

    /**
     * Number of columns in a last partial row. With 7 columns, fullRows is 1 and the result is |5
     * − 7| = 2. With 10 columns, or with none, the result is 0.
     */
    private int remainderOfRows(ArrayList columns) {
        int remainder = 0;
        if (columns.size() % 5 != 0) {
            int fullRows = columns.size() / 5;
            // For a size that is not a multiple of five, (fullRows + 1) * 5 is greater than the
            // size, so this test passes and the remainder equals size % 5.
            if ((fullRows + 1) * 5 > columns.size()
                    || (fullRows + 1) * 5 < columns.size()) {
                remainder = Math.abs(fullRows * 5 - columns.size());
            }
        }
        return remainder;
    }

    /**
     * Rows of five needed, rounded up: 7 gives 2, 10 gives 2, 0 gives 0.
     */
    private int rowCount(ArrayList columns) {
        int rowCount = 0;
        if (columns.size() % 5 != 0) {
            rowCount = columns.size() / 5 + 1;
        } else {
            rowCount = columns.size() / 5;
        }
        return rowCount;
    }

    // Moves the first columns into the recommended header when there are enough of them
    private void splitFixedColumns(ArrayList records) {
        final int maxFixed = initialCount;
        // The test is strict, so with exactly initialCount columns nothing moves and the header
        // stays empty.
        if (records.size() > maxFixed) {
            for (int i = 0; i < maxFixed; i++) {
                Column column = (Column) records.get(i);
                fixedColumns.add(column);
                recommendColumns.add(column);
            }
        }
        // Removal comes after the copy loop, because records is the same list as allColumns when
        // called from onPostExecute.
        int totalFixed = fixedColumns.size();
        for (int i = 0; i < totalFixed; i++) {
            Column column = (Column) fixedColumns.get(i);
            allColumns.remove(column);
        }
    }

    /**
     * Selected tags get the family's selected background and white text; unselected tags get the
     * plain background and the family's colour.
     */
    private void applyTagStyle(TextView tagTextV, TagView tag,
                               Boolean chosenColumn) {
        switch (tag) {
            case blue:
                tagTextV.setBackgroundResource(chosenColumn ? R.drawable.first_quick_customize_tag_bg0_selected
                        : R.drawable.first_quick_customize_tag_bg0);
                tagTextV.setTextColor(
                        chosenColumn ? getResources().getColor(R.color.white) : getResources()
                                .getColor(R.color.first_quick_customize_tagview_blue));
                break;
            case yellow:
                tagTextV.setBackgroundResource(chosenColumn ? R.drawable.first_quick_customize_tag_bg1_selected
                        : R.drawable.first_quick_customize_tag_bg1);
                tagTextV.setTextColor(
                        chosenColumn ? getResources().getColor(R.color.white) : getResources()
                                .getColor(R.color.first_quick_customize_tagview_yellow));
                break;
            case purple:
                tagTextV.setBackgroundResource(chosenColumn ? R.drawable.first_quick_customize_tag_bg2_selected
                        : R.drawable.first_quick_customize_tag_bg2);
                tagTextV.setTextColor(
                        chosenColumn ? getResources().getColor(R.color.white) : getResources()
                                .getColor(R.color.first_quick_customize_tagview_purple));
                break;
            case green:
                tagTextV.setBackgroundResource(chosenColumn ? R.drawable.first_quick_customize_tag_bg3_selected
                        : R.drawable.first_quick_customize_tag_bg3);
                tagTextV.setTextColor(
                        chosenColumn ? getResources().getColor(R.color.white) : getResources()
                                .getColor(R.color.first_quick_customize_tagview_green));
                break;
        }
        tagTextV.setVisibility(View.VISIBLE);
        // The selected state and the stored family are what the click handlers later pass to
        // applyInvertedTagStyle.
        tagTextV.setSelected(chosenColumn);
        tagTextV.setTag(tag);
    }

    /**
     * Draws the opposite of chosenColumn and flips the view's selected state. After a tap,
     * isSelected therefore reports the new state, and click handlers rely on that when they call
     * setColumnChosen right after.
     */
    private void applyInvertedTagStyle(TextView tagTextV, TagView tag, Boolean chosenColumn) {
        switch (tag) {
            case blue:
                tagTextV.setBackgroundResource(!chosenColumn ? R.drawable.first_quick_customize_tag_bg0_selected
                        : R.drawable.first_quick_customize_tag_bg0);
                tagTextV.setTextColor(!chosenColumn ? getResources().getColor(R.color.white)
                        : getResources()
                        .getColor(R.color.first_quick_customize_tagview_blue));
                break;

            case yellow:
                tagTextV.setBackgroundResource(!chosenColumn ? R.drawable.first_quick_customize_tag_bg1_selected
                        : R.drawable.first_quick_customize_tag_bg1);
                tagTextV.setTextColor(!chosenColumn ? getResources().getColor(R.color.white)
                        : getResources()
                        .getColor(R.color.first_quick_customize_tagview_yellow));
                break;
            case purple:
                tagTextV.setBackgroundResource(!chosenColumn ? R.drawable.first_quick_customize_tag_bg2_selected
                        : R.drawable.first_quick_customize_tag_bg2);
                tagTextV.setTextColor(!chosenColumn ? getResources().getColor(R.color.white)
                        : getResources()
                        .getColor(R.color.first_quick_customize_tagview_purple));
                break;
            case green:
                tagTextV.setBackgroundResource(!chosenColumn ? R.drawable.first_quick_customize_tag_bg3_selected
                        : R.drawable.first_quick_customize_tag_bg3);
                tagTextV.setTextColor(!chosenColumn ? getResources().getColor(R.color.white)
                        : getResources()
                        .getColor(R.color.first_quick_customize_tagview_green));
                break;
        }
        // Unlike applyTagStyle, visibility and the stored family are left unchanged.
        tagTextV.setSelected(!chosenColumn);
    }

    /**
     * Presents the columns as rows of five tags. Row position × 5 gives the index of a row's first
     * column.
     */
    private class ColumnAdapter extends BaseAdapter {
        private Context context;
        private ArrayList columns;
        private ArrayList tagViews = new ArrayList();

        public ColumnAdapter(Context ctx, ArrayList cls) {
            this.context = ctx;
            this.columns = cls;
        }

        /**
         * Rows are never enabled as list items, so taps reach only the tag views inside them.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * Returns the row count, rounded up, and as a side effect refreshes the activity's
         * lastRowRemainder; for 12 columns it returns 3 and sets the remainder to 2.
         */
        @Override
        public int getCount() {
            if (columns.size() % 5 != 0) {
                int fullRows = columns.size() / 5;
                if ((fullRows + 1) * 5 > columns.size()
                        || (fullRows + 1) * 5 < columns.size()) {
                    lastRowRemainder = Math.abs(fullRows * 5 - columns.size());
                }
                return fullRows + 1;
            }
            return columns.size() / 5;
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Fills one row of up to five tags for the given position, recycling the holder's views
         * and rebinding their listeners. Each slot is hidden first, and applyTagStyle shows it
         * again once a column fills it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TagViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.first_quick_customize_two_view, parent, false);
                holder = new TagViewHolder();

                holder.tag1 = (TextView) convertView.findViewById(R.id.first_aca_txt_tag1);
                holder.tag2 = (TextView) convertView.findViewById(R.id.first_aca_txt_tag2);
                holder.tag3 = (TextView) convertView.findViewById(R.id.first_aca_txt_tag3);
                holder.tag4 = (TextView) convertView.findViewById(R.id.first_aca_txt_tag4);
                holder.tag5 = (TextView) convertView.findViewById(R.id.first_aca_txt_tag5);
                convertView.setTag(holder);
            } else {
                holder = (TagViewHolder) convertView.getTag();
            }

            // The shared list is refilled per call, so its contents belong to the row currently
            // being bound.
            tagViews.clear();
            tagViews.add(holder.tag1);
            tagViews.add(holder.tag2);
            tagViews.add(holder.tag3);
            tagViews.add(holder.tag4);
            tagViews.add(holder.tag5);
            // A recycled row may be shorter now; its slots are hidden until a column fills them
            for (Object tagView : tagViews) {
                ((TextView) tagView).setVisibility(View.INVISIBLE);
            }

            // Each row starts from its own position, so rows are filled the same whatever order they are drawn in
            currentIndex = position * 5;
            // getCount() in the condition below runs before lastRowRemainder is read, so the
            // remainder matches the current list.
            tagsPerRow = 5;
            if (currentIndex <= columns.size() - 1) {
                if (position == getCount() - 1 && lastRowRemainder > 0) {
                    tagsPerRow = lastRowRemainder;
                }
                for (int i = 0; i < tagsPerRow; i++) {
                    if (currentIndex <= columns.size() - 1) {
                        ((TextView) tagViews.get(i)).setText(((Column) columns
                                .get(currentIndex)).getColumnName());

                        // Colour cycles by row: position % 4 of 0 is yellow, 1 purple, 2 green, 3
                        // blue; row 5, for example, is purple. Only in yellow rows is the home
                        // column forced chosen and redrawn blue.
                        if (position % 4 == 0) {
                            applyTagStyle((TextView) tagViews.get(i), TagView.yellow,
                                    ((Column) columns.get(currentIndex)).isChosencolumn());
                            if (((Column) columns.get(currentIndex)).getColumnName().equals(
                                    homeColumnName)) {
                                ((Column) columns.get(currentIndex)).setChosenColumn(true);
                                applyTagStyle((TextView) tagViews.get(i), TagView.blue, true);
                            }

                        } else if (position - 1 >= 0
                                && (position - 1) % 4 == 0) {
                            applyTagStyle((TextView) tagViews.get(i), TagView.purple,
                                    ((Column) columns.get(currentIndex)).isChosencolumn());
                        } else if (position - 2 >= 0
                                && (position - 2) % 4 == 0) {
                            applyTagStyle((TextView) tagViews.get(i), TagView.green,
                                    ((Column) columns.get(currentIndex)).isChosencolumn());
                        } else if (position - 3 >= 0
                                && (position - 3) % 4 == 0) {
                            applyTagStyle((TextView) tagViews.get(i), TagView.blue,
                                    ((Column) columns.get(currentIndex)).isChosencolumn());
                        }

                    }
                    // Advances even past the end of the list; the check above skips slots with no
                    // column.
                    currentIndex++;
                }
            }

            // Listeners are set again on every bind because recycled views may now show different
            // columns; setOnClickListener replaces the old one.
            holder.tag1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView view = (TextView) v;
                    String name = view.getText().toString();
                    if (!name.equals(homeColumnName)) {
                        applyInvertedTagStyle(view, (TagView) v.getTag(), v.isSelected());
                        setColumnChosen(name, v.isSelected());
                    } else {
                        ToastUtils.show(getString(
                                R.string.firstquick_column_tips));
                    }
                }
            });
            holder.tag2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView view = (TextView) v;
                    String name = view.getText().toString();
                    applyInvertedTagStyle(view, (TagView) v.getTag(), v.isSelected());
                    setColumnChosen(name, v.isSelected());
                }
            });
            holder.tag3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView view = (TextView) v;
                    String name = view.getText().toString();
                    applyInvertedTagStyle(view, (TagView) v.getTag(), v.isSelected());
                    setColumnChosen(name, v.isSelected());
                }
            });
            holder.tag4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView view = (TextView) v;
                    String name = view.getText().toString();
                    applyInvertedTagStyle(view, (TagView) v.getTag(), v.isSelected());
                    setColumnChosen(name, v.isSelected());
                }
            });
            holder.tag5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView view = (TextView) v;
                    String name = view.getText().toString();
                    applyInvertedTagStyle(view, (TagView) v.getTag(), v.isSelected());
                    setColumnChosen(name, v.isSelected());
                }
            });
            // Together with isEnabled returning false, this keeps the row itself from reacting to
            // taps.
            convertView.setEnabled(false);
            return convertView;
        }

        /**
         * Caches the five tag views so a recycled row skips findViewById.
         */
        class TagViewHolder {
            TextView tag1;
            TextView tag2;
            TextView tag3;
            TextView tag4;
            TextView tag5;

        }
    }

    /**
     * Both buttons set saved, disable themselves against a second tap, write the two JSON files,
     * start the home screen and finish.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_fqca:
                saved = true;
                clearState();
                confirmButton.setEnabled(false);
                cancelButton.setEnabled(false);
                chosenColumns.clear();
                unChosenColumns.clear();
                // Confirm rebuilds both lists from the current chosen flags, header columns first
                // and then list columns, so earlier contents are discarded.
                for (Object element : recommendColumns) {
                    Column column = (Column) element;
                    if (column.isChosencolumn())
                        chosenColumns.add(column);
                    else
                        unChosenColumns.add(column);
                }

                for (Object element : allColumns) {
                    Column column = (Column) element;
                    if (column.isChosencolumn())
                        chosenColumns.add(column);
                    else
                        unChosenColumns.add(column);
                }

                // The JSON string is written as bytes in the platform default charset, under
                // siteId/CustomColumn.
                String chosenClsJson = GsonUtils.toJson(chosenColumns);
                AppPaths.saveFile(context, siteId + File.separator + "CustomColumn", "chosenColumn",
                        chosenClsJson.getBytes(), AppPaths.STORAGE_TYPE);

                String unChosenClsJson = GsonUtils.toJson(unChosenColumns);
                AppPaths.saveFile(context, siteId + File.separator + "CustomColumn", "unChosenColumn",
                        unChosenClsJson.getBytes(), AppPaths.STORAGE_TYPE);

                Intent intent = new Intent();
                // The app's userNewHome flag picks which home activity is opened.
                if (app.userNewHome) {
                    intent.setClass(getApplication().getApplicationContext(), HomeActivityNew.class);
                } else {
                    intent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
                }

                // Push-related extras received in onCreate are passed on unchanged; newsId is −1
                // when none was given.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromGeTui", fromGeTui);
                bundle.putString("getui_title", getuiTitle);
                bundle.putInt("theNewsID", newsId);
                // Ad extras are added only when the incoming intent carried the ad flag.
                if (hasAdContent) {
                    bundle.putBoolean("isHasAdArticalContent", hasAdContent);
                    bundle.putString("AdArticalContent", adArticalContent);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_cancel_fqca:
                saved = true;
                clearState();
                confirmButton.setEnabled(false);
                cancelButton.setEnabled(false);
                // Cancel keeps the loaded lists when an unchosen list already exists. Otherwise it
                // rebuilds them, adding a chosen column only if no column with the same id
                // is already in the list.
                if (unChosenColumns == null || unChosenColumns.size() == 0) {
                    for (Object element : recommendColumns) {
                        Column column = (Column) element;
                        if (!column.isChosencolumn())
                            unChosenColumns.add(column);
                        else {
                            boolean contain = false;
                            // Skips a column whose id is already in chosenColumns, the same check
                            // hasColumnId makes below.
                            for (int j = 0, size = chosenColumns.size(); j < size; j++) {
                                if (column.getColumnId() == ((Column) chosenColumns.get(j))
                                        .getColumnId())
                                    contain = true;
                            }
                            if (contain == false) {
                                chosenColumns.add(column);
                            }
                        }
                    }

                    for (Object element : allColumns) {
                        Column column = (Column) element;
                        if (!column.isChosencolumn())
                            unChosenColumns.add(column);
                        else if (!hasColumnId(chosenColumns, column))
                            chosenColumns.add(column);
                    }
                }
                String chosenClsJson2 = GsonUtils.toJson(chosenColumns);
                for (int i = 0; i < chosenColumns.size(); i++) {
                    Logger.debug(logTag, "column[" + i + "]===" + chosenColumns.get(i));
                }
                // The result of the save is logged but does not change what happens next.
                boolean results = AppPaths.saveFile(context, siteId + File.separator + "CustomColumn",
                        "chosenColumn", chosenClsJson2.getBytes(), AppPaths.STORAGE_TYPE);
                Logger.debug(logTag, "AAA----results:" + results);

                String unChosenClsJson2 = GsonUtils.toJson(unChosenColumns);
                AppPaths.saveFile(context, siteId + File.separator + "CustomColumn", "unChosenColumn",
                        unChosenClsJson2.getBytes(), AppPaths.STORAGE_TYPE);

                Intent homeIntent = new Intent();
                if (app.userNewHome) {
                    homeIntent.setClass(getApplication().getApplicationContext(), HomeActivityNew.class);
                } else {
                    homeIntent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
                }

                Bundle extras = new Bundle();
                extras.putBoolean("isFromGeTui", fromGeTui);
                extras.putString("getui_title", getuiTitle);
                extras.putInt("theNewsID", newsId);
                if (hasAdContent) {
                    extras.putBoolean("isHasAdArticalContent", hasAdContent);
                    extras.putString("AdArticalContent", adArticalContent);
                }
                homeIntent.putExtras(extras);
                startActivity(homeIntent);
                finish();
                // Cancel reaches here without its own break; default only breaks.
                default:
                    break;
            }
        }

    /**
     * Loads columns off the UI thread and fills allColumns, chosenColumns and unChosenColumns.
     * onPostExecute then builds the views on the UI thread.
     */
    private class ColumnLoadTask extends AsyncTask<Void, Void, ArrayList> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(false);
            cancelButton.setEnabled(false);
        }

        @Override
        protected ArrayList doInBackground(Void... params) {
            // The server request and the cache read use the same pair of site ids; allColumns is
            // then taken from loadColumnsFromCache, not from this call.
            ReaderHelper.requestColumns(context, "https://h5.api-host.example/api/",
                    ReaderApplication.siteid, siteId, 0L);
            allColumns = ReaderHelper.loadColumnsFromCache(context, ReaderApplication.siteid, siteId);
            chosenColumns = ReaderHelper.loadCustomColumns(context, siteId);
            for (Object element : allColumns) {
                Column column = (Column) element;
                // A column counts as chosen when any saved chosen column has the same name; with
                // no saved list, nothing is marked here.
                if (chosenColumns != null && chosenColumns.size() > 0) {
                    for (Object e : chosenColumns) {
                        Column chosenColumn = (Column) e;
                        if (column.getColumnName().equals(chosenColumn.getColumnName()))
                            column.setChosenColumn(true);
                    }
                }
                // On first run every column ends up chosen, whatever the saved list says.
                if (firstRun)
                    column.setChosenColumn(true);

            }
            // commit writes synchronously, which is acceptable here because this runs on the
            // background thread.
            if (firstRun) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isRunFirst", false);
                editor.commit();
            }

            // Makes sure the home column is in chosenColumns; contains relies on Column's equals,
            // so a copy that is not equal could be added again.
            for (int i = 0; i < allColumns.size(); i++) {
                if (((Column) allColumns.get(i)).getColumnName().equals(homeColumnName)) {
                    if (!chosenColumns.contains(allColumns.get(i))) {
                        chosenColumns.add((Column) allColumns.get(i));
                    }
                }
            }
            ArrayList loadedUnChosen = ReaderHelper.loadUnChosenColumns(context, siteId);
            // A missing unchosen list becomes empty, so the size checks in cancel and onDestroy
            // see zero and rebuild it.
            unChosenColumns = loadedUnChosen != null ? loadedUnChosen : new ArrayList();
            return allColumns;
        }

        @Override
        protected void onPostExecute(ArrayList columns) {
            if (columns != null && columns.size() > 0) {
                // The fixed columns must be split off first, so that the header and the adapter do
                // not show the same columns.
                splitFixedColumns(columns);
                buildHeaderViews(recommendColumns);
                columnListView.setAdapter(new ColumnAdapter(context, allColumns));
            }
            // Buttons are re-enabled even when nothing loaded, so the user can still leave the
            // screen.
            confirmButton.setEnabled(true);
            cancelButton.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_quick_customize_activity);

        context = this;
        progressBar = (NfProgressBar) findViewById(R.id.content_init_progressbar1);
        columnListView = (ListView) findViewById(R.id.listview_fist_qca);
        confirmButton = (Button) findViewById(R.id.btn_confirm_fqca);
        cancelButton = (TextView) findViewById(R.id.btn_cancel_fqca);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        columnListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A missing preference defaults to true, so the first launch counts as a first run.
        prefs = getSharedPreferences("isFistRun", MODE_PRIVATE);
        firstRun = prefs.getBoolean("isRunFirst", true);
        try {
            fromGeTui = this.getIntent().getBooleanExtra("isFromGeTui", false);
            hasAdContent = this.getIntent().getBooleanExtra("isHasAdArticalContent", false);
            adArticalContent = this.getIntent().getStringExtra("AdArticalContent");
            getuiTitle = this.getIntent().getStringExtra("getui_title");
            // Any failure reading extras is only printed, and the fields keep their defaults.
            newsId = this.getIntent().getIntExtra("theNewsID", -1);
            lastInstallTime = this.getIntent().getLongExtra("last_installed_time", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The thread pool executor keeps this load from waiting behind other AsyncTasks on the
        // default serial executor.
        new ColumnLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});

        setupNavigationBarBehavior(findViewById(R.id.parent_layout));
    }

    /**
     * When the screen closes without confirm or cancel, the current lists are still written to the
     * same two files.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!saved) {
            // The unchosen list is rebuilt from the chosen flags only if it is empty;
            // chosenColumns is written as it stands.
            if (unChosenColumns == null || unChosenColumns.size() == 0) {
                for (Object element : recommendColumns) {
                    Column column = (Column) element;
                    if (!column.isChosencolumn())
                        unChosenColumns.add(column);
                }

                for (Object element : allColumns) {
                    Column column = (Column) element;
                    if (!column.isChosencolumn())
                        unChosenColumns.add(column);
                }
            }

            String chosenClsJson = GsonUtils.toJson(chosenColumns);
            AppPaths.saveFile(context, siteId + File.separator + "CustomColumn", "chosenColumn",
                    chosenClsJson.getBytes(), AppPaths.STORAGE_TYPE);

            String unChosenClsJson = GsonUtils.toJson(unChosenColumns);
            AppPaths.saveFile(context, siteId + File.separator + "CustomColumn", "unChosenColumn",
                    unChosenClsJson.getBytes(), AppPaths.STORAGE_TYPE);
        }
    }
}
