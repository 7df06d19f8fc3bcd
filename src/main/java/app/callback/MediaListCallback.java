package app.callback;

import java.util.ArrayList;
import java.util.HashMap;

import base.BaseView;

/**
 * Both methods take the rows as maps of field name to value.
 */
public interface MediaListCallback extends BaseView {
    void getNewData(ArrayList<HashMap<String, String>> article);
    void getNextData(ArrayList<HashMap<String, String>> article);
}
