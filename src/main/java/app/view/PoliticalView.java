/*
 * View contract for political data: catalog list entries, columns, stats and detail responses
 * arrive as typed objects, while the list and my-list methods receive a success flag, a count, a
 * status code and a raw ArrayList of content.
 */
package app.view;

import com.raltetix.news.yuanherb.political.model.PoliticalCatalogResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalColumnsResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalDetailsResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalStatResponse;

import java.util.ArrayList;

import base.BaseView;

public interface PoliticalView extends BaseView{
    void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean data);
    void getPoliticalColumnsData(PoliticalColumnsResponse data);
    void getPoliticalStat(PoliticalStatResponse data);
    void getPoliticalList(boolean isSuccess,int count, int StatusCode, ArrayList content);
    void getMyPoliticalList(boolean isSuccess,int count, int StatusCode, ArrayList content);
    void getPoliticalDetailsData(PoliticalDetailsResponse data);
}
