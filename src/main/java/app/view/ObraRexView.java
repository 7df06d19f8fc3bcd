/*
 * View contract receiving a single ArticalStatCountBean through getObraRexCount.
 */
package app.view;

import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;

import base.BaseView;

public interface ObraRexView extends BaseView {
    public void getObraRexCount(ArticalStatCountBean data);
}
