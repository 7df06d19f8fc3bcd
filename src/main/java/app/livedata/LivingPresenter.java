/*
 * Drives a live room screen: it fetches the paged message list and the live extra parameters, each
 * after ApiClient.fetchAppToken, and can poll the extra parameters on a Timer. LivingListRequest,
 * LiveExtParamsRequest and their callbacks read and write its package fields and public state,
 * then report back through handleLivingResult and handleFailure. Before a list reaches the view,
 * each item with exactly one picture gets a display size from its image info, and delivery waits
 * until all of those lookups have answered. detach and cancelTimers stop polling and cancel calls.
 * setScreenSize must be called before any image size is computed.
 */
package app.livedata;

import android.graphics.Point;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.OssImageInfoCommon.OssImageInfoBean;
import com.raltetix.news.yuanherb.common.OssImageInfoCommon.OssImageInfoCallback;
import com.raltetix.news.yuanherb.common.OssImageInfoCommon.OssImageInfoFetcher;
import com.raltetix.news.yuanherb.newsdetail.bean.LivingResponse;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import app.request.ApiClient;
import app.views.news.LivingView;
import callback.DataCallback;
import logging.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;

public class LivingPresenter implements BasePresenter, DataCallback {
    /**
     * Cleared by detach; the code that uses it checks it for null first.
     */
    LivingView view;
    /**
     * The latest list call, replaced on each send; image callbacks compare against it by identity
     * to drop stale batches.
     */
    Call listCall;
    /**
     * The latest extra-parameters call, cancelled before each polling request and by
     * cancelTimers(true).
     */
    Call extParamsCall;
    public TimerTask refreshTask;               // 查询直播消息集合的定时任务
    public Timer refreshTimer;                  // 定时器对象（查询直播消息集合）
    /**
     * Switched to 2000 near the start and back to 10000 on a forced start; it only takes effect
     * when a new Timer is scheduled.
     */
    private int refreshInterval = 10000;         // 查询直播消息集合的定时器时间  (10秒)
    public int retryCount = 0; //发起重试次数，当token过期的时候，重新设置token，所以需要重试
    public boolean isRefresh = false;          // 区分直播间是首次加载和定时刷新加载 ，单独处理定时器刷新的数据直播消息

    private Point screenSize;
    public String liveStartTime = "";           // 直播开始时间
    private boolean nearStart;                  // 标记是否已接近直播开始时间
    private int waitCount = 0;                  // 接近开始后、强制开始前已查询的次数
    private boolean forceStarted = false;       // 是否已经设置过强制开始

    /**
     * Holds the mode of the most recent requestLivingList, not of each request, so failures and
     * image callbacks follow the latest mode.
     */
    private boolean realTime;

    public LivingPresenter(LivingView view) {
        this.view = view;
    }


    /**
     * Each call creates a new LiveExtParamsRequest, which sends only after the token fetch
     * succeeds.
     */
    public void requestLiveExtParams(boolean force, String liveId, String aid,
                                     DataCallback callback) {
        ApiClient.getInstance().fetchAppToken(new LiveExtParamsRequest(this, liveId, aid,
                force, callback));
    }

    /**
     * Lets the first extra-parameters request through without a running timer;
     * LiveExtParamsRequest clears it.
     */
    public boolean firstRequest = true;
    // 获取直播列表的方法

    public void requestLivingList(String liveId, int pageIndex, int pageSize,
                                  String sortId, int startPos, int pageInfo, boolean isRealTime) {
        realTime = isRealTime;

        // The previous call is cancelled before the token fetch, and listCall keeps pointing at it
        // until the new request is enqueued.
        if (listCall != null) {
            listCall.cancel();
        }

        ApiClient.getInstance().fetchAppToken(new LivingListRequest(this, sortId, liveId,
                pageSize, pageIndex, startPos, pageInfo, isRealTime));
    }


