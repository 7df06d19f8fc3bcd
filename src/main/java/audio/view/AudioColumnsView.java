package audio.view;

import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;

import java.util.ArrayList;

/**
 * The audio columns list as AudioColumnsPresenter fills it: the whole response (null when a refresh
 * failed), the first page of columns and each further page.
 */
public interface AudioColumnsView {

    void setBean(AudioColumnsBean bean);

    void getNewData(ArrayList<AudioColumnsBean.ColumnsBean> columns);

    void getNextData(ArrayList<AudioColumnsBean.ColumnsBean> columns);
}
