/*
 * Shows one question-bar question with its answer, a praise button and a comment list, and lets
 * the user reply, delete, praise, refresh and page through comments. handleBundle reads the
 * question id and title, initView builds the list header and registers for EventBus, and initData
 * requests the detail and the first page of comments. The detail callback fills the header,
 * creates the adapter, loads the top image and then sets up praise handling. Hot and normal
 * comments are requested together, and whichever callback arrives second merges both lists and
 * refreshes the adapter. Top-image bitmaps come back through an EventBus event, which caches and
 * shows them.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.quanerioPlus.adapter.DetailQuaneRioPlusQuestionCommentListAdapter;
import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioPlusQuestListResponse;
import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioQuestionDetailBean;
import com.raltetix.news.yuanherb.base.QuaneRioBaseActivity;
import com.raltetix.news.yuanherb.comment.bean.CommentDeleteMsg;
import com.raltetix.news.yuanherb.comment.bean.CommentMsg;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.newsdetail.fragments.DetailLivingFragment;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.account2.UserAccountManager;
import app.quanerio.QuaneRioDetailPresenter;
import app.auth.OneKeyLoginHelper2;
import callback.DataCallback;
import app.comment.presenter.CommentActionPresenter;
import app.comment.presenter.CommentListPresenter;
import app.comment.view.CommentsView;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import database.AskBarDataManager;
import app.view.CommentActionListener;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import norredor.NorreDorHelper;
import toast.ToastUtils;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

/**
 * 问吧详情页面
 */
public class QuaneRioPlusQuestionDetailActivity extends QuaneRioBaseActivity implements DetailQuaneRioPlusQuestionCommentListAdapter.OnItemClickListener, CommentsView, CommentActionListener, DetailQuaneRioPlusQuestionCommentListAdapter.OnCommentDeleteListener {