    /**
     * Also called with the request's sign on a token message. sign is concatenated as given, so a
     * null sign appears as the text null.
     */
    final String buildExtParamsUrl(String liveId, String aid, String sign) {
        HashMap commonParams = ApiUrls.buildActiveParams(aid);
        String uid = (String) commonParams.get("uid");
        String deviceId = (String) commonParams.get("deviceID");
        String source = (String) commonParams.get("source");

        return "https://h5.liveapi.example/api/getLiveExtParamsDy?sid=" + "hyrb" +
                "&uid=" + uid +
                "&liveID=" + liveId +
                "&aid=" + aid +
                "&deviceID=" + deviceId +
                "&source=" + source +
                "&ctype=1" +
                "&sign=" + sign;
    }


    /**
     * In real-time mode the view gets null data instead of an error, through the refresh or
     * initial method chosen by isRefresh; otherwise it shows the network error string. Loading is
     * hidden in both cases.
     */
    final void handleFailure(String msg) {
        if (view != null) {
            Logger.debug("DetailLivingPl", "-DetailLivingPl-onFail-" + msg);
            if (realTime) {
                if (isRefresh) {
                    view.getLivingDataFromRealTimeRefresh(null);
                } else {
                    view.getLivingDataFromRealTime(null);
                }
            } else {
                view.showError(ReaderApplication.getInstace().
                        getResources().getString(R.string.check_net_error));
            }
            view.hideLoading();
        }
    }


    /**
     * lineType is the list request's startPage, or -1 when the result comes through onSuccess.
     */
    final void handleLivingResult(String s, final int lineType) {
        if (view != null) {
            if (!StringUtils.isEmpty(s)) {
                final LivingResponse dataResult = LivingResponse.objectFromData(s);
                // Captured so image callbacks can tell whether a newer list request has replaced
                // this one.
                final Call requestCall = listCall;
                // Without an uncancelled listCall nothing reaches the view and only hideLoading
                // runs.
                if (listCall != null && !listCall.isCanceled()) {
                    // 异步获取图片真实尺寸(width 和 height)
                    // 一个集合中需要异步加载的个数
                    int fetchRequestCount = 0;
                    // Counting first gives every callback the batch total; both loops test the
                    // same condition, so the number of lookups started equals fetchRequestCount.
                    if (dataResult != null && dataResult.getList() != null &&
                            dataResult.getList().size() > 0) {
                        for (final LivingResponse.MainEntity item : dataResult.getList()) {
                            if (item != null && item.getAttachments() != null
                                    && item.getAttachments().getPics() != null
                                    && item.getAttachments().getPics().size() == 1
                                    && !StringUtils.isEmpty(item.getAttachments().getPics().get(0))) {
                                ++fetchRequestCount;
                            }
                        }

                        // A static counter on the fetcher, reset here before the batch and again
                        // after delivery.
                        OssImageInfoFetcher.requestCount = 0;
                        final AtomicInteger doneCount = new AtomicInteger(0);

                        for (final LivingResponse.MainEntity item : dataResult.getList()) {
                            if (item != null && item.getAttachments() != null
                                    && item.getAttachments().getPics() != null
                                    && item.getAttachments().getPics().size() == 1
                                    && !StringUtils.isEmpty(item.getAttachments().getPics().get(0))) {
                                // A copy is needed because fetchRequestCount changes inside the
                                // loop and cannot be captured by the anonymous class.
                                final int imageCountSize = fetchRequestCount;
                                OssImageInfoFetcher ossImage = new OssImageInfoFetcher(new
                                        OssImageInfoCallback() {
                                            @Override
                                            public void getOssImageInfo(OssImageInfoBean result, int
                                                    imageCount) {
                                                HashMap computeSize = new HashMap();
                                                if (result != null) {
                                                    computeSize = computeImageSize(result.getImageWidth().getValue(),
                                                            result.getImageHeight().getValue());
                                                } else {
                                                    // A null result is sized as if the dimensions were
                                                    // unknown, so the batch count still advances.
                                                    computeSize = computeImageSize("0", "0");
                                                }
                                                int width = (int) computeSize.get("width");
                                                int height = (int) computeSize.get("height");
                                                item.getAttachments().setPic1width(width);
                                                item.getAttachments().setPic1height(height);
                                                Logger.debug("mazt", "width: " + computeSize.get("width") + " height: " + computeSize.get("height"));
                                                // The list is delivered once, when the callbacks
                                                // of this batch reach the number of fetches
                                                // started. Earlier callbacks only store their size.
                                                if (doneCount.incrementAndGet() == imageCountSize) {
                                                    // The sizes are already set on the items; a replaced
                                                    // or cancelled list call, or a detached view, only
                                                    // skips delivery.
                                                    if (listCall == null || listCall != requestCall
                                                            || listCall.isCanceled() || view == null) {
                                                        return;
                                                    }
                                                    if (dataResult != null) {
                                                        //拼接 List
                                                        if (realTime) {
                                                            if (isRefresh) {
                                                                view.getLivingDataFromRealTimeRefresh(dataResult);
                                                            } else {
                                                                view.getLivingDataFromRealTime(dataResult);
                                                            }
                                                        } else {
                                                            view.getLivingData(dataResult, lineType);
                                                        }
                                                    }
                                                    OssImageInfoFetcher.requestCount = 0;
                                                }
                                            }
                                        });
                                String imageUrl = item.getAttachments().getPics().get(0);
                                ossImage.fetchImageInfo(imageUrl);
                            }
                        }
                    }
                    // Lists with no single-picture item, and null results, are delivered at once;
                    // dataResult may be null here.
                    if (fetchRequestCount == 0) {
                        if (realTime) {
                            if (isRefresh) {
                                view.getLivingDataFromRealTimeRefresh(dataResult);
                            } else {
                                view.getLivingDataFromRealTime(dataResult);
                            }
                        } else {
                            view.getLivingData(dataResult, lineType);
                        }
                    }
                }
            }
            // Runs right away, before any image callback has finished.
            view.hideLoading();
        }
    }


