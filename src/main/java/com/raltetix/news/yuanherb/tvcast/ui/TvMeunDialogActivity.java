/*
 * Shows a bottom-anchored dialog-style activity with a column of dates on the left and the
 * programme schedule for the chosen date on the right. onCreate reads the caller's extras, sets
 * the theme and window size, then runs initViews, which creates the presenter, before initData,
 * which uses it. initData builds the date list, asks the presenter for the schedule, and gets the
 * result back through the NewsListView callbacks, which switch between the list and the no-data
 * text. Picking a programme posts a TvProgrammeHolder event on EventBus and closes the activity.
 */
package com.raltetix.news.yuanherb.tvcast.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.tvcast.adapter.SelectTvDateListAdapter;
import com.raltetix.news.yuanherb.tvcast.bean.TvDateBean;
import com.raltetix.news.yuanherb.tvcast.bean.TvcastProgrammeBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;

import tvcast.SavListAdapter;
import tvcast.presenter.ProgrammePresenter;
import newslist.NewsListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * 弹框菜单
 */

public class TvMeunDialogActivity extends AppCompatActivity implements NewsListView {

    TextView rightNoDataTv;

    RecyclerView leftDateRecyclerView;

    public ListView right_menu_recyclerview;

    TextView menuTv;

    //高度
    private int dialogHeight = 0;
    //是否点击直播，自动定位到当前直播菜单
    private boolean autoCheckToCurrentTimeMenu = true;
    //当前播放的节目ID
    private int currentPlayingMenuId = 0;
    //当前栏目的columnId
    private int columnId = -1;
    //当前时间。即当前正在直播的日期。
    private String currentPlayingDate = "";
    //日期数据集合
    private ArrayList<TvDateBean> dateBeans = new ArrayList<>();
    /**
     * Compared as a string with currentPlayingDate, so both must use the same yyyy-MM-dd format
     * for the today check to match.
     */
    private String todayDate; //今天的时间 yyyy-MM-dd

    private ProgrammePresenter presenter;
    /**
     * The same list instance goes to SavListAdapter and into the posted event, and
     * initTvcastListData refills it in place.
     */
    private List<TvcastProgrammeBean.SvaListBean> programmeList = new ArrayList<>();
    public SavListAdapter  savListAdapter;

    RelativeLayout topLayout;

    ImageView rightCloseIcon;

    View splitView;

    View splitView2;

    private SelectTvDateListAdapter dateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //自定义的弹出动画
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
        // The theme must be set before super.onCreate so the dark or light dialog style applies to
        // the window and the inflated views.
        if(ReaderApplication.getInstace().isDarkMode){
            this.setTheme(R.style.dialog_style_dark);
        }else {
            this.setTheme(R.style.dialog_style_light);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_menu_dialog_activity_layout);

        Bundle b = getIntent().getExtras();
        // Missing extras fall back to defaults: a 1200 px height, menu id 0, column -1 and an
        // empty date, which later code treats as today.
        dialogHeight = b.getInt("dialogHeight", 1200);
        autoCheckToCurrentTimeMenu = b.getBoolean("autoCheckToCurrentTimeMenu", true);
        currentPlayingMenuId = b.getInt("currentPlayingMuenID", 0);
        columnId = b.getInt("columnID", -1);
        currentPlayingDate = b.getString("currentPlayingDate", "");

        // Pinning the window to the bottom at full screen width with the given height makes the
        // activity sit like a sheet under the caller's content.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //对齐底部
        attributes.gravity = Gravity.BOTTOM;
        attributes.height = dialogHeight;
        attributes.width = ReaderApplication.getInstace().screenWidth;
        getWindow().setAttributes(attributes);

