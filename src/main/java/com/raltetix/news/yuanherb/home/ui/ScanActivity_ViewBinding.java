/*
 * Binds ScanActivity's view fields by id and connects its four clickable views to
 * ScanActivity.onClick; unbind undoes all of it. Lookups use findRequiredView, so a layout that
 * lacks any of these ids fails in the constructor instead of leaving a null field. The clickable
 * views are also kept in this class's own fields, so unbind can detach their listeners after
 * clearing the target's fields. unbind can run once; a second call throws IllegalStateException.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * Kept apart from the target's fields so unbind can still reach these views after nulling the
   * target.
   */
  private View submitView;
  private View galleyView;
  private View arButtonView;
  private View qrCodeButtonView;

  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    target.viewToolbarBottomLine = Utils.findRequiredView(source, R.id.view_toolbar_bottom_line, "field 'viewToolbarBottomLine'");
    target.imgLeftNavagationBack = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
    target.scanQrCode = Utils.findRequiredViewAsType(source, R.id.scan_qrcode, "field 'scanQrCode'", FrameLayout.class);
    target.scanAr = Utils.findRequiredViewAsType(source, R.id.scan_ar, "field 'scanAr'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = Utils.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
    submitView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled and reset, so a burst of taps reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_galley, "field 'imgRightGalley' and method 'onClick'");
    target.imgRightGalley = Utils.castView(view, R.id.img_right_galley, "field 'imgRightGalley'", TextView.class);
    galleyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ar_button, "field 'arButton' and method 'onClick'");
    target.arButton = Utils.castView(view, R.id.ar_button, "field 'arButton'", RelativeLayout.class);
    arButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_button, "field 'qrCodeButton' and method 'onClick'");
    target.qrCodeButton = Utils.castView(view, R.id.qrcode_button, "field 'qrCodeButton'", RelativeLayout.class);
    qrCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.arIcon = Utils.findRequiredViewAsType(source, R.id.ar_icon, "field 'arIcon'", ImageView.class);
    target.arTxt = Utils.findRequiredViewAsType(source, R.id.ar_txt, "field 'arTxt'", TextView.class);
    target.qrCodeIcon = Utils.findRequiredViewAsType(source, R.id.qrcode_icon, "field 'qrCodeIcon'", ImageView.class);
    target.qrCodeTxt = Utils.findRequiredViewAsType(source, R.id.qrcode_txt, "field 'qrCodeTxt'", TextView.class);
    target.scanBottom = Utils.findRequiredViewAsType(source, R.id.scan_bottom, "field 'scanBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind fails at the check above.
    this.target = null;

    target.viewToolbarBottomLine = null;
    target.imgLeftNavagationBack = null;
    target.scanQrCode = null;
    target.scanAr = null;
    target.imgRightSubmit = null;
    target.imgRightGalley = null;
    target.arButton = null;
    target.qrCodeButton = null;
    target.arIcon = null;
    target.arTxt = null;
    target.qrCodeIcon = null;
    target.qrCodeTxt = null;
    target.scanBottom = null;

    // Listeners are removed so the views no longer hold callbacks into the activity after
    // unbinding.
    submitView.setOnClickListener(null);
    submitView = null;
    galleyView.setOnClickListener(null);
    galleyView = null;
    arButtonView.setOnClickListener(null);
    arButtonView = null;
    qrCodeButtonView.setOnClickListener(null);
    qrCodeButtonView = null;
  }
}
