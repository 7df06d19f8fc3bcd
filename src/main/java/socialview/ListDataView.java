package socialview;

import java.util.ArrayList;

/**
 * A notice list as NoticeListPresenter fills it: the first page or a further page, each with the
 * presenter's message (the raw reply when it could not be read as a list, which then is null).
 */
public interface ListDataView {

    void getNewData(ArrayList list, String message);

    void getNextData(ArrayList list, String message);
}