    /**
     * Chooses a display size from the aspect ratio and the screen height. Unparseable or
     * non-positive dimensions fall back to the default box.
     */
    private HashMap computeImageSize(String iw, String ih) {
        // 当所需的图片宽、高都为空时，就根据视窗大小来定义图片的宽、高
        int viewWidth = screenSize.x;
        int viewHeight = screenSize.y;

        int imageWidth = 0;
        int imageHeight = 0;
        try {
            imageWidth = Integer.valueOf(iw);
            imageHeight = Integer.valueOf(ih);
        } catch (Exception e) {
            imageWidth = 0;
            imageHeight = 0;
        }
        // Integer division by 4, then times 1.78. For example a screen height of 1920 gives a box
        // of 480 by 854.4.
        double TO_X = viewHeight / 4;
        double TO_Y = TO_X * 1.78;

        double toWidth = 0;
        double toHeight = 0;

        if (imageWidth > 0 && imageHeight > 0) {
            float rw = (float) imageWidth / imageHeight;
            // Below 0.56 the default box is used; from 0.56 to 1 the width stays fixed and the
            // height is derived. Above 1 the height is fixed at the screen height / 3.5 and the
            // width is capped at 1.78 times that. With height 1920, a 600x800 image gets 480 by
            // 640, and a 1600x900 image gets 975 by 548.
            if (rw > 0 && rw < 0.56) {
                toWidth = TO_X;
                toHeight = TO_Y;
            } else if (rw >= 0.56 && rw < 1) {
                toWidth = TO_X;
                toHeight = (int) (toWidth / rw);
            } else if (rw == 1) {
                toWidth = TO_X;
                toHeight = toWidth;
            } else if (rw > 1 && rw <= 1.78) {
                toHeight = viewHeight / 3.5;
                toWidth = (int) (toHeight * rw);
            } else if (rw > 1.78) {
                toHeight = viewHeight / 3.5;
                toWidth = (int) (toHeight * 1.78);
            }
        } else {
            toWidth = TO_X;
            toHeight = TO_Y;
        }
        HashMap map = new HashMap();
        map.put("width", (int) toWidth);
        map.put("height", (int) toHeight);

        return map;
    }

