/*
 * Keeps one shared, lazily created holder for the column tag screens, and runs the network calls
 * that load, follow and unfollow second-level column tags. Each request reads sid and uid from the
 * common parameters, sends a signed call through the ApiClient singleton, and parses a JSON reply
 * with success, msg and list fields. When msg is a token error, the cached app_token is removed
 * and the same request is sent again. `currentColumn` and `tagsChanged` are shared state:
 * setMyTags writes them, and refreshTwoColumn reads them to decide whether to rebuild the pager's
 * column list. Tag lists and a per-user "tag page shown" flag are kept in CacheManager under keys
 * built from the column, the login state and the uid.
 */
package app.columntag;

import android.app.Activity;
import android.content.Intent;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.classTag.bean.ClassTagBean;
import com.raltetix.news.yuanherb.classTag.view.ClassTagSelectActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;

import app.api.ColumnRepository;
import app.request.ApiClient;
import callback.DataCallback;
import logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cache.CacheManager;

import org.json.JSONObject;

/**
 * 专门保存和管理栏目标签页面的临时变量和相关方法(单例模式实现)
 * */
public class ColumnTagManager {
    //属性表区
    //列表数据
    public ArrayList tagList = new ArrayList();
    //正在加载页面数据标志
    public boolean loading = false;
    //页面类型（标签页是否是针对-全部栏目资讯页面的标签，还是针对一级栏目页面的标签）
    public int tagPageType = -1;
    //标签页是从哪一个一级栏目打开的
    public int columnId = -1;

    //标签是否有改变
    public boolean tagsChanged = false;

    //进入页面时展示界面数据
    public CacheManager storage = null;

    //缓存栏目数据
    public CacheManager cache = null;

    //进栏目时当前新闻栏目
    public NewColumn currentColumn = null;

    /**
     * Full key is this prefix, then the column ID, then the login flag, then the uid, e.g. column
     * 0 with no login gives "columnTagListKey_0false" followed by the uid.
     */
    private String tagListKeyPrefix = "columnTagListKey_";
    /**
     * Full key is this prefix, then the login flag, then the uid, so each user and login state has
     * its own flag.
     */
    private String splashKeyPrefix = "splashDisplayedTagPageKay_isLogin_";
    //单例模式，唯一实例
    private static volatile ColumnTagManager instance = null;

    //封闭构造函数
    private ColumnTagManager() {
        // `storage` is set once here, so the cache helpers below only fall back to their null
        // branches if CacheManager returns null. `cache` is left null until refreshCachedColumns
        // needs it.
        storage = CacheManager.getInstance(ReaderApplication.getInstace());
    }

   // 序列化加深拷贝，不用每个属性自己提前拷贝
    public static List deepCopy(List src) {
        // Copies the whole graph through in-memory Java serialization, so every element and
        // everything it references must be Serializable. Any failure is printed and yields a new
        // empty list rather than null.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            List dest = (List) in.readObject();
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    //实例化对象
    public static ColumnTagManager getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second null check stops two threads that both passed the first
        // check from each building one.
        if (instance == null) {
            synchronized (ColumnTagManager.class) {
                if (instance == null) {
                    instance = new ColumnTagManager();
                }
            }
        }
        return instance;
    }

    //添加保存我的标签数据（我的标签有过修改需要显示结果）
    public void setMyTags(ArrayList<ClassTagBean> myTags) {
        // With no current column or a null list, nothing changes, not even `tagsChanged`.
        if (currentColumn != null && myTags != null) {
            ArrayList<NewColumn.myTagsBean> list = new ArrayList<NewColumn.myTagsBean>();
            for (int i = 0; i < myTags.size(); i++) {
                list.add(toMyTag(myTags.get(i)));
            }
            List<NewColumn.myTagsBean> oldvalues = currentColumn.getMyTags();
            // Worked cases: old labelIDs [3,7] and new [3,8] have equal size, and index 1 differs,
            // so the flag is true. Old [3,7] and new [3,7] leave it false. Different sizes, or
            // both lists empty, set it true.
            if (myTags.size() != oldvalues.size()) {
                tagsChanged = true;
            } else {
                if (!(myTags.size() == 0 && oldvalues.size() == 0)) {
                    tagsChanged = false;
                    for (int i = 0; i < oldvalues.size(); i++) {
                        // Compares against the converted list by position, so the same tags in a
                        // different order still count as changed.
                        if (oldvalues.get(i).labelID != list.get(i).labelID) {
                            tagsChanged = true;
                            break;
                        }
                    }
                } else {
                    tagsChanged = true;
                }
            }
            // The new list replaces the column's tags even when nothing changed, so later
            // getMyTags calls see this order.
            currentColumn.setMyTags(list);
        }
    }

