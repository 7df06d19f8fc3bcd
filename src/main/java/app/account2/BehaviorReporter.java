/*
 * Builds a signed analytics event request. reportEvent gathers device, network, screen, carrier,
 * channel and location data from the application and device utilities, then wraps the caller's
 * event and remark with a seconds timestamp in a nested content bean. It returns an unsent
 * Retrofit call to the reporting endpoint. The single instance comes from getInstance, and every
 * caller shares the static service field.
 */
package app.account2;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.home.model.ForceUrlBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DeviceUtil;
import com.raltetix.news.yuanherb.util.Md5Util;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ProviderUtil;

import java.util.HashMap;

import app.network.ApiService;
import app.network.ServiceCreator;
import logging.Logger;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class BehaviorReporter {
    private static ApiService service;
    private volatile static BehaviorReporter instance;

    /**
     * The returned call is only built, not executed; the caller must execute or enqueue it before
     * anything is sent.
     */
    public Call reportEvent(String behavior, String event, String remark) {
        // Seconds, not milliseconds: 1234567890 ms becomes 1234567 by integer division. This one
        // value feeds the content time, the timestamp argument and the signature.
        long time = System.currentTimeMillis() / 1000;
        HashMap<String, String> map = ApiUrls.buildCommonParams();

        String appkey = ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.Four_force_AppKey;
        String conId = DeviceUtil.getConId(ReaderApplication.getInstace());
        String osversion = DeviceUtil.getOsVersion(ReaderApplication.getInstace());
        String model = DeviceUtil.getModel();
        String make = DeviceUtil.getMake();
        String os = "android";
        String osv = DeviceUtil.getOsv();
        int networkType = NetworkUtils.getNetworkType(ReaderApplication.getInstace());
        String network = "";
        // Network codes 1 to 4 map to WIFI, 2G, 3G and 4G; any other code, such as 0 or 5, leaves
        // the field empty.
        if (networkType == 1) {
            network = "WIFI";//1
        } else if (networkType == 2) {
            network = "2G";//2
        } else if (networkType == 3) {
            network = "3G";//3
        } else if (networkType == 4) {
            network = "4G";//4
        }
        int screenWidth = DensityUtils.getScreenWidth(ReaderApplication.getInstace());
        int screenHeight = DensityUtils.getScreenHeight(ReaderApplication.getInstace());
        // Width and height joined by a colon, e.g. 1080 and 1920 give "1080:1920".
        String fr = screenWidth + ":" + screenHeight;
        int operatorName = DeviceUtil.getOperatorType();
        String operator = "";
        // Operator codes 1 to 3 pick one of three fixed carrier labels; any other code sends an
        // empty operator.
        if (operatorName == 1) {
            operator = "中国移动";//中国移动  1
        } else if (operatorName == 2) {
            operator = "中国联通";//中国联通  2
        } else if (operatorName == 3) {
            operator = "中国电信";//中国电信  3
        }

        String sourceCh = ProviderUtil.getChannel(ReaderApplication.getInstace());
        Logger.debug("getNewsList", "-getNewsList-" + behavior);

        ForceUrlBean forceUrlBean = new ForceUrlBean();

        // The device id comes from the common request parameters rather than from DeviceUtil.
        forceUrlBean.deviceId = map.get("deviceID");
        forceUrlBean.appName = "示例新闻";
        forceUrlBean.appKey = appkey;
        forceUrlBean.osVersion = osversion;
        forceUrlBean.conId = conId;
        forceUrlBean.model = model;
        forceUrlBean.make = make;
        forceUrlBean.os = os;
        forceUrlBean.osv = osv;
        forceUrlBean.network = network;
        forceUrlBean.screenSize = fr;
        forceUrlBean.operator = operator;
        forceUrlBean.channel = sourceCh;
        forceUrlBean.nation = ReaderApplication.getInstace().nation;
        forceUrlBean.province = ReaderApplication.getInstace().province;
        forceUrlBean.city = ReaderApplication.getInstace().city;
        forceUrlBean.district = ReaderApplication.getInstace().district;

        ForceUrlBean.ContentBean contentBean = new ForceUrlBean.ContentBean();
        contentBean.time = time + "";
        contentBean.event = event;
        contentBean.remark = remark;

        // The content bean is stored as its toString() text in a single field of the outer bean.
        forceUrlBean.content = contentBean.toString();

        // A new service is created on every report and replaces the one set by getInstance.
        service = ServiceCreator.createService(ApiService.class);

        String jsonBody = forceUrlBean.toString();
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), jsonBody);
        // MD5 over the app key, the same seconds timestamp and a fixed suffix; it uses exactly the
        // values passed below as the appkey and timestamp arguments, so changing one without the
        // other changes the hash.
        String signature = Md5Util.md5("appkey"+appkey + "timestamp"+ time + "YOUR_BEHAVIOR_SALT");

        Call call = service.postJsonBody(appkey, "" +time, signature,behavior, requestBody);

        return call;
    }

    private BehaviorReporter() {}

    public static BehaviorReporter getInstance() {
        if (instance == null) {
            synchronized (BehaviorReporter.class) {
                if (instance == null) {
                    instance = new BehaviorReporter();
                    service = ServiceCreator.createService(ApiService.class);
                }
            }
        }

        return instance;
    }
}
