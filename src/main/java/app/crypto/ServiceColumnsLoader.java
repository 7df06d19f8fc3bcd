/*
 * Fetches a column list for a given address and passes the main column and its sub-columns to a
 * ServiceViewPagerView. The loading indicator is shown when the request starts and hidden on both
 * success and failure, and a failure still gives the view an empty result.
 */
package app.crypto;

import android.content.Context;

import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.util.ArrayList;

import app.request.ApiClient;
import callback.DataCallback;
import app.callback2.ServiceViewPagerView;
import logging.Logger;

public class ServiceColumnsLoader implements BasePresenter {
    private Context context;
    private String url;
    private ServiceViewPagerView view;
    public ServiceColumnsLoader(Context context, String url,ServiceViewPagerView view) {
        this.context = context;
        this.url = url;
        this.view = view;
    }

    @Override
    public void onDestroy() {
    }

    public void loadColumns() {
        // url is passed as the first argument of getColumnList, with an empty second argument.
        ApiClient.getInstance().getColumnList(url, "", new DataCallback() {
            @Override
            public void onStart() {
                view.showLoading();
            }


            @Override
            public void onSuccess(Object response) {
                handleResponse((String)response);
            }

            @Override
            public void onFail(Object error) {
                onFail((String)error);
            }
            // A failed request still answers the view, with a new empty column and an empty list.
            public void onFail(String exceptionString){
                view.hideLoading();
                view.getServiceViewPagerColumns(new NewColumn(),new ArrayList<>());
            }
            public void handleResponse(String json) {
                Logger.debug("getColumn", "-getServiceViewPagerNewsListColumns-result-:" + json);
                ColumnsResponse response = ColumnsResponse.objectFromData(json);

                // If parsing fails or the columns list is missing, the view gets no data and only
                // the indicator is hidden.
                if (response != null && response.columns != null) {
                    view.getServiceViewPagerColumns(response.column,response.columns );
                }
                view.hideLoading();
            }
        });
    }
}
