package app.topic.view;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Callbacks for image handling in two stages, compressing and then uploading. Each stage has a
 * start, an integer progress, and an end that delivers a string map.
 */
public interface ImageUploadView {

    public void onStartCompressImages();

    public void onCompressImagesProgress(int progress);

    public void onEndCompressImages(LinkedHashMap<String, String> pictures);

    public void onStartUploadedImages();

    public void onUploadImagesProgress(int progress);

    public void onEndUploadedImages(HashMap<String, String> uploadResultMap);


}
