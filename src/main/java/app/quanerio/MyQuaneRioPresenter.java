/*
 * Loads the current user's two paged lists, questions asked and follows, and hands each result to
 * the matching view callback. Each load reads the uid from the common request parameters and
 * resets the shared ApiClient retry count. It then requests a signed path plus query, using a
 * cache key made of uid and page. Success parses the body into beans and passes the list on;
 * failure passes an empty list instead. Results are dropped when the target view is null, either
 * because the chosen constructor did not set it or because release() cleared it.
 */
package app.quanerio;

import android.content.Context;

import com.raltetix.news.yuanherb.quanerioPlus.bean.MyQuaneRioFollowsBean;
import com.raltetix.news.yuanherb.quanerioPlus.bean.MyQuaneRioQuestionBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import app.request.ApiClient;
import askbarview.MyQuaneRioListener;
import askbarview.MyQuaneRioView;
import callback.DataCallback;
import retrofit2.Call;

public class MyQuaneRioPresenter implements BasePresenter {

    private Call questionCall;
    private Call followsCall;
    private Context context;
    private MyQuaneRioView questionView;
    private MyQuaneRioListener followsView;

    /**
     * Takes both views so one presenter can serve both loadQuestions and loadFollows.
     */
    public MyQuaneRioPresenter(Context context, MyQuaneRioView questionView, MyQuaneRioListener followsView) {
        this.context = context;
        this.questionView = questionView;
        this.followsView = followsView;
    }

    /**
     * Only the question view is set, so loadFollows results are discarded without any callback.
     */
    public MyQuaneRioPresenter(Context context, MyQuaneRioView questionView) {
        this.context = context;
        this.questionView = questionView;
    }

    /**
     * Only the follows view is set, so loadQuestions results are discarded without any callback.
     */
    public MyQuaneRioPresenter(Context context, MyQuaneRioListener followsView) {
        this.context = context;
        this.followsView = followsView;
    }

    /**
     * Does nothing; view references are dropped only by release().
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 释放引用
     */
    public void release() {
        // Clearing the views turns any callback that arrives later into a no-op, since every
        // handler checks its view for null first.
        if (questionView != null) {
            questionView = null;
        }

        if (followsView != null) {
            followsView = null;
        }

        if (questionCall != null) {
            questionCall.cancel();
        }

        if (followsCall != null) {
            followsCall.cancel();
        }
    }

