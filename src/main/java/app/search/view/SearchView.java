/*
 * Callbacks a search screen implements to receive hot search terms and search results.
 */
package app.search.view;

import com.raltetix.news.yuanherb.search.bean.SearchHotBean;

import java.util.ArrayList;

import base.BaseView;

public interface SearchView extends BaseView {
	void loadHotSearchData(SearchHotBean searchHotBean);

	void loadSearchData(ArrayList arrayList, boolean isSearchMore);
}
