/*
 * Shows the issue dates of one e-paper as a tappable list and passes the chosen date up to the
 * host activity. onCreateView reads the paper id and code from the arguments, binds an adapter to
 * the fragment's dates list, tints the spinner from the app theme, and reads the list-length limit
 * from the app config. It then calls loadDates, whose repository callback refills that same list
 * and refreshes the adapter. The host must implement SelectDateListener, which onAttach checks. A
 * row tap hands it the paper id and the tapped date.
 */
package com.raltetix.news.yuanherb.digital.epaperhistory.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.digital.epaperhistory.bean.PerEpaperResponse;
import com.raltetix.news.yuanherb.digital.epaperhistory.bean.PerEpaperResponse.EpaperData;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;

import callback.DataCallback;
import callback.EPaperRepository;

import com.raltetix.news.yuanherb.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import click.ClickUtils;
import toast.ToastUtils;

public class PerEpaperFragment extends BaseFragment {
    private long epaperId;
    private ProgressDialog progressDialog;
    private MaterialProgressBar progressBar;
    /**
     * The adapter holds this same list object, so the clear and addAll calls in loadDates change
     * what the list shows without building a new adapter.
     */
    private ArrayList dates = new ArrayList();

    private ListView listView;

    EpaperDateAdapter adapter;
    private SparseBooleanArray checkedItems;
    private String epaperCode = "";

    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    private Account account;
    private String userId;
    private boolean listLimitEnabled;
    private int listLimitLength;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_perepaper, null);
        listView = view.findViewById(R.id.listview_perepaper);
        progressBar = view.findViewById(R.id.pro_newslist);
        adapter = new EpaperDateAdapter(getActivity(), dates);
        listView.setAdapter(adapter);
        epaperId = getArguments().getLong("PER_EPAPER_ID");
        epaperCode = getArguments().getString("PER_EPAPER_CODE");
        account = getAccountInfo();
        if (null != account) {
            userId = account.getUid() + "";
        }
        // A themeGray value of 1 gives a fixed grey spinner tint. Any other value parses
        // themeColor as a colour string.
        if (theme.themeGray == 1)
            progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
        else {
            progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(theme.themeColor)));
        }

        // These two settings decide in loadDates whether the date list is cut short and to what
        // length.
        ConfigBean.EpaperSettingBean epaperSettingBean = readApp.configBean.EpaperSetting;
        listLimitEnabled = epaperSettingBean.isOpenPaperListControl;
        listLimitLength = epaperSettingBean.paperControlSubListLength;
        // Loading starts here, so the limit fields above must be set first, or the callback would
        // read their defaults.
        loadDates(epaperId);
        return view;
    }

    public void loadDates(long midId) {
        // The numeric id is sent to the repository as a decimal string, for example 12 becomes
        // "12".
        EPaperRepository.getInstance().loadPaperDates(midId + "", new DataCallback<PerEpaperResponse>() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(PerEpaperResponse response) {
                progressBar.setVisibility(View.GONE);
                // Old entries are dropped only on success. A failed load keeps whatever the list
                // already held.
                dates.clear();
                if (response != null && response.dates != null) {
                    if (listLimitEnabled) {
                        // With the limit on and a length of 10, a response of 25 dates keeps only
                        // the first 10, while a response of 6 keeps all 6. A length of 0 with 3
                        // dates keeps none, since subList(0, 0) is empty.
                        if (response.dates.size() > 0 && response.dates.size() > listLimitLength) {
                            List<PerEpaperResponse.EpaperData> list = response.dates.subList(0, listLimitLength);
                            dates.addAll(list);
                        } else {
                            dates.addAll(response.dates);
                        }
                    } else {
                        dates.addAll(response.dates);
                    }
                    adapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onFail(PerEpaperResponse response) {
                progressBar.setVisibility(View.GONE);
                // The list is only redrawn here, so any dates from an earlier success stay on
                // screen.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * This cancels a dialog only when one has been assigned, so a null field is simply skipped.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    private SelectDateListener dateListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes a host without SelectDateListener fail at attach time instead of on the
        // first row tap.
        try {
            dateListener = (SelectDateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SelectDateCallBackListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Any open dialog is closed when the fragment leaves its activity.
        dismissProgressDialog();
    }

    public interface SelectDateListener {
        public void onSelectDateListener(String date);
    }

    public class EpaperDateAdapter extends BaseAdapter {
        private ArrayList dates;
        private LayoutInflater inflater;
        private EpaperData selectedDate;

        public EpaperDateAdapter(Context context, ArrayList dates) {
            inflater = LayoutInflater.from(context);
            this.dates = dates;
            // The fragment's checkedItems map is created here, once for each adapter.
            checkedItems = new SparseBooleanArray();
        }

        @Override
        public int getCount() {
            return dates == null ? 0 : dates.size();
        }

        @Override
        public Object getItem(int position) {
            return dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Recycled rows reuse the holder stored in their tag, so each row layout is inflated
            // and looked up only once.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_perepaper, null);
                viewHolder.titleView = convertView.findViewById(R.id.text);
                viewHolder.bottomLineView = convertView.findViewById(R.id.iv_bottom_line);
                viewHolder.readButton = convertView.findViewById(R.id.btn_read);
                viewHolder.bottomLineView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // On an empty list the title is left as is, but position-based reads are skipped.
            if (dates != null && dates.size() > 0) {
                selectedDate = (EpaperData) dates.get(position);
                viewHolder.titleView.setText(selectedDate.date);
            }
            // The listener is attached again on every bind, so a recycled row always reports its
            // current position, not the one it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //防止多次点击
                    if (!ClickUtils.isFastClick()) {
                        selectedDate = (EpaperData) dates.get(position);
                        // The host receives the paper id and the date joined by a colon, for
                        // example 12 and date d give "12:d".
                        dateListener.onSelectDateListener(epaperId + ":" + selectedDate.date);
                    } else {
                        // A tap that ClickUtils counts as too fast only shows a wait message and
                        // selects nothing.
                        ToastUtils.showShort(getString(R.string.epaper_jump_wait));
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            private TextView titleView;
            private ImageView bottomLineView;
            private ImageView readButton;
        }
    }
}
