/*
 * Downloads text content over HTTP and caches it in app storage through AppPaths, optionally
 * writing a JavaScript template file from the same payload. downloadAndCache first decides whether
 * a cached file is still fresh. If it is not, it calls openUrlStream, checks the body with
 * isJsonString when asked, saves the raw bytes, and hands the text to saveArticleTemplate when a
 * template name is given. openUrlStream overwrites the instance field url on every call.
 */
package com.raltetix.news.yuanherb.common;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class ContentDownloader {
    private URL url = null;
    private static final String TAG = "l";
    private String cookiePath = "/data/data/com.raltetix.news.yuanherb/files/FounderReader/cookie.txt";


    /**
     * Only the first and last characters are compared, with no parsing: {not json} passes, while
     * [} or an empty string fails.
     */
    private boolean isJsonString(String result) {
        boolean isJsonStr = false;
        if (result.startsWith("[")) {
            if (result.endsWith("]")) {
                isJsonStr = true;
            }
        } else if (result.startsWith("{")) {
            if (result.endsWith("}")) {
                isJsonStr = true;
            }
        } else {
            isJsonStr = false;
        }
        return isJsonStr;
    }

    /**
     * Builds a script of the form var articleJson =<json>;var k='v';... and saves it twice under
     * the same file name, once under path and once under FounderReader/localClientTemplate. The
     * returned flag reflects only the second save.
     */
    public boolean saveArticleTemplate(String resroot, Context context, String saveFileName,
                                       Map map, String path) {
        String localtemplate = "";
        try {
            // The text must be a JSON object; an array or other text throws here, and the script
            // then holds var articleJson =null;.
            JSONObject result = new JSONObject(resroot);
            // Every template gets isAttention set to false, whatever the server sent.
            result.put("isAttention", false);
            resroot = result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            resroot = null;
        }
        localtemplate = localtemplate + "var articleJson =" + resroot + ";";
        if (map != null) {
            // Keys and values are cast to String, so a map with other types throws a
            // ClassCastException that this method does not catch. Values are placed between single
            // quotes exactly as given.
            for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                localtemplate = localtemplate + "var " + key + "='" +
                        (String) map.get(key) + "';";
            }
        }
        boolean savecon = AppPaths.saveFile(context, path, saveFileName, localtemplate.getBytes(), AppPaths.getStorageMode());
        String clientTemplatePath = "FounderReader" + File.separator + "localClientTemplate";
        return AppPaths.saveFile(context, clientTemplatePath, saveFileName, localtemplate.getBytes(), AppPaths.getStorageMode());

    }

    /**
     * Returns 1 when a fresh cached copy is used without a request and 0 when a download was
     * saved. It returns -1 when the URL could not be opened, the body failed the JSON check or was
     * empty, the save failed, or an exception was caught.
     */
    public int downloadAndCache(Context context, String urlreq,
                                String path,
                                String fileName, int saveFlag,
                                String saveTemplateFileName,
                                Map map, boolean checkjsonformat) {
        String resStrup = null;
        int rescode = -1;
        InputStream inStream = null;
        try {
            boolean fileExist = AppPaths.fileExists(context, path, fileName, saveFlag);
            if (fileExist) {
                File logInfoCont = AppPaths.getFile(context, path, fileName, saveFlag);
                Date lastUpdatetime = new Date(logInfoCont.lastModified());
                Date currentTime = new Date();
                // Only file names containing getArticles_columnId_ are served from cache, and only
                // while younger than 5 * 60 * 1000 = 300000 ms with no manual refresh pending. For
                // example, a file written 180000 ms ago returns 1 with no network call; any other
                // name is always re-downloaded.
                if ((fileName.indexOf("getArticles_columnId_") != -1)
                        && ((currentTime.getTime() - lastUpdatetime.getTime()) < (5 * 60 * 1000))
                        && (!ReaderApplication.isManualFlush)) {
                    return 1;
                } else {
                    // Clears the manual-refresh flag before fetching, so one manual refresh
                    // bypasses the cache only once, even if the download then fails.
                    ReaderApplication.isManualFlush = false;
                    inStream = openUrlStream(urlreq);
                    if (inStream != null) {
                        byte[] data = AppPaths.readBytes(inStream);
                        String resStr = new String(data, "UTF-8");
                        resStrup = resStr.trim();
                        if (checkjsonformat) {
                            if (isJsonString(resStrup) == false) {
                                try {
                                    inStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                return -1;
                            }
                        }
                        if (data != null && (data).length > 0) {
                            // In this branch a body that is exactly the text null is not saved and
                            // yields -1; the missing-file branch below has no such check and saves
                            // it.
                            if (!resStrup.equals("null")) {
                                boolean save = AppPaths.saveFile(context, path, fileName, data, saveFlag);
                                if (saveTemplateFileName != null) {
                                    saveArticleTemplate(new String(data, "UTF-8"), context, saveTemplateFileName, map, path);
                                }
                                if (save) {
                                    return 0;
                                }
                            }
                        }
                    }
                }
            } else {
                // With no cached file the download always runs; inStream reaches readBytes without
                // the null check used above.
                inStream = openUrlStream(urlreq);
                byte[] data = AppPaths.readBytes(inStream);
                if (data != null && (data).length > 0) {
                    String resStr = new String(data, "UTF-8");
                    resStrup = resStr.trim();
                    if (checkjsonformat) {
                        if (isJsonString(resStrup) == false) {
                            if (inStream != null) {
                                try {
                                    inStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            return -1;
                        }
                    }
                    boolean save = AppPaths.saveFile(context, path, fileName, data, saveFlag);
                    if (saveTemplateFileName != null) {
                        saveArticleTemplate(resStrup, context, saveTemplateFileName, map, path);
                    }
                    if (save) {
                        rescode = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rescode;
    }


    /**
     * Returns an open stream, or null when the URL is rejected or malformed or the connection
     * fails. HttpURLConnection.getInputStream throws IOException for statuses of 400 and up, so
     * those also give null. The caller must close the stream.
     */
    public InputStream openUrlStream(String urlStr) {
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        Logger.debug(TAG, "getInputStreamFromUrl:--->" + urlStr);
        if (urlStr == null
                || (!"".equals(urlStr) && !urlStr.startsWith("http://") && !urlStr.startsWith("https://"))) {
            Logger.debug(TAG, "getInputStreamFromUrl: url error, url=== " + urlStr);
            return null;
        }
        try {
            url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();

            // Connecting may take up to 5 s and each read may block up to 10 s before an
            // IOException is logged.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            inputStream = connection.getInputStream();
        } catch (MalformedURLException e) {
            Logger.debug(TAG, "getInputStreamFromUrl:MalformedURLException, url=== "
                    + urlStr);
        } catch (IOException e) {
            Logger.debug(TAG, "getInputStreamFromUrl: IOException, " + e.toString());
        }
        return inputStream;
    }
}
