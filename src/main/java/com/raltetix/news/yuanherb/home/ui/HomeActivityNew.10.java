package com.raltetix.news.yuanherb.home.ui;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.home.model.HomeWxResponse;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.TwoLineColumnRecyclerView;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mob.moblink.SceneRestorable;

import app.account2.UserAccountManager;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import grayscale.GrayscaleUtils;
import media.MediaSelectListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivityNew extends BaseActivity
        implements NavigationDrawerFragment.OnNavigationDrawerListener, View.OnClickListener, WxActivityView,
        DragGridView.OnDragGridListener, SunColumnsView , SceneRestorable , MediaSelectListener {
    /**
     * This is an index into LocationColumnHelper.items and is kept in step with the selected
     * bottom tab.
     */
    public int currentIndex;
    private boolean isLocationHandled;
    /**
     * 存放切换的contentview的map
     */
    private HashMap tabSlideLayouts;
    /**
     * Title-keyed two-line column views, checked after tabSlideLayouts.
     */
    private HashMap recyclerViews;
    private HashMap serviceCategoryCache;
    private HashMap columnCache;
    /**
     * This and the fragment maps below are keyed by columnID as a string.
     */
    private HashMap fragmentCache;
    private HashMap socialHubCache;
    private HashMap columnFragments;
    private HashMap epaperCache ;
    private HashMap liveFragments;
    private HashMap photoFragments;
    private HashMap activityCache;
    private HashMap govFragments;
    private HashMap eventFragments;
    private HashMap sportCache;
    private HashMap aiCache;
    private HashMap politicalTabCache;
    private HashMap stateMap16;
    private HashMap pollFragments;
    private HashMap askPlusDetailCache;
    private HashMap noticeFragments;
    private HashMap policyFragments;
    private HashMap bannerFragments;
    private HashMap shopFragments;
    private HashMap advMap;
    private HashMap baoliaoListCache;
    private HashMap audioCache;
    private HashMap creationCache;
    private HashMap circleFragments;
    private HashMap politicsFragments;
    private HashMap quaneRioPlusFragments;
    private HashMap signFragments;
    private HashMap stateMap30;
    private HashMap rewardFragments;
    private HashMap albumFragments;
    private HashMap columnDetailFragments;
    private HashMap interactFragments;
    private HashMap mediaFragments;
    private HashMap feedFragments;
    private HashMap questionFragments;
    private HashMap reportFragments;
    private HashMap guestFragments;
    private HashMap couponFragments;
    private HashMap askPoliticalListCache;
    private HashMap askPoliticalParentCache;
    /**
     * 首页当前选中的栏目
     */
    public NewColumn currentColumn;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    @BindView(R.id.img_wx_home_msg)
    ImageView  imgWxHomeMsg;

    @BindView(R.id.alone_menu_red_dot)
    ImageView alone_menu_red_dot;
    @BindView(R.id.left_navagation_menu_red_dot2)
    ImageView left_navagation_menu_red_dot2;
    private TextView jifenText;
    private TextView tipText;
    private ImageView bottomIconRight;
    private String mineTabTitle;
    /**
     * Chosen once from the location match or the ignore list, as the first column to show.
     */
    private ColumnClassifyResponse.ColumnsBean defaultColumn;
    /**
     * Cleared when the message request fails.
     */
    private boolean hasPendingLoad;
    public boolean showDotStarted;

    @Override
    public void getSunColumnsX(String data) {
        // Null or empty data does nothing and does not count as a retry.
        if (data != null && !data.equals("")) {
            ColumnClassifyResponse response = ColumnClassifyResponse.objectFromData(data);
            if (response != null
                    && response.getColumns() != null
                    && response.getColumn() != null) {
                // Location selection runs only while columnList is empty. If every column is
                // hidden, the list stays empty and this block runs again on the next call.
                if(LocationColumnHelper.getInstance().getColumnList().size() ==0){
                    LocationColumnHelper.getInstance().columnList = new ArrayList<>();
                    String district = null,cityName = null;
                    if(ReaderApplication.iplbsAddressBean != null){
                        district = ReaderApplication.iplbsAddressBean.getDistrict();
                        cityName = ReaderApplication.iplbsAddressBean.getCity();
                    }
                    //string to Array
                    String k = response.getColumn().getKeyword();
                    List<String> stringList = new ArrayList<>();
                    // The keyword is read as a JSON object whose "ignoreLocation" value is a JSON
                    // array. getString gives the array as text, which is then parsed again. On a
                    // parse error, entries already added are kept and the rest are skipped.
                    if(k.contains("ignoreLocation")){
                        try {
                            JSONObject object = new JSONObject(k);
                            String array = object.getString("ignoreLocation");
                            JSONArray arr = new JSONArray(array);
                            for (int i = 0;i< arr.length();i++){
                                stringList.add(arr.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // columnList keeps only visible columns (isHide 0), in server order.
                    for(int m = 0; m < response.getColumns().size() ; m++){
                        if(response.getColumns().get(m).getIsHide() == 0 ){
                            LocationColumnHelper.getInstance().columnList.add(response.getColumns().get(m));
                        }
                    }

                    // Columns are scanned in order and district is tried before city for each one.
                    // The first visible column whose name contains either wins. For example, with
                    // columns "Alpha" and "Beta Town" and city "Beta", "Beta Town" is picked.
                    for (int i = 0;i< response.getColumns().size();i++){
                        if(response.getColumns().get(i).getIsHide() == 0){
                            if(!StringUtils.isEmpty(district)){
                                if(response.getColumns().get(i).getColumnName().contains(district)){
                                    defaultColumn = response.getColumns().get(i);
                                    isLocationHandled = true;
                                    break;
                                }
                            }
                            if(!StringUtils.isEmpty(cityName)){
                                if(response.getColumns().get(i).getColumnName().contains(cityName)){
                                    defaultColumn = response.getColumns().get(i);
                                    isLocationHandled = true;
                                    break;
                                }
                            }
                        }
                    }
                    // A matched column is dropped when any ignoreLocation entry contains its name,
                    // so an entry "Beta Town East" also blocks "Beta Town". The fallback is the
                    // first column as received, hidden or not.
                    if(isLocationHandled){
                        for (int p = 0; p< stringList.size();p++){
                           String hideStr101 =  stringList.get(p);
                           if(hideStr101.contains(defaultColumn.getColumnName())){
                               isLocationHandled = false;
                               if(response.getColumns().size()>0){
                                   defaultColumn = response.getColumns().get(0);
                               }
                               break;
                           }
                        }
                    }else{
                        // With no location match, the default is the first received column, and
                        // isHide is not checked here.
                        if(response.getColumns().size()>0){
                            defaultColumn = response.getColumns().get(0);
                        }
                    }
                }
                // homeLocationColumn is overwritten on every successful response until
                // homeLocationSet is true.
                if(!homeLocationSet){
                    ReaderApplication.homeLocationColumn = response.getColumn();
                }

                // Removing inside an index loop needs m-- so the column that shifts into slot m is
                // still checked. This edits response.getColumns() in place, after columnList and
                // defaultColumn were already built from it.
                for (int m = 0; m < response.getColumns().size();m++){
                    if(response.getColumns().get(m).getIsHide() ==1){
                        response.getColumns().remove(m);
                        m--;
                    }
                }
                resolveLocationColumn(response.getColumn() , response.getColumns());

            } else {
                // A response without columns allows at most three retries. The counter goes up
                // even when LocationColumnPos is negative and no reload starts.
                int retry = columnRetryCount;
                if (retry >= 3) {
                    return;
                }
                columnRetryCount = retry + 1;
                if (LocationColumnPos >= 0) {
                    loadLocationColumn();
                }
            }
        }
    }

    /**
     * Returns a cached content view for the title, or builds and returns a new one.
     */
    public View getTabSlideLayout(String title, int index, int columnID) {
        // An index past the end is clamped to the last item. With an empty items list it becomes
        // -1.
        if (LocationColumnHelper.getInstance().items != null && index >= LocationColumnHelper.getInstance().items.size()) {
            index = LocationColumnHelper.getInstance().items.size()-1;
        }
        adjustColumnsLayoutHeight();
        // Views are cached by title, with TabSlideLayout checked before the two-line recycler
        // view. Columns sharing a title share one view.
        if (tabSlideLayouts != null && tabSlideLayouts.get(title) != null) {
            return (TabSlideLayout) tabSlideLayouts.get(title);
        } else if (recyclerViews !=null && recyclerViews.get(title) !=null) {
            return (TwoLineColumnRecyclerView) recyclerViews.get(title);
        } else {
            return initNewsTabSlideLayout(title, index, columnID);
        }
    }


    /**
     * This is a sticky subscriber on the main thread, so it also receives the last posted profile
     * when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonHolder.UserProfileHolder user) {
        Account account = getAccountInfo();
        // Without a stored account, the profile is ignored and nothing in the drawer changes.
        if (account == null) return;
        account.setSex(user.rank);
        if (user.points > 0) {
            account.setScores(account.getScores() + user.points);
        }
        if (user.userId > 0) {
            account.setScores(user.userId);
        }
        if (user.type > 0) {
            account.setInviteNum(user.type);
        }
        if (!StringUtils.isBlank(user.address)) {
            account.setFaceUrl(user.address);
        }
        if (!StringUtils.isBlank(user.email)) {
            account.setAddress(user.email);
        }
        if (!StringUtils.isBlank(user.phone)) {
            account.setNickName(user.phone);
        }
        if (user.reward != null) {
            account.setUserReward(user.reward);
        }
        if (!StringUtils.isBlank(user.avatar)) {
            account.setUserDes(user.avatar);
        }
        if (!StringUtils.isBlank(user.cover)) {
            account.setUserCover(user.cover);
        }
        if (user.subscribe != null) {
            account.setUserSubscribe(user.subscribe);
        }

        // The account is saved as JSON before any drawer view is updated from it.
        updateAccountInfo(new Gson().toJson(account));
        mNavigationDrawerFragment.accountInfoLoaded = false;
        int accountScore = account.getScores();
        mNavigationDrawerFragment.updateRewardInfo(user.reward);
        mNavigationDrawerFragment.tvUserScore.setText(accountScore + readApp.configBean.OverallSetting.scoreMallUnit);
        // With no nickname and a mobile of at least six characters, the fixed prefix is followed
        // by the last six characters. For example, "12345678901" gives "678901".
        if (StringUtils.isEmpty(account.getNickName()) && account.getMobile().length() >= 6) {
            mNavigationDrawerFragment.titleNicknameLeft.setText("晨光" + account.getMobile().substring(account.getMobile().length() - 6, account.getMobile().length()));
        }else {
            mNavigationDrawerFragment.titleNicknameLeft.setText(account.getNickName());
        }
        if(jifenText != null){
            jifenText.setText( ""+StringUtils.formatNumber(accountScore));
        }
        if(UserAccountManager.getInstance().nickAuditPassed){
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.VISIBLE);
            GradientDrawable drawable = DrawableUtils.createRoundedDrawable(DensityUtils.dpToPx(mContext,8.0F),
                    Color.parseColor("#999999"),true,0);
            mNavigationDrawerFragment.name_audit_tv.setBackground(drawable);
        }else{
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.GONE);
        }

        // The whole avatar and interaction block, red dots included, runs only when user.nickname
        // is not "16".
        if(!"16".equals(user.nickname)){
            // If isWiFi is false, the placeholder drawable is shown and faceUrl is not loaded.
            if (!themeData.isWiFi) {
                mNavigationDrawerFragment.loginHeadLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sub_normal_icon11));
            } else {
                if(UserAccountManager.getInstance().faceAuditPassed){
                    mNavigationDrawerFragment.header_shadow_img.setVisibility(View.VISIBLE);
                    mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.VISIBLE);
                }else{
                    mNavigationDrawerFragment.header_shadow_img.setVisibility(View.GONE);
                    mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.GONE);
                }
                // DiskCacheStrategy.NONE means the avatar is fetched again rather than read from
                // Glide's disk cache, so a changed face shows up.
                Glide.with(mContext).load(account.getFaceUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).into(mNavigationDrawerFragment.loginHeadLeft);
            }
            if(readApp.isOneKeyGray){
                GrayscaleUtils.makeGrayscale(mNavigationDrawerFragment.loginHeadLeft);
            }
        if (user.interaction != null) {
            mNavigationDrawerFragment.updateInteraction(user.interaction);
                // tipoffReply and commentReply must be exactly 1, while unRedMsgReply and
                // politicsReply only need to be 1 or more.
                if(    user.interaction.getTipoffReply() == 1
                        || user.interaction.getUnRedMsgReply() >= 1
                       || user.interaction.getPoliticsReply() >= 1
                       || user.interaction.getCommentReply() == 1
                ){
                    // showDotStarted records whether the reply dots are showing. The bottom tabs
                    // are redrawn with the interaction, or with null to clear them.
                    showDotStarted  = true;
                    refreshBottomTabsWithReply(LocationColumnHelper.getInstance().items,currentIndex,user.interaction);
                    if(bottomIconRight != null){
                        bottomIconRight.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.makeGrayscale(bottomIconRight);
                        }
                    }
                    if(left_navagation_menu_red_dot2 != null){
                        left_navagation_menu_red_dot2.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.makeGrayscale(left_navagation_menu_red_dot2);
                        }
                    }
                    if(alone_menu_red_dot!= null){
                        alone_menu_red_dot.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.makeGrayscale(alone_menu_red_dot);
                        }
                    }


                }else {
                    showDotStarted  = false;
                    refreshBottomTabsWithReply(LocationColumnHelper.getInstance().items,currentIndex,null);
                    if(bottomIconRight != null){
                        bottomIconRight.setVisibility(View.GONE);
                    }
                    if(left_navagation_menu_red_dot2 != null){
                        left_navagation_menu_red_dot2.setVisibility(View.GONE);
                    }
                    if(alone_menu_red_dot!= null){
                        alone_menu_red_dot.setVisibility(View.GONE);
                    }
                }
        } else {
            mNavigationDrawerFragment.updateInteraction(null);
        }
        }

        EventBus.getDefault().r(user);
    }



    @Override
    public void getWxActivityData(HomeWxResponse response) {
        // This is an async callback, so results that arrive after the activity is finishing or
        // destroyed are dropped.
        if (response != null && !isFinishing() && !isDestroyed()) {
            if (response.isSuccess()) {
                ArrayList<HomeWxResponse.WxListEntity> wxList = response.getWxList();
                // Only the first entry with wxMsgPos 0 is shown. If none matches, the message
                // image keeps its current state.
                if(wxList.size()>0){
                    for (int i = 0; i< wxList.size();i++){
                        HomeWxResponse.WxListEntity entity =  wxList.get(i);
                        if(entity.getWxMsgPos() == 0){
                            showWxMessage(entity);
                            return;
                        }
                    }
                }



            } else {
                // A failed response clears hasPendingLoad and hides the message image.
                hasPendingLoad = false;
                imgWxHomeMsg.setVisibility(View.GONE);
            }
        }
    }




    /**
     * position must be a valid index into items. The banner window flag is true only for the first
     * tab.
     */
    public void goToHome(int position) {
        currentIndex = position;
        readApp.bannerInWindowsVisiable = position == 0;
        setBottomSelected(position);
        currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);
        performClickForScrollModel(currentColumn, currentIndex);
    }



    /**
     * Every cache is looked up under the columnID of each item, as a string. Each fragment found
     * is passed to the transaction.
     */
    public void hideFragments(FragmentTransaction transaction,boolean remove) {
        for (int i = 0; i < LocationColumnHelper.getInstance().items.size(); i++) {
            Fragment fragment = null;
            int columnID = ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnID;
            String cid = columnID + "";
            if (fragmentCache.get(cid) != null) {
                fragment = (Fragment) fragmentCache.get(cid);
                transaction.o(fragment);
            }
            if (socialHubCache.get(cid) != null) {
                transaction.o((Fragment) socialHubCache.get(cid));
            }
            if (columnFragments.get(cid) != null) {
                transaction.o((Fragment) columnFragments.get(cid));
            }

            if(epaperCache.get(cid) != null){
                transaction.o((Fragment) epaperCache.get(cid));
            }
            if(liveFragments.get(cid) != null){
                transaction.o((Fragment) liveFragments.get(cid));
            }
            if(photoFragments.get(cid) != null){
                transaction.o((Fragment) photoFragments.get(cid));
            }
            if(activityCache.get(cid) != null){
                transaction.o((Fragment) activityCache.get(cid));
            }
            if(govFragments.get(cid) != null){
                transaction.o((Fragment) govFragments.get(cid));
            }
            if(eventFragments.get(cid) != null){
                transaction.o((Fragment) eventFragments.get(cid));
            }
            if(sportCache.get(cid) != null){
                transaction.o((Fragment) sportCache.get(cid));
            }
            if(aiCache.get(cid)!= null){
                transaction.o((Fragment) aiCache.get(cid));
            }
            if(stateMap16.get(cid) != null){
                transaction.o((Fragment) stateMap16.get(cid));
            }
            if(pollFragments.get(cid) != null){
                transaction.o((Fragment) pollFragments.get(cid));
            }
            if(askPlusDetailCache.get(cid) != null){
                transaction.o((Fragment) askPlusDetailCache.get(cid));
            }
            if(policyFragments.get(cid) != null){
                transaction.o((Fragment) policyFragments.get(cid));
            }
            if(noticeFragments.get(cid) != null){
                transaction.o((Fragment) noticeFragments.get(cid));
            }
            if(advMap.get(cid) != null){
                transaction.o((Fragment) advMap.get(cid));
            }
            if(baoliaoListCache.get(cid) != null){
                transaction.o((Fragment) baoliaoListCache.get(cid));
            }
            if(audioCache.get(cid) != null){
                transaction.o((Fragment) audioCache.get(cid));
            }
            if(circleFragments.get(cid) != null){
                transaction.o((Fragment) circleFragments.get(cid));
            }

            if(politicalTabCache.get(cid) != null){
                transaction.o((Fragment) politicalTabCache.get(cid));
            }
            if(politicsFragments.get(cid) != null){
                transaction.o((Fragment) politicsFragments.get(cid));
            }

            if(quaneRioPlusFragments.get(cid) != null){
                transaction.o((Fragment) quaneRioPlusFragments.get(cid));
            }
            if(signFragments.get(cid) != null){
                transaction.o((Fragment) signFragments.get(cid));
            }
            if(stateMap30.get(cid) != null){
                fragment = (Fragment) stateMap30.get(cid);
                transaction.o(fragment);
            }
            if(columnCache.get(cid) != null){
                fragment = (Fragment) columnCache.get(cid);
                transaction.o(fragment);
            }
            if(rewardFragments.get(cid) != null){
                fragment = (Fragment) rewardFragments.get(cid);
                transaction.o(fragment);
            }
            if(serviceCategoryCache.get(cid) != null){
                transaction.o((Fragment) serviceCategoryCache.get(cid));
            }
            if(albumFragments.get(cid)!= null){
                transaction.o((Fragment) albumFragments.get(cid));
            }
            if(columnDetailFragments.get(cid)!= null){
                transaction.o((Fragment) columnDetailFragments.get(cid));
            }
            if(interactFragments.get(cid) != null){
                transaction.o((Fragment) interactFragments.get(cid));
            }
            if(feedFragments.get(cid) != null){
                transaction.o((Fragment) feedFragments.get(cid));
            }
            if(questionFragments.get(cid) != null){
                transaction.o((Fragment) questionFragments.get(cid));
            }
            if(mediaFragments.get(cid) != null){
                transaction.o((Fragment) mediaFragments.get(cid));
            }

            if(reportFragments.get(cid) != null){
                transaction.o((Fragment) reportFragments.get(cid));
            }
            if(creationCache.get(cid) != null){
                transaction.o((Fragment) creationCache.get(cid));
            }

            if(guestFragments.get(cid) != null){
                transaction.o((Fragment) guestFragments.get(cid));
            }

            if(couponFragments.get(cid) != null){
                transaction.o((Fragment) couponFragments.get(cid));
            }

            if(askPoliticalListCache.get(cid) != null){
                transaction.o((Fragment) askPoliticalListCache.get(cid));
            }
            if(askPoliticalParentCache.get(cid) != null){
                transaction.o((Fragment) askPoliticalParentCache.get(cid));
            }
            if(bannerFragments.get(cid) != null){
                transaction.o((Fragment) bannerFragments.get(cid));
            }
            if(shopFragments.get(cid) != null){
                transaction.o((Fragment) shopFragments.get(cid));
            }


            // Only the fragment variable reaches the remove path. It is set only from
            // fragmentCache, stateMap30, columnCache and rewardFragments, so the last non-null one
            // of those four, in that order, is used.
            if (remove) {
                if (fragment != null) {
                    transaction.q(fragment);
                    transaction.l(fragment);
                    transaction.h();
                }
            }
        }
    }




    @Override
    public void hideLoading() {
    }



    /**
     * Inserts the personal-centre tab into the bottom columns and stores the result in
     * LocationColumnHelper.items.
     */
    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> catgories, String flag, String forwardSort) {
        if (catgories != null && catgories.size() >= 2) {
            if (catgories.get(catgories.size() - 1).columnStyle == "个人中心") {
                return catgories;
            }
        }
        ArrayList<NewColumn> list = new ArrayList<>();
        // The tab is added only when flag is "1". Otherwise the list is stored unchanged.
        if (flag != null && flag.equals("1")) {
            NewColumn columnBean = new NewColumn();
            // The personal-centre tab always uses the fixed columnID 10000, so it is cached under
            // the key "10000".
            columnBean.columnID = 10000;
            columnBean.columnName = mineTabTitle;
            columnBean.description = "";
            columnBean.hasSubColumn = 0;
            columnBean.linkUrl = "";
            columnBean.columnStyle = "个人中心";
            columnBean.channelType = "";
            columnBean.topCount = 0;
            columnBean.imgUrl = "";
            columnBean.keyword = "";
            columnBean.isHide = 0;
            columnBean.fullColumn = mineTabTitle;
            // forwardSort must parse as an integer, or parseInt throws. A value from 1 to size
            // inserts the tab at that index in a new list. For example, four columns with sort 2
            // give c0, c1, mine, c2, c3.
            int sort = Integer.parseInt(forwardSort);
            if (sort > 0 && sort <= catgories.size()) {
                for (int i = 0; i <sort ; i++) {
                    list.add(catgories.get(i));
                }
                list.add(columnBean);
                for (int i = sort; i < catgories.size(); i++) {
                    list.add(catgories.get(i));
                }
                catgories = list;
            } else if (sort == -1 || sort> catgories.size()) {
                catgories.add(columnBean);
            }

        }
        LocationColumnHelper.getInstance().items = catgories;
        return LocationColumnHelper.getInstance().items;
    }


    /**
     * When negative, a failed column response counts as a retry but does not reload.
     */
    public int LocationColumnPos;
    /**
     * Counts column reloads, which stop after three.
     */
    private int columnRetryCount;
    private boolean homeLocationSet;

}
