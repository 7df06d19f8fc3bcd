/*
 * Builds a feed row that shows a horizontally scrolling strip of small-video recommendation cards,
 * with a title, an optional tag badge and "more" links. The main constructor stores its arguments,
 * then initViews inflates the layout, colors the badge and fills one card per article through
 * fillVideoList. After that, bindTitles sets the titles and "more" taps, and initStrokeDrawable
 * runs last. Tapping a card calls openArticle, which turns every article into a map and opens the
 * list player at the tapped index. While its window is visible the row listens to
 * ScrollDispatcher, and only when subShowStyle is "4" it turns the feed's vertical scroll events
 * into horizontal scrolls of the strip, using lastScrollX as the shared baseline.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.ZennoTiaActivity;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoActivity;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoListPlayerActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.videoPlayer.bean.VideoDetailResponse;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import cache.CacheManager;
import click.ClickUtils;
import app.views.column.ColumnView;
import org.greenrobot.eventbus.EventBus;
import logging.GrayscaleUtils;
import logging.Logger;
import scroll.ScrollListener;
import scroll.ScrollDispatcher;
import subscribe.SubFollowPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmallVideoRecHorizotalList extends LinearLayout implements ColumnView, View.OnClickListener, ScrollListener {
	private Context context;
	View itemView;
	private LinearLayout rootLayout;
	private TextView titleView;
	private TextView titleView2;

	private SlideHorizontalScrollView horizontalScrollView;
	private CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
	private boolean isImageLeft;
	private LinearLayout contentLayout;
	private SubFollowPresenter listener = null;
	private List articles;
	private List specialArticles;
	/**
	 * Starts at 1 but the main constructor always overwrites it with its displayStyle argument.
	 */
	private int displayStyle = 1;
	private ImageView storyType1Icon;
	private ImageView storyType1PlayIcon;
	private TypefaceTextView storyType4Time;
	private TypefaceTextView storyType1LivingTag;
	private TypefaceTextView storyType1LivingTime;
	private TypefaceTextView storyType4LivingTime;
	private LinearLayout type1Click;
	private RelativeLayout type2Click;
	private RelativeLayout type3Click;
	private LinearLayout type4Click;

	private GradientDrawable strokeDrawable;
	private int themeColor;
	private LinearLayout titleTypeLayout, newStyleLayout, newStyle2Layout;
	private View splitView;
	private RelativeLayout moreLayout;
	private RelativeLayout moreLayout2;
	private TypefaceTextView storyType1Time;
	private TypefaceTextView storyType2Time;
	private ImageView storyType4Icon;
	private ImageView storyType4PlayIconRight;
	private TypefaceTextViewInCircle newsItemPublishTime;
	private TypefaceTextViewInCircle newsItemLivingTime;
	private String tag;

	private RecyclerView newStyle2RecyclerView;
	private String subTag;
	private String subTagExtra;
	private HashMap extras;
	private ImageView storyType4PlayIcon;
	private TypefaceTextView moreTextNew;
	private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
	private RatioFrameLayout ratioLayout;
	private RatioFrameLayout ratioLayoutRight;
	/**
	 * Absolute offset seen in the last scroll event; zero means there is no baseline yet, so the
	 * next onScrollUp moves nothing and the next onScrollDown moves by one pixel.
	 */
	private int lastScrollX = 0;
	private String title;
	private String moreType;
	private View bottomSplitLine;
	private View topSplitLine;
	private TextView moreText;
	private TextView moreText2;
	private TypefaceTextView newsStyle2RightInto;
	private TypefaceTextView newStyleSubTypeText;
	/**
	 * Cards whose text turns dark gray in openArticle; the check there needs the list to hold an
	 * entry at the opened index.
	 */
	List<TextView> items = new ArrayList<>();

	private EllipsisTextView storyType4LivingTag;
	private TypefaceTextView storyType1Abstract;
	private TypefaceTextView storyType1See;
	private TypefaceTextView storyType4See;
	private TypefaceTextView storyType2Abstract;
	private TypefaceTextView storyType2See;
	private TypefaceTextView storyType3See;
	private TypefaceTextView storyType3Abstract;
	private TypefaceTextView storyType2Title;
	private TypefaceTextView storyType3Title;
	private TypefaceTextView storyType4Title;
	private TypefaceTextView storyType1Title;
	private TypefaceTextView storyType4Abstract;
	private TypefaceTextView storyType3Time;
	private RoundImageView storyType1Img;
	private RoundImageView storyType4Img;
	private RoundImageView storyType4ImgRight;

	private RecyclerView newStyle3RecyclerView;
	private Column column;
	private String subTitle;
	private RelativeLayout newStyleMoreLayout;
	private RelativeLayout leagueParentLayout;
	private TypefaceTextView newStyleTitleText;
	private String subShowMoreType;
	private String subShowMoreCidName;
	private String subShowMoreCid;
	private String titleType;
	private RoundImageView bigImage;
	private RecyclerView leagueRecyclerView;
	private TypefaceTextViewInCircle newsItemTitle;
	private TypefaceTextViewInCircle newsItemTag;
	private TypefaceTextViewInCircle newsItemTypeLeft;
	private TypefaceTextViewInCircle newsItemCopyright;
	private TypefaceTextViewInCircle readCount;
	private ImageView newsItemTagImage;
	private LinearLayout bigContextLayout;
	private boolean isSpecial;

	/**
	 * Picks the scroll behaviour: only "4" turns on the scroll-sync handlers. It stays null when
	 * extras is null, which leaves those handlers inactive.
	 */
	private String subShowStyle;
	private boolean isHorizontal;
	private boolean isCompact;
	private int sourceType;
	private String extraText;

	/**
	 * Main constructor; the order of the three init calls matters, because bindTitles and
	 * initStrokeDrawable use views and fields that initViews sets.
	 */
	public SmallVideoRecHorizotalList(Context context, Column column, String title, String moreType, String subTitle, List articles, int displayStyle, List specialArticles, boolean isSpecial,  String tag, String subTag, String subTagExtra, HashMap extras, String extraText, boolean isHorizontal, boolean isCompact, int sourceType) {
		super(context);
		this.context = context;
		this.column = column;
		this.title = title;
		this.moreType = moreType;
		this.subTitle = subTitle;
		this.articles = articles;
		this.displayStyle = displayStyle;
		this.specialArticles = specialArticles;
		this.isSpecial = isSpecial;
		this.tag = tag;
		this.subTag = subTag;
		this.subTagExtra = subTagExtra;
		this.extras = extras;
		this.extraText = extraText;
		this.isHorizontal = isHorizontal;
		this.isCompact = isCompact;
		this.sourceType = sourceType;
		// When extras exist but carry no usable subShowStyle, "3" is used, so scroll sync stays
		// off unless the server sends "4".
		if (extras != null) {
			subShowStyle = (String) extras.get("subShowStyle");
			if (StringUtils.isEmpty(subShowStyle))
				subShowStyle = "3";
		}
		initViews();
		bindTitles();
		initStrokeDrawable();
	}