        //初始化控件
        initViews();
        //初始化数据，开始请求数据
        initData();
    }


    // 初始化控件
    private void initViews() {
        rightNoDataTv = (TextView) findViewById(R.id.right_no_data_tv);
        leftDateRecyclerView = (RecyclerView) findViewById(R.id.left_date_recyclerview);
        right_menu_recyclerview = (ListView) findViewById(R.id.right_menu_recyclerview);
        menuTv = (TextView) findViewById(R.id.menu_tv);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        rightCloseIcon = (ImageView) findViewById(R.id.right_close_icon);
        splitView = findViewById(R.id.splite_view);
        splitView2 = findViewById(R.id.splite_view2);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        leftDateRecyclerView.setLayoutManager(manager);

        // Built here with columnId already read from the extras, and before initData, whose first
        // action on the presenter is loadSvaList.
        presenter = new ProgrammePresenter(this, this, columnId, ReaderApplication.getInstace());

        menuTv.setTextColor(getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.title_text_color_dark : R.color.title_text_color_light));
        topLayout.setBackground(getResources().getDrawable(ReaderApplication.getInstace().isDarkMode ? R.drawable.top_round_white_dark_bg : R.drawable.top_round_white_light_bg));

        rightCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //初始化日期数据
    private void initData() {
        // Each day's label string is split on "~" into a day part and a weekday part; a day whose
        // string does not give exactly two parts is skipped, so the list holds at most seven
        // entries in the order -3, -2, -1, today, 1, 2, 3.
        String[] weekDayStr = DateUtils.getDayAndWeek(-3).split("~");
        if (weekDayStr.length == 2) {
            String date = DateUtils.getOffsetDate(-3);
            dateBeans.add(new TvDateBean(date, weekDayStr[0], weekDayStr[1],"-3"));
        }
        String[] weekDayStr2 = DateUtils.getDayAndWeek(-2).split("~");
        if (weekDayStr2.length == 2) {
            String date = DateUtils.getOffsetDate(-2);
            dateBeans.add(new TvDateBean(date, weekDayStr2[0], weekDayStr2[1],"-2"));
        }
        String[] weekDayStr3 = DateUtils.getDayAndWeek(-1).split("~");
        if (weekDayStr3.length == 2) {
            String date = DateUtils.getOffsetDate(-1);
            dateBeans.add(new TvDateBean(date, weekDayStr3[0], weekDayStr3[1],"-1"));
        }
        // 今日
        String day = new SimpleDateFormat("MM月dd日").format(new Date());
        todayDate =  new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Today gets the id "-111" rather than an offset, and the click handler checks that value
        // to use todayDate directly instead of computing an offset.
        dateBeans.add(new TvDateBean(todayDate, day, "今天","-111"));
        // 后三天
        String[] weekDayStr4 = DateUtils.getDayAndWeek(1).split("~");
        if (weekDayStr4.length == 2) {
            String date = DateUtils.getOffsetDate(1);
            dateBeans.add(new TvDateBean(date, weekDayStr4[0], weekDayStr4[1],"1"));
        }
        String[] weekDayStr5 = DateUtils.getDayAndWeek(2).split("~");
        if (weekDayStr5.length == 2) {
            String date = DateUtils.getOffsetDate(2);
            dateBeans.add(new TvDateBean(date, weekDayStr5[0], weekDayStr5[1],"2"));
        }
        String[] weekDayStr6 = DateUtils.getDayAndWeek(3).split("~");
        if (weekDayStr6.length == 2) {
            String date = DateUtils.getOffsetDate(3);
            dateBeans.add(new TvDateBean(date, weekDayStr6[0], weekDayStr6[1],"3"));
        }



        // 日期列表
        dateAdapter = new SelectTvDateListAdapter(dateBeans, currentPlayingDate, this);

        leftDateRecyclerView.setAdapter(dateAdapter);

        // 日期点击事件
        dateAdapter.setOnItemClickListener(new SelectTvDateListAdapter.OnDateClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the date that is already selected does nothing, which avoids a reload of
                // the same day.
                if (dateAdapter.selectedIndex != position) {
                    dateAdapter.selectedIndex = position;
                    dateAdapter.notifyDataSetChanged();
                    // The id string is parsed back into a day offset, for example "2" gives
                    // getOffsetDate(2), two days after today, and "-111" gives todayDate.
                    Integer id = Integer.valueOf(dateBeans.get(position).id);
                    String date = "";
                    if (id == -111) {
                        // 今日
                        date = todayDate;
                    } else {
                        // 其他日期，按偏移天数计算
                        date = DateUtils.getOffsetDate(id);
                    }

                    currentPlayingDate = date;
                    //这里请求接口获取数据
                    savListAdapter.reset(todayDate.equals(currentPlayingDate));
                    // Page 0 is requested; the response replaces the list through
                    // initTvcastListData or shows the empty text through emptyData.
                    presenter.loadSvaList(0, columnId, date);
                }
            }
        });

        //如果currentPlayingDate为空，则认为是今日。
        presenter.loadSvaList(0,columnId, StringUtils.isEmpty(currentPlayingDate)?todayDate:currentPlayingDate);

        // Treats an empty date as today, matching the request above, and forces
        // autoCheckToCurrentTimeMenu on for today.
        boolean isToday = currentPlayingDate.equals(todayDate) || "" .equals(currentPlayingDate);
        if(isToday){
            autoCheckToCurrentTimeMenu = true;
        }
        savListAdapter = new SavListAdapter(TvMeunDialogActivity.this, this, programmeList, currentPlayingMenuId, ReaderApplication.getInstace().dialogColor,isToday);
        right_menu_recyclerview.setAdapter(savListAdapter);


        savListAdapter.setOnItemClickListener(new SavListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean hasVip, TvcastProgrammeBean.SvaListBean item) {
                // Records the chosen programme's file id, then posts the whole list with the item,
                // VIP flag, column, id, position and date so the receiver can play it, and closes
                // the dialog.
                currentPlayingMenuId = item.getFileId();
                EventBus.getDefault().post(new CommonHolder.TvProgrammeHolder((ArrayList<TvcastProgrammeBean.SvaListBean>) programmeList,item,hasVip,columnId,currentPlayingMenuId,position,currentPlayingDate));
                finish();
            }
        });
    }



    /**
     * The loading and error callbacks here are empty, so this dialog shows no spinner or error
     * message.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void initTvcastProData(ArrayList<TvcastProgrammeBean> list) {

    }

    /**
     * Replaces the shared list's contents and the adapter's items, hides the no-data text and
     * reveals the list if an earlier empty result hid it.
     */
    @Override
    public void initTvcastListData(List<TvcastProgrammeBean.SvaListBean> data, int totalPage) {
        programmeList.clear();
        programmeList.addAll(data);
        if(null!=right_menu_recyclerview){
            savListAdapter.setItems(data);
            rightNoDataTv.setVisibility(View.GONE);
            if(right_menu_recyclerview.getVisibility()==View.GONE) right_menu_recyclerview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the no-data text and hides the list; programmeList itself is left as it was.
     */
    @Override
    public void emptyData() {
        rightNoDataTv.setVisibility(View.VISIBLE);
        if(right_menu_recyclerview.getVisibility()==View.VISIBLE) right_menu_recyclerview.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        //自定义退出动画
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
    }

    /**
     * 点击系统返回键也退出
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //自定义退出动画
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
    }
}