    /**
     * Answer id taken from the detail bean and passed to the comment adapter.
     */
    private int answerId;
    //问题详情
    CircleImageView askFaceImage;
    TextView askNameText;
    TextView askDateText;
    //最上面的问题
    TypefaceTextViewInCircle askContentText;
    CircleImageView answerFaceImage;
    TextView answerNameText;
    TextView answerDateText;
    TypefaceTextViewInCircle praiseCountText;
    TypefaceTextViewInCircle praiseAnimText;
    ImageView greatImage;
    ImageView cancelImage;
    TypefaceTextViewInCircle answerContentText;
    View lineView;
    LinearLayout greatLayout;
    //回答区域
    LinearLayout answerLayout;
    //列表头部
    private View headerView;
    /**
     * Question object passed in by the launching screen; when present, its praise count is shown
     * in preference to stored or fetched counts.
     */
    private QuaneRioPlusQuestListResponse.ListEntity cachedQuestion = null;
    private CommentListPresenter commentPresenter = null;
    private DetailQuaneRioPlusQuestionCommentListAdapter commentAdapter;
    /**
     * List the adapter shows: hot comments first, then normal ones. mergeComments replaces it
     * rather than filling it in place.
     */
    private ArrayList commentData = new ArrayList();
    /**
     * Hot comments held until both requests have answered.
     */
    private ArrayList hotComments = new ArrayList();
    /**
     * Normal comments gathered across pages; setHasMoretData falls back to its size as the next
     * offset.
     */
    private ArrayList normalComments = new ArrayList();
    /**
     * Set by the hot callback; a merge runs only once this and normalLoaded are both true, and
     * mergeComments and refreshCommentList reset both.
     */
    private boolean hotLoaded = false;
    /**
     * Set by the normal callback; pairs with hotLoaded so that the later of the two responses
     * triggers the merge.
     */
    private boolean normalLoaded = false;
    /**
     * Whether the server reported more pages; onLoadMore only requests when this is true.
     */
    private boolean hasMore = false;
    /**
     * Paging cursor sent with normal-comment requests; "0" means the first page, and loadData
     * resets it to that.
     */
    private String lastFileId = "0";
    /**
     * True during a full reload: callbacks clear old lists before adding, and showLoading keeps
     * the spinner hidden. refreshCommentList clears it.
     */
    private boolean refreshing = false;
    /**
     * True during load-more, so the normal callback appends the new page straight to the adapter.
     */
    private boolean loadingBottom = false;
    /**
     * True until the first merge: callbacks clear lists on the first results, and the first merge
     * makes the list visible.
     */
    private boolean firstLoad = true;
    /**
     * Maximum number of hot comments placed at the top, also passed to the adapter. Each merge
     * lowers it to the hot list size when that is smaller, or to 0 when there are none.
     */
    private int hotCommentCount = 3;
    /**
     * Offset sent with normal-comment requests; reset by loadData and updated by setHasMoretData.
     */
    private int commentOffset = 0;
    /**
     * Number of items asked for in each hot or normal request.
     */
    private int pageSize = 4;
    private TextView noDataText;
    private String topImageUrl;
    private int topImageHeight = 0;
    private int topImageHeightPx = 0;
    /**
     * Loads the question detail; released and cleared in onDestroy.
     */
    private QuaneRioDetailPresenter questionPresenter;
    private String title;
    private String qid;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edt_quanerio_plus_input_ask)
    TypefaceTextViewInCircle edtQuanerioPlusInputAsk;
    @BindView(R.id.edt_quanerio_plus_input_comment)
    TextView edtQuanerioPlusInputComment;
    @BindView(R.id.img_btn_detail_share)
    ImageButton imgBtnDetailShare;
    @BindView(R.id.comment_list)
    ListView lvQuanerioQuestionComment;
    @BindView(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;
    @BindView(R.id.img_quanerio_plus_detail_top_img)
    ImageView imgQuanerioPlusDetailTopImg;
    @BindView(R.id.tv_quanerio_plus_title)
    TextView tvQuanerioPlusTitle;
    @BindView(R.id.ll_quanerio_plus_detail_bottom)
    LinearLayout llQuanerioPlusDetailBottom;
    @BindView(R.id.content_botom)
    LinearLayout contentBotom;
    @BindView(R.id.lldetail_back)
    LinearLayout lldetailBack;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    private ApiService apiService;
    /**
     * Local store of praised questions; its entry marks a question as already praised on this
     * device.
     */
    private AskBarDataManager praiseDao;
    private Call submitCall;
    /**
     * Question from the detail callback; the praise click raises its count and saves it.
     */
    private QuaneRioPlusQuestListResponse.ListEntity quanerioQuestion;
    private FooterView footerView;

    /**
     * Builds the display list from the held hot and normal lists. It also resets both loaded
     * flags, hides the spinner, shows the list on the first load and ends any refresh or load-more
     * animation. Example: 5 hot and 4 normal with a cap of 3 gives 3 flagged hot items followed by
     * 4 normal ones, 7 in all.
     */
    private ArrayList mergeComments(ArrayList hot, ArrayList normal) {
        Logger.d(TAG_LOG, TAG_LOG + "AAA-getCommentData-0-" + commentData.size());
        normalLoaded = false;
        hotLoaded = false;
        avLoadingIndicatorView.setVisibility(View.GONE);
        if (firstLoad) {
            lvQuanerioQuestionComment.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        refreshLayout.finishRefresh();//隐藏刷新的动画
        refreshLayout.finishLoadMore();
        ArrayList data = new ArrayList();
        if (hot != null && hot.size() > 0) {//判断是否有热点评论
            // Caps at the smaller of the current limit and the list size: a limit of 3 with 2 hot
            // comments becomes 2, and a limit of 3 with 5 hot comments stays 3.
            hotCommentCount = hotCommentCount <= hot.size() ? hotCommentCount : hot.size();
            for (int i = 0; i < hotCommentCount; i++) {
                ((NewsComment.ListEntity) hot.get(i)).setIsHotComment(true);
                data.add((NewsComment.ListEntity) hot.get(i));
            }
        } else {
            // No hot comments means the adapter is told none of the leading items are hot.
            hotCommentCount = 0;
        }
        if (normal != null && normal.size() > 0) {
            data.addAll(normal);
        }
        return data;
    }

    /**
     * 获取热评论
     */
    private void requestHotComments() {
        // Asks for up to pageSize hot comments for this question; results return through this
        // activity's CommentsView callbacks.
        commentPresenter.loadHotComments(qid, pageSize);
    }

    /**
     * 获取评论
     */
    private void requestNormalComments() {
        // Sends the current cursor and offset, so loadData's reset to "0" and 0 fetches the first
        // page and load-more continues from the values setHasMoretData stored.
        commentPresenter.loadComments(qid, pageSize, lastFileId, commentOffset, 0, false, null);

    }

    /**
     * 构建参数列表
     */
    private HashMap buildQuestionParams(String qid) {

        // Base form fields of the praise request; submitPraise adds device, source, uid and the
        // signature.
        HashMap params = new HashMap();
        try {
            params.put("sid", "YOUR_SID");
            params.put("qid", qid + "");
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * 提交点赞的链接
     */
    private String getPraiseUrl() {
        // The path in this URL must match the path used to derive the sign key in submitPraise.
        return "https://h5.newsapp.example/api/submitAskPlusQuestionEventDy";
    }

    /**
     * 根据本地数据库里的数据来更新问题的点赞状态
     */
    private void updatePraiseState() {
        // Decides the praise icon and count from the local store and installs the click handler;
        // it must run after quanerioQuestion is set.
        praiseDao = new AskBarDataManager(mContext);
        // A stored entry for this qid means the user already praised it here.
        QuaneRioPlusQuestListResponse.ListEntity entity = praiseDao.getPraise(quanerioQuestion.getQid());
        int count = 0;
        if (entity != null) {//表示使用过,考虑到数据的延迟性，以当前页面的值为优先
            greatImage.setVisibility(View.GONE);
            cancelImage.setVisibility(View.VISIBLE);
            // cachedQuestion is set only by the "quanerio_question" extra. The stored or fetched
            // count is used when that extra is absent or held null.
            count = cachedQuestion != null ? cachedQuestion.getPraiseCount() : entity.getPraiseCount();
        } else {//表示当前答案没有点赞
            greatImage.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.GONE);
            // Not yet praised: uses the passed-in question's count, or else the freshly fetched
            // one.
            count = cachedQuestion != null ? cachedQuestion.getPraiseCount() : quanerioQuestion.getPraiseCount();
        }
        praiseCountText.setText(String.valueOf(count));
        praiseAnimText.setVisibility(View.GONE);
        greatLayout.setOnClickListener(new View.OnClickListener() {//点赞的点击事件
            @Override
            public void onClick(View v) {
                // A visible cancel icon means already praised, so a second tap only shows a
                // notice; one praise per question as long as the stored entry stays.
                if (cancelImage.getVisibility() == View.VISIBLE) {
                    ToastUtils.show(mContext.getString(R.string.comment_dianzan_des));
                    return;
                }
                if (praiseCountText != null) {
                    greatImage.setVisibility(View.GONE);
                    cancelImage.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.dianzan);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The animation starts on a later frame, after the increment below, so
                            // this shows the raised count, for example 10 becomes 11.
                            praiseCountText.setText(String.valueOf(quanerioQuestion.getPraiseCount()));
                            praiseAnimText.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            praiseAnimText.setVisibility(View.GONE);
                            praiseAnimText.clearAnimation();
                        }
                    });
                    praiseAnimText.startAnimation(anim);
                }
                // The count is raised and saved locally before the network call, so reopening the
                // page shows the praised state even if the request never completes.
                quanerioQuestion.setPraiseCount(quanerioQuestion.getPraiseCount() + 1);
                praiseDao.savePraise(quanerioQuestion);
                //获取令牌
                ApiClient.getInstance().fetchAppToken(new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object response) {
                        submitPraise((String) response);
                    }

                    @Override
                    public void onFail(Object error) {
                        showFailure((String) error);
                    }

                    public void showFailure(String data) {
                        ToastUtils.show(mContext.getString(R.string.base_operator_fail));
                    }

                    // Signs and posts the praise. The nonce and timestamp come from the same
                    // common-params map that supplies the headers, so the signed values and the
                    // sent values agree.
                    public void submitPraise(String appToken) {
                        HashMap commonparams = ApiUrls.buildCommonParams();
                        String uid = (String) commonparams.get("uid");
                        try {
                            HashMap params = buildQuestionParams(qid + "");
                            params.put("deviceID", commonparams.get("deviceID"));
                            params.put("source", commonparams.get("source"));
                            params.put("uid", uid);
                            String nonce = (String) commonparams.get("nonce");
                            String timeStamp = (String) commonparams.get("timeStamp");
                            String appVersion = (String) commonparams.get("appVersion");
                            String resVersion = (String) commonparams.get("resVersion");
                            String version = (String) commonparams.get("version");
                            String deviceId = (String) commonparams.get("deviceID");
                            String source = (String) commonparams.get("source");
                            String serectKey = (String) commonparams.get("tenant");
                            // The signed string concatenates tenant, nonce, timestamp, version,
                            // appVersion, resVersion, qid, uid, deviceId and source in that fixed
                            // order, keyed from the token and the endpoint path; changing the
                            // order or a field changes the signature.
                            String sign = SignUtils.sign(StringUtils.getSignKey(appToken, "/api/submitAskPlusQuestionEventDy"), serectKey + nonce + timeStamp
                                    + version + appVersion + resVersion + qid + uid + deviceId + source);
                            params.put("sign", sign);
                            apiService = ServiceCreator.createService(ApiService.class);
                            String url = getPraiseUrl();
                            // The same params go both into a query string and into the form body
                            // of the call.
                            String urls = StringUtils.buildQueryString(null, params);
                            submitCall = apiService.postFormWithAuthHeaders(urls, url, params, (String) commonparams.get("tenant"), appToken, (String) commonparams.get("timeStamp"), (String) commonparams.get("nonce"), version, (String) commonparams.get("UserAgent"));
                            submitCall.enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    ToastUtils.show(mContext.getString(R.string.base_operator_fail));
                                }

                                @Override
                                public void onResponse(Call call, Response response) {
                                    // The body's text is parsed as JSON holding praiseCount and
                                    // qid.
                                    if (response != null && response.isSuccessful() && !StringUtils.isEmpty(response.body().toString())) {//请求正常的时候
                                        try {
                                            JSONObject json = new JSONObject(response.body().toString());
                                            int count = json.getInt("praiseCount");
                                            String answerId = json.getString("qid");
                                            // Only a positive server count replaces the shown
                                            // count, updates the stored count under the returned
                                            // qid and goes out as a sticky event with the count
                                            // and qid for other subscribers.
                                            if (count > 0) {
                                                praiseCountText.setText(String.valueOf(count));
                                                //数据库持久化数据
                                                praiseDao.updatePraiseCount(Integer.parseInt(answerId), count);
                                                EventBus.getDefault().postSticky(new CommonHolder.IndexedTextHolder(count, answerId));
                                                Logger.d("prise-onSuccess", "prise-onSuccess:" + count);
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }
                            });

                        } catch (GeneralSecurityException e) {
                            // If signing fails, the stack trace is printed and no request is sent;
                            // the local increment stays.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    /**
     * 刷新评论的activty
     *
     * @param commentMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg commentMsg) {
        // Any new-comment event reloads the comments from the first page on the main thread, after
        // clearing the shared prompt flag of DetailLivingFragment.
        DetailLivingFragment.livingRefreshPrompted = false;
        loadData();
    }

    /**
     * 刷新评论的activty
     *
     * @param commentMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg commentMsg) {
        // Shows a success toast or the message carried by the event, then reloads the same way as
        // after a new comment.
        if (commentMsg.isSuccess()) {
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(commentMsg.msg);
        }
        DetailLivingFragment.livingRefreshPrompted = false;
        loadData();
    }

    /**
     * 显示并缓存顶部图片，灰色主题时置灰
     *
     * @param contentBitmapHolder
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void FastBlur(final CommonHolder.BitmapHolder2 contentBitmapHolder) {
        // Runs on a background thread, so view changes are posted to the UI thread; in the gray
        // theme a zero-saturation colour filter turns the image gray.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter contentColorFilter = new ColorMatrixColorFilter(cm);
                    imgQuanerioPlusDetailTopImg.setColorFilter(contentColorFilter);
                }
                imgQuanerioPlusDetailTopImg.setImageBitmap(contentBitmapHolder.bitmap);
            }
        });
        Bitmap bitmap = contentBitmapHolder.bitmap;
        // Caches the bitmap under a key built from aid, so the next detail load for the same bar
        // finds it and skips the network.
        mCache.putBitmap("quanerio_top_img_bitmap" + aid, bitmap);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter contentColorFilter = new ColorMatrixColorFilter(cm);
                    imgQuanerioPlusDetailTopImg.setColorFilter(contentColorFilter);
                }
                imgQuanerioPlusDetailTopImg.setImageBitmap(bitmap);
            }
        });

    }

    /**
     * 获取详情之后初始化数据
     *
     * @param question
     * @param quaneRioQuestionDetailBean
     */
    @Override
    public void getQuaneRioPlusQuestionDetail(final QuaneRioPlusQuestListResponse.ListEntity question, QuaneRioQuestionDetailBean quaneRioQuestionDetailBean) {
        // With either argument null nothing is filled and no adapter is created; later comment
        // refreshes then only toggle the no-data text.
        if (quaneRioQuestionDetailBean == null || question == null) {
            return;
        }
        this.quanerioQuestion = question;
        topImageUrl = quaneRioQuestionDetailBean.getImgUrl();
        aid = quaneRioQuestionDetailBean.getQuanerioID() + "";
        answerId = quaneRioQuestionDetailBean.getAnswerID();
        // The adapter is created here, from the current commentData and hot count, so comments
        // merged before the detail arrived are already in that list.
        commentAdapter = new DetailQuaneRioPlusQuestionCommentListAdapter(mContext, commentData, hotCommentCount, question.getQid(), answerId, this, this);
        lvQuanerioQuestionComment.setAdapter(commentAdapter);
        if (!StringUtils.isEmpty(title)) {
            tvQuanerioPlusTitle.setText(title);
        }
        String name = question.getAskUserName();
        // A blank asker name shows a placeholder label instead.
        askNameText.setText(StringUtils.isBlank(name) ? "注销用户" : name);
        String askDate = question.getCreateTime();
        String answerDate = question.getAnswerTime();
        if (!StringUtils.isEmpty(askDate)) {
            String askLocation = question.getIpLocation();
            // The IP location is appended directly after the formatted date, with no separator.
            askDateText.setText(DateUtils.formatDate(askDate) + askLocation);
        }
        if (!StringUtils.isEmpty(answerDate)) {
            String answerLocation = question.getAnswerIpLocation();
            answerDateText.setText(DateUtils.formatDate(answerDate) + answerLocation);
        }
        if (!StringUtils.isEmpty(question.getContent())) {
            StringUtils.setRichText(mContext, askContentText, question.getContent());
        }
        if (!StringUtils.isEmpty(question.getAnswerName())) {
            answerNameText.setText(question.getAnswerName());
        } else {
            answerNameText.setText("注销用户");
        }

        // With no answer text, the whole answer block is hidden.
        if (!StringUtils.isEmpty(question.getAnswerContent())) {//表示有回答
            answerLayout.setVisibility(View.VISIBLE);
            answerContentText.setVisibility(View.VISIBLE);
            StringUtils.setRichText(mContext, answerContentText, question.getAnswerContent());
        } else {
            answerLayout.setVisibility(View.GONE);
            answerContentText.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(question.getAskFaceUrl()) && StringUtils.isValidUrl(question.getAskFaceUrl())) {//有头像
            Glide.with(mContext).load(question.getAskFaceUrl()).into(askFaceImage);
        }
        askFaceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a positive uid opens the asker's profile; the answerer's avatar gets no
                // click handler.
                if (question.getUid() > 0) {
                    NorreDorHelper.openSocialUser(QuaneRioPlusQuestionDetailActivity.this.mContext, question.getUid() + "", 4, 0);
                }
            }
        });
        if (!StringUtils.isEmpty(question.getAnswerFaceUrl()) && StringUtils.isValidUrl(question.getAnswerFaceUrl())) {//有头像
            Glide.with(mContext).load(question.getAnswerFaceUrl()).into(answerFaceImage);
        }
        if (themeData.themeGray == 1) {
            GrayscaleUtils.setGray(askFaceImage);
            GrayscaleUtils.setGray(answerFaceImage);
        }
        // Provisional count; updatePraiseState at the end may replace it with the passed-in or
        // stored value.
        praiseCountText.setText(String.valueOf(question.getPraiseCount()));
        // A cached bitmap for this bar is shown directly; otherwise the image is downloaded.
        Bitmap bitmap = mCache.getAsBitmap("quanerio_top_img_bitmap" + aid);
        if (bitmap != null) {
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter contentColorFilter = new ColorMatrixColorFilter(cm);
                imgQuanerioPlusDetailTopImg.setColorFilter(contentColorFilter);
            }
            imgQuanerioPlusDetailTopImg.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        } else {
            if (!StringUtils.isEmpty(topImageUrl) && StringUtils.isValidUrl(topImageUrl)) {//有图片
                // Appends image-service parameters that request a width of 480 px with orientation
                // applied.
                String imgUrl = topImageUrl + "?x-oss-process=image/resize,m_lfit,w_480,limit_0/auto-orient,1";
                Logger.d(TAG_LOG, TAG_LOG + ",topImageHeight:" + topImageHeight);
                Logger.d(TAG_LOG, TAG_LOG + ",topImageHeightPx:" + topImageHeightPx);
                Logger.d(TAG_LOG, TAG_LOG + ",TAG_LOG:" + imgUrl);
                if (themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter contentColorFilter = new ColorMatrixColorFilter(cm);
                    imgQuanerioPlusDetailTopImg.setColorFilter(contentColorFilter);
                }
                // The type is taken from the text after the last dot, lowercased, so "a.GIF"
                // counts as gif.
                String imagesName[] = topImageUrl.split("\\.");
                String tp = imagesName[imagesName.length - 1].toString().toLowerCase();
                if (tp.equals("gif")) {
                    // GIFs go straight into the view so they can animate; they skip the bitmap
                    // event and the cache.
                    Glide.with(mContext).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgQuanerioPlusDetailTopImg);
                } else {
                    Glide.with(mContext).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            handleDrawable((Drawable) resource, transition);
                        }

                        public void handleDrawable(Drawable resource, Transition transition) {
                            Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                            // The bitmap is posted as an event rather than set here; FastBlur
                            // picks it up to cache and display it.
                            EventBus.getDefault().post(new CommonHolder.BitmapHolder2(null, true, bitmap));
                        }
                    });
                }
            }
        }
        // This runs last, once quanerioQuestion is set, because the praise state and the click
        // handler read it.
        updatePraiseState();
    }

    @Override
    protected void handleBundle(Bundle extras) {
        try {
            prepareBundle(extras);
            commitBundle = extras;
            title = commitBundle.getString("quanerio_title");
            qid = commitBundle.getString("quanerio_question_qid");
            commitBundle.putInt("sourceType", 4);
            commitBundle.putInt("articleType", 102);
            commitBundle.putInt("newsid", Integer.valueOf(qid));
            commitBundle.putString("topic", title);
            if (extras.containsKey("quanerio_question")) {
                cachedQuestion = (QuaneRioPlusQuestListResponse.ListEntity) extras.getSerializable("quanerio_question");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_quanerio_plus_question_detail;
    }


    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    /**
     * 获取到数据之后
     *
     * @param newsCommentsList
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> newsCommentsList) {
        // On a refresh or first load, old hot and display lists are cleared before adding; an
        // empty result clears them only when refreshing. If normal comments already answered, this
        // call performs the merge.
        hotLoaded = true;
        if (newsCommentsList != null && newsCommentsList.size() > 0) {
            if (refreshing || firstLoad) {
                hotComments.clear();
                commentData.clear();
            }
            hotComments.addAll(newsCommentsList);
        } else {//没有返回热点评论时
            if (refreshing) {
                hotComments.clear();
                commentData.clear();
            }
        }
        if (normalLoaded) {
            Logger.d(TAG_LOG, TAG_LOG + "AAA-getHotCommentsData-0-" + commentData.size());
            commentData = mergeComments(hotComments, normalComments);
            Logger.d(TAG_LOG, TAG_LOG + "AAA-getHotCommentsData-1-" + commentData.size());
            refreshCommentList();
        }
    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> newsCommentsList, String lastFileId) {
        // Same clearing rules as the hot callback. During load-more only normal comments are
        // requested and hotLoaded stays false, so the merge below is skipped and the new page
        // appears through appendItems instead.
        normalLoaded = true;
        if (newsCommentsList != null && newsCommentsList.size() > 0) {
            if (refreshing || firstLoad) {
                normalComments.clear();
                commentData.clear();
            }
            normalComments.addAll(newsCommentsList);
            if (loadingBottom) {
                Logger.d(TAG_LOG, TAG_LOG + "AAA-getNomalCommentsData-isGetBottom-" + loadingBottom);
                loadingBottom = false;
                commentData.addAll(newsCommentsList);
                if (commentAdapter != null) {
                    commentAdapter.appendItems(newsCommentsList);
                }
            }
        } else {
            if (refreshing) {
                normalComments.clear();
                commentData.clear();
            }
        }
        // Ends the refresh and load-more animations even when the merge waits for the hot
        // response.
        refreshLayout.finishRefresh();//隐藏刷新的动画
        refreshLayout.finishLoadMore();
        if (hotLoaded) {
            Logger.d(TAG_LOG, TAG_LOG + "AAA-getNomalCommentsData-0-" + commentData.size());
            commentData = mergeComments(hotComments, normalComments);
            Logger.d(TAG_LOG, TAG_LOG + "AAA-getNomalCommentsData-1-" + commentData.size());
            refreshCommentList();
        }
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> newsCommentsList) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
        // Starts the detail request, then creates the presenters; commentPresenter must exist
        // before loadData at the end, which uses it.
        questionPresenter = new QuaneRioDetailPresenter(this);
        questionPresenter.loadDetail(qid);
        commitCommentPresenterIml = new CommentActionPresenter(this, this);
        commentPresenter = new CommentListPresenter(this);
        lldetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuaneRioPlusQuestionDetailActivity.this.onBackPressed();
            }
        });
        //点击评论输入框
        edtQuanerioPlusInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录成功判断
                Intent intent = new Intent();
                // A user who is not logged in, with anonymous commenting disabled by config, is
                // sent to the login flow instead of the comment dialog.
                if (!UserAccountManager.loggedIn && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    new OneKeyLoginHelper2(QuaneRioPlusQuestionDetailActivity.this, mContext, null);
                } else {
                    // A logged-in user with a positive user type and no mobile number goes to
                    // phone binding when config requires a bound phone.
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper2(QuaneRioPlusQuestionDetailActivity.this, mContext, bundle, true);
                    } else {
                        // Ids of 0 make this a top-level comment on the question rather than a
                        // reply.
                        setCommitData(0, 0, "", mContext.getResources().getString(R.string.speak_more));
                        showCommentComit(false);
                        if (mMyBottomSheetDialog != null) {
                            mMyBottomSheetDialog.showDialog();
                        }
                    }
                }
            }
        });
        imgQuanerioPlusDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lvQuanerioQuestionComment != null) {
                    // Tapping the top image scrolls the list back to its first row.
                    lvQuanerioQuestionComment.smoothScrollToPosition(0);//滑动到顶部
                }
            }
        });
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            // 上拉加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests only normal comments from the stored cursor; with no more
                // pages it just stops the animation.
                refreshing = false;
                loadingBottom = true;
                normalLoaded = false;
                hotLoaded = false;
                if (hasMore) {
                    requestNormalComments();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            // 下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads both lists from the first page.
                refreshing = true;
                loadingBottom = false;
                normalLoaded = false;
                hotLoaded = false;
                loadData();
            }
        });
        loadData();
    }

    public void initFooterView() {
        footerView = new FooterView(mContext);
        footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        headerView = LayoutInflater.from(mContext).inflate(R.layout.activity_quanerio_plus_detail_question_top, null);
        initFooterView();
        askFaceImage = (CircleImageView) headerView.findViewById(R.id.img_quanerio_plus_ask_face);
        askNameText = (TextView) headerView.findViewById(R.id.tv_quanerio_plus_ask_name);
        askDateText = (TextView) headerView.findViewById(R.id.tv_quanerio_plus_ask_date);
        askContentText = (TypefaceTextViewInCircle) headerView.findViewById(R.id.tv_quanerio_plus_ask_content);
        answerFaceImage = (CircleImageView) headerView.findViewById(R.id.img_quanerio_plus_answer_face);
        answerNameText = (TextView) headerView.findViewById(R.id.tv_quanerio_plus_answer_name);
        answerDateText = (TextView) headerView.findViewById(R.id.tv_quanerio_plus_answer_date);
        greatLayout = (LinearLayout) headerView.findViewById(R.id.ll_quanerio_plus_answer_great);
        praiseCountText = (TypefaceTextViewInCircle) headerView.findViewById(R.id.tv_quanerio_plus_answer_great_count);
        praiseAnimText = (TypefaceTextViewInCircle) headerView.findViewById(R.id.tv_quanerio_anwser_dianzan_1);
        greatImage = (ImageView) headerView.findViewById(R.id.img_quanerio_anwser_great_image);
        cancelImage = (ImageView) headerView.findViewById(R.id.img_quanerio_anwser_cancel_image);
        answerContentText = (TypefaceTextViewInCircle) headerView.findViewById(R.id.tv_quanerio_plus_answer_content);
        lineView = headerView.findViewById(R.id.view_quanerio_plus_line);
        answerLayout = (LinearLayout) headerView.findViewById(R.id.ll_quanerio_plus_answer);
        noDataText = (TextView) headerView.findViewById(R.id.tv_no_data);
        // Config picks which of the two back buttons is shown.
        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            img_left_navagation_back.setVisibility(View.VISIBLE);
            lldetailBack.setVisibility(View.GONE);
            img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            img_left_navagation_back.setVisibility(View.GONE);
            lldetailBack.setVisibility(View.VISIBLE);
        }
        // The header is added here, before the adapter is set in getQuaneRioPlusQuestionDetail.
        // ListView before API 19 rejects header views added after setAdapter.
        lvQuanerioQuestionComment.addHeaderView(headerView);
        edtQuanerioPlusInputAsk.setVisibility(View.GONE);
        // With all comments closed, the input is made invisible but keeps its space in the layout.
        edtQuanerioPlusInputComment.setVisibility(checkCloseAllComment() ? View.INVISIBLE : View.VISIBLE);
        imgBtnDetailShare.setVisibility(View.GONE);
        llBtnDetailShare.setVisibility(View.GONE);
        askNameText.setTextColor(dialogColor);
        answerNameText.setTextColor(dialogColor);
        praiseAnimText.setTextColor(dialogColor);
        // The already-praised icon is tinted with the theme colour, using a gray source drawable
        // in the gray theme.
        Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.toBitmap(mContext.getResources().getDrawable(themeData.themeGray == 1 ? R.drawable.great_image_cancle_gray : R.drawable.great_cancel_button_new)), dialogColor);
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        cancelImage.setImageDrawable(bd);
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * Resets the cursor and offset so both requests start from the first page, and sets refreshing
     * so the callbacks drop old items first.
     */
    public void loadData() {
        refreshing = true;
        loadingBottom = false;
        lastFileId = "0";
        commentOffset = 0;
        requestHotComments();//请求热门评论
        requestNormalComments();//请求普通评论
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard if the input manager exists, after the default back handling.
        super.onBackPressed();
        if (softInputManagerQuaneRio != null) {
            softInputManagerQuaneRio.hideSoftInput();
        }
    }

    @Override
    public void onCommentItemDelete(HashMap commitMap) {
        // Deletion is delegated to the action presenter with the adapter's parameter map.
        commitCommentPresenterIml.deleteComment(commitMap);
    }

    @Override
    protected void onDestroy() {
        // Resets the paging and load flags, releases the detail presenter, unregisters from
        // EventBus and posts a sticky FlagPairHolder for other subscribers.
        super.onDestroy();
        hotLoaded = false;
        normalLoaded = false;
        hasMore = false;
        lastFileId = "0";
        refreshing = false;
        loadingBottom = false;
        firstLoad = true;
        if (questionPresenter != null) {
            questionPresenter.release();
            questionPresenter = null;
        }
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().postSticky(new CommonHolder.FlagPairHolder(true, false, 0));
    }

    /**
     * 评论的点击事件
     *
     * @param obj
     */
    @Override
    public void onItemClick(Object obj) {
        // With comments closed, tapping a comment does nothing; otherwise it opens the reply
        // dialog with "reply" plus the user's formatted name as the hint.
        if (!checkCloseAllComment()) {
            NewsComment.ListEntity newsCommentItem = (NewsComment.ListEntity) obj;
            String name = getResources().getString(R.string.base_replay) + CommonUtils.formatName(newsCommentItem.getUserName());
            // The qid string is parsed to an int for the reply target.
            setCommitData(newsCommentItem.getCommentID(), Integer.valueOf(qid), quanerioTitle, name);
            showCommentComit(true);
            if (mMyBottomSheetDialog != null) {
                mMyBottomSheetDialog.showDialog();
            }
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void setContentView(int layoutResID) {
        // From Lollipop on, the status bar is made transparent and the layout extends under it;
        // this runs before the content view is set.
        if (DeviceUtils.isLollipop()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        super.setContentView(layoutResID);
    }


    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeQuaneRioDark;
    }

    @Override
    public void setHasMoretData(boolean hasMore, String lastFileId, int offset) {
        // Keeps the old cursor unless the new one is non-blank and not "0". A positive offset is
        // used as given; otherwise the count of held normal comments is used, for example 8
        // comments give an offset of 8.
        Logger.d(TAG_LOG, TAG_LOG + "AAA-setHasMoretData-hasMore-" + hasMore + "，lastFileId：" + this.lastFileId);
        this.hasMore = hasMore;
        if (!"0".equals(lastFileId) && !StringUtils.isBlank(lastFileId)) {
            this.lastFileId = lastFileId;
        }
        if (offset > 0) {
            commentOffset = offset;
        } else {
            commentOffset = normalComments.size();
        }
        // Load-more is disabled when the server reports no more pages.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppThemeQuaneRio;
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showException(String exception) {

    }

    @Override
    public void showLoading() {
        // The spinner shows only when not refreshing, because pull-to-refresh already has its own
        // header animation; mergeComments hides it again.
        if (!refreshing) {
            //动画变色，并且显示出来
            avLoadingIndicatorView.setIndicatorColor(dialogColor);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {

    }

    //--------------关于评论的操作以及评论列表的操作-------------------

    /**
     * 刷新评论
     */
    private void refreshCommentList() {
        // Ends the load cycle. A non-empty list goes to the adapter along with the hot count, so
        // it knows how many leading items are hot; an empty list clears the adapter and shows the
        // no-data text in the header.
        normalLoaded = false;
        hotLoaded = false;
        refreshing = false;
        if (commentData.size() > 0) {
            Logger.d(TAG_LOG, TAG_LOG + ":mCommentData:" + commentData.size());
            noDataText.setVisibility(View.GONE);
            if (commentAdapter != null) {
                commentAdapter.setItems(commentData, hotCommentCount);
            }
        } else {
            if (commentAdapter != null) {
                commentAdapter.clearItems();
            }
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook called with the extras before handleBundle reads them; it does nothing here.
     */
    protected void prepareBundle(Bundle bundle) {

    }

}