    //加载我的标签数据（栏目页面）
    public void loadMyColumnTags(int columnId,DataCallback callback) {
        HashMap map = ApiUrls.buildCommonParams();
        // The retry counter on the shared ApiClient is reset before each request in this class.
        ApiClient.getInstance().retryCount = 0;
        final String sid, uid, url;
        sid = (String) map.get("sid");
        uid = (String) map.get("uid");
        url = ApiUrls.getMyColumnTagsUrl(uid, sid, columnId);
        // Plain string concatenation, e.g. uid "12" and column 3 give "123".
        String dropKey = uid + columnId;
        ApiClient.getInstance().getSignedArticles("/api/getMyColumnTags", url, dropKey, new DataCallback() {

            public void onStart() {
            }

            public void onFail(Object object) {
                String message = (String) object;
                notifyFailure(message);
            }

            public void onSuccess(Object object) {
                String jsonString = (String) object;
                handleResponse(jsonString);
            }

            protected void handleResponse(String jsonString) {
                // An empty reply returns without calling the callback at all, so the caller gets
                // neither success nor failure.
                if (StringUtils.isEmpty(jsonString)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(jsonString);
                    String msg = json.optString("msg", "");
                    if (json.has("success")) {
                        if (!json.optBoolean("success")) {
                            // On a token error the cached token is dropped and the whole request
                            // is sent again with the same column and callback. Each such reply
                            // triggers another retry.
                            if (ApiUrls.isTokenKey(msg)) {
                                CacheManager cm = CacheManager.getInstance(ReaderApplication.applicationContext);
                                cm.remove("app_token");
                                ColumnTagManager.this.loadMyColumnTags(columnId,callback);
                            } else {
                                notifyFailure(msg);
                            }
                        } else {
                            // With a null callback, the parsed tags are not stored through
                            // setMyTags either.
                            if (callback != null) {
                                String list = json.optString("list");
                                // The parsed tags become the current column's tags through
                                // setMyTags, which also updates `tagsChanged`, before the caller
                                // receives the same list.
                                ArrayList<ClassTagBean> values = (ArrayList<ClassTagBean>) ClassTagBean.jsonDataArticleList(list);
                                ColumnTagManager.this.setMyTags(values);
                                callback.onSuccess(values);
                            }
                        }
                    } else {
                        notifyFailure(msg);
                    }

                } catch (Exception ex) {
                    Logger.logError("JSON", "JSON:" + ex.getMessage());
                    notifyFailure(ex.getMessage());
                }
            }

            protected void notifyFailure(String msg) {
                if (callback != null) {
                    // Failures reach the caller as onFail(null), so the message from the server or
                    // the exception is not passed on.
                    callback.onFail(null);
                }
            }
        });
    }

