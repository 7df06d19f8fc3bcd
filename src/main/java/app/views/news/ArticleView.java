/*
 * View contract whose callbacks receive request parameter maps rather than response data.
 */
package app.views.news;

import java.util.HashMap;

import base.BaseView;

public interface ArticleView extends BaseView {

    void getArticle(HashMap<String, String> params);

    void getSpecialData(HashMap<String, String> params);

}
