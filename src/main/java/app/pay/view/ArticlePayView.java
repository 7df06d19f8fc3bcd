package app.pay.view;

import com.raltetix.news.yuanherb.pay.PayCommentBean;

import java.util.HashMap;

import base.BaseView;

/**
 * View contract for article payment: requesting article data and receiving the paying-user comment
 * list response.
 */
public interface ArticlePayView extends BaseView {
	 public void getArticle(HashMap<String, String> paramsMap);
	 public void getArticalPayUserListView(PayCommentBean response);
}