    //加载所有栏目标签数据（标签展开的时候）
    public void loadAllColumnTags(int columnId,DataCallback callback,boolean hasLogin) {
        HashMap map = ApiUrls.buildCommonParams();
        ApiClient.getInstance().retryCount = 0;
        final String sid, uid, url;
        sid = (String) map.get("sid");
        uid = (String) map.get("uid");
        url = ApiUrls.getAllColumnTagUrl(uid, sid, columnId);
        String dropKey = uid + columnId;
        // Same request and reply handling as loadMyColumnTags, but against the all-tags endpoint.
        // Nothing is stored here; the list only goes to the callback.
        ApiClient.getInstance().getSignedArticles("/api/getAllColumnTag", url, dropKey, new DataCallback() {

            public void onStart() {
            }

            public void onFail(Object object) {
                String message = (String) object;
                notifyFailure(message);
            }

            public void onSuccess(Object object) {
                String jsonString = (String) object;
                handleResponse(jsonString);
            }

            protected void handleResponse(String jsonString) {
                if (StringUtils.isEmpty(jsonString)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(jsonString);
                    String msg = json.optString("msg", "");
                    if (json.has("success")) {
                        if (!json.optBoolean("success")) {
                            if (ApiUrls.isTokenKey(msg)) {
                                CacheManager cm = CacheManager.getInstance(ReaderApplication.applicationContext);
                                cm.remove("app_token");
                                ColumnTagManager.this.loadAllColumnTags(columnId,callback,hasLogin);
                            } else {
                                notifyFailure(msg);
                            }
                        } else {
                            String list = json.optString("list");
                            ArrayList<ClassTagBean> values = (ArrayList<ClassTagBean>) ClassTagBean.jsonDataArticleList(list);
                            // Logged-in users only see tags they already follow.
                            if (hasLogin) {
                                //对数据做过滤，只保留已关注的数据
                                for (int i = 0; i < values.size(); i++) {
                                    if (!values.get(i).isFollow) {
                                        // Stepping i back after a removal keeps the loop on the
                                        // element that shifted into slot i. For [A follow, B no, C
                                        // no, D follow], B is removed at 1, C then sits at 1 and
                                        // is removed too, and D is kept.
                                        values.remove(i);
                                        i--;
                                    }
                                }
                            }
                            if (callback != null) {
                                callback.onSuccess(values);
                            }

                        }
                    } else {
                        notifyFailure(msg);
                    }
                } catch (Exception ex) {
                    Logger.logError("JSON", "JSON:" + ex.getMessage());
                    notifyFailure(ex.getMessage());
                }
            }

            protected void notifyFailure(String msg) {
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        });
    }

    public ArrayList getMyTags() {
        // With no current column this returns a new empty list. Otherwise it returns the column's
        // own list, not a copy, so changes to it change the column.
        return currentColumn != null ? (ArrayList) currentColumn.getMyTags() : new ArrayList();
    }

    public static NewColumn.myTagsBean toMyTag(ClassTagBean tagBean) {
        NewColumn.myTagsBean myTagBean = new NewColumn.myTagsBean();
        myTagBean.cid = tagBean.cid;
        myTagBean.labelID = tagBean.labelID;
        myTagBean.tagName = tagBean.tagName;
        myTagBean.tagPic = tagBean.tagPic;
        myTagBean.tagParentID = tagBean.tagParentID;
        myTagBean.createTime = tagBean.createTime;
        return myTagBean;
    }

    /**
     * Copies the same six fields as toMyTag in reverse, so a round trip keeps only cid, labelID,
     * tagName, tagPic, tagParentID and createTime.
     */
    public static ClassTagBean toClassTag(NewColumn.myTagsBean tagBean) {
        ClassTagBean classTagBean = new ClassTagBean();
        classTagBean.cid = tagBean.cid;
        classTagBean.labelID = tagBean.labelID;
        classTagBean.tagName = tagBean.tagName;
        classTagBean.tagPic = tagBean.tagPic;
        classTagBean.tagParentID = tagBean.tagParentID;
        classTagBean.createTime = tagBean.createTime;
        return classTagBean;
    }

    /**
     * Fetches fresh data for the current first-level column and, when its tags differ from the
     * ones shown, swaps the second-level tabs in the fragment's column list and rebuilds the
     * pages.
     */
    public void refreshTwoColumn(NewsViewPagerFragment newsViewPagerFragment) {
        try {
        // A `columnId` of -1 means no first-level column has opened the tag page, so there is
        // nothing to refresh.
        if (getInstance().columnId == -1) {
            return;
        }
        //请求发出时的当前栏目
        final NewColumn oldColumn = getInstance().currentColumn;
        if (oldColumn == null || oldColumn.columnID <= 0) {
            return;
        }
        final int columnID= oldColumn.columnID;
        HashMap map = ApiUrls.buildCommonParams();
        ApiClient.getInstance().retryCount = 0;
        ApiClient.getInstance().getSignedArticles("/api/getColumnDy", ApiUrls.getColumnDyUrl(
                (String) map.get("sid"), columnID, (String) map.get("uid")
        ), columnID + "", new DataCallback() {
            @Override
            public void onFail(Object obj) {
                String message = (String) obj;
                notifyFailure(message);
            }

            protected void notifyFailure(String msg) {
                Logger.log("ClassTagCommon","refreshTwoColumn获取栏目数据失败，不刷新二级栏目");
            }

            @Override
            public void onSuccess(Object object) {
                String jsonString = (String) object;
                handleResponse(jsonString);
            }

            @Override
            public void onStart() {

            }

            protected void handleResponse(String jsonString) {
                try {
                // The whole reply is parsed as one NewColumn, and its tags are compared with the
                // ones shown now.
                NewColumn temp = NewColumn.objectFromData(jsonString);
                    if (temp != null) {
                        ArrayList<NewColumn.myTagsBean> tagList = temp.getMyTags();
                        ArrayList<NewColumn.myTagsBean> oldList = (ArrayList<NewColumn.myTagsBean>) getInstance().getMyTags();
                        if (tagList != null && oldList != null) {
                            //二级栏目不需要变的，也就不刷新
                            if (tagList.size() == oldList.size() && !(tagList.size() == 0 && oldList.size() == 0)) {
                                //有可能标题一样，但是顺序不同，又需要显示.比较数据每项的labelID数据，一一对应的位置不是一样的，则不一样
                                int i = 0;
                                for (i = 0; i < tagList.size(); i++) {
                                    if (tagList.get(i).labelID != oldList.get(i).labelID) {
                                        break;
                                    }
                                }
                                // The loop only runs to the end when every labelID matches by
                                // position. Then the rebuild is skipped, unless setMyTags has
                                // marked the tags as changed. Two empty lists never take this
                                // early return.
                                if (i >= tagList.size() && !tagsChanged) {
                                    return;
                                }
                            }
                            if (newsViewPagerFragment == null) {
                                return;
                            }
                            ArrayList<NewColumn> columns = (ArrayList<NewColumn>) newsViewPagerFragment.getColumnList();
                            //把原来的2级栏目删除
                            int index = -1;
                            // Columns with labelID above 0 are second-level tabs made by toColumn.
                            // All of them are removed, and the position of the first one is where
                            // the new tabs go.
                            for (int i = 0; i < columns.size(); i++) {
                                if (columns.get(i).labelID > 0) {
                                    if (index == -1) {
                                        index = i;
                                    }
                                    // Stepping back after each removal keeps the next element from
                                    // being skipped.
                                    columns.remove(i);
                                    i--;
                                }
                            }
                            // With no second-level tabs, the first-level column itself is taken
                            // out, and its slot becomes the place for the new tabs.
                            if (oldColumn != null && index == -1) {
                                for (int i = 0; i < columns.size(); i++) {
                                    if (columns.get(i).columnID == oldColumn.columnID) {
                                        columns.remove(i);
                                        index = i;
                                        break;
                                    }
                                }
                            }
                            // When neither kind of tab is found, the new tabs go at the front.
                            if (index == -1) {
                                index = 0;
                            }
                            //把新的插入
                            if (tagList.size() > 0) {
                                //如果这个栏目有2级栏目，则把这些数据放进去;有默认值的话，需要把默认值设置放进去
                                for (int i = 0; i < tagList.size(); i++) {
                                    // Inserting at a rising index keeps the server order. Example:
                                    // [H, X(label 5), Y(label 6), Z] gives index 1 and [H, Z], and
                                    // new tags P, Q give [H, P, Q, Z].
                                    columns.add(index, toColumn(tagList.get(i), oldColumn.defaultShow));
                                    index++;
                                }
                            } else {
                                // With no tags, the first-level column goes back as a single tab
                                // in the same slot.
                                columns.add(index, oldColumn);
                            }
                            newsViewPagerFragment.setColumnList(columns);
                            // The fresh data becomes the current column only after the list is
                            // rebuilt, so the next comparison uses these tags.
                            getInstance().currentColumn = temp;
                            newsViewPagerFragment.refreshFragmentList(true, true);
                        }

                    } else {
                        notifyFailure("");
                    }

                } catch (Exception ex) {
                    // Parse and runtime errors are only logged as a failed refresh, and the tabs
                    // stay as they were.
                    notifyFailure("");
                    ex.printStackTrace();
                }
            }
        });

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns a tag into a tab. The tag's cid becomes the column ID, and its labelID is kept, which
     * is what refreshTwoColumn later uses to find and remove second-level tabs.
     */
    public static NewColumn toColumn(NewColumn.myTagsBean myTagsBean, int defaultShow) {
        NewColumn newColumn = new NewColumn();
        newColumn.columnID = myTagsBean.cid;
        newColumn.columnName = myTagsBean.tagName;
        newColumn.imgUrl = myTagsBean.tagPic;
        newColumn.columnStyle = "新闻";
        //当二级栏目时，把他们的1级栏目保存起来
        newColumn.labelID = myTagsBean.labelID;
        newColumn.defaultShow = defaultShow;
        return newColumn;
    }

    //设置本人一个二级栏目已关注/
    // 取消关注（进入标签页时）
    public void setMyColumnTag(int labelId, String status, DataCallback dataCallback) {
        HashMap map = ApiUrls.buildCommonParams();
        ApiClient.getInstance().retryCount = 0;
        final String sid, uid, url;
        sid = (String) map.get("sid");
        uid = (String) map.get("uid");
        url = ApiUrls.getSetMyColumnTagUrl(uid, sid, labelId, status);
        // The follow status is part of the drop key, so follow and unfollow for the same label
        // give different keys.
        String dropKey = uid + labelId+status;
        ApiClient.getInstance().getSignedArticles("/api/setMyColumnTag", url, dropKey, new DataCallback() {

            public void onStart() {
            }

            public void onFail(Object object) {
                String message = (String) object;
                notifyFailure(message);
            }

            public void onSuccess(Object object) {
                String jsonString = (String) object;
                handleResponse(jsonString);
            }

            protected void handleResponse(String jsonString) {
                if (StringUtils.isEmpty(jsonString)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(jsonString);
                    String msg = json.optString("msg", "");
                    if (json.has("success")) {
                        if (!json.optBoolean("success")) {
                            if (ApiUrls.isTokenKey(msg)) {
                                CacheManager cm = CacheManager.getInstance(ReaderApplication.applicationContext);
                                cm.remove("app_token");
                                ColumnTagManager.this.setMyColumnTag(labelId,status,dataCallback);
                            } else {
                                notifyFailure(msg);
                            }
                        } else {
                            if (dataCallback != null) {
                                // On success the caller gets the server's msg text, not parsed
                                // data.
                                dataCallback.onSuccess(msg);
                            }
                        }
                    } else {
                        notifyFailure(msg);
                    }
                } catch (Exception ex) {
                    Logger.logError("JSON", "JSON:" + ex.getMessage());
                    notifyFailure(ex.getMessage());
                }
            }

            protected void notifyFailure(String msg) {
                if (dataCallback != null) {
                    // Unlike the two load methods, this one passes the failure message on to the
                    // caller.
                    dataCallback.onFail(msg);
                }
            }
        });
    }

    public void openTagSelect(Activity activity, int columnID, int tagPageType,boolean hasLogin) {
        Intent intent = new Intent();
        intent.setClass(activity, ClassTagSelectActivity.class);
        intent.putExtra("pageType", tagPageType);
        intent.putExtra("columnID", columnID);
        // The result comes back to the activity's onActivityResult with request code 19988. The
        // hasLogin argument is not sent to the tag page.
        activity.startActivityForResult(intent, 19988);
    }

    //检测当前用户是否显示过标签页
    public boolean hasSplashFlag(boolean hasLogin) {
        if (storage != null) {
            HashMap map = ApiUrls.buildCommonParams();
            String uid = (String) map.get("uid");
            // Any stored value counts as shown. The value itself is not read.
            return storage.getAsString(splashKeyPrefix + hasLogin + uid) != null;
        }
        return false;
    }

    //记录当前用户已显示过标签页（跳过、下一步，以及清除缓存后保留）
    public void removeSplashFlag(boolean hasLogin) {
        if (storage != null) {
            HashMap map = ApiUrls.buildCommonParams();
            String uid = (String) map.get("uid");
            // Despite its name, this stores "1" under the flag key, so hasSplashFlag returns true
            // afterwards for this user and login state.
            storage.put(splashKeyPrefix + hasLogin + uid, "1");
        }
    }

    public ArrayList loadCachedTags(int columnID, boolean hasLogin) {
        //缓存的标签列表数据
        String jsonString = "";
        if (storage != null) {
            HashMap map = ApiUrls.buildCommonParams();
            String uid = (String) map.get("uid");
            // All negative IDs share the cache slot of column 0.
            if (columnID < 0) {
                //负数栏目ID按0处理
                columnID = 0;
            }
            jsonString = storage.getAsString(tagListKeyPrefix + columnID + hasLogin + uid);
        }
        if (!StringUtils.isBlank(jsonString)) {
            //解析缓存数据
            return (ArrayList) ClassTagBean.jsonDataArticleList(jsonString);
        }
        return new ArrayList();
    }

    public void saveCachedTags(int columnID, boolean hasLogin, String jsonString) {
        if (storage != null) {
            try {
                if (columnID < 0) {
                    //负数栏目ID按0处理
                    columnID = 0;
                }
                HashMap map = ApiUrls.buildCommonParams();
                String uid = (String) map.get("uid");
                // Stores the raw JSON text, which loadCachedTags parses on read. Errors are
                // printed and the write is dropped.
                storage.put(tagListKeyPrefix + columnID + hasLogin + uid, jsonString);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void refreshMyTags(DataCallback dataCallback) {
        // Only runs when a first-level column is open. The request is started from a new
        // background thread, and the callback runs wherever ApiClient delivers its reply.
        if (currentColumn != null && columnId > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ColumnTagManager.this.loadMyColumnTags(columnId,dataCallback);
                }
            }).start();
        }
    }

    public void refreshCachedColumns() {
        if (columnId > 0) {
            // The column cache is created on first use and then reused.
            if (cache == null) {
                cache = CacheManager.getInstance(ReaderApplication.applicationContext);
            }
            // The cached column list is keyed by first-level column and app version name, so a
            // different version reads a different entry.
            ColumnsResponse columnsResponse = (ColumnsResponse) cache.getAsObject("cache_allColumns_" + columnId + "_"
                    + ReaderApplication.getInstace().appVersionName);
            if (columnsResponse != null && columnsResponse.column != null) {
                for (int i = 0; i < columnsResponse.columns.size(); i++) {
                    NewColumn itemColumn = columnsResponse.columns.get(i);
                    // Only the first followed column with the unfold style gets the current tags.
                    // The method returns after that column, whether or not it was updated.
                    if ("关注".equals(itemColumn.columnStyle) && itemColumn.isColumnUnfoldStyle()) {
                        itemColumn.getMyTags();
                        ArrayList<NewColumn.myTagsBean> oldList = (ArrayList<NewColumn.myTagsBean>) getMyTags();
                        if (oldList != null) {
                            // The current column's tag list is put into the cached response, and
                            // the whole response is saved back through ColumnRepository under the
                            // first-level column ID.
                            columnsResponse.columns.get(i).setMyTags(oldList);
                            ColumnRepository.saveColumnsCache("" + columnId, columnsResponse);
                            ColumnsResponse temp = (ColumnsResponse) cache.getAsObject("cache_allColumns_" + columnId + "_"
                                    + ReaderApplication.getInstace().appVersionName);
                           Logger.log("test55","11") ;
                        }
                        return;
                    }
                }
            }
        }
    }
}
