package app.pay.view;

import com.raltetix.news.yuanherb.pay.PayCommentBean;

import base.BaseView;

/**
 * View callback that receives the current user's payment list response.
 */
public interface MyPayView extends BaseView {
	 public void getMyPayListView(PayCommentBean response);
}
