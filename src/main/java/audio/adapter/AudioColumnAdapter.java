/*
 * Feeds a RecyclerView with audio column cards in one of three layouts fixed at construction: 1 is
 * a single-card list with a description, 2 alternates side padding by position parity, and 3 packs
 * up to three columns into each row. For layout 3, groupRows and addColumns keep rowGroups (one
 * string of comma-separated column indices per row) in step with columns, using groupCursor as the
 * next ungrouped index, and bindItem parses a row's string to pick its beans. Shared helpers bind
 * the publish time, the counts and the cover images. Card clicks go through openColumn, which
 * debounces and then opens the detail screen with this adapter's flags and selectedIndex.
 */
package audio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import click.ClickUtils;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import logging.GrayscaleUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioColumnAdapter extends RecyclerView.Adapter {
  private List columns;
  private Context context;
  /**
   * Selects the layout and the binding. 1, 2 and 3 have their own branches; any other value
   * inflates the single-card item file but binds only the title and the image, with no click
   * listener of its own.
   */
  private int layoutType;
  /**
   * Any value other than 1 gets the 16:9 placeholder, but only 1 and 2 set a frame ratio.
   */
  private int imageRatio = 1; //4:3  1 or 16:9  2;
  private String source;
  /**
   * Forwarded to the detail screen when a card is opened; set through setSelectedIndex and 0 until
   * then.
   */
  private int selectedIndex;
  /**
   * Layout 3 only: entry r holds row r's column indices joined by commas, e.g. "3,4,5". As built
   * by groupRows and addColumns, only the last entry may hold fewer than three.
   */
  private ArrayList rowGroups = new ArrayList();
  /**
   * Index in columns of the first column not yet placed in a row; after any grouping pass it
   * equals columns.size().
   */
  private int groupCursor = 0;
  private int hidePubTime;//0显示发布时间 1不显示发布时间
  /**
   * 1 forces read counts hidden whatever each column's own flag says; it is also forwarded to the
   * detail screen.
   */
  private int hideCount;

  /**
   * Parameter i becomes layoutType, and flagValue and flagCountValue become hidePubTime and
   * hideCount. A null list is replaced with an empty one so counting and grouping never see null,
   * and layout 3 rows are grouped at once.
   */
  public AudioColumnAdapter(List list, Context context, int i, int imageRatio, String source, int flagValue, int flagCountValue) {
    this.columns = list;
    this.context = context;
    this.layoutType = i;
    this.imageRatio = imageRatio;
    this.source = source;
    hidePubTime = flagValue;
    hideCount = flagCountValue;
    if(columns == null) {
      columns = new ArrayList();
    }
    groupRows();
  }

  /**
   * Holds the views of one item. The second- and third-cell views and the dividers are looked up
   * only in layout 3, and content only in layout 1, so in other layouts they stay null and must
   * not be touched.
   */
  public class ColumnViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView title2;
    TextView title3;
    TextView time;
    TextView time2;
    TextView time3;
    TextView readCount;
    TextView readCount2;
    TextView readCount3;
    TextView sumCount;
    TextView sumCount2;
    TextView sumCount3;
    ImageView columnImg;
    ImageView columnImg2;
    ImageView columnImg3;
    RatioFrameLayout imgLayout;
    RatioFrameLayout imgLayout2;
    RatioFrameLayout imgLayout3;
    LinearLayout parentLayout;
    LinearLayout tvLayout;
    TextView content;
    LinearLayout layout1;
    LinearLayout layout2;
    LinearLayout layout3;
    View lineLeft;
    View lineRight;
    public ColumnViewHolder(View view) {
      super(view);
      this.title = (TextView) view.findViewById(butterknife.R.id.title);
      time = (TextView) view.findViewById(butterknife.R.id.time);
      readCount = (TextView) view.findViewById(R.id.read_count);
      sumCount = (TextView) view.findViewById(R.id.sum_count);
      imgLayout = (RatioFrameLayout) view.findViewById(R.id.img_layout);
      columnImg = (ImageView) view.findViewById(R.id.column_img);
      parentLayout = (LinearLayout) view.findViewById(R.id.parent_layout);
      tvLayout = (LinearLayout) view.findViewById(R.id.tv_layout);
      if (layoutType == 3) {
        lineLeft = view.findViewById(R.id.line_left);
        lineRight = view.findViewById(R.id.line_right);
        title2 = (TextView) view.findViewById(R.id.title2);
        title3 = (TextView) view.findViewById(R.id.title3);
        sumCount2 = (TextView) view.findViewById(R.id.sum_count2);
        sumCount3 = (TextView) view.findViewById(R.id.sum_count3);
        time2 = (TextView) view.findViewById(R.id.time2);
        time3 = (TextView) view.findViewById(R.id.time3);
        readCount2 = (TextView) view.findViewById(R.id.read_count2);
        readCount3 = (TextView) view.findViewById(R.id.read_count3);
        imgLayout2 = (RatioFrameLayout) view.findViewById(R.id.img_layout2);
        columnImg2 = (ImageView) view.findViewById(R.id.column_img2);
        imgLayout3 = (RatioFrameLayout) view.findViewById(R.id.img_layout3);
        columnImg3 = (ImageView) view.findViewById(R.id.column_img3);
        layout1 = view.findViewById(R.id.layout1);
        layout2 = view.findViewById(R.id.layout2);
        layout3 = view.findViewById(R.id.layout3);
      } else if (layoutType == 1) {
        content = (TextView) view.findViewById(com.wang.avi.R.id.content);
      }
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Swallows clicks; layouts 1 and 2 set their own listener when bound.
        }
      });
    }
  }

  /**
   * The view-type argument is ignored: every item shares the file picked by layoutType, with the
   * single-card file as the default.
   */
  @Override
  public ColumnViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View v = null;
    if (layoutType == 2) {
      v = LayoutInflater.from(context).inflate(R.layout.audio_list_item_2_layout, viewGroup, false);
    } else if (layoutType == 3) {
      v = LayoutInflater.from(context).inflate(R.layout.audio_list_item_3_layout, viewGroup, false);
    } else {
      v = LayoutInflater.from(context).inflate(R.layout.audio_list_item_layout, viewGroup, false);
    }
    ColumnViewHolder holder = new ColumnViewHolder(v);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    ColumnViewHolder holder = (ColumnViewHolder) viewHolder;
    bindItem(holder, i);
  }

  /**
   * Binds position i. In layout 3, i is a row index: the first-cell views filled here from
   * columns.get(i) are then rebound from the row's first index by bindColumnCell.
   */
  public void bindItem(final ColumnViewHolder holder, final int i) {
    // Layout 2 and any unlisted type turn off recycling, so their holders are not reused for other
    // positions.
    if (layoutType != 3 && layoutType != 1) {
      holder.setIsRecyclable(false);
    }
    final AudioColumnsBean.ColumnsBean column = (AudioColumnsBean.ColumnsBean) columns.get(i);
    holder.title.setText(column.getColumnName());
    if (layoutType == 1) {
      String description = column.getDescription();
      holder.content.setVisibility(View.VISIBLE);
      holder.content.setText(description);
    }
    // Covers load over the network only when the app-wide flag allows it; otherwise the ratio's
    // placeholder is set directly.
    if (ReaderApplication.getInstace().isAgreeWifiLoadPic) {
      RequestBuilder<Drawable> builder = Glide.with(context).load(column.getColLifeBg()).placeholder(imageRatio == 1 ? R.drawable.holder_43 : R.drawable.holder_big_169).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
      builder.into(holder.columnImg);
      // Gray mode desaturates the target view right after the load request is queued.
      if (ReaderApplication.getInstace().isOneKeyGray) {
        GrayscaleUtils.applyGray(holder.columnImg);
      }
    } else {
      holder.columnImg.setImageDrawable(context.getResources().getDrawable(imageRatio == 1 ? R.drawable.holder_43 : R.drawable.holder_big_169));
    }
    // Frame ratios are width over height: 1.3334 for 4:3 and 1.7778 for 16:9. Other imageRatio
    // values leave the frames as inflated.
    if (imageRatio == 1) {
      holder.imgLayout.setRatioCusCode(1.3334f);
      if (layoutType == 3) {
        holder.imgLayout2.setRatioCusCode(1.3334f);
        holder.imgLayout3.setRatioCusCode(1.3334f);
      }
    } else if (imageRatio == 2) {
      holder.imgLayout.setRatioCusCode(1.7778f);
      if (layoutType == 3) {
        holder.imgLayout2.setRatioCusCode(1.7778f);
        holder.imgLayout3.setRatioCusCode(1.7778f);
      }
    }
    if (layoutType == 1) {
      // hidePubTime 1 hides the time outright; otherwise the column's own flag shows it only when
      // 0. bindPubTime can still hide it when the time string is empty.
      if (hidePubTime == 1) {
        holder.time.setVisibility(View.GONE);
      } else {
        holder.time.setVisibility(column.getShowColPubTime() == 0 ? View.VISIBLE : View.GONE);
      }
      bindPubTime(holder.time, column.getLastPubTime());
      bindCounts(holder.readCount, column.getCountClick(), holder.sumCount, column.getTotal(), column.getShowColRead());
      if (imageRatio == 1) {
        holder.content.setPadding(0, DensityUtils.dip2px(context, 6), 0, 0);
      }else{
        holder.content.setPadding(0, DensityUtils.dip2px(context, 2), 0, DensityUtils.dip2px(context, 4));
      }
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openColumn(column);
        }
      });
    } else if (layoutType == 2) {
      if (hidePubTime == 1) {
        holder.time.setVisibility(View.GONE);
      } else {
        holder.time.setVisibility(column.getShowColPubTime() == 0 ? View.VISIBLE : View.GONE);
      }
      bindPubTime(holder.time, column.getLastPubTime());
      bindCounts(holder.readCount, column.getCountClick(), holder.sumCount, column.getTotal(), column.getShowColRead());
      // Even positions get 15dp left and 5dp right, odd positions the reverse. For example,
      // position 3 gets 5dp left and 15dp right, with 10dp top and bottom.
      holder.parentLayout.setPadding(DensityUtils.dip2px(context, i % 2 == 0 ? 15 : 5), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, i % 2 == 0 ? 5 : 15), DensityUtils.dip2px(context, 10));
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openColumn(column);
        }
      });
    } else if(layoutType == 3) {
      //本行显示1个、2个、3个的左右检查
      if (ReaderApplication.getInstace().isDarkMode) {
        // Dark mode recolours both dividers; in light mode they keep the colour from the layout
        // file.
        holder.lineLeft.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
        holder.lineRight.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
      }

      // rowGroups has one entry per row, so i indexes it directly. The string, e.g. "6,7", is
      // split, and each part is parsed back into an index into columns.
      String rowString = (String) rowGroups.get(i);
      if (rowString != null) {
        String[] indexStr = rowString.split(",");
        if (indexStr != null && indexStr.length == 1) {
          int index1 = Integer.parseInt(indexStr[0]);
          final AudioColumnsBean.ColumnsBean bean1 = (AudioColumnsBean.ColumnsBean) columns.get(index1);

          bindColumnCell(bean1, holder.title, holder.readCount, holder.sumCount,
              holder.columnImg, holder.time);

          // Unused cells are INVISIBLE rather than GONE, so they still take up their space in the
          // row.
          holder.layout1.setVisibility(View.VISIBLE);
          holder.layout2.setVisibility(View.INVISIBLE);
          holder.layout3.setVisibility(View.INVISIBLE);

          // Each visible cell opens its own bean, not the row's position.
          holder.layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              openColumn(bean1);
            }
          });

        } else if (indexStr != null && indexStr.length == 2) {
          int index1 = Integer.parseInt(indexStr[0]);
          int index2 = Integer.parseInt(indexStr[1]);
          final AudioColumnsBean.ColumnsBean bean1 = (AudioColumnsBean.ColumnsBean) columns.get(index1);
          final AudioColumnsBean.ColumnsBean bean2 = (AudioColumnsBean.ColumnsBean) columns.get(index2);

          bindColumnCell(bean1, holder.title, holder.readCount, holder.sumCount,
              holder.columnImg, holder.time);
          bindColumnCell(bean2, holder.title2, holder.readCount2, holder.sumCount2,
              holder.columnImg2, holder.time2);

          holder.layout1.setVisibility(View.VISIBLE);
          holder.layout2.setVisibility(View.VISIBLE);
          holder.layout3.setVisibility(View.INVISIBLE);

          holder.layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              openColumn(bean1);
            }
          });
          holder.layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              openColumn(bean2);
            }
          });

        } else if (indexStr != null && indexStr.length == 3) {
          int index1 = Integer.parseInt(indexStr[0]);
          int index2 = Integer.parseInt(indexStr[1]);
          int index3 = Integer.parseInt(indexStr[2]);
          final AudioColumnsBean.ColumnsBean bean1 = (AudioColumnsBean.ColumnsBean) columns.get(index1);
          final AudioColumnsBean.ColumnsBean bean2 = (AudioColumnsBean.ColumnsBean) columns.get(index2);
          final AudioColumnsBean.ColumnsBean bean3 = (AudioColumnsBean.ColumnsBean) columns.get(index3);

          bindColumnCell(bean1, holder.title, holder.readCount, holder.sumCount,
              holder.columnImg, holder.time);
          bindColumnCell(bean2, holder.title2, holder.readCount2, holder.sumCount2,
              holder.columnImg2, holder.time2);
          bindColumnCell(bean3, holder.title3, holder.readCount3, holder.sumCount3,
              holder.columnImg3, holder.time3);

          holder.layout1.setVisibility(View.VISIBLE);
          holder.layout2.setVisibility(View.VISIBLE);
          holder.layout3.setVisibility(View.VISIBLE);
          holder.layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              openColumn(bean1);
            }
          });
          holder.layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              openColumn(bean2);
            }
          });
          holder.layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              openColumn(bean3);
            }
          });

        }
      }

    }


  }

  /**
   * Drops taps that ClickUtils reports as too fast. It then opens the detail screen with this
   * adapter's ratio, source, hide flags and selectedIndex.
   */
  private void openColumn(AudioColumnsBean.ColumnsBean column) {
    if (ClickUtils.isFastClick()) {
      return;
    }
    NavigationHelper.openAudioDetail(context, imageRatio, source, column, hidePubTime, hideCount, selectedIndex);
  }

  /**
   * countClick and total must be numeric strings, since Float.parseFloat throws on null or
   * non-numbers. The read count is hidden when showColRead is 1 or hideCount forces it; the total
   * is always shown, with a fixed suffix.
   */
  private void bindCounts(TextView readCount, String countClick, TextView sumCount, String total, int showColRead) {
    if (hideCount == 1) {
      showColRead = 1;
    }
    readCount.setText(StringUtils.formatCount(Float.parseFloat(countClick)));
    readCount.setVisibility(showColRead == 1 ? View.GONE : View.VISIBLE);
    sumCount.setText(StringUtils.formatCount(Float.parseFloat(total)) + "集");
  }

  /**
   * Fills one layout-3 cell with the same rules as the single-card path: time visibility, image
   * loading and counts. A null column leaves the cell's views as they were.
   */
  private void bindColumnCell(final AudioColumnsBean.ColumnsBean column, TextView title,
                              TextView readCount, TextView sumCount, ImageView columnImg, TextView time
  ) {
    if (column != null) {
      title.setText(column.getColumnName());
      if (hidePubTime == 1) {
        time.setVisibility(View.GONE);
      } else {
        time.setVisibility(column.getShowColPubTime() == 0 ? View.VISIBLE : View.GONE);
      }
      bindPubTime(time, column.getLastPubTime());
      if (ReaderApplication.getInstace().isAgreeWifiLoadPic) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(column.getColLifeBg()).placeholder(imageRatio == 1 ? R.drawable.holder_43 : R.drawable.holder_big_169).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        builder.into(columnImg);
        if (ReaderApplication.getInstace().isOneKeyGray) {
          GrayscaleUtils.applyGray(columnImg);
        }
      } else {
        columnImg.setImageDrawable(context.getResources().getDrawable(imageRatio == 1 ? R.drawable.holder_43 : R.drawable.holder_big_169));
      }
      bindCounts(readCount, column.getCountClick(), sumCount, column.getTotal(), column.getShowColRead());
    }
  }

  /**
   * Splits columns into consecutive rows of three, starting from cursor 0. For example, 7 columns
   * give rowSize 7/3+1 = 3 and the rows "0,1,2", "3,4,5" and "6", leaving groupCursor at 7.
   */
  private void groupRows() {
    if (layoutType == 3) {
      int remainder = columns.size() % 3;
      int rowSize = columns.size() / 3 + (remainder == 0 ? 0 : 1);
      for (int i = 0; i < rowSize; i++) {
        String a = "" + groupCursor;
        groupCursor++;
        // These size checks end the last row early when the columns run out.
        if (groupCursor < columns.size()) {
          a = a + "," + groupCursor;
          groupCursor++;
        }
        if (groupCursor < columns.size()) {
          a = a + "," + groupCursor;
          groupCursor++;
        }
        rowGroups.add(i, a);
      }
    }
  }

  @Override
  public int getItemCount() {
    // Layout 3 counts rows as the ceiling of size/3: 7 columns give 3 rows, 6 give 2 and 0 give 0.
    // Other layouts count columns.
    if (layoutType == 3) {
      int remainder = columns.size() % 3;
      int itemSize = columns.size();
      if (columns != null) {
          if(columns.size() % 3 == 0) {
              itemSize = columns.size()/3;
          } else {
              itemSize = columns.size()/3 + 1;
          }
      }
      return itemSize;
    } else {
      return columns != null ? columns.size() : 0;
    }
  }

  /**
   * configBean and its NewsListSetting are read before the empty check, so they must be present on
   * every call. A null or empty time hides the view, overriding any VISIBLE the caller set. With
   * the unified format on, strings containing T and ending in Z go through formatUtcTime and all
   * others through formatTime, both with the configured pattern; otherwise formatPubTime formats
   * the time.
   */
  private void bindPubTime(TextView time,String pubTime) {
    boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
    String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
    if (pubTime != null && !pubTime.equals("")) {
      if (isUnifyPublishTimeFormat) {
        if (pubTime.contains("T") && pubTime.endsWith("Z")) {
          pubTime = DateUtils.formatUtcTime(pubTime,unifyPatternFormat);
        } else {
          pubTime = DateUtils.formatTime(pubTime,unifyPatternFormat);
        }
      } else {
        pubTime = DateUtils.formatPubTime(pubTime);
      }
      time.setText(pubTime);
    } else {
      time.setVisibility(View.GONE);
    }
  }

  // 添加数据
  public void addColumns(List columnsList) {
    // A partial last row is dissolved. Its one or two trailing columns are removed from columns
    // and prepended to columnsList in their original order, the row entry is dropped and
    // groupCursor is stepped back, so regrouping restarts on a row boundary. columnsList must
    // therefore accept insertions.
    if (layoutType == 3) {
      int remainder = columns.size() % 3;
      if (remainder != 0) {
        if (columns.size() % 3 == 1) {
          AudioColumnsBean.ColumnsBean bean1 = (AudioColumnsBean.ColumnsBean) columns.get(columns.size() - 1);
          removeAt(columns.size() - 1);
          columnsList.add(0, bean1);
          rowGroups.remove(rowGroups.size() - 1);
          // With one leftover column, the cursor moves back to that column's index, e.g. from 4 to
          // 3.
          groupCursor--;
        } else {
          // With two leftover columns, bean2 (second to last) goes first and bean1 (last) second.
          // The row entry is dropped once and the cursor is stepped back twice.
          AudioColumnsBean.ColumnsBean bean1 = (AudioColumnsBean.ColumnsBean) columns.get(columns.size() - 1);
          AudioColumnsBean.ColumnsBean bean2 = (AudioColumnsBean.ColumnsBean) columns.get(columns.size() - 2);
          removeAt(columns.size() - 1);
          columnsList.add(0, bean2);
          rowGroups.remove(rowGroups.size() - 1);
          groupCursor--;
          removeAt(columns.size() - 1);
          columnsList.add(1, bean1);
          groupCursor--;
        }
      }

      columns.addAll(columnsList);
      // Example: 5 existing columns (rows "0,1,2" and "3,4") plus 4 new ones. Columns 3 and 4 move
      // to the front, so columns shrinks to 3 and the cursor to 3. addAll makes 9, rowGroupsSize
      // is 6/3 = 2, and rows "3,4,5" and "6,7,8" are appended, leaving the cursor at 9.
      int rowGroupsSize = columnsList.size() / 3 + (columnsList.size() % 3 == 0 ? 0 : 1);

      for (int i = 0; i < rowGroupsSize; i++) {
        String a = "" + groupCursor;
        groupCursor++;
        if (groupCursor < columns.size()) {
          a = a + "," + groupCursor;
          groupCursor++;
        }
        if (groupCursor < columns.size()) {
          a = a + "," + groupCursor;
          groupCursor++;
        }
        rowGroups.add(a);
      }
    } else {
      columns.addAll(columnsList);
    }


    // A full refresh is needed because row contents shift in layout 3, beyond the single-index
    // notices sent by removeAt.
    notifyDataSetChanged();
  }

  // 删除数据
  public void removeAt(int position) {
    // Removes and notifies by column index; it does not update rowGroups or groupCursor.
    columns.remove(position);
    notifyItemRemoved(position);
  }

  interface ClickCallback {

  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }
}