    /**
     * 获取直播间推送消息
     *
     * @param tryLiveId 直播ID
     */
    public void startRefreshTimer(final String tryLiveId, final String auditId,
                                  final DataCallback callback) {
        // A task is built only while no timer exists. Each tick logs, tracks the countdown to
        // liveStartTime, cancels any pending extra-parameters call and requests it again without
        // force.
        if (refreshTimer == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    Date currentDate = new Date();
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Logger.debug("getLivingExtParams", "查询是否有新消息，当前时间：" +
                            df.format(currentDate) + "   直播开始时间：" + liveStartTime);

                    // 计算距直播开始的剩余时间
                    if (!StringUtils.isBlank(liveStartTime) && !nearStart) {
                        try {
                            // A start time with a single colon gets :00 appended to the field
                            // itself, so a value ending HH:mm becomes HH:mm:00 and parses with the
                            // seconds pattern.
                            String[] split = liveStartTime.split(":");
                            if (split.length <= 2)
                                liveStartTime += ":00";
                            long diff = df.parse(liveStartTime).getTime() - currentDate.getTime();

                            long days = diff / (1000 * 60 * 60 * 24);
                            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                            long minutes = (diff - days * (1000 * 60 * 60 * 24)
                                    - hours * (1000 * 60 * 60)) / (1000 * 60);
                            long second = diff / 1000 - days * 86400 - hours * 3600 - minutes * 60;
                            Logger.info("getLivingExtParams", "剩余: " + days + "天" + hours + "小时"
                                    + minutes + "分" + second + "秒");

                            // Also true shortly after the start, because parts truncate toward
                            // zero: a diff of -59000 ms gives minutes 0 and second -59, but -60000
                            // ms gives minutes -1 and fails.
                            if (days == 0 && hours == 0 && minutes == 0 && second <= 10) {
                                nearStart = true; // 接近开始
                                // 接近开始时，刷新频率提高到2秒一次
                                refreshInterval = 2000;
                                // cancelTimers clears both fields, so the recursive call builds a
                                // new task and a new timer with the new interval; this tick then
                                // ends without a request.
                                cancelTimers(true);
                                startRefreshTimer(tryLiveId, auditId, callback);
                                return;
                            }
                        } catch (Exception err) {
                            Logger.info("getLivingExtParams", err.getMessage());
                            err.printStackTrace();
                        }
                    } else {
                        // 如果已接近开始，并且查询次数超过5次，则强制开始
                        if (nearStart && waitCount > 5 && !forceStarted) {
                            forceStarted = true;
                            refreshInterval = 10000;
                            cancelTimers(true);
                            startRefreshTimer(tryLiveId, auditId, callback);
                            return;
                        } else {
                            // 如果没有强制开始过，则累加waitCount
                            if (!forceStarted)
                                waitCount++;
                        }
                    }

                    if (extParamsCall != null)
                        extParamsCall.cancel();

                    // With force false, the request is dropped inside LiveExtParamsRequest if
                    // cancelTimers runs before the token arrives.
                    requestLiveExtParams(false, tryLiveId, auditId, callback);
                }
            };
        }
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // refreshInterval serves as both the first delay and the period, so the first poll
            // comes one interval after the start.
            refreshTimer.schedule(refreshTask, refreshInterval, refreshInterval);
        }
    }

    @Override
    public void onFail(Object result) {
        String msg = (String) result;
        onError(msg);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {
        if (view != null)
            view.showLoading();
    }

    @Override
    public void onSuccess(Object result) {
        String json = (String) result;
        handleResponse(json);
    }

    public void handleResponse(String json) {
        Logger.info("DetailLivingResult", json);
        // -1 marks a result that did not come from a paged list request.
        handleLivingResult(json, -1);
    }

    public void onError(String msg) {
        handleFailure(msg);
    }

    /**
     * Stops polling and cancels both calls; callbacks arriving afterwards find view null.
     */
    public void detach() {
        if (listCall != null) {
            listCall.cancel();
        }
        if (view != null) {
            view = null;
        }
        cancelTimers(true);
    }


    /**
     * Clearing both fields lets startRefreshTimer build a fresh task and timer; with cancelReq
     * false the extra-parameters call keeps running.
     */
    public void cancelTimers(boolean cancelReq) {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        if (cancelReq) {
            if (extParamsCall != null)
                extParamsCall.cancel();
        }
    }

    /**
     * Needed before any list with single-picture items is processed, because computeImageSize
     * reads its x and y.
     */
    public void setScreenSize(Point screenSize) {
        this.screenSize = screenSize;
    }
}
