/*
 * Supplies a list view with rows whose only content is a QR-code recognition label. getCount
 * follows the list size, while getItem and getItemId both return the position, so the list's
 * elements are never read. getView reuses a recycled row and the holder kept in its tag, or
 * inflates a new row and binds a fresh holder to it.
 */
package com.raltetix.news.yuanherb.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;

import java.util.List;

public class QRCodeAdapter extends BaseAdapter {
    List dataList;
    Context context;
    public QRCodeAdapter(Context context, List dataList){
        this.dataList = dataList;
        this.context = context;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View qv = convertView;
        QrCodeViewHolder qrCodeViewHolder;
        if (convertView == null) {
            qv = LayoutInflater.from(context).inflate(R.layout.qr_code_item, null);
            qrCodeViewHolder = new QrCodeViewHolder(qv);
            // Keeping the holder in the tag lets later calls that pass this view as convertView
            // skip both inflation and view lookup.
            qv.setTag(qrCodeViewHolder);
        } else {
            qrCodeViewHolder = (QrCodeViewHolder) convertView.getTag();
        }
        // With zero or one entries the label carries no number; otherwise numbers are one-based,
        // so position 0 shows 1 and position 2 shows 3.
        if (dataList.size() <= 1) {
            qrCodeViewHolder.dialog_scan_qr.setText("识别二维码");
        } else {
            qrCodeViewHolder.dialog_scan_qr.setText("识别二维码" + (i + 1));
        }
        return qv;
    }

    public class QrCodeViewHolder {
        @BindView(R.id.dialog_scan_qr)
        TextView dialog_scan_qr;

        public QrCodeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
