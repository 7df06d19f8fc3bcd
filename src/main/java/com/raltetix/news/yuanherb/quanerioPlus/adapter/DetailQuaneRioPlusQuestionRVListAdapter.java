/*
 * Shows a list of question entries, each with the asker's details, the question text, an optional
 * answer and a like control. onCreateViewHolder inflates a single row layout, and onBindViewHolder
 * passes each row to bindItem, which fills it from the list entity at that position. Whether a
 * question is already liked comes from a local per-question record. A like click updates the row,
 * raises the count, saves the record, fetches an app token, signs the form parameters and posts
 * them, and on a readable response it calls praiseCallback. The checkedStates map persists across
 * binds and keeps one line-count flag per position.
 */
package com.raltetix.news.yuanherb.quanerioPlus.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioPlusQuestListResponse;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.PraiseCallback;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.ExpandableTextView;
import com.raltetix.news.yuanherb.widget.MoreTextView2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import callback.DataCallback;
import database.AskBarDataManager;
import logging.GrayscaleUtils;
import logging.Logger;
import norredor.NorreDorHelper;
import toast.ToastUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailQuaneRioPlusQuestionRVListAdapter extends RecyclerView.Adapter {

    /**
     * Optional listener for row clicks. While it is null, taps on a row do nothing.
     */
    public OnItemClickListener itemClickListener = null;
    private Context context;
    /**
     * Taken by casting the application context. When themeGray equals 1, the avatars are made grey
     * and the grey cancel icon is used.
     */
    private ThemeData themeData;
    /**
     * Read once, in the constructor. It colours the ask icon background and the floating like
     * text, and it tints the cancel image.
     */
    private int dialogColor;
    /**
     * Adapter position mapped to the Boolean worked out from MoreTextView2 line counts. It is read
     * back on the next bind of the same position.
     */
    private HashMap checkedStates = new HashMap();
    /**
     * Local like records. A non-null findPraise result for a question id means the row shows as
     * already liked.
     */
    private AskBarDataManager quaneRioDataManager;
    private PraiseCallback praiseCallback;
    /**
     * Raw list of ListEntity items. A null list gives an item count of zero.
     */
    public ArrayList questions;


    /**
     * The most recently enqueued submit call. Each like click replaces it.
     */
    Call apiCall;
    private ApiService quaneRioApi;

    /**
     * The theme and colour are read from application-wide singletons here, so later theme changes
     * are not seen by an existing adapter.
     */
    public DetailQuaneRioPlusQuestionRVListAdapter(Context context, PraiseCallback praiseCallback, ArrayList questions) {
        themeData = (ThemeData) ReaderApplication.applicationContext;
        dialogColor = ReaderApplication.getInstace().dialogColor;
        this.context = context;
        this.praiseCallback = praiseCallback;
        this.questions = questions;
        quaneRioDataManager = new AskBarDataManager(context);
    }


    /**
     * Fixed submit endpoint. Its path is the same one passed to getSignKey in the click handler,
     * so the two must change together.
     */
    private String getSubmitUrl() {
        return "https://h5.newsapp.example/api/submitAskPlusQuestionEventDy";
    }


    /**
     * Base form parameters for the submit request: the site id and the question id, turned into a
     * string by concatenating it with an empty string.
     */
    private HashMap buildParams(String qid) {
        try {
            HashMap params = new HashMap();
            params.put("sid", "YOUR_SITE_ID");
            params.put("qid", "" + qid);
            return params;
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public int getItemCount() {
        return questions != null ? questions.size() : 0;
    }


    /**
     * ButterKnife.bind fills these fields through the generated binding class, which assigns them
     * by these exact names. Renaming a field means changing the binding class too.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ask_icon)
        TextView ask_icon;
        //问题和回答
        @BindView(R.id.img_quanerio_plus_ask_face)
        CircleImageView imgQuanerioPlusAskFace;
        @BindView(R.id.tv_quanerio_plus_ask_name)
        TextView tvQuanerioPlusAskName;
        @BindView(R.id.tv_quanerio_plus_ask_date)
        TextView tvQuanerioPlusAskDate;
        @BindView(R.id.moreTv)
        MoreTextView2 moreTv;
        //回答部分
        @BindView(R.id.img_quanerio_plus_answer_face)
        CircleImageView imgQuanerioPlusAnswerFace;
        @BindView(R.id.tv_quanerio_plus_answer_name)
        TextView tvQuanerioPlusAnswerName;
        @BindView(R.id.tv_quanerio_plus_answer_date)
        TextView tvQuanerioPlusAnswerDate;
        @BindView(R.id.tv_quanerio_plus_answer_content)
        ExpandableTextView tvQuanerioPlusAnswerContent;
        @BindView(R.id.ll_quanerio_plus_answer)
        View llQuanerioPlusAnswer;
        //点赞  line
        @BindView(R.id.view_quanerio_plus_line)
        View viewQuanerioPlusLine;
        @BindView(R.id.ll_quanerio_plus_answer_great)
        LinearLayout llQuanerioPlusAnswerGreat;
        @BindView(R.id.tv_quanerio_plus_answer_great_count)
        TextView tvQuanerioPlusAnswerGreatCount;

        @BindView(R.id.tv_quanerio_anwser_dianzan_1)
        TextView tvQuanerioAnwserDianzan1;
        @BindView(R.id.img_quanerio_anwser_great_image)
        ImageView imgQuanerioAnwserGreatImage;
        @BindView(R.id.img_quanerio_anwser_cancel_image)
        ImageView imgQuanerioAnwserCancelImage;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClick) {
        this.itemClickListener = onItemClick;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }


    /**
     * 绑定数据
     */
    public void bindItem(ViewHolder holder, int position) {
        // Each list item is cast to ListEntity. A null entry returns early, and the holder keeps
        // whatever its views already show.
        final QuaneRioPlusQuestListResponse.ListEntity entity = (QuaneRioPlusQuestListResponse.ListEntity) questions.get(position);
        if (entity == null) {
            return;
        }
        // Rounded background with a 5dp corner radius, converted to pixels for the current screen
        // density.
        holder.ask_icon.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 5.0f),
                dialogColor, true, 0));

        //问题
        String askName = "注销用户";
        // A blank or missing asker name shows the fixed fallback label instead.
        if (StringUtils.isBlank(entity.getAskUserName())) {
            askName = "注销用户";
        } else {
            askName = entity.getAskUserName();
        }
        holder.tvQuanerioPlusAskName.setText(askName);
        // A position that has never been measured has no entry yet, so it counts as false.
        Boolean check = (Boolean) checkedStates.get(position);
        boolean checked = (check != null) ? (check) : false;
        holder.moreTv.setContent(checked, 4, entity.getContent(), new MoreTextView2.LineCountListener() {
            @Override
            public void onLinesCounted(int actuallyLines, int visibleLines) {
                boolean check = false;
                // The flag is true only when the visible lines exceed the actual lines. For
                // example, visible 5 and actual 3 give true, while 4 and 4 give false. The flag is
                // stored for this position and also drives the down-arrow image.
                if (visibleLines > actuallyLines) {
                    check = true;
                } else {
                    check = false;
                }
                checkedStates.put(position, check);
                holder.moreTv.setDownImgVisiable(check);
            }
        });
        // With no face URL, the placeholder resource is set directly. Otherwise Glide shows the
        // placeholder while loading and caches the decoded resource on disk.
        if (!StringUtils.isEmpty(entity.getAskFaceUrl())) {
            Glide.with(context).load(entity.getAskFaceUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.sub_normal_icon11)
                    .into(holder.imgQuanerioPlusAskFace);
        } else {
            holder.imgQuanerioPlusAskFace.setImageResource(R.drawable.sub_normal_icon11);
        }
        // The grey filter is applied on every bind, after the image source has been set.
        if (themeData.themeGray == 1) {
            GrayscaleUtils.applyGray(holder.imgQuanerioPlusAskFace);
        }
        holder.imgQuanerioPlusAskFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is turned into a string with an empty-string concatenation, and the
                // 4 and 0 are passed through unchanged.
                NorreDorHelper.openSocialUser(context, entity.getUid() + "", 4, 0);
            }
        });
        //回答
        if (!StringUtils.isEmpty(entity.getAnswerContent())) {
            // The answer block shows only when the answer content is non-empty. Because rows are
            // recycled, both the container and the content view are switched on or off explicitly.
            holder.llQuanerioPlusAnswer.setVisibility(View.VISIBLE);
            holder.tvQuanerioPlusAnswerContent.setVisibility(View.VISIBLE);

            String answerName = "注销用户";
            if (StringUtils.isBlank(entity.getAnswerName())) {
                answerName = "注销用户";
            } else {
                answerName = entity.getAnswerName();
            }
            holder.tvQuanerioPlusAnswerName.setText(answerName);

            SparseBooleanArray collapsedStatus = new SparseBooleanArray();
            holder.tvQuanerioPlusAnswerContent.bindText(entity.getAnswerContent(), collapsedStatus, position);

            if (!StringUtils.isEmpty(entity.getAnswerFaceUrl())) {
                Glide.with(context).load(entity.getAnswerFaceUrl())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.sub_normal_icon11)
                        .into(holder.imgQuanerioPlusAnswerFace);
            } else {
                holder.imgQuanerioPlusAnswerFace.setImageResource(R.drawable.sub_normal_icon11);
            }
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(holder.imgQuanerioPlusAnswerFace);
            }
        } else {
            holder.llQuanerioPlusAnswer.setVisibility(View.GONE);
            holder.tvQuanerioPlusAnswerContent.setVisibility(View.GONE);
        }

        //日期
        if (!StringUtils.isEmpty(entity.getCreateTime())) {
            String ip = entity.getIpLocation();
            // The formatted date and the IP location are joined with no separator between them.
            holder.tvQuanerioPlusAskDate.setText(DateUtils.formatDate(entity.getCreateTime()) + ip);
        }
        if (!StringUtils.isEmpty(entity.getAnswerTime())) {
            String ip = entity.getAnswerIpLocation();
            holder.tvQuanerioPlusAnswerDate.setText(DateUtils.formatDate(entity.getAnswerTime()) + ip);
        }
        //点赞部分
        boolean hasPraise = (quaneRioDataManager.findPraise(entity.getQid()) != null);
        if (hasPraise) {
            holder.imgQuanerioAnwserGreatImage.setVisibility(View.GONE);
            holder.imgQuanerioAnwserCancelImage.setVisibility(View.VISIBLE);
        } else {
            holder.imgQuanerioAnwserGreatImage.setVisibility(View.VISIBLE);
            holder.imgQuanerioAnwserCancelImage.setVisibility(View.GONE);
        }
        holder.tvQuanerioPlusAnswerGreatCount.setText(entity.getPraiseCount() + "");

        // The floating like text stays hidden except while its animation is running.
        holder.tvQuanerioAnwserDianzan1.setVisibility(View.GONE);
        holder.tvQuanerioAnwserDianzan1.setTextColor(dialogColor);
        // The cancel icon is drawn to a bitmap and tinted with dialogColor. A grey theme uses the
        // grey source drawable.
        int redId = R.drawable.great_cancel_button_new;
        if (themeData.themeGray == 1) {
            redId = R.drawable.great_image_cancle_gray;
        }
        Drawable greatImg = context.getResources().getDrawable(redId);
        Bitmap tempBitmap = BitmapUtils.drawableToBitmap(greatImg);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapUtils.tintBitmap(tempBitmap, dialogColor));
        holder.imgQuanerioAnwserCancelImage.setImageDrawable(bitmapDrawable);

        holder.llQuanerioPlusAnswerGreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已经点过赞
                if (holder.imgQuanerioAnwserCancelImage.getVisibility() == View.VISIBLE) {
                    ToastUtils.show(context.getString(R.string.comment_dianzan_des));
                    return;
                }
                if (holder.tvQuanerioPlusAnswerGreatCount != null) {
                    holder.imgQuanerioAnwserGreatImage.setVisibility(View.GONE);
                    holder.imgQuanerioAnwserCancelImage.setVisibility(View.VISIBLE);

                    Animation animation = AnimationUtils.loadAnimation(context,
                            R.anim.dianzan);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The animation callbacks run after this handler finishes, so by then
                            // the count has already been raised at the step below. For example, a
                            // count of 7 is shown as 8 at both the start and the end.
                            holder.tvQuanerioPlusAnswerGreatCount.setText(entity.getPraiseCount() + "");
                            holder.tvQuanerioAnwserDianzan1.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            holder.tvQuanerioPlusAnswerGreatCount.setText(entity.getPraiseCount() + "");
                            holder.tvQuanerioAnwserDianzan1.setVisibility(View.GONE);
                            holder.tvQuanerioAnwserDianzan1.clearAnimation();

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    holder.tvQuanerioAnwserDianzan1.startAnimation(animation);
                }
                // The count is raised and saved locally before any network call, and a failed
                // request does not undo either step.
                entity.setPraiseCount(entity.getPraiseCount() + 1);
                quaneRioDataManager.savePraise(entity);
                // The token fetch reports through onSuccess, which goes to handleToken, or through
                // onFail, which goes to handleFailure and shows a failure toast.
                ApiClient.getInstance().fetchAppToken(new DataCallback() {
                    @Override
                    public void onFail(Object result) {
                        handleFailure((String) result);
                    }

                    public void handleToken(String appToken) {
                        // The shared common parameters supply the uid, device, source, nonce,
                        // timestamp, version and tenant values used for the request and its
                        // signature.
                        HashMap stdParams = ApiUrls.buildCommonParams();
                        String splitUid = (String) stdParams.get("uid");
                        try {
                            HashMap params = buildParams(entity.getQid() + "");
                            params.put("deviceID", stdParams.get("deviceID"));
                            params.put("source", stdParams.get("source"));
                            params.put("uid", splitUid);
                            String nonce = (String) stdParams.get("nonce");
                            String deviceId = (String) stdParams.get("deviceID");
                            String resVersion = (String) stdParams.get("resVersion");
                            String tenant = (String) stdParams.get("tenant");
                            String timeStamp = (String) stdParams.get("timeStamp");
                            String version = (String) stdParams.get("version");
                            String appVersion = (String) stdParams.get("appVersion");
                            String userAgent = (String) stdParams.get("UserAgent");
                            String source = (String) stdParams.get("source");

                            // The signing key is derived from the app token together with the
                            // submit path.
                            String baseUrl = StringUtils.getSignKey(appToken, "/api/submitAskPlusQuestionEventDy");
                            // The fields are joined in a fixed order: tenant, nonce, timeStamp,
                            // version, appVersion, resVersion, qid, uid, deviceID and source.
                            // Changing the order or any value changes the resulting sign.
                            String basestring = tenant + nonce + timeStamp + version + appVersion + resVersion + params.get("qid")
                                    + splitUid + deviceId + source;
                            String sign = SignUtils.sign(baseUrl, basestring);
                            params.put("sign", sign);

                            // A new service instance is created on every like click.
                            quaneRioApi = ServiceCreator.createService(ApiService.class);
                            String url = getSubmitUrl();
                            // The form body is built from params. The same params, plus the
                            // tenant, token, timestamp, nonce, version and user agent, are passed
                            // to the authenticated post.
                            String postRequest = StringUtils.buildPostBody(null, params);
                            apiCall = quaneRioApi.postFormWithAuthHeaders(postRequest, url, params, tenant, appToken,
                                    timeStamp, nonce, version, userAgent);
                            apiCall.enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, Throwable throwable) {
                                    ToastUtils.show(context.getString(R.string.base_operator_fail));
                                }

                                @Override
                                public void onResponse(Call call, Response response) {
                                    // Only a successful response with a non-empty body is parsed.
                                    // A body without praiseCount throws a JSONException, which is
                                    // swallowed, so praiseCallback is not called.
                                    if (null != response && response.isSuccessful() && !StringUtils.isEmpty(response.body().toString())) {
                                        try {
                                            JSONObject json = new JSONObject(response.body().toString());
                                            int prise = json.getInt("praiseCount");
                                            // A positive count is only logged. praiseCallback
                                            // receives the token whatever the count is.
                                            if (prise > 0) {
                                                Logger.d("prise-onSuccess", "prise-onSuccess:" + prise);
                                            }
                                            praiseCallback.priaseResult(appToken);
                                        } catch (JSONException e) {
                                        }

                                    }
                                }
                            });
                        } catch (GeneralSecurityException e) {
                            // If signing fails, no request is sent and no toast appears. Only the
                            // stack trace is printed.
                            e.printStackTrace();
                        }

                    }

                    public void handleFailure(String errMsg) {
                        ToastUtils.show(context.getString(R.string.base_operator_fail));

                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleToken((String) result);
                    }
                });
            }

        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reports the position captured when the row was bound.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_quanerio_plus_detail_question_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder only ever creates this ViewHolder
        // type.
        bindItem((ViewHolder) holder, position);

    }
}
