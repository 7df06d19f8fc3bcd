/*
 * Shows a live topic as a scrolling list under a header view that holds the topic's text and first
 * picture. Pages come from a LivingPresenter and return through the LivingView callback
 * getLivingData. loadData builds the presenter and marks the first load, and initViews attaches
 * the header and adapter and then requests page one. onRefresh and onGetBottom re-request after
 * resetting or advancing the paging state. The refreshing and initialLoad flags tell getLivingData
 * whether to rewrite the header and whether to replace dataList or append to it.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.newsdetail.adapter.DetailLivingListAdapter;
import com.raltetix.news.yuanherb.newsdetail.bean.LivingResponse;
import com.raltetix.news.yuanherb.newsdetail.bean.SeeLiving;
import com.raltetix.news.yuanherb.newsdetail.model.LiveExtParamsBean;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import app.livedata.LivingPresenter;

import app.views.news.LivingView;

import toast.ToastUtils;

import logging.Logger;

import logging.GrayscaleUtils;

public class DetailLivingPicFragment extends AppBaseFragment implements ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener, LivingView, XRecyclerView.LoadingListener {
   @BindView(R.id.empty)
   TextView empty;
   private View headerView;
   private FooterView footerView;
   private ImageView headerImage;
   private TextView headerTitle;
   @BindView(R.id.avloadingprogressbar)
   AVLoadingIndicatorView mdProLivingProgressbar;
   private SeeLiving seeLiving;
   private LivingPresenter presenter;
   private String content;
   private String topImageUrl;
   private String aid;
   private DetailLivingListAdapter adapter;
   /**
    * This same list instance is passed to the adapter in initViews and again through setEntities
    * after each change, so clearing or appending here changes what the adapter is given.
    */
   private ArrayList dataList = new ArrayList();
   @BindView(R.id.see_detail_living_list2)
   XRecyclerView xRecyclerView;
   /**
    * Moves forward by pageSize on each accepted bottom load and returns to 0 on refresh; after two
    * bottom loads it is 40.
    */
   private int offset = 0;
   private int pageSize = 20;
   /**
    * FileID of the last item received so far, sent with the next request as a cursor; 0 means
    * start from the top.
    */
   private int lastFileId = 0;
   /**
    * True from loadData until the first refresh or bottom load; it alone controls the full-screen
    * spinner in showLoading and hideLoading.
    */
   private boolean initialLoad = false;
   private boolean refreshing = false;
   private boolean loadingMore = false;
   /**
    * Set only when the last page came back exactly full, and onGetBottom requests nothing while it
    * is false.
    */
   private boolean hasMore = false;
   private ThemeData themeData = (ThemeData)ReaderApplication.applicationContext;

   private void setLoadMoreEnabled(boolean status) {
   }

   @Override
   public void getLiveExtParamsData(LiveExtParamsBean liveExtParams) {
   }

   /**
    * seeLiving must have been read in readArguments before this runs. The trailing 0, 0 and false
    * are the same for every request this class makes.
    */
   private void loadLivingList() {
      this.presenter.requestLivingList(this.seeLiving.linkID, this.lastFileId, this.offset, this.aid, 0, 0, false);
   }

   @Override
   public void getLivingData(LivingResponse entity, int totalCount) {
      // A null response is ignored entirely: the list, header and paging state stay as they were.
      if (entity != null) {
         if (this.xRecyclerView != null) {
            this.xRecyclerView.setVisibility(View.VISIBLE);
         }

         if (entity.getMain() != null) {
            // Only the first load or a refresh rewrites the header, so pages added at the bottom
            // leave the title and picture unchanged.
            if (this.refreshing || this.initialLoad) {
               this.content = entity.getMain().getContent();
               this.headerTitle.setText(this.content);
               if (entity.getMain().getAttachments() != null && entity.getMain().getAttachments().getPics() != null && entity.getMain().getAttachments().getPics().size() >= 1) {
                  String topImage = entity.getMain().getAttachments().getPics().get(0);
                  Logger.d(this.tag, this.tag + "-topImage-" + topImage);
                  // A null or empty first picture URL falls back to the holder_31 placeholder.
                  if (topImage != null && !topImage.equals("")) {
                     this.topImageUrl = topImage;
                     // Appends a resize query asking for a 480 by 160 fill crop; "a.jpg" also gets
                     // a webp conversion step, while "a.gif" or "a.GIF" keeps its format. The next
                     // statement loads that URL center-cropped, shows holder_31 until it arrives
                     // and caches the decoded resource.
                     String smallerTopImage = topImage + (!topImage.endsWith(".gif") && !topImage.endsWith(".GIF") ? "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,1/format,webp" : "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,1");
                     ((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(this.context).load(smallerTopImage).centerCrop()).placeholder(R.drawable.holder_31)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(this.headerImage);
                     if (this.themeData.themeGray == 1) {
                        GrayscaleUtils.toGrayscale(this.headerImage);
                     }
                  } else {
                     this.headerImage.setImageResource(R.drawable.holder_31);
                  }
               }
            }
         } else if (this.refreshing || this.initialLoad) {
            // A response without a main entry still shows a fixed notice in the header on a first
            // load or refresh.
            this.headerTitle.setText("直播话题还未发布，请稍后重试");
         }

         List temp = entity.getList();
         if (temp != null && temp.size() > 0) {
            if (this.refreshing) {
               this.dataList.clear();
            }

            // With pageSize 20, a page of 20 items sets hasMore so the next bottom reach loads
            // again, while a page of 13 ends paging.
            this.hasMore = temp.size() == this.pageSize;
            this.setLoadMoreEnabled(this.hasMore);
            this.dataList.addAll(entity.getList());
            // The cursor is taken from the last item of this page, not of the whole accumulated
            // list.
            this.lastFileId = entity.getList().get(entity.getList().size() - 1).getFileID();
            this.adapter.setEntities(this.dataList);
         } else {
            // An empty page clears the shown items only on refresh; an empty bottom load keeps
            // what is already listed.
            if (this.refreshing) {
               this.dataList.clear();
               this.adapter.setEntities(this.dataList);
            }

            this.hasMore = false;
            this.setLoadMoreEnabled(false);
         }
      }

   }

   @Override
   public void getLivingDataFromRealTime(LivingResponse entity) {
   }

   @Override
   public void getLivingDataFromRealTimeRefresh(LivingResponse entity) {
   }

   @Override
   public void hideLoading() {
      // Mirrors showLoading, which shows the spinner only on the first load, so later requests
      // never touch it.
      if (this.initialLoad) {
         this.mdProLivingProgressbar.setVisibility(View.GONE);
      }

   }

   /**
    * Both getters return what the last header fill stored and stay null until a response with a
    * main entry arrives.
    */
   public String getLivingContent() {
      return this.content;
   }

   public String getTopImageUrl() {
      return this.topImageUrl;
   }

   @Override
   protected void readArguments(Bundle bundle) {
      // Reads the keys "seeLiving" and "aid"; the linkID of seeLiving and aid are sent with every
      // list request.
      this.seeLiving = (SeeLiving)bundle.getSerializable("seeLiving");
      this.aid = bundle.getString("aid");
   }

   @Override
   protected int getLayoutId() {
      return R.layout.see_detail_living_list;
   }

   @Override
   protected void initViews() {
      this.xRecyclerView.setNestedScrollingEnabled(true);
      this.xRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
      // The header from onCreateView is added here, so onCreateView must run before initViews.
      this.xRecyclerView.addHeaderView(this.headerView);
      this.footerView = new FooterView(this.context);
      this.footerView.setTextView(this.context.getString(R.string.newslist_more_text));
      this.footerView.setGravity(Gravity.CENTER);
      this.footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
      this.footerView.setTheme(this.dialogColor, this.app.isDarkMode);
      // The adapter starts with the shared dataList, which is still empty at this point.
      this.adapter = new DetailLivingListAdapter(this.context, this.activity, this.dataList);
      this.xRecyclerView.setAdapter(this.adapter);
      // The presenter sizes single-picture posts to the screen, as DetailLivingFragment sets it.
      DisplayMetrics screen = this.context.getResources().getDisplayMetrics();
      this.presenter.setScreenSize(new Point(screen.widthPixels, screen.heightPixels));
      // The presenter call above needs the one that loadData created, so loadData has to run
      // before initViews.
      this.loadLivingList();
   }

   @Override
   protected void loadData() {
      this.activity = getActivity();
      // onStart is called right away. onDestroyView later detaches this same presenter and drops
      // it.
      this.presenter = new LivingPresenter(this);
      this.presenter.onStart();
      // These flags mark the coming response as the initial load, which fills the header and shows
      // the spinner.
      this.refreshing = false;
      this.initialLoad = true;
   }

   @Override
   protected void onInvisible() {
   }

   @Override
   protected void onVisible() {
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.headerView = inflater.inflate(R.layout.see_detail_living_list_picheader, (ViewGroup)null);
      this.headerTitle = (TextView)this.headerView.findViewById(R.id.see_list_item_detail__living_fragment__header_title);
      this.headerImage = (ImageView)this.headerView.findViewById(R.id.see_list_item_detail__living_fragment__header_bg);
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   @Override
   public void onDestroyView() {
      this.presenter.detach();
      this.presenter = null;
      super.onDestroyView();
   }

   @Override
   public void onGetBottom() {
      // Without a network, only a toast is shown and the paging state stays unchanged.
      if (!NetworkUtils.isNetworkConnected(this.context)) {
         ToastUtils.show("请检查您的网络设置");
      } else {
         // offset advances only when the last page was full, e.g. 0 to 20, so a short final page
         // stops further requests.
         if (this.hasMore) {
            this.refreshing = false;
            this.initialLoad = false;
            this.loadingMore = true;
            this.offset += this.pageSize;
            this.loadLivingList();
         }

      }
   }

   @Override
   public void onLoadMore() {
   }

   @Override
   public void onRefresh() {
      if (!NetworkUtils.isNetworkConnected(this.context)) {
         ToastUtils.show("请检查您的网络设置");
      } else {
         // The cursor goes back to the top here, but dataList is cleared only when the response
         // arrives, so old items stay visible until then.
         this.offset = 0;
         this.lastFileId = 0;
         this.refreshing = true;
         this.initialLoad = false;
         this.loadingMore = false;
         this.loadLivingList();
      }
   }

   @Override
   public void showError(String message) {
      ToastUtils.show(message);
   }

   @Override
   public void showLoading() {
      // loadData runs on the pager's first visible hint, before the views are bound
      if (this.mdProLivingProgressbar == null) {
         return;
      }
      // The spinner and footer are re-themed with dialogColor on every request.
      this.mdProLivingProgressbar.setIndicatorColor(this.dialogColor);
      this.footerView.setTheme(this.dialogColor, this.app.isDarkMode);
      if (this.initialLoad) {
         this.mdProLivingProgressbar.setVisibility(View.VISIBLE);
      }

      // The footer switches to its loading text only when another page is expected.
      if (this.hasMore) {
         this.footerView.setTextView(this.context.getString(R.string.newslist_more_loading_text));
      }

      // Passes 0, which is the value of View.VISIBLE.
      this.footerView.setProgressVisibility(0);
   }
}
