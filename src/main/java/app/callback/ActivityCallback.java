/*
 * Receives activity results: two untyped lists through getNewData and getNextData, a Sata bean, a
 * details bean and a group list, beyond BaseView.
 */
package app.callback;

import com.raltetix.news.yuanherb.activites.bean.ActivitesDetailsBean;
import com.raltetix.news.yuanherb.activites.bean.ActivitesSataBean;

import java.util.ArrayList;

import base.BaseView;

public interface ActivityCallback extends BaseView {
    void getNewData(ArrayList activities);
    void getNextData(ArrayList activities);
    void getActivitesSataData(ActivitesSataBean sataBean);
    void getActivitesDetailsData(ActivitesDetailsBean  bean);
    void getActivitesGroup(ArrayList activiteGroups);
}
