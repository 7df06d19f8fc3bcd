/*
 * Lets the user pick a country or area calling code from a list fetched over the network and
 * sorted by the pinyin of the country name. initData starts the request, and the callback fills
 * sourceCodeList and calls showCountryList. That method builds countryCodeList, wires the
 * RecyclerView, sticky headers and side bar on first use, and scrolls toward the entry whose code
 * equals currentCode. Tapping an entry sends its name and code as a sticky EventBus event and
 * closes the screen. buildCountryList needs pinyinHelper and sortComparator, which initView sets.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import adapter.CountryCodeAdapter;
import callback.DataCallback;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.memberCenter.beans.CountryCodeMobel;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.ZSideBar;
import pinyin.PinyinComparator;
import pinyin.PinyinConverter;
import app.request.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.raltetix.news.yuanherb.widget.StickyHeaderDecoration;
import org.greenrobot.eventbus.EventBus;

public class CountryCodeChoiceActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.rv_country_code)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_current_country_code)
  TextView tvCurrentCountryCode;
  @BindView(R.id.zsidebar_country_code)
  ZSideBar mZSideBar;
  private PinyinConverter pinyinHelper;
  private PinyinComparator sortComparator;
  private CountryCodeAdapter countryCodeAdapter;
  /**
   * Holds the flagged, sorted copies that the adapter displays; sourceCodeList holds the entries
   * as parsed from the response.
   */
  private List countryCodeList = new ArrayList<>();
  private List sourceCodeList = new ArrayList<>();
  /**
   * The code to mark as selected. getBundleExtras replaces it, and if the extra is absent it
   * becomes null and no entry matches.
   */
  private String currentCode = "0";
  private int currentIndex = 0;
  private ThemeData themeConfig;

  public CountryCodeChoiceActivity(){
    // ReaderApplication.applicationContext must be a ThemeData instance when the activity is
    // constructed, or this cast throws ClassCastException.
    themeConfig = (ThemeData) ReaderApplication.applicationContext;
  }
  /**
   * 构建国家码 bean 数组
   */
  private void buildCountryList() {
    if (sourceCodeList != null && sourceCodeList.size() > 0) {
      CountryCodeMobel currentMoble = null;
      for (int i = 0; i < sourceCodeList.size(); i++) {
        CountryCodeMobel moble = new CountryCodeMobel();
        moble.setCountry(((CountryCodeMobel) sourceCodeList.get(i)).getCountry());
        moble.setCode(((CountryCodeMobel) sourceCodeList.get(i)).getCode());
        // currentIndex becomes the matching item's position after sorting. If nothing matches, it
        // keeps its earlier value, starting at 0.
        if (((CountryCodeMobel) sourceCodeList.get(i)).getCode().equals(currentCode)) {
          currentMoble = moble;
          moble.setCurrentFlag(true);
        } else {
          moble.setCurrentFlag(false);
        }

        // The sort letter is the first character of the pinyin string, upper-cased. A string
        // starting with z gives Z, and one starting with a digit or symbol gives #. toPinyin must
        // return at least one character, or substring throws.
        String firstLetter = pinyinHelper.toPinyin(((CountryCodeMobel) sourceCodeList.get(i)).getCountry());
        String header = firstLetter.substring(0, 1).toUpperCase();
        if (header.matches("[A-Z]")) {
          moble.setSortLetters(header.toUpperCase());
        } else {
          moble.setSortLetters("#");
        }
        countryCodeList.add(moble);
      }
      // Sorting reorders the copies, so the selected entry's position is looked up only
      // afterwards.
      Collections.sort(countryCodeList, sortComparator);
      if (currentMoble != null) {
        currentIndex = countryCodeList.indexOf(currentMoble);
      }
    }
  }

  private void showCountryList() {
    buildCountryList();
    if (countryCodeAdapter == null) {
      // The adapter is created once over countryCodeList itself, so later calls only rebuild that
      // list and notify.
      countryCodeAdapter = new CountryCodeAdapter(CountryCodeChoiceActivity.this, countryCodeList, currentCode);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CountryCodeChoiceActivity.this, LinearLayoutManager.VERTICAL, false);
      mRecyclerView.setLayoutManager(linearLayoutManager);
      mRecyclerView.setAdapter(countryCodeAdapter);
      final StickyHeaderDecoration decoration = new StickyHeaderDecoration(countryCodeAdapter);
      mRecyclerView.addItemDecoration(decoration);
      mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
      // decoration.invalidateHeaders() runs each time the adapter reports a full data change.
      countryCodeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
          decoration.invalidateHeaders();
        }
      });
    } else {
      countryCodeAdapter.notifyDataSetChanged();
    }

    // Scrolls to eight rows before the selected entry so it lands below the top. For example,
    // currentIndex 20 scrolls to position 12, while any currentIndex under 8 leaves the list where
    // it is.
    if ((currentIndex - 8) <= sourceCodeList.size() &&(currentIndex - 8) >=0 ) {
      mRecyclerView.scrollToPosition(currentIndex - 8);
    }

    // The click listener is replaced on every call; position indexes countryCodeList in its sorted
    // order.
    countryCodeAdapter.setOnItemClickListener(new CountryCodeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // The tapped country's name and code are posted through EventBus.getDefault().postSticky before the activity
        // closes.
        EventBus.getDefault().postSticky(new CommonHolder.NamePairHolder(((CountryCodeMobel) countryCodeList.get(position)).getCountry(), ((CountryCodeMobel) countryCodeList.get(position)).getCode()));
        finish();
      }
    });

    // The side bar's selection color is the one-key gray color when themeGray is 1, and
    // dialogColor otherwise.
    if (themeConfig.themeGray == 1){
      mZSideBar.setSelectColor(getResources().getColor(R.color.one_key_grey));
    }else {
      mZSideBar.setSelectColor(dialogColor);
    }


    mZSideBar.setupWithRecycler(mRecyclerView);
  }

  @Override
  protected boolean ActivityIsBackUp() {
    return true;
  }

  @Override
  protected String ActivityTitle() {
    return getResources().getString(R.string.choice_country_area);
  }

  @Override
  protected void getBundleExtras(Bundle extras) {
    // extras must be non-null here; getString returns null when the key is absent.
    currentCode = extras.getString("currentCode");
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.activity_country_code_choice;
  }

  @Override
  protected int getContentViewLayoutOlderVersionID() {
    return 0;
  }

  public void getCountryCodeFromNet() {
    ApiClient client = ApiClient.getInstance();
    String url = "https://oss.platform.example//global/config/country-code.json";
    DataCallback callback = new DataCallback() {
      @Override
      public void onFail(Object data) {
        handleFailure((String) data);
      }

      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(Object data) {
        handleSuccess((String) data);
      }

      // A failed request still shows the list. If nothing was parsed before, sourceCodeList is
      // empty and the list stays empty.
      public void handleFailure(String strMsg) {
        showCountryList();
      }

      public void handleSuccess(String srcData) {
        // An empty response keeps the previous sourceCodeList instead of replacing it.
        if (!StringUtils.isEmpty(srcData)) {
          sourceCodeList = CountryCodeMobel.arraycountryCodeMobelFromData(srcData);
        }
        showCountryList();
      }
    };
    client.getRequest(url, callback);

  }

  @Override
  protected void initData() {
    // 网络获取国家码
    getCountryCodeFromNet();
  }

  @Override
  protected void initView() {
    setStatusBar();
    // Both helpers must be set before showCountryList runs, because buildCountryList uses them.
    pinyinHelper = PinyinConverter.getInstance();
    sortComparator = new PinyinComparator();
  }


  @Override
  public void onNetConnected(NetworkUtils.NetType type) {

  }

  @Override
  public void onNetDisConnect() {

  }

  @Override
  protected int setDarkModeTheme() {
    return R.style.MyAppThemeDark;
  }

  @Override
  protected int setNormalModeTheme() {
    return R.style.MyAppTheme;
  }


}