/**
 * Inflates the shared special-item layout, looks up every sub-view, themes the tag area and, when
 * there are articles, reads the extras keys and builds the video cards.
 */
private void initViews() {
	itemView = LayoutInflater.from(context).inflate(R.layout.news_list_item_single_special, null);
	rootLayout = (LinearLayout)itemView.findViewById(R.id.item_special_home_zong);
	titleView = (TextView)itemView.findViewById(R.id.item_special_title_tv);
	titleView2 = (TextView)itemView.findViewById(R.id.item_special_title_tv2);
	contentLayout = (LinearLayout)itemView.findViewById(R.id.news_special_context_lay);
	moreLayout = (RelativeLayout)itemView.findViewById(R.id.rl_news_item_single_special_more);
	moreLayout2 = (RelativeLayout)itemView.findViewById(R.id.rl_news_item_single_special_more2);
	moreText = (TextView)itemView.findViewById(R.id.news_sub_item_more_tv);
	moreText2 = (TextView)itemView.findViewById(R.id.news_sub_item_more_tv2);
	TextView subTypeText = (TextView)itemView.findViewById(R.id.news_list_item_single_sub_type);
	TextView subTypeText2 = (TextView)itemView.findViewById(R.id.news_list_item_single_sub_type2);
	View subTypeBar = itemView.findViewById(R.id.news_list_item_single_sub_view);
	View subTypeBar2 = itemView.findViewById(R.id.news_list_item_single_sub_view2);
	titleTypeLayout = (LinearLayout)itemView.findViewById(R.id.titleTypeLayout);
	newStyleLayout = (LinearLayout)itemView.findViewById(R.id.new_style_parent_layout);
	horizontalScrollView = (SlideHorizontalScrollView) itemView.findViewById(R.id.horizontal_scrollview);
	storyType1Img = (RoundImageView)itemView.findViewById(R.id.story_tpye_1_img);
	storyType1Title = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_1_tv);
	storyType1Abstract = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_1_abs);
	storyType1See = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_1_see);
	storyType1Time = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_1_time);
	storyType2Title = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_2_tv);
	storyType2Abstract = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_2_abs);
	storyType2See = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_2_see);
	storyType2Time = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_2_time);
	storyType3Title = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_3_tv);
	storyType3Abstract = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_3_abs);
	storyType3See = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_3_see);
	storyType3Time = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_3_time);
	storyType4Img = (RoundImageView)itemView.findViewById(R.id.story_tpye_4_img);
	storyType4ImgRight = (RoundImageView)itemView.findViewById(R.id.story_tpye_4_img_right);
	storyType4Title = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_4_tv);
	storyType4Abstract = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_4_abs);
	storyType4See = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_4_see);
	storyType4Time = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_4_time);
	storyType1LivingTag = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_1_living_tag);
	storyType4LivingTag = (EllipsisTextView)itemView.findViewById(R.id.story_tpye_4_living_tag);
	storyType1LivingTime = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_1_living_time);
	storyType4LivingTime = (TypefaceTextView)itemView.findViewById(R.id.story_tpye_4_living_time);
	type1Click = (LinearLayout)itemView.findViewById(R.id.story_type1_click);
	type2Click = (RelativeLayout)itemView.findViewById(R.id.story_type2_click);
	type3Click = (RelativeLayout)itemView.findViewById(R.id.story_type3_click);
	type4Click = (LinearLayout)itemView.findViewById(R.id.story_type4_click);
	storyType1Icon = (ImageView)itemView.findViewById(R.id.story_tpye_1_icon);
	storyType1PlayIcon = (ImageView)itemView.findViewById(R.id.story_tpye_1_playicon);
	storyType4PlayIcon = (ImageView)itemView.findViewById(R.id.story_tpye_4_playicon);
	storyType4PlayIconRight = (ImageView)itemView.findViewById(R.id.story_tpye_4_playicon_right);
	storyType4Icon = (ImageView)itemView.findViewById(R.id.story_tpye_4_icon);
	storyType4Icon = (ImageView)itemView.findViewById(R.id.story_tpye_4_icon);
	ratioLayout = (RatioFrameLayout) itemView.findViewById(R.id.ratio2_layout);
	ratioLayoutRight = (RatioFrameLayout) itemView.findViewById(R.id.ratio2_layout_right);
	// The four story-type containers send their taps to this class's onClick, which maps them to
	// article indices 0 to 3.
	type1Click.setOnClickListener(this);
	type2Click.setOnClickListener(this);
	type3Click.setOnClickListener(this);
	type4Click.setOnClickListener(this);
	moreTextNew = (TypefaceTextView)itemView.findViewById(R.id.news_sub_item_more_tv_new);
	newStyle2Layout = (LinearLayout) itemView.findViewById(R.id.new_style2_parent_layout);
	newsStyle2RightInto = (TypefaceTextView) itemView.findViewById(R.id.news_style2_right_into);
	newStyleSubTypeText = (TypefaceTextView) itemView.findViewById(R.id.news_list_item_single_sub_type2_2);
	splitView = itemView.findViewById(R.id.news_list_item_single_sub_view2_2);
	newStyleTitleText = (TypefaceTextView) itemView.findViewById(R.id.item_special_title_tv2_2);
	newStyle2RecyclerView = (RecyclerView)itemView.findViewById(R.id.new_style2_recyclerview);
	bottomSplitLine = itemView.findViewById(R.id.bottom_splite_line);
	topSplitLine = itemView.findViewById(R.id.top_splite_line);
	newStyleMoreLayout = (RelativeLayout)itemView.findViewById(R.id.rl_news_item_single_special_more2_2);
	newStyle3RecyclerView = (RecyclerView)itemView.findViewById(R.id.new_style3_recy_layout);
	leagueParentLayout = (RelativeLayout) itemView.findViewById(R.id.league_parent_layout);
	leagueRecyclerView = (RecyclerView)itemView.findViewById(R.id.league_reyclerview);
	newsItemTitle = (TypefaceTextViewInCircle) itemView.findViewById(R.id.tv_news_item_title);
	newsItemTypeLeft = (TypefaceTextViewInCircle) itemView.findViewById(R.id.tv_news_item_type_left);
	newsItemCopyright = (TypefaceTextViewInCircle) itemView.findViewById(R.id.tv_news_item_copyright);
	readCount = (TypefaceTextViewInCircle) itemView.findViewById(R.id.tv_read_count);
	newsItemPublishTime = (TypefaceTextViewInCircle) itemView.findViewById(R.id.tv_news_item_publish_time);
	newsItemLivingTime = (TypefaceTextViewInCircle) itemView.findViewById(R.id.tv_news_item_living_time);
	bigImage = (RoundImageView)itemView.findViewById(R.id.img_news_item_big_riv_image);
	newsItemTagImage = (ImageView)itemView.findViewById(R.id.img_news_item_tag);
	bigContextLayout = (LinearLayout)itemView.findViewById(R.id.item_sub_home_big_context_lay);
	newsItemTag = (TypefaceTextViewInCircle) itemView.findViewById(R.id.tv_news_item_tag);
	newsStyle2RightInto.setOnClickListener(this);
	// themeGray 1 uses the grey resource, 0 uses the color string from ThemeData, and any other
	// value falls back to the configured overall theme color.
	if (themeData.themeGray == 1)
		themeColor = getResources().getColor(R.color.one_key_grey);
	else
	if (themeData.themeGray == 0)
		themeColor = Color.parseColor(themeData.themeColor);
	else
		themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
	// With no tag, the colored bars mark the title and the badge texts are hidden; with a tag, the
	// bars are hidden and all three badges show it instead.
	if (this.tag == null || this.tag.equals("")) {
		subTypeBar.setVisibility(View.VISIBLE);
		subTypeBar2.setVisibility(View.VISIBLE);
		splitView.setVisibility(View.VISIBLE);
		subTypeText.setVisibility(View.GONE);
		subTypeText2.setVisibility(View.GONE);
		newStyleSubTypeText.setVisibility(View.GONE);
		subTypeBar.setBackgroundColor(themeColor);
		subTypeBar2.setBackgroundColor(themeColor);
		splitView.setBackgroundColor(themeColor);
	} else {
		subTypeBar.setVisibility(View.GONE);
		subTypeBar2.setVisibility(View.GONE);
		splitView.setVisibility(View.GONE);
		subTypeText.setVisibility(View.VISIBLE);
		subTypeText2.setVisibility(View.VISIBLE);
		newStyleSubTypeText.setVisibility(View.VISIBLE);
		subTypeText.setText(this.tag);
		subTypeText2.setText(this.tag);
		newStyleSubTypeText.setText(this.tag);
		subTypeText.setTextColor(this.context.getResources().getColor(R.color.white));
		subTypeText2.setTextColor(this.context.getResources().getColor(R.color.white));
		// One rounded drawable in the theme color is shared by all three badges, so the same
		// change to it would show on each of them.
		GradientDrawable localGradientDrawable = new GradientDrawable();
		localGradientDrawable.setCornerRadius(5.0F);
		localGradientDrawable.setColor(this.themeColor);
		subTypeText.setBackgroundDrawable(localGradientDrawable);
		subTypeText2.setBackgroundDrawable(localGradientDrawable);
		newStyleSubTypeText.setBackgroundDrawable(localGradientDrawable);
	}
	// The inflated layout is attached before the card list is filled, so the cards go into a view
	// that is already part of this row.
	this.addView(itemView);
	isImageLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");

	contentLayout.setOrientation(LinearLayout.HORIZONTAL);
	// With a null or empty article list, the extras are not read and the strip keeps its initial
	// empty content.
	if(articles != null && articles.size() > 0) {
		if(extras.containsKey("titleType"))//根据接口中titleType 判断样式
			titleType = (String) extras.get("titleType");
		if(extras.containsKey("subShowMoreType"))//根据三个参数判断更多的跳转
			subShowMoreType = (String) extras.get("subShowMoreType");
		if(extras.containsKey("subShowMoreCidName"))
			subShowMoreCidName = (String) extras.get("subShowMoreCidName");
		if(extras.containsKey("subShowMoreCid"))
			subShowMoreCid = (String) extras.get("subShowMoreCid");

		// INVISIBLE rather than GONE keeps the space of the hidden "more" controls, so the header
		// layout does not shift.
		if (!StringUtils.isEmpty(subShowMoreType) && "1".equalsIgnoreCase(subShowMoreType)) {
			newsStyle2RightInto.setVisibility(View.VISIBLE);
			moreText.setVisibility(View.VISIBLE);
		} else {
			newsStyle2RightInto.setVisibility(View.INVISIBLE);
			moreText.setVisibility(View.INVISIBLE);
		}
		fillVideoList(itemView, contentLayout);//新闻布局
	}
}
	//获取当前布局的宽度
	private int getAvailableWidth() {
		// Returns zero before the first layout pass, because getWidth is zero until the view is
		// measured.
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}
	/**
	 * When bean is null the card at index i is shown as read and articles.get(i) is opened, so i
	 * must be below articles.size() or get throws IndexOutOfBoundsException. A non-null bean is
	 * opened as given.
	 */
	private void openArticle(int i, AudioArticleBean bean) {
		AudioArticleBean audioArticleBean = null;
		if (bean == null) {
			if (items.size() > 0 && items.get(i) != null)
				items.get(i).setTextColor(context.getResources().getColor(R.color.dark_gray));
			audioArticleBean = (AudioArticleBean) articles.get(i);
		} else {
			audioArticleBean = bean;
		}
		audioArticleBean.getArticleType();
		Intent intent = new Intent();

		intent.setClass(context, SmallVideoListPlayerActivity.class);
		Bundle bundle = new Bundle();
		// Every article, not only the tapped one, goes into dataMapList, so the player gets the
		// whole strip and starts at currentPostion. For example, tapping the third of five cards
		// sends five maps and position 2.
		ArrayList dataMapList = new ArrayList<>();
		for(int position = 0; position < articles.size(); position++)
			dataMapList.add(JsonHelper.objectToStringMap((AudioArticleBean)articles.get(position)));
		bundle.putSerializable("dataMapList", dataMapList);
		bundle.putInt("currentPostion", i);

		bundle.putBoolean("isSmallViewRecommend", true );
		// The id values are put as strings by concatenating them with an empty string.
		bundle.putString("aid", ""+audioArticleBean.getFileID());
		bundle.putString("columnID", ""+audioArticleBean.getColumnID());

		// The column field is used when it was given; otherwise a new Column that carries only the
		// opened article's column id goes into the bundle.
		Column currentColumn = new Column();
		currentColumn.setColumnId(audioArticleBean.getColumnID());
		bundle.putSerializable("currentColumn", column ==  null ? currentColumn : column);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	/**
	 * Sets the same title, or an empty string, on all three title views and wires the two "more"
	 * areas; moreType must not be null, because equals is called on it.
	 */
	private void bindTitles() {
		titleView.setText(StringUtils.isEmpty(title) ? "" : this.title);
		titleView2.setText(StringUtils.isEmpty(title) ? "" : this.title);
		newStyleTitleText.setText(StringUtils.isEmpty(title) ? "" : this.title);

		// With moreType "5" the second "more" text is hidden and neither "more" area gets a click
		// listener.
		if (moreType.equals("5"))
			moreText2.setVisibility(View.GONE);
		else {
			moreText2.setVisibility(View.VISIBLE);

			moreLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!ClickUtils.isFastClick()) {
						// A missing or non-numeric subShowMoreCid counts as zero. Only ids above zero
						// open the column screen; zero or negative ids ignore the tap.
						int columnId;
						try {
							columnId = Integer.parseInt((String) extras.get("subShowMoreCid"));
						} catch (NumberFormatException e) {
							columnId = 0;
						}
						if (columnId > 0) {
							Intent intent = new Intent(context, SmallVideoActivity.class);

							Bundle columnBundle = new Bundle();
							// The target column is built from the parsed id alone, and its display
							// name comes from the recName extra.
							columnBundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnId));
							columnBundle.putString("columnName", (String) extras.get("recName"));

							intent.putExtras(columnBundle);
							context.startActivity(intent);
						}
					}
				}
			});

			// Opens the detail screen for the first special article, passing its file id and its
			// sub-article display rule.
			moreLayout2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (!ClickUtils.isFastClick()) {
						Intent intent = new Intent(context, ZennoTiaActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("fileID", "" + ((AudioArticleBean) specialArticles.get(0)).getFileID());
						bundle.putInt("specialSubArticlsDisplayRule", ((AudioArticleBean) specialArticles.get(0)).specialSubArticlsDisplayRule);
						// Title, link id and title image are added only when specialArticles has
						// at least one entry.
						if (specialArticles.size() > 0) {
							bundle.putString("specialTitle", ((AudioArticleBean) specialArticles.get(0)).getColumnName());
							bundle.putString("linkID", "" + ((AudioArticleBean) specialArticles.get(0)).getColumnID());
							bundle.putString("titleImageUrl", ((AudioArticleBean) specialArticles.get(0)).getImgUrl());
						}
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			});
		}
	}
	/**
	 * Runs after initViews, so the tag badges already got the theme color; this then replaces
	 * themeColor with the application's dialogColor and uses it for the one-pixel stroke.
	 */
	private void initStrokeDrawable() {
		strokeDrawable = new GradientDrawable();
		strokeDrawable.setCornerRadius(8F);
		themeColor = ReaderApplication.getInstace().dialogColor;
		strokeDrawable.setStroke(1, themeColor);
	}
	/**
	 * Shows only the horizontal strip and its "more" area, then rebuilds one 140 by 240 dp card
	 * per article.
	 */
	private void fillVideoList(View view, LinearLayout lifeLayout) {
		titleTypeLayout.setVisibility(View.GONE);
		newStyleLayout.setVisibility(View.GONE);
		moreLayout2.setVisibility(View.GONE);
		horizontalScrollView.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.VISIBLE);
		int margin = (int) getResources().getDimension(R.dimen.articleLeftRightMargin);
		horizontalScrollView.setPadding(0,0,0,margin);
		horizontalScrollView.setInterceptSlide(false);
		// Clears earlier cards so that calling this again does not add the cards twice.
		lifeLayout.removeAllViews();
		for (int i = 0; i < articles.size(); i++) {
			View root = View.inflate(this.context, R.layout.small_video_rec, null);
			lifeLayout.addView(root);
			ImageView ivNewsItemBigRiv = (ImageView) root.findViewById(R.id.small_video_img);
			CardView currentView = (CardView) root.findViewById(R.id.headed_newcardView);
			TextView tvNewsItemBigLivingTag = (TextView) root.findViewById(R.id.small_video_item_name_title);
			ImageView ivEmptyPic = (ImageView) root.findViewById(R.id.iv_empty_pic);
			LinearLayout itemLay = (LinearLayout) root.findViewById(R.id.itemLay);
			// In dark mode the empty-picture layer is hidden; otherwise its background is cast to
			// GradientDrawable and given the same configured corner radius as the card.
			if (ReaderApplication.getInstace().isDarkMode){
				ivEmptyPic.setVisibility(View.GONE);
			} else {
				GradientDrawable gradientDrawable = (GradientDrawable) ivEmptyPic.getBackground();
				gradientDrawable.setCornerRadius(DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.NewsListSetting.news_list_round_size));
			}
			currentView.setRadius(DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.NewsListSetting.news_list_round_size));


			// A final copy of the loop index lets each click listener open its own article.
			final int position = i;
			itemLay.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					openArticle(position, null);
				}
			});
			ViewGroup.LayoutParams layoutParams = itemLay.getLayoutParams();
			layoutParams.width = DensityUtils.dip2px(context, 140.0F);
			layoutParams.height = DensityUtils.dip2px(context, 240.0F);
			itemLay.setLayoutParams(layoutParams);
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemLay.getLayoutParams();
				// Margins give the strip an outer gap at both ends and a gap between cards. With
				// three cards, card 0 gets margin on both sides and cards 1 and 2 get it only on
				// the right; a single card gets only a left margin.
				if(articles.size() == 1){
					params.setMargins(margin, 0, 0,0);
				}else if(articles.size() == i+1){
					params.setMargins(0, 0,margin,0);
				}else if(i == 0){
					params.setMargins(margin, 0,margin,0);
				}else{
					params.setMargins(0, 0,margin,0);
				}
				itemLay.setLayoutParams(params);

			AudioArticleBean item = (AudioArticleBean) this.articles.get(i);
			tvNewsItemBigLivingTag.setText(item.getTitle());

			// Without WiFi the card shows only the placeholder and no network image is loaded.
			if (!themeData.isWiFi) {
				ivNewsItemBigRiv.setImageDrawable(this.context.getResources().getDrawable(R.drawable.holder_big_916));
			} else {
				List<VideoDetailResponse.VideoEntity> videos = item.getVideos();
				String pic1 = item.getPic1();
				// A blank pic1 falls back to the first video's image URL, when the article has
				// videos.
				if (StringUtils.isBlank(pic1) && videos != null && videos.size() > 0) {
					pic1 = videos.get(0).getImageUrl();
				}
				final String imageUrl = pic1;
				Glide.with(context)
						.load(pic1)
						.centerCrop()
						.dontAnimate()
						.placeholder(R.drawable.holder_big_916)
						.into(new SimpleTarget() {
							// Loads the image again into the view with a fit chosen from the
							// loaded drawable's shape, once the first load finishes.
							public void showImage(Drawable drawable, Transition transition) {
								ivNewsItemBigRiv.setBackgroundColor(Color.BLACK);
								Bitmap bitmap1 = BitmapUtils.drawableToBitmap(drawable);
								ivNewsItemBigRiv.setImageDrawable(drawable);
								float aimImageWidth = DensityUtils.dip2px(context, 140.0F);
								ivNewsItemBigRiv.getLayoutParams();
								//图片高度小于宽度时居中完整显示，否则居中裁剪
								if (bitmap1.getHeight() * aimImageWidth / bitmap1.getWidth() < aimImageWidth) {
									ivNewsItemBigRiv.setVisibility(View.VISIBLE);
									Glide.with(context)
											.load(imageUrl)
											.centerInside()
											.dontAnimate()
											.into(ivNewsItemBigRiv);
								} else {
									Glide.with(context).load(imageUrl).centerCrop().dontAnimate().into(ivNewsItemBigRiv);
								}
							}

							@Override
							public void onLoadFailed(Drawable drawable) {
								super.onLoadFailed(drawable);
								ivNewsItemBigRiv.setBackgroundColor(Color.BLACK);
							}

							@Override
							public void onLoadStarted(Drawable placeholderDrawable) {
								super.onLoadStarted(placeholderDrawable);
								ivNewsItemBigRiv.setImageDrawable(getResources().getDrawable(R.drawable.holder_big_916));

							}

							@Override
							public void onResourceReady(Object resource, Transition transition) {
								showImage((Drawable) resource, transition);
							}

							@Override
							public void onStart() {
								super.onStart();
								ivNewsItemBigRiv.setBackgroundColor(Color.BLACK);
							}
						});
				// Gray mode makes the card image grayscale, but only on this WiFi path.
				if (themeData.themeGray == 1)
					GrayscaleUtils.applyGray(ivNewsItemBigRiv);
			}
		}
	}
	@Override
	public void onScrollUp(int x){
		if (horizontalScrollView != null && "4".equalsIgnoreCase(subShowStyle)) {
			int y2;
			if (lastScrollX == 0) {
				y2 = 0;
			} else {
				y2 = Math.abs(x) - lastScrollX < 0 ? Math.abs(x) : Math.abs(x) - lastScrollX;
			}
			Logger.debug("types_25", "上滑：" + x + "  lifeLastScrollX ：" + lastScrollX + "  y2:" + y2);
			horizontalScrollView.scrollBy(y2, 0);
			lastScrollX = Math.abs(x);
		}
	}

	@Override
	public void onScrollTop() {
		// Puts the strip back at the start, and zero makes the next onScrollUp a no-op baseline.
		if (horizontalScrollView != null && "4".equalsIgnoreCase(subShowStyle)) {
			lastScrollX = 0;
			horizontalScrollView.smoothScrollTo(0,0);
		}
	}

	@Override
	public void onScrollBottom() {
		// Reaching the bottom of the feed leaves the strip where it is.
		if (horizontalScrollView != null && "4".equalsIgnoreCase(subShowStyle)) {
		}
	}

	@Override
	public void onScrollDown(int x) {
		if (horizontalScrollView != null && "4".equalsIgnoreCase(subShowStyle)) {
			// With no baseline, or a small offset of 10 or less, it moves the strip one pixel to
			// the right.
			if (lastScrollX == 0 || Math.abs(x) <= 10) {
				int y2 = 1;
				Logger.debug("types_25", title + " 下滑：" + x + "  lifeLastScrollX ：" + lastScrollX + "  y2:" + y2);
				horizontalScrollView.scrollBy(y2, 0);

			} else {
				int y2 = lastScrollX - Math.abs(x);	//lastScrollX 记录上次上滑最后停的位置，将上次上次滑动的距离和本次下滑的距离做比较
				// In this branch y2 always ends up zero or negative. With last 50 and x of 20, 30
				// becomes -30; with last 20 and x of 50, the negative -30 is capped at -20, the
				// full previous offset.
				if(y2 < 0){
					y2 = -lastScrollX;
				}
				if(y2 > 0){    //如果y2 >0  水平滚动控件向左移动滑动 需要向右移动 ，所以是y2 取反
					y2 = -y2;
				}
				Logger.debug("types_25", title + " 下滑：" + x + "  lifeLastScrollX ：" + lastScrollX + "  y2:" + y2);
				horizontalScrollView.scrollBy(y2, 0);
			}
			lastScrollX = Math.abs(x);
		}
	}

	/**
	 * Returns the cached login account, or null when the "login" cache entry is missing or only
	 * whitespace.
	 */
	public Account getAccountInfo() {
		String localJsonStr = this.cacheManager.getAsString("login");
		if (localJsonStr != null && !localJsonStr.trim().equals(""))
			return Account.objectFromData(localJsonStr);
		return null;
	}
	@Override
	public void onClick(View view) {
		// Both "more" ids post a column-switch event only when subShowMoreCid is set; the id must
		// be numeric, or Integer.valueOf throws NumberFormatException. The four story areas open
		// articles 0 to 3, so each needs at least that many articles.
		switch (view.getId()) {
			case R.id.news_style2_right_into:
				if (!StringUtils.isEmpty(subShowMoreCid)) {
					EventBus.getDefault().post(new CommonHolder.CodeHolder(Integer.valueOf(subShowMoreCid),subShowMoreCidName));
				}
				break;

			case R.id.news_sub_item_more_tv_new:
				if (!StringUtils.isEmpty(subShowMoreCid)) {
					EventBus.getDefault().post(new CommonHolder.CodeHolder(Integer.valueOf(subShowMoreCid),subShowMoreCidName));
				}
				break;
			case R.id.story_type1_click:
				openArticle(0, null);
				break;
			case R.id.story_type2_click:
				openArticle(1, null);
				break;
			case R.id.story_type3_click:
				openArticle(2, null);
				break;
			case R.id.story_type4_click:
				openArticle(3, null);
				break;
		}
	}
	@Override
	protected void onWindowVisibilityChanged(final int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Registration follows window visibility, so the scroll handlers are hooked to the
		// dispatcher only while the row's window is shown.
		if (visibility == VISIBLE) {
			ScrollDispatcher.getInstance().register(this);
		} else {
			ScrollDispatcher.getInstance().unregister(this);
		}
	}

	/**
	 * The layout-inflation constructors skip initViews, so every view field stays null; the null
	 * checks on horizontalScrollView keep the scroll handlers inactive in that case.
	 */
	public SmallVideoRecHorizotalList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmallVideoRecHorizotalList(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
