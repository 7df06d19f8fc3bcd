/*
 * Runs on a worker thread. It writes the downloaded body to localTemplate.zip and records the
 * template name under cache_Template_Name_, the key isTemplateReady checks. It then unpacks the
 * template together with the font named in the app config, read from assets. The result reaches
 * the caller's callback from this worker thread, not from the main thread.
 */
package app.api;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.AppPaths;
import okhttp3.ResponseBody;

import retrofit2.Response;

class TemplateSaveTask implements Runnable {
    final TemplateDownloader downloader;
    final Response response;

    TemplateSaveTask(TemplateDownloader downloader, Response response) {
        this.downloader = downloader;
        this.response = response;
    }

    @Override
    public void run() {
        File templateFile = AppPaths.writeToFile(
                "localTemplate.zip",
                ((ResponseBody) response.body()).byteStream(),
                true
        );
        // A null or missing file counts as a failed write and is reported as onFail("").
        if (templateFile == null || !templateFile.exists()) {
            if (downloader.callback != null)
                downloader.callback.onFail("");
            return;
        }
        // The name is recorded and the template unpacked only when a callback was supplied;
        // otherwise the file is written and nothing else happens.
        if (downloader.callback != null) {
            ColumnRepository repo = ColumnRepository.getInstance();
            repo.prefs.getString("newsTemplateDown");
            // The name is stored before unpacking. After a failed unpack, isTemplateReady can
            // still return true if the template directory exists.
            downloader.repository.prefs.putString(
                    "cache_Template_Name_",
                    downloader.templateName
            );

            AssetManager am = ReaderApplication.getInstace().getAssets();
            InputStream inputstream = null;
            try {
                // If the font asset cannot be opened, the error is printed and unpacking continues
                // with a null font stream.
                inputstream = am.open(
                        "fonts/" + ReaderApplication.getInstace().configBean.OverallSetting.font_name
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
            int result = AppPaths.extractTemplate(
                    ReaderApplication.getInstace(),
                    AppPaths.getTemplatePath(),
                    0,
                    inputstream
            );
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // extractTemplate returns -1 on failure; any other value counts as success.
            if (result != -1) {
                downloader.callback.onSuccess(null);
            } else {
                if (downloader.callback != null)
                    downloader.callback.onFail("");
            }
        }
    }
}
