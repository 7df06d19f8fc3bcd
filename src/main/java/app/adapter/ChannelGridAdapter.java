/*
 * Backs the grid of columns the user has chosen in the channel editor, and moves a tapped-away
 * column into one of up to three grouped pools or a fallback pool. setColumns or refreshColumns
 * fill the list and record unfoldPosition and selectedColumn for the single entry that stands for
 * the tag set. getView highlights the cell at the static selectedPosition and shows delete icons
 * while the static deleteMode is on. removeColumn hands the column to a pool through insertColumn,
 * updates the pager fragment, stores both lists under the fragment's cache keys and reports
 * through OnChannelChangedListener; setMainAdapter and setMainGridView must be called before it
 * runs.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.widget.TwoLineColumnRecyclerView;

import java.util.ArrayList;

import app.api.ColumnRepository;
import app.columntag.ColumnTagManager;
import cache.CacheManager;
import logging.Logger;

public class ChannelGridAdapter
  extends BaseAdapter
{
  protected String tag = "CustomAboveColumnAdapter";
  public CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
  public ArrayList columns = new ArrayList();
  private Context context;
  private boolean darkMode = false;
  /**
   * Static, so every instance shares it; getView reads it to show delete icons and to mirror the
   * state into DragGridView.editMode.
   */
  public static boolean deleteMode = false;
  private LayoutInflater inflater;
  private OnChannelChangedListener channelAdapter;
  private int pinnedIndex = -1;
  private NewsViewPagerFragment pagerFragment;
  /**
   * Index of the entry that stands for the tag set (ColumnTagManager's currentColumn in place of
   * labelled columns, or an unfold-style "关注" column); -1 until one is found.
   */
  public int unfoldPosition = -1;
  /**
   * Cleared by setColumns and set by getView when the highlighted cell is an unfold-style "关注"
   * column that has tags.
   */
  public boolean tagsUnfolded = false;
  public NewColumn selectedColumn;
  /**
   * Static like selectedPosition, so all instances share one selection; getView writes here the ID
   * of the cell drawn at selectedPosition.
   */
  public static int selectedColumnId = -1;
  public static int selectedPosition = 0;
  private int pagerIndex;
  public ChannelItemAdapter mainAdapter;
  private GridView mainGridView;
  public ChannelItemAdapter groupOneAdapter;
  private GridView groupOneGrid;
  /**
   * Compared with a removed column's defaultShow to choose the receiving pool, and passed on to
   * pick that pool's cache key.
   */
  public int groupOneType;
  public ArrayList groupOneColumns;
  public ChannelItemAdapter groupTwoAdapter;
  private GridView groupTwoGrid;
  public int groupTwoType;
  public ArrayList groupTwoColumns;
  public ChannelItemAdapter groupThreeAdapter;
  private GridView groupThreeGrid;
  public int groupThreeType;
  public ArrayList groupThreeColumns;
  /**
   * Fallback pool for a removed column whose defaultShow matches no group with an adapter.
   */
  public ArrayList otherColumns;
  private NewColumn moreColumn = null;
  
  private String selectedTitle;

  public int sourceType = 0;

  /**
   * Only stores its arguments; columns starts empty, so setColumns appends to it and addColumn
   * does nothing until the list holds something.
   */
  public ChannelGridAdapter(Context context, NewsViewPagerFragment pagerFment, int pagerIndex, OnChannelChangedListener channelAdapter, boolean darkMode, int sourceType)
  {
    this.context = context;
    
    pagerFragment = pagerFment;
    this.pagerIndex = pagerIndex;

    inflater = LayoutInflater.from(context);

    this.channelAdapter = channelAdapter;

    this.darkMode = darkMode;
    this.sourceType = sourceType;
  }
  
  /**
   * On a null or empty list the whole call is ignored, including the unfold check. Otherwise the
   * column is appended unless its ID equals the last entry's, so repeating the final column adds
   * no duplicate.
   */
  public void addColumn(NewColumn column)
  {
    if ((columns != null) && (columns.size() > 0)) {
      if (column.columnID != ((NewColumn)columns.get(columns.size() - 1)).columnID) {
        columns.add(column);
      }
      // The unfold index is taken as the last slot, which holds either the new column or the
      // earlier entry with the same ID.
      if (("关注".equals(column.columnStyle)) && (column.isColumnUnfoldStyle()))
      {

        selectedColumn = column;
        unfoldPosition = (columns.size() - 1);
      }
      notifyDataSetChanged();
    }
  }
  
  /**
   * Mutates the given pool in place, putting the column first so it appears at the top, rebinds
   * that pool's adapter, then persists the pool under the fragment's key for sourceType.
   */
  public void insertColumn(ArrayList columnList, NewColumn column, ChannelItemAdapter adapter, int sourceType)
  {
    columnList.add(0, column);
    adapter.setColumns(columnList);
    adapter.notifyDataSetChanged();

    ColumnRepository.getInstance().cache.putList(pagerFragment.getMoreColumnsCacheKey(sourceType), columnList);
  }

  /**
   * Appends to columns rather than replacing it. The custom-column entry is skipped. The first
   * labelled column (labelID > 0) becomes currentColumn, and once any unfold entry exists, later
   * labelled columns are dropped. Starting empty, [A, T1(label 3), T2(label 5), B] gives [A,
   * current, B] with unfoldPosition 1.
   */
  public void setColumns(ArrayList myColumns, ArrayList otherColumns, NewColumn moreColumn)
  {
    this.otherColumns = otherColumns;

    this.moreColumn = moreColumn;

    tagsUnfolded = false;

    boolean notHaveUnfoldColumn = true;
    
    try {
      for (int i = 0; i < myColumns.size(); i++) {
        NewColumn column = (NewColumn)myColumns.get(i);

        if (TwoLineColumnRecyclerView.customColumnTitle.equals(column.columnName)) {
          continue;
        }
        
        if (column.labelID > 0) {
          if (notHaveUnfoldColumn) {
            notHaveUnfoldColumn = false;

            unfoldPosition = i;

            NewColumn unfoldColumn = ColumnTagManager.getInstance().currentColumn;

            columns.add(unfoldColumn);

            selectedColumn = unfoldColumn;
          }

        }
        else
        {
          // Only the first unfold-style "关注" column is marked, and only if no labelled column came
          // before it; the column itself is kept either way.
          if (notHaveUnfoldColumn) {
            if (("关注".equals(column.columnStyle)) && (column.isColumnUnfoldStyle())) {

              notHaveUnfoldColumn = false;

              unfoldPosition = i;

              selectedColumn = column;
            }

          }

          columns.add(column);
        }

      }

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Keeps newColumns itself as the list, after editing it in place; it must be non-empty because
   * its last element is read unconditionally.
   */
  public void refreshColumns(ArrayList newColumns, boolean notify)
  {
    if (TwoLineColumnRecyclerView.customColumnTitle.equals(((NewColumn)newColumns.get(newColumns.size() - 1)).columnName)) {
      newColumns.remove(newColumns.size() - 1);
    }
    ArrayList tagList;
    int tagIndex = 0;
    if (ColumnTagManager.getInstance().currentColumn != null) {
    tagList = ColumnTagManager.getInstance().getMyTags();

     // Removes labelled columns until as many as the user's tags are gone, so extra labelled
     // columns stay. With two tags, [A, T1, T2, B] loses T1 and T2 with unfoldPosition 1, and
     // currentColumn is then inserted there, giving [A, current, B].
     for (int i = 0; (i < newColumns.size()) && (tagIndex != tagList.size()); i++) {
      if (((NewColumn)newColumns.get(i)).labelID > 0) {

        if (tagIndex == 0) {
          unfoldPosition = i;
        }

        newColumns.remove(i);
        // Steps back so the element shifted into slot i by the removal is examined too.
        i--;
        tagIndex++; continue;
      }
      
      // An unfold-style "关注" column with tags ends the scan and becomes the selection, and its
      // index is where currentColumn goes if labelled columns were removed.
      if ("关注".equals(((NewColumn)newColumns.get(i)).columnStyle))
      {
        if ((((NewColumn)newColumns.get(i)).getMyTags().size() > 0) && (((NewColumn)newColumns.get(i)).isColumnUnfoldStyle())) {

          unfoldPosition = i;

          selectedColumn = (NewColumn)newColumns.get(i);
          break;
		}
      }
    }

    if (tagIndex > 0) {
      NewColumn unfoldColumn = ColumnTagManager.getInstance().currentColumn;

      newColumns.add(unfoldPosition, unfoldColumn);

      selectedColumn = unfoldColumn;
    }
    }
    columns = newColumns;

    if (notify)
      notifyDataSetChanged();
  }

  /**
   * With isSelected the passed position is replaced by the unfold entry's index. Otherwise, only
   * while a current tag column exists, it becomes the index of the first column with the given ID;
   * with no match the passed position stands.
   */
  public void setSelectedPosition(int position, int id, boolean isSelected)
  {
    if (isSelected) {
      position = unfoldPosition;
    }
    else if (ColumnTagManager.getInstance().currentColumn != null) {
      for (int i = 0; i < columns.size(); i++) {
        int columnID = ((NewColumn)columns.get(i)).columnID;
        if (id == columnID) {
          position = i;
          break;
        }

      }

    }

    selectedPosition = position;

    notifyDataSetChanged();
  }

  public void setGroupOne(int sourceType, ArrayList columns, GridView grid, ChannelItemAdapter adapter)
  {
    groupOneType = sourceType;
    groupOneColumns = columns;
    groupOneGrid = grid;
    groupOneAdapter = adapter;
  }

  public void setGroupTwo(int sourceType, ArrayList columns, GridView grid, ChannelItemAdapter adapter)
  {
    groupTwoType = sourceType;
    groupTwoColumns = columns;
    groupTwoGrid = grid;
    groupTwoAdapter = adapter;
  }

  public void setGroupThree(int sourceType, ArrayList columns, GridView grid, ChannelItemAdapter adapter)
  {
    groupThreeType = sourceType;
    groupThreeColumns = columns;
    groupThreeGrid = grid;
    groupThreeAdapter = adapter;
  }

  public int getCount()
  {
    return columns == null ? 0 : columns.size();
  }

  public Object getItem(int position)
  {
    return columns.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  /**
   * Inflates a new cell on every call without reusing convertView, so nothing from an earlier cell
   * needs resetting.
   */
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    convertView = inflater.inflate(R.layout.custom_gridview_item, parent, false);

    TextView textView = (TextView)convertView.findViewById(R.id.custom_item_text);//栏目的标题
    ImageView imageView = (ImageView)convertView.findViewById(R.id.custom_item_image);//栏目的删除按钮 

    NewColumn column = (NewColumn)columns.get(position);
    int isFixed;
    if (column.fixedPosition == 1) {
      isFixed = 1;
    }
    else isFixed = 0;

    // The highlighted cell gets a rounded, 0.5dp-stroked background in the app's dialog color,
    // filled transparent in dark mode and with the light button color otherwise.
    if (selectedPosition == position) {
      selectedColumnId = column.columnID;

      if ((("关注".equals(column.columnStyle)) && (column.getMyTags().size() > 0) && (column.isColumnUnfoldStyle()))) {
        tagsUnfolded = true;
      }

      selectedTitle = textView.getText().toString();

      textView.setBackgroundResource(R.drawable.border_bg_textview_cornner2);
      // 创建 GradientDrawable 对象
      GradientDrawable drawable = new GradientDrawable();
      // 设置填充颜色
      if (darkMode){
        drawable.setColor(context.getResources().getColor(R.color.transparent));
      }else {
        drawable.setColor(context.getResources().getColor(R.color.button_bg_color_light));

      }
      drawable.setCornerRadius(DensityUtils.dpToPx(context, ReaderApplication.getInstace().configBean.NewsListSetting.news_list_round_size));
      // 设置边框厚度和颜色
      int strokeWidth = DensityUtils.dpToPx(context, 0.5f);
      int strokeColor = ReaderApplication.getInstace().dialogColor;
      drawable.setStroke(strokeWidth, strokeColor);
      textView.setBackgroundDrawable(drawable);
      textView.setTextColor(ReaderApplication.getInstace().dialogColor);

    }
    else if (isFixed != 0) {
      textView.setTextColor(context.getResources().getColor(com.luck.picture.lib.R.color.gray));
    }
    else {
      if (darkMode)
        textView.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
      else {
        textView.setTextColor(context.getResources().getColor(R.color.title_text_color_light));
      }
    }

    boolean isLargeFont = ReaderApplication.getInstace().olderVersion;
    textView.setTextSize(isLargeFont ? 16 : 14);

    // Pulls the shared selection back one step when it points past the end, e.g. selectedPosition
    // 5 with 5 columns becomes 4.
    if ((selectedPosition > -1) && (selectedPosition > getCount() - 1))
    {
      selectedPosition -= 1;
    }

    textView.setText(column.columnName);
    // Both branches of the setting test deleteMode; the second also requires position >= 0.
    if (ReaderApplication.getInstace().configBean.OverallSetting.columnFirstCustom ? deleteMode : (deleteMode) && (position >= 0))
    {
      // Same guard as removeColumn: no icon on fixed cells or when only one column is left.
      if ((isFixed == 0) && (columns.size() > 1)) {
        imageView.setVisibility(View.VISIBLE);

        if (ReaderApplication.getInstace().isDarkMode){
          imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_circle_delete_dark));
        }

      }
      else
      {
        imageView.setVisibility(View.GONE);
      }
      DragGridView.editMode = true;
      imageView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {

          removeColumn(position);
        }
      });
    }
    else {
      imageView.setVisibility(View.GONE);
      DragGridView.editMode = false;
    }

    return convertView;
  }

  public void setPinnedIndex(int index) {
    pinnedIndex = index;
    notifyDataSetChanged();
  }

  public void setMainAdapter(ChannelItemAdapter adapter)
  {
    mainAdapter = adapter;
  }

  public void setMainGridView(GridView girdView)
  {
	this.mainGridView = girdView;
  }

  /**
   * Does nothing when one column remains or the target is fixed. Otherwise the column goes to the
   * first group whose type equals its defaultShow and whose adapter is set, else to otherColumns
   * with mainAdapter's groupType.
   */
  public void removeColumn(int position)
  {
    // ID of the highlighted column before removal, or -1 when the selection is out of range, used
    // to find it again after indices shift.
    int oldSelectId = ((selectedPosition >= 0) && (selectedPosition < columns.size())) ? ((NewColumn)columns.get(selectedPosition)).columnID : -1;
    NewColumn currentColumn = (NewColumn)columns.get(position);

    int isFixed = ((NewColumn)columns.get(position)).fixedPosition == 1 ? 1 : 0;
    if ((columns.size() <= 1) || (isFixed != 0)) {
      return;
    }
    else {
      if ((currentColumn.defaultShow == groupOneType) && (groupOneAdapter != null))
      {
        insertColumn(groupOneColumns, currentColumn, groupOneAdapter, groupOneType);
      } else if ((currentColumn.defaultShow == groupTwoType) && (groupTwoAdapter != null))
      {
        insertColumn(groupTwoColumns, currentColumn, groupTwoAdapter, groupTwoType);
      } else if ((currentColumn.defaultShow == groupThreeType) && (groupThreeAdapter != null))
      {
        insertColumn(groupThreeColumns, currentColumn, groupThreeAdapter, groupThreeType);
      } else {
        insertColumn(otherColumns, currentColumn, mainAdapter, mainAdapter.groupType);
      }

      columns.remove(position);

      if (pagerFragment != null) {
        pagerFragment.refreshColumnList(columns);
      }

      int oldPosition = selectedPosition;

      // When a different column was removed, the selection is re-found by ID. With [A, B, C, D], C
      // selected at 2, removing A puts C at 1; since 0 <= 1 and selectedColumn is set, the pager
      // moves back one page, else it jumps to 1.
      if (position != oldPosition)
      {
        for (int i = 0; i < columns.size(); i++) {
          if (((NewColumn)columns.get(i)).columnID == oldSelectId) {
            this.selectedPosition = i;

            if (pagerFragment != null) {
              if (selectedColumn != null) {
                if (position <= i) {
                  int current = pagerFragment.getCurrentPosition();

                  pagerFragment.selectColumn(current - 1);
                }
              }
              else {
                pagerFragment.selectColumn(i);
              }
            }
          }
        }

      }
      else if (oldPosition - 1 > 0)
      {
        if (pagerFragment != null) {
          if (selectedColumn != null) {
            pagerFragment.getCurrentPosition();

            Logger.debug("test55", "1");
          }
          else
          {
            pagerFragment.selectColumn(oldPosition);
          }
        }

      }
      
      // Scrolls the main pool's grid to its last item.
      mainGridView.setSelection(mainAdapter.getCount() -1);

      notifyDataSetChanged();
      
      // Persists the remaining chosen columns under the fragment's key before telling the listener
      // they changed.
      ColumnRepository.getInstance().cache.putList(this.pagerFragment.getMyColumnsCacheKey(), columns);

      channelAdapter.onColumnsChanged(true);
    }
  }

  /**
   * Implemented by the owner to learn that the chosen columns changed; removeColumn passes true.
   */
  public static abstract interface OnChannelChangedListener
  {
    public abstract void onColumnsChanged(boolean changed);
  }
}
