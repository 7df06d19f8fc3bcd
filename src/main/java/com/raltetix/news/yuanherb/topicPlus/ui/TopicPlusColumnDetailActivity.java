/*
 * Hosts a TopicPlusColumnDetailRvFragment for a column passed in the intent. It hands the fragment
 * the converted column, the column's ID as "topicID" and the detail type. getBundleExtras reads
 * the column and derives topicId from the column's keyword JSON. initData then builds the fragment
 * and commits it into the "topic" container.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONObject;

public class TopicPlusColumnDetailActivity extends BaseActivity {
	private String topicId;
	/**
	 * Defaults to 2, both here and when the extra is missing.
	 */
	int topicDetailType = 2;
	private TopicPlusColumnDetailRvFragment detailFragment;
	private NewColumn column;

	@Override
	protected int setNormalModeTheme() {
		return R.style.MyAppTheme;
	}

	@Override
	protected int setDarkModeTheme() {
		return R.style.MyAppThemeDark;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_topic_plus_column_detail;
	}

	@Override
	protected int getContentViewLayoutOlderVersionID() {
		return 0;
	}

	@Override
	protected String ActivityTitle() {
		return "";
	}

	@Override
	protected boolean ActivityIsBackUp() {
		return true;
	}

	@Override
	protected void initView() {
		tv_title.setText("");
	}

	@Override
	protected void initData() {
		setStatusBar();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		Bundle bundle = new Bundle();
		detailFragment = new TopicPlusColumnDetailRvFragment();

		//column转换
		bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
		// Reads column without a null check, so the intent must carry a column. The fragment's
		// topicID is the column's columnID as text, not the topicId field.
		bundle.putString("topicID", column.columnID + "");
		bundle.putInt("topicDetailType", topicDetailType);
		detailFragment.setArguments(bundle);
		// replace removes any fragment already in the container before adding this one.
		transaction.replace(R.id.topic, detailFragment);
		transaction.commit();
	}


	@Override
	public void onNetDisConnect() {

	}

	@Override
	public void onNetConnected(NetworkUtils.NetType type) {

	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		topicDetailType = extras.getInt("topicDetailType", 2);
		topicId = extras.getString("topicID", "0");
		try {
			column = (NewColumn) extras.getSerializable("column");
			if (column != null) {
				String keyword = column.keyword;
				if (!StringUtils.isEmpty(keyword)) {
					// Example: keyword {"topicDetailID":"15"} gives topicId "15". optString yields
					// an empty string when the key is missing, and text that is not JSON throws
					// and ends in the catch, which sets null.
					JSONObject jsonObject = new JSONObject(keyword);
					topicId = jsonObject.optString("topicDetailID");
				} else {
					topicId = null;
				}
			} else {
				topicId = null;
			}
		} catch (Exception e) {
			topicId = null;
		}
	}

}
