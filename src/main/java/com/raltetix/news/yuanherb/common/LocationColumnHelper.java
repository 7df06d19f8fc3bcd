/*
 * Keeps shared location and column state on one lazily created instance and supports three jobs
 * around it. requestLocation picks the best enabled provider and takes its last known fix. It
 * turns that fix into an Address, stores it on the instance and passes it to the caller.
 * loadLocationColumn fetches a column over a signed request and lets a NewsListPresenter load its
 * rows. It builds a banner from the first rows and returns it in a ColumnHolder.
 * uploadSportRoutePoint sends an encrypted location point and hands every reply to the page's
 * sportCallBackInfo function in a WebView, formatted by toJsArgument.
 */
package com.raltetix.news.yuanherb.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Base64;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.callback2.NewsListView;
import app.crypto.NewsListPresenter;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import logging.GrayscaleUtils;
import callback.DataCallback;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.home.model.ColumnViewState;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.normalBanner.BannerView;
import com.raltetix.news.yuanherb.widget.normalBanner.BannerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import logging.Logger;
import share.ServerConfig;
import cache.CacheManager;
import org.greenrobot.eventbus.EventBus;

public class LocationColumnHelper {
    /**
     * volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see a non-null reference to an instance whose constructor has not finished.
     */
    private static volatile LocationColumnHelper instance;
    /**
     * Raw list that starts as null; getColumnList creates it on first use, so read it through that
     * method rather than directly.
     */
    public ArrayList columnList;
    public ArrayList items = new ArrayList();
    /**
     * locationColumn must be set before getLocationColumnUrl is called, since that method reads
     * its columnID without a null check.
     */
    public NewColumn currentColumn = null, locationColumn = null;
    public Address address = null;
    public boolean locationReady = false;
    /** Read by HomeWxHuodongActivity.onResume: a WeChat subscribe-message request that is still pending then is reported as not completed unless this is set. */
    public boolean wxSubMsgHandled = false;
    /**
     * Stays -1 until assigned elsewhere, and is written into the location column URL as is.
     */
    public int currentColumnIndex = -1;
    public CacheManager cache;

    private LocationColumnHelper() {
        // The cache is bound to the application context, so holding it in this long-lived
        // singleton does not keep any Activity alive.
        cache = CacheManager.getInstance(ReaderApplication.getInstace());
    }