    /**
     * Appends page and uid to the question path, e.g. page "2" and uid "7" give
     * "getMyAskPlusQuestionListDy?sid=hyrb&pageNum=2&uid=7". A null argument is concatenated as
     * the text "null".
     */
    private String buildQuestionUrl(String pageIndex, String myuid) {
        try {
            String uri = "getMyAskPlusQuestionListDy?sid=hyrb";
            String pageNumUri = "&pageNum=" + pageIndex;
            String myuidUri = "&uid=" + myuid;
            uri = uri + pageNumUri + myuidUri;
            return uri;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same shape as buildQuestionUrl, but for the follows endpoint. For example, page "1" and uid
     * "15" give "getMyQuaneRioPlusFollowsDy?sid=hyrb&pageNum=1&uid=15".
     */
    private String buildFollowsUrl(String pageIndex, String myuid) {
        try {
            String uri = "getMyQuaneRioPlusFollowsDy?sid=hyrb";
            String pageNumUri = "&pageNum=" + pageIndex;
            String myuidUri = "&uid=" + myuid;
            uri = uri + pageNumUri + myuidUri;
            return uri;
        } catch (Exception e) {
            return null;
        }
    }

    public void loadQuestions(String pageIndex, String pageSize) {
        // The uid comes from the shared common parameters, not from an argument of this method.
        String userid = ApiUrls.buildCommonParams().get("uid");
        // The retry counter lives on the shared ApiClient singleton, so it is reset to 0 before
        // each request.
        ApiClient.getInstance().retryCount = 0;
        // The key is uid followed by page, e.g. uid "15" and page "3" give "153".
        String cacheKey = userid + pageIndex;
        ApiClient.getInstance().getSignedArticles("/api/getMyAskPlusQuestionListDy", buildQuestionUrl(pageIndex, userid), cacheKey, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object model) {

                // The model is cast to String; a result of any other type throws
                // ClassCastException here.
                parseQuestions((String) model);

            }

            private void parseQuestions(String s) {
                // An empty body or a released view skips the view call entirely, while a failure
                // still reports an empty list.
                if (questionView != null && !StringUtils.isEmpty(s)) {
                    List<MyQuaneRioQuestionBean.ListEntity> objectFromData = MyQuaneRioQuestionBean.objectFromData(s).getList();
                    questionView.getMyQuaneRioQuestionList(objectFromData);
                }
            }

            @Override
            public void onFail(Object failureData) {
                // The failure message is cast to String but is never passed to the view.
                String message = (String) failureData;
                handleFailure(message);
            }

            private void handleFailure(String s) {
                // On failure the view still receives a list whose size is 0, so success and
                // failure both end in a single getMyQuaneRioQuestionList call.
                if (questionView != null) {
                    // a stub list that stays empty and ignores all changes
                    questionView.getMyQuaneRioQuestionList(new List<MyQuaneRioQuestionBean.ListEntity>() {
                        @Override
                        public int size() {
                            return 0;
                        }

                        @Override
                        public boolean isEmpty() {
                            return true;
                        }

                        @Override
                        public boolean contains(Object o) {
                            return false;
                        }

                        @Override
                        public Iterator<MyQuaneRioQuestionBean.ListEntity> iterator() {
                            // The iterator yields nothing, so for-each loops over this list run
                            // zero times.
                            return Collections.emptyIterator();
                        }

                        @Override
                        public Object[] toArray() {
                            return new Object[0];
                        }

                        @Override
                        public <T> T[] toArray(T[] array) {
                            return null;
                        }

                        @Override
                        public boolean add(MyQuaneRioQuestionBean.ListEntity entity) {
                            return false;
                        }

                        @Override
                        public boolean remove(Object o) {
                            return false;
                        }

                        @Override
                        public boolean containsAll(Collection<?> collection) {
                            return false;
                        }

                        @Override
                        public boolean addAll(Collection<? extends MyQuaneRioQuestionBean.ListEntity> collection) {
                            return false;
                        }

                        @Override
                        public boolean addAll(int index, Collection<? extends MyQuaneRioQuestionBean.ListEntity> collection) {
                            return false;
                        }

                        @Override
                        public boolean removeAll(Collection<?> collection) {
                            return false;
                        }

                        @Override
                        public boolean retainAll(Collection<?> collection) {
                            return false;
                        }

                        @Override
                        public void clear() {

                        }

                        @Override
                        public boolean equals(Object o) {
                            return false;
                        }

                        @Override
                        public int hashCode() {
                            return 0;
                        }

                        @Override
                        public MyQuaneRioQuestionBean.ListEntity get(int index) {
                            return null;
                        }

                        @Override
                        public MyQuaneRioQuestionBean.ListEntity set(int index, MyQuaneRioQuestionBean.ListEntity entity) {
                            return null;
                        }

                        @Override
                        public void add(int index, MyQuaneRioQuestionBean.ListEntity entity) {

                        }

                        @Override
                        public MyQuaneRioQuestionBean.ListEntity remove(int index) {
                            return null;
                        }

                        @Override
                        public int indexOf(Object o) {
                            return 0;
                        }

                        @Override
                        public int lastIndexOf(Object o) {
                            return 0;
                        }

                        @Override
                        public ListIterator<MyQuaneRioQuestionBean.ListEntity> listIterator() {
                            return null;
                        }

                        @Override
                        public ListIterator<MyQuaneRioQuestionBean.ListEntity> listIterator(int index) {
                            return null;
                        }

                        @Override
                        public List<MyQuaneRioQuestionBean.ListEntity> subList(int fromIndex, int toIndex) {
                            return null;
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow as loadQuestions, but with the follows path, buildFollowsUrl and followsView.
     */
    public void loadFollows(String pageIndex, String pageSize) {
        String userid = ApiUrls.buildCommonParams().get("uid");
        ApiClient.getInstance().retryCount = 0;
        // For example, uid "15" and page "1" give the key "151".
        String cacheKey = userid+pageIndex;
        ApiClient.getInstance().getSignedArticles("/api/getMyQuaneRioPlusFollowsDy", buildFollowsUrl(pageIndex, userid), cacheKey, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object model) {

                // Cast to String as in the question handler; any other type throws here.
                parseFollows((String) model);
            }

            private void parseFollows(String s) {
                // A null view or an empty body skips the callback, so the view hears nothing for
                // an empty success.
                if (followsView != null && !StringUtils.isEmpty(s)) {
                    List<MyQuaneRioFollowsBean.ListEntity> objectFromData = MyQuaneRioFollowsBean.objectFromData(s).getList();
                    followsView.getMyQuaneRioFollowsList(objectFromData);

                }

            }

            @Override
            public void onFail(Object failureData) {
                // The message is read but is not handed to the follows view.
                String message = (String) failureData;
                handleFailure(message);
            }

            private void handleFailure(String s) {
                // Failure hands the view a size-0 list, so every failure still produces one
                // getMyQuaneRioFollowsList call.
                if (followsView != null) {
                    // a stub list that stays empty and ignores all changes
                    followsView.getMyQuaneRioFollowsList(new List<MyQuaneRioFollowsBean.ListEntity>() {
                        @Override
                        public int size() {
                            return 0;
                        }

                        @Override
                        public boolean isEmpty() {
                            return true;
                        }

                        @Override
                        public boolean contains(Object o) {
                            return false;
                        }

                        @Override
                        public Iterator<MyQuaneRioFollowsBean.ListEntity> iterator() {
                            // An empty iterator, so for-each over the list does nothing.
                            return Collections.emptyIterator();
                        }

                        @Override
                        public Object[] toArray() {
                            return new Object[0];
                        }

                        @Override
                        public <T> T[] toArray(T[] array) {
                            // Returns null rather than the array passed in.
                            return null;
                        }

                        @Override
                        public boolean add(MyQuaneRioFollowsBean.ListEntity entity) {
                            return false;
                        }

                        @Override
                        public boolean remove(Object o) {
                            return false;
                        }

                        @Override
                        public boolean containsAll(Collection<?> collection) {
                            return false;
                        }

                        @Override
                        public boolean addAll(Collection<? extends MyQuaneRioFollowsBean.ListEntity> collection) {
                            return false;
                        }

                        @Override
                        public boolean addAll(int index, Collection<? extends MyQuaneRioFollowsBean.ListEntity> collection) {
                            return false;
                        }

                        @Override
                        public boolean removeAll(Collection<?> collection) {
                            return false;
                        }

                        @Override
                        public boolean retainAll(Collection<?> collection) {
                            return false;
                        }

                        @Override
                        public void clear() {

                        }

                        @Override
                        public boolean equals(Object o) {
                            return false;
                        }

                        @Override
                        public int hashCode() {
                            return 0;
                        }

                        @Override
                        public MyQuaneRioFollowsBean.ListEntity get(int index) {
                            return null;
                        }

                        @Override
                        public MyQuaneRioFollowsBean.ListEntity set(int index, MyQuaneRioFollowsBean.ListEntity entity) {
                            return null;
                        }

                        @Override
                        public void add(int index, MyQuaneRioFollowsBean.ListEntity entity) {

                        }

                        @Override
                        public MyQuaneRioFollowsBean.ListEntity remove(int index) {
                            return null;
                        }

                        @Override
                        public int indexOf(Object o) {
                            return 0;
                        }

                        @Override
                        public int lastIndexOf(Object o) {
                            return 0;
                        }

                        @Override
                        public ListIterator<MyQuaneRioFollowsBean.ListEntity> listIterator() {
                            return null;
                        }

                        @Override
                        public ListIterator<MyQuaneRioFollowsBean.ListEntity> listIterator(int index) {
                            return null;
                        }

                        @Override
                        public List<MyQuaneRioFollowsBean.ListEntity> subList(int fromIndex, int toIndex) {
                            return null;
                        }
                    });
                }
            }

        });
    }
}
