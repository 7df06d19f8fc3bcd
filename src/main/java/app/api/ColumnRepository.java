/*
 * Singleton that loads the app config and the column lists over the network and prepares the local
 * HTML template. Each load method first asks ApiClient for an app token, then hands control to
 * ConfigLoader, ColumnsLoader or ColumnsFetcher. Those classes keep their in-flight Call in
 * configCall or columnsCall, so cancelRequests can abort it. Column data is cached under a key
 * built from the column id and the app version name, so entries written under a different version
 * name are not read back. An entry holds either a JSON string or a ColumnsResponse object.
 */
package app.api;

import android.app.Activity;
import android.content.res.AssetManager;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import cache.CacheManager;
import callback.DataCallback;
import retrofit2.Call;

public class ColumnRepository {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed repository.
     */
    private static volatile ColumnRepository instance;

    ApiService api;
    /**
     * prefs holds config, token and template state, and cache holds column data. Both come from
     * CacheManager.getInstance with the application context.
     */
    public CacheManager prefs;
    public CacheManager cache;

    /**
     * Set by the loaders when they enqueue a request. A newer request of the same kind overwrites
     * the field, so cancelRequests can only reach the latest one.
     */
    Call configCall;
    Call columnsCall;

    /**
     * Counts config reloads triggered by a failed token step or an invalid token. ConfigLoader and
     * ConfigCallback retry only while it is below 3 and only ever increment it, so the limit
     * applies to the singleton as a whole, not to each loadConfig call.
     */
    public int retryCount = 0;

    private ColumnRepository() {
        this.prefs = CacheManager.getInstance(ReaderApplication.applicationContext);
        this.cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        // ConfigLoader replaces this service before each config request.
        this.api = ServiceCreator.createService(ApiService.class);
    }

    public static ColumnRepository getInstance() {
        if (instance == null) {
            synchronized (ColumnRepository.class) {
                // Second check inside the lock, so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new ColumnRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Writes the ColumnsResponse object under the same key that getCachedColumns and
     * saveColumnsJson use, replacing any JSON string stored there.
     */
    public static void saveColumnsCache(String columnId, ColumnsResponse response) {
        getInstance().cache.putObject(
                "cache_allColumns_" + columnId + "_" + ReaderApplication.getInstace().appVersionName, response
        );
    }

    public void cancelRequests() {
        if (configCall != null) {
            configCall.cancel();
            // Clearing the field stops a later call from cancelling an already finished request
            // again.
            configCall = null;
        }
        if (columnsCall != null) {
            columnsCall.cancel();
            columnsCall = null;
        }
    }

    /**
     * Returns null when the template is already in place, after calling onStart and then
     * onSuccess(null). Otherwise it returns the queued download Call. The template name is the
     * text after the last slash: "a/b/tpl.zip" gives "tpl.zip". A URL without a slash gives the
     * whole string, because lastIndexOf returns -1 and the start becomes 0. A null URL gives an
     * empty name.
     */
    public Call downloadTemplate(String url, DataCallback callback) {
        if (callback != null) callback.onStart();

        String templateName = "";
        if (url != null) {
            templateName = (String) url.subSequence(
                    url.lastIndexOf("/") + 1, url.length()
            );
        }

        if (isTemplateReady(templateName)) {
            if (callback != null) callback.onSuccess(null);
            return null;
        }

        // Copies and unpacks the bundled template before the remote request is queued.
        copyAssetTemplateToLocal();

        Call call = ApiRepository.getInstance().getTemplateFileUrl(url, templateName);
        // TemplateDownloader receives the response and passes it to TemplateSaveTask.
        call.enqueue(new TemplateDownloader(this, callback, templateName));
        return call;
    }

    /**
     * Copies the bundled zip asset to localTemplate.zip in the download directory in 1 KB chunks,
     * then unpacks it with no font stream. An IOException is only printed; the caller of
     * downloadTemplate is not told.
     */
    private void copyAssetTemplateToLocal() {
        AssetManager assetManager = ReaderApplication.getInstace().getAssets();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = assetManager.open("template/localClientTemplate.zip");
            File localTemplateFile = new File(AppPaths.downloadDir, "localTemplate.zip");
            outputStream = new FileOutputStream(localTemplateFile);
            byte[] buffer = new byte[1024];
            int length = 0;
            // read returns -1 at end of stream, and only `length` bytes are written because the
            // last chunk is usually shorter than the buffer.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            AppPaths.extractTemplate(
                    ReaderApplication.getInstace(),
                    AppPaths.getTemplatePath(),
                    0,
                    null
            );
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the output stream still
            // lets the input stream close.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Accepts both stored forms. A JSON string is parsed, a stored object is cast, and a missing
     * entry returns null because null fails instanceof and casts to null. A stored value of any
     * other type throws ClassCastException.
     */
    public ColumnsResponse getCachedColumns(String columnId) {
        Object cached = cache.getObject(
                "cache_allColumns_" + columnId + "_" + ReaderApplication.getInstace().appVersionName
        );
        // saveColumnsJson keeps the same key as a JSON string
        return cached instanceof String ? ColumnsResponse.objectFromData((String) cached) : (ColumnsResponse) cached;
    }

    /**
     * Reads the same key as getCachedColumns, but as a string. ColumnsLoader and
     * ColumnsLoadCallback use this form.
     */
    public String getCachedColumnsJson(String columnId) {
        return cache.getString(
                "cache_allColumns_" + columnId + "_" + ReaderApplication.getInstace().appVersionName
        );
    }

    /**
     * All three conditions must hold. The stored name must be non-null and exactly equal to the
     * requested one, and the template directory must exist on disk.
     */
    public boolean isTemplateReady(String templateName) {
        String currentName = prefs.getString("cache_Template_Name_");
        File templateDir = AppPaths.getFile(null, "FounderReader", "localClientTemplate", AppPaths.STORAGE_TYPE);
        return currentName != null
                && currentName.equals(templateName)
                && templateDir.exists();
    }

    /**
     * Results reach the callback as JSON strings. In silent mode ColumnsLoader may first deliver
     * the cached JSON.
     */
    public void loadColumns(Activity activity, boolean silent, String columnId, DataCallback callback) {
        ApiClient.getInstance().fetchAppToken(new ColumnsLoader(this, columnId, callback, silent, activity));
    }

    /**
     * Results reach the callback as ColumnsResponse objects. In silent mode ColumnsFetchCallback
     * may reuse the cached object when it matches the server's.
     */
    public void fetchColumns(Activity activity, boolean silent, String columnId, DataCallback callback) {
        ApiClient.getInstance().fetchAppToken(new ColumnsFetcher(this, columnId, callback, activity, silent));
    }

    public void loadConfig(DataCallback callback) {
        ApiClient.getInstance().fetchAppToken(new ConfigLoader(this, callback));
    }

    /**
     * Stores the raw JSON, replacing any object saved under the same key by saveColumnsCache.
     */
    public void saveColumnsJson(String columnId, String json) {
        cache.putString(
                "cache_allColumns_" + columnId + "_" + ReaderApplication.getInstace().appVersionName, json
        );
    }
}