    public static LocationColumnHelper getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (LocationColumnHelper.class) {
                if (instance == null) {
                    instance = new LocationColumnHelper();
                }
            }
        }
        return instance;
    }

    public ArrayList getColumnList() {
        // Because there is only one instance, this checks and fills the same field that is
        // returned below, so callers never get null and always share one list.
        if (LocationColumnHelper.getInstance().columnList == null) {
            LocationColumnHelper.getInstance().columnList = new ArrayList();
        }
        return columnList;
    }

    public String getLocationColumnUrl(int currentPosition) {
        NewColumn column = LocationColumnHelper.getInstance().locationColumn;
        String baseUrl = ServerConfig.getInstance().getBaseUrl();
        // For example, with currentColumnIndex 2, columnID 15 and position 0 the path is
        // "/locationColumn/2_15_0_hyrb.html", appended directly to the configured base URL.
        String path = "/locationColumn/" + LocationColumnHelper.getInstance().currentColumnIndex + "_" + column.columnID + "_" + currentPosition + "_hyrb.html";
        return baseUrl + path;
    }

    public static Address reverseGeocode(double latitude, double longitude, Context context) {
        // getFromLocation is a blocking call, so this method holds up its thread until the lookup
        // ends; it asks for at most one result.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // Returns the first match, or null when there are no matches or the lookup throws
                // IOException.
                if (address != null) {
                    String city = address.getLocality();
                    return address;
                }
            }
        } catch (IOException e) {

        }
        return null;
    }

    /**
     * Only the last known fix is used. The callback runs synchronously, at most once and only with
     * a non-null Address. It never runs when no provider is enabled, permission is missing, there
     * is no cached fix or geocoding fails.
     */
    public void requestLocation(Context context, LocationCallback locationCallback) {
        String provider;
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
        criteria.setPowerRequirement(Criteria.POWER_HIGH); // 高耗电
        criteria.setCostAllowed(true); // 允许产生费用
        criteria.setAltitudeRequired(true); // 包含高度
        criteria.setBearingRequired(true); // 包含方向
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Passing true restricts the choice to enabled providers; a null result means none is
        // enabled and only a log line follows.
        provider = lm.getBestProvider(criteria, true); // 获取最佳定位提供者
        if (provider != null) {
            // Either fine or coarse permission is enough; with neither the method returns before
            // registering anything, so there is no listener to remove.
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            } else {
                return;
            }
            Logger.info("OK", "定位提供者为" + provider);
            LocationListener listener = new LocationListener() {
                // Remembers the latest fix so onProviderEnabled can replay it; apart from that the
                // coordinates read in onLocationChanged go nowhere.
                Location lastLocation = null;

                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        lastLocation = location;
                        double lng = location.getLongitude();
                        double lat = location.getLatitude();
                    }
                }

                @Override
                public void onProviderDisabled(String provider) {
                    Logger.info("", "定位关停 - " + provider);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    Logger.info("", "定位启动 - " + provider);
                    onLocationChanged(lastLocation);
                }
            };
            // Updates every 300 ms with no minimum distance. They use the calling thread's Looper,
            // so that thread needs one. The listener is removed below once the last known
            // location has been handled.
            lm.requestLocationUpdates(provider, 300, 0, listener);
            // Returns the provider's cached fix, which can be null if it has never produced one.
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                double lng = location.getLongitude();
                double lat = location.getLatitude();
                Address address = reverseGeocode(lat, lng, context);
                // Every path after requestLocationUpdates calls removeUpdates, so the listener is
                // only registered during this call.
                if (address == null) {
                    Logger.info("", "无定位信息");
                    lm.removeUpdates(listener);
                    return;
                }
                Logger.info("homeLocation", "最终定位信息： " + address.toString());
                lm.removeUpdates(listener);
                // Stored on the shared instance before the callback runs, so the callback and
                // later readers see the same address.
                LocationColumnHelper.getInstance().address = address;
                String county = address.getSubLocality();
                String cityName = address.getLocality();
                if (locationCallback != null) {
                    locationCallback.onLocated(address);
                }

            } else {
                Logger.info("", "无定位信息");
                lm.removeUpdates(listener);
            }
        } else {
            Logger.info("", "定位功能未开启");
        }
    }

    /**
     * The result reaches the caller only as a ColumnHolder holding a banner. If the request fails,
     * the reply cannot be parsed or there is nothing to show as a banner, callback is not called,
     * because the local onFailure does nothing.
     */
    public void loadLocationColumn(Activity activity, int columnId, DataCallback callback) {
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        ApiClient.getInstance().retryCount = 0;
        String url = ApiUrls.getColumnDyUrl(params.get("sid"), columnId, params.get("uid"));
        // The signed request is made for the "/api/getColumnDy" path with the column id as a
        // string; replies and failures are routed to the local onResponse and onFailure below.
        ApiClient.getInstance().getSignedArticles("/api/getColumnDy", url, columnId + "", new DataCallback() {
            @Override
            public void onSuccess(Object data3) {
                onResponse((String) data3);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object message) {
                onFailure((String) message);
            }

            public void onResponse(String response) {
                try {
                    NewColumn column = NewColumn.objectFromData(response);
                    // A reply that does not parse into a column is treated as a failure.
                    if (column == null) {
                        onFailure("");
                        return;
                    }
                    ColumnViewState state = new ColumnViewState();
                    state.context = activity;
                    // A minimal list view for the presenter: only getNewData does anything, and
                    // every other view callback is left empty.
                    state.requestService = new NewsListView() {
                        @Override
                        public void startLoadNetData(boolean isRx, boolean isrefresh) {

                        }

                        @Override
                        public void setHasMoretData(boolean inUpDownLoading, int pageSize, int pageIndex, int pageCount, int allCount) {

                        }

                        @Override
                        public void getNewData(int currentColumnIndex, ArrayList rows, boolean isTagList, boolean disableLoadMore, boolean isFromHomeFragment) {
                            if (callback != null) {
                                // topCount is capped at 6 and then limited by the rows received.
                                // For example, topCount 10 with 4 rows gives min(4, 6) = 4 banner
                                // items. A topCount of 0 or an empty row list builds no banner.
                                if (column.topCount > 6) {
                                    column.topCount = 6;
                                }
                                if (column.topCount > 0 && rows.size() > 0) {
                                    int bannerSize = Math.min(rows.size(), column.topCount);
                                    // The sublist is copied into a new ArrayList, so the banner
                                    // holds its own list rather than a view backed by rows.
                                    List<HashMap<String, Object>> bannerData = new ArrayList<>(rows.subList(0, bannerSize));
                                    BannerView bannerView = new BannerView(activity);
                                    bannerView.setOnBannerItemClickListener((position, item) -> {
                                        // Clicks are handed to a SubAdapter created for the
                                        // purpose, reusing its item handling for the clicked row.
                                        startSubscribe(activity, position, item);
                                    });
                                    bannerView.setBannerData(bannerData, new BannerAdapter.ImageLoader() {

                                        @Override
                                        public void loadImage(ImageView imageView, Object item, int radius) {
                                            loadBannerImage(imageView, (HashMap<String, Object>) item, radius);
                                        }

                                        public void loadBannerImage(ImageView imageView, HashMap<String, Object> item, int radius) {
                                            String imageUrl = (String) item.get("pic1");
                                            // A missing pic1 becomes an empty string, and the
                                            // resize parameters are still appended.
                                            if (imageUrl == null) imageUrl = "";

                                            String imageFormat;
                                            // The suffix test matches only ".gif" or ".GIF", so a
                                            // mixed-case ".Gif" gets the webp conversion; GIFs are
                                            // resized to the same 480 by 160 fill but keep their
                                            // format.
                                            if (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) {
                                                imageFormat = "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,1";
                                            } else {
                                                imageFormat = "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,1/format,webp";
                                            }
                                            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.holder_31).transform(new CenterCrop());
                                            // Rounded corners are added only for a positive
                                            // radius; otherwise the image is just center-cropped.
                                            if (radius > 0) {
                                                requestOptions.transform(new CenterCrop(), new RoundedCorners(radius));
                                            }
                                            Glide.with(imageView.getContext())
                                                    .load(imageUrl + imageFormat)
                                                    .apply(requestOptions)
                                                    .into(imageView);
                                            // In app-wide gray mode each banner image is grayed as
                                            // it is bound.
                                            if (ReaderApplication.getInstace().isOneKeyGray) {
                                                GrayscaleUtils.applyGray(imageView);
                                            }
                                        }

                                    });

                                    // The banner's indicator style comes from the app's banner
                                    // configuration.
                                    bannerView.setIndicatorType(ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_dot_style);
                                    bannerView.setFadingEdgeLength(0);
                                    ColumnHolder holder = new ColumnHolder();
                                    holder.column = column;
                                    holder.columnView = bannerView;
                                    // The holder pairs the parsed column with its banner view so
                                    // the caller can place both.
                                    callback.onSuccess(holder);
                                }
                            }
                        }

                        private void startSubscribe(Activity activity, int position, Object item) {
                            SubAdapter adapter = new SubAdapter();
                            adapter.activity = activity;
                            adapter.context = activity;
                            // The adapter is given no view, only the activity and the clicked row
                            // cast to a string map.
                            adapter.onItemClick(null, (HashMap<String, String>) item);
                        }

                        @Override
                        public void getNextData(int startIndex, ArrayList rows) {

                        }

                        @Override
                        public void getCurrentColumn(NewColumn column) {

                        }

                        @Override
                        public void showError(String e) {

                        }

                        @Override
                        public void showLoading() {

                        }

                        @Override
                        public void hideLoading() {

                        }

                        @Override
                        public void setSubColumn(NewColumn column, ArrayList items) {

                        }

                        @Override
                        public void showCloseApp() {

                        }

                        @Override
                        public void showTenantExpireDialog(String msg) {

                        }
                    };

                    // The presenter reads this state, whose requestService is the stub above; rows
                    // it delivers through the view's getNewData are what build the banner.
                    state.column = Column.NewColumn2ColumnBean(column);
                    NewsListPresenter presenter = new NewsListPresenter(state);
                    presenter.refreshData(true);

                } catch (Exception e) {
                    onFailure("");
                    e.printStackTrace();
                }
            }

            public void onFailure(String response) {

            }
        });
    }

    /**
     * Builds a JSON object of longitude, latitude and address from LocationHelper. It encrypts it
     * with SignUtils.encrypt and Base64-encodes the result, then posts it with the ids through
     * requestWithToken. Every outcome that reaches onResponse or onFailure is passed to the page
     * as one argument of sportCallBackInfo.
     */
    public void uploadSportRoutePoint(String sportID, String routerID, WebView webView) {
        try {
            HashMap<String, String> params = ApiUrls.buildCommonParams();
            String baseUrl = ReaderApplication.getInstace().getUcUrl();
            String path = "userSportRouterPoint";
            String url = baseUrl + path;
            String fullPath = "/api/" + path;

            String uid = params.get("uid");
            double lng = LocationHelper.getLongitude();
            double lat = LocationHelper.getLatitude();
            // Removes every occurrence of "中国" from the address; for example "中国浙江省" becomes
            // "浙江省".
            String location = LocationHelper.getAddress().replace("中国", "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("longitude", lng + "");
            jsonObject.put("latitude", lat + "");
            jsonObject.put("location", location);
            // NO_WRAP keeps the encoded value on one line with no line breaks inside the
            // parameter.
            String locationInfo = Base64.encodeToString(SignUtils.encrypt("SPORT_KEY_PLACEHOLDER", jsonObject.toString()).getBytes(), Base64.NO_WRAP);

            // The four values are joined in this fixed order with no separators and passed along
            // with the parameter map.
            String joinedParam = uid + sportID + routerID + locationInfo;

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("uid", uid);
            paramMap.put("sportID", sportID);
            paramMap.put("routerID", routerID);
            paramMap.put("locationInfo", locationInfo);


            ApiClient.getInstance().requestWithToken(url, fullPath, paramMap, joinedParam, new DataCallback() {
                @Override
                public void onSuccess(Object data3) {
                    onResponse((String) data3);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFail(Object message) {
                    onFailure((String) message);
                }

                public void onResponse(String response) {
                    // An empty reply is dropped without calling the page.
                    if (!StringUtils.isEmpty(response)) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(response);
                            String resultMsg = json.optString("msg", "");
                            // A reply without a "success" key counts as a failure, so the page
                            // gets the raw reply text.
                            if (json.has("success")) {
                                boolean success = json.optBoolean("success");
                                if (success) {
                                    if ("1".equals(json.optString("isComplete", ""))) {
                                        // An "isComplete" value of "1" is also announced on the
                                        // EventBus before the page is told.
                                        EventBus.getDefault().post(new CommonHolder.TripleStringHolder("isComplete", "", ""));
                                    }
                                    if (webView != null) {
                                        // The raw reply is passed on unchanged; toJsArgument makes
                                        // sure it is a valid script expression inside the
                                        // javascript: URL.
                                        webView.loadUrl("javascript: sportCallBackInfo(" + toJsArgument(response) + ")", WebViewUtils.buildRefererHeader(webView.getUrl()));
                                    }
                                } else {
                                    // On a token message, the cached token is dropped and the
                                    // whole upload is sent again with freshly built parameters.
                                    // requestWithToken's TokenRetryCallback hands on only success
                                    // replies: it fetches a new token itself, at most three times,
                                    // and then hands the refusing reply to onFail.
                                    if (ApiUrls.isTokenKey(resultMsg)) {
                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                        uploadSportRoutePoint(sportID, routerID, webView);
                                    } else {
                                        onFailure(response);
                                    }
                                }
                            } else {
                                onFailure(response);
                            }

                        } catch (Exception e) {
                            Logger.debug("JSON", "JSON:" + e.getMessage());
                            onFailure(e.getMessage());
                        }
                    }
                }

                // Reports a failure to the page when a WebView is present. The code "405" is
                // replaced by a JSON object with success false, code 405, zero scores and msg "Not
                // Allowed". Any other text goes through toJsArgument as is; for example "timeout"
                // arrives as the quoted string "timeout".
                public void onFailure(String code) {
                    if (webView != null) {
                        if ("405".equals(code)) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("success", false);
                                jsonObject.put("code", 405);
                                jsonObject.put("addScore", 0);
                                jsonObject.put("totalScore", 0);
                                jsonObject.put("msg", "Not Allowed");
                                code = jsonObject.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        webView.loadUrl("javascript: sportCallBackInfo(" + toJsArgument(code) + ")", WebViewUtils.buildRefererHeader(webView.getUrl()));
                    }

                }
            });
        } catch (Exception e) {
            // Exceptions while building the request are only printed, and in that case the page
            // gets no callback.
            e.printStackTrace();
        }
    }

    /**
     * Turns a reply into a script expression for a javascript: URL. null becomes null, and JSON
     * objects, arrays, booleans and JSON null are passed through as parsed. Numbers are
     * normalised, so "405" becomes 405. Anything else, such as "abc" or text that fails to parse,
     * is quoted and escaped by JSONObject.quote, giving "abc" in quotes.
     */
    private static String toJsArgument(String value) {
        if (value == null) {
            return "null";
        }
        try {
            Object parsed = new JSONTokener(value).nextValue();
            if (parsed instanceof JSONObject || parsed instanceof JSONArray || parsed instanceof Boolean || parsed == JSONObject.NULL) {
                return parsed.toString();
            }
            if (parsed instanceof Number) {
                return JSONObject.numberToString((Number) parsed);
            }
        } catch (JSONException e) {
        }
        return JSONObject.quote(value);
    }

    /**
     * requestLocation calls this synchronously on its own thread, with a non-null Address.
     */
    public interface LocationCallback {
        void onLocated(Address addresses);
    }
}
