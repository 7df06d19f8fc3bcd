package audio.view;

import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;

import java.util.ArrayList;

import base.BaseView;

/**
 * An audio column's item list as AudioListPresenter fills it: the first page, each further page,
 * and the column's own details (null when they could not be read), besides loading and errors.
 */
public interface AudioListView extends BaseView {

    void getNewData(ArrayList<AudioColumnsBean.ColumnBean.ListBean> list);

    void getNextData(ArrayList<AudioColumnsBean.ColumnBean.ListBean> list);

    void getColumnsDetailsData(AudioColumnsBean.ColumnBean column);
}
