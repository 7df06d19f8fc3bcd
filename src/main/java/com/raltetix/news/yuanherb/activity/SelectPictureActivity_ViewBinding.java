/*
 * Binds three views from a SelectPictureActivity layout into the activity's fields and sends
 * clicks on the cancel and ok text views to the activity's OnClick through debouncing listeners.
 * The constructor does all lookups and wiring. unbind undoes it by clearing the fields and
 * listeners, and it may run only once.
 */
package com.raltetix.news.yuanherb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SelectPictureActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared.
   */
  private SelectPictureActivity target;

  /**
   * Kept so unbind can detach the click listener even after the activity's own field has been
   * nulled.
   */
  private View selectedImgCancelView;
  private View selectedImgOkView;

  public SelectPictureActivity_ViewBinding(SelectPictureActivity target, View source) {
    this.target = target;

    // findRequiredView fails if the id is absent. The description string names the field and
    // method for that error.
    View view = Utils.findRequiredView(source, R.id.selected_img_cancel, "field 'selectedImgCancel' and method 'OnClick'");
    target.selectedImgCancel = Utils.castView(view, R.id.selected_img_cancel, "field 'selectedImgCancel'", TextView.class);
    selectedImgCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_img_ok, "field 'selectedImgOk' and method 'OnClick'");
    target.selectedImgOk = Utils.castView(view, R.id.selected_img_ok, "field 'selectedImgOk'", TextView.class);
    selectedImgOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.imgSelectedImage = Utils.findRequiredViewAsType(source, R.id.img_selected_image, "field 'imgSelectedImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectPictureActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedImgCancel = null;
    target.selectedImgOk = null;
    target.imgSelectedImage = null;

    selectedImgCancelView.setOnClickListener(null);
    selectedImgCancelView = null;
    selectedImgOkView.setOnClickListener(null);
    selectedImgOkView = null;
  }
}
