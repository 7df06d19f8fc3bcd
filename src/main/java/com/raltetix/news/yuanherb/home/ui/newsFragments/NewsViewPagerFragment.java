package com.raltetix.news.yuanherb.home.ui.newsFragments;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.adapter.ChannelGridAdapter;
import app.adapter.FragmentTabPagerAdapter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.adapter.NewsAdapter;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;

import app.callback2.ColumnDataView;
import app.callback2.SunColumnsView;
import app.crypto.ColumnPresenter;
import java.util.ArrayList;
import java.util.HashMap;

import app.account2.UserAccountManager;

import app.audio.AudioListener;

public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.OnPageChangeListener, ChannelGridAdapter.OnChannelChangedListener, SunColumnsView, AudioListener {
    private static boolean sessionActive;
    public static boolean sessionReady;
    ColumenAdvBean.ListBean advBean;
    private FragmentTabPagerAdapter pagerAdapter;
    AnimationDrawable voiceAnimation;
    public int selectedPosition;
    public int previousPosition;
    public int homeColumnIndex;
    public int moreChannelId;
    private ArrayList columnItems;
    private HashMap columnMap;
    PageHandler larkHandler;
    boolean audioListMode;
    public NewsAdapter newsAdapter;
    public NewColumn fixedColumn;
    public SubAdapter subAdapter;
    public NewColumn currentColumn;
    private String columnData;
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    @BindView(R.id.btn_check_home_location)
    Button btn_check_home_location;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle;
    boolean dindBanner;
    boolean loadBanner;
    public boolean atHomeLocation;
    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @BindView(R.id.icon_iv_voice)
    ImageView voiceImage;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    private ServiceConnection audioConnection;
    private NewColumn parentColumn;
    private AudioService.LocalBinder audioBinder;
    private ColumnPresenter columnLoader;
    private NewColumn column;
    Intent audioServiceIntent;
    ClientInfoUploader clientInfoUploader;
    int floatAdvOffset = 0;
    public int attId = 0;
    private String parentColumnName = "";
    private String columnName = "";
    private int currentPosition = 0;
    NewColumn lastColumn = null;
    private ArrayList columnNames = new ArrayList<>();
    public ArrayList columnIds = new ArrayList<>();
    private ArrayList unselectedImgUrls = new ArrayList<>();
    private ArrayList selectedImgUrls = new ArrayList<>();
    public ArrayList columnList = new ArrayList<>();
    private ArrayList localColumns = new ArrayList<>();
    private ArrayList recommendColumns = new ArrayList<>();
    private boolean fromCache = false;
    public boolean columnChanged = false;
    private boolean fromNetwork = false;
    public int defaultColumnPosition = 0;
    private BasePresenter pagePresenter = null;
    boolean subColumnMatched = false;
    boolean dataLoaded = false;
    boolean columnsReady = false;
    private boolean firstLoad = true;
    int loadCount = 0;
    private Column columnInfo = new Column();
    /**
     * The application context must implement ThemeData, or this cast fails when the fragment is
     * constructed.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private boolean audioServiceBound = false;
    private boolean initialLoad = true;
    public boolean locationChecked = false;
    public String locationName = "";
    private boolean pageScrolling = false;
    public boolean canScroll = true;
    private boolean bannerLoaded = false;
    public ArrayList subColumns = new ArrayList<>();
    private boolean firstCreate = true;
    private String questionStartTimeLabel = "\u63d0\u95ee\u5f00\u59cb\u65f6\u95f4";
    FrameLayout floatLayout;
    LinearLayout contentLayout;
    Toolbar toolbar;
    LinearLayout headerLayout;
    View primaryView;
    View bottomView;
    int columnPosition;
    View dividerView;

    /**
     * Android recreates fragments through this public no-argument constructor, so it has to stay.
     */
    public NewsViewPagerFragment() {}

    // Shows or hides the home tab bar and the restriction notice depending on the column's access rights.
    private void updateHomeTabVisibility() {
        // Falls back to 0 when the host is not a HomeActivityNew, so the check below then treats
        // the column at position 0 as current.
        int currentIndex = activity instanceof HomeActivityNew ? ((HomeActivityNew) activity).currentIndex : 0;
        // With no column bound, nothing is shown or hidden.
        if (column != null) {
            int columnAccessType = column.accessType;
            String userGroupID = column.allowUserGroupID;
            // At the home location, the application-wide home-location column's access type and
            // group ID replace the column's own, but only when that column is set.
            if (atHomeLocation) {
                if (ReaderApplication.homeLocationColumn != null) {
                    columnAccessType = ReaderApplication.homeLocationColumn.accessType;
                    userGroupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
                }
            }
            // Access type 0 means the column is open, so neither the tab bar nor the restriction
            // notice is touched, and both keep their earlier state.
            if (columnAccessType != 0) {
                boolean anyUserGroup;

                // A logged-out user never passes the group check, so restricted columns always
                // show the notice until login.
                if (!UserAccountManager.loggedIn) {
                    anyUserGroup = false;
                } else {
                    // The host activity must be a BaseActivity here, since this cast is reached
                    // whenever the user is logged in.
                    anyUserGroup = ((BaseActivity) activity).checkColumnContainUserGroupID(columnAccessType, userGroupID);
                }
                // The tab bar is changed only when the user passes the group check or this column
                // is the activity's current tab. A restricted page sitting off-screen therefore
                // never hides the bar for the page that is shown, while the current page hides it
                // on denial.
                if (anyUserGroup || currentIndex == columnPosition) {
                    if (activity instanceof HomeActivityNew)
                        ((HomeActivityNew) activity).flNewsNiceTabContaner.setVisibility(anyUserGroup ? View.VISIBLE : View.GONE);
                }
                // The notice is updated for every restricted column, whether or not the tab bar
                // was changed above.
                showRestrictError(!anyUserGroup);
            }
        }
    }

}
