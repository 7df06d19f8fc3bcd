/*
 * Binds QRCodeAdapter.QrCodeViewHolder to a row view: the constructor finds the required TextView
 * in the given view and stores it in the holder, and unbind clears that field and drops the holder
 * reference.
 */
package com.raltetix.news.yuanherb.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class QRCodeAdapter$QrCodeViewHolder_ViewBinding implements Unbinder {
  private QRCodeAdapter.QrCodeViewHolder target;

  public QRCodeAdapter$QrCodeViewHolder_ViewBinding(QRCodeAdapter.QrCodeViewHolder target,
      View source) {
    this.target = target;

    target.dialog_scan_qr = Utils.findRequiredViewAsType(source, R.id.dialog_scan_qr, "field 'dialog_scan_qr'", TextView.class);
  }

  @Override
  public void unbind() {
    QRCodeAdapter.QrCodeViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_scan_qr = null;
  }
}
