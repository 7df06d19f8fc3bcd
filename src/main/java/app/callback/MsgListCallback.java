/*
 * Receives a raw list through getUnReadIdList and one MsgListBean through getMsgDetails, extending
 * BaseView.
 */
package app.callback;

import com.raltetix.news.yuanherb.activites.bean.MsgListBean;

import java.util.ArrayList;

import base.BaseView;

public interface MsgListCallback extends BaseView {
    void getUnReadIdList(ArrayList system_msg);
    void getMsgDetails(MsgListBean msgListBean);
}
