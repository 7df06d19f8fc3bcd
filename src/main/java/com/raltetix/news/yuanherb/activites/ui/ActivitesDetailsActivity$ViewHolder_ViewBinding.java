/*
 * Wires the comment bottom-sheet views of ActivitesDetailsActivity.ViewHolder to their inflated
 * layout and routes their clicks back to the holder. The constructor looks up each required view
 * in source by id and casts it into the matching holder field. For the eight clickable views it
 * also installs a debouncing listener that forwards to the holder's onClick, and keeps its own
 * reference to each of those views. unbind must follow the constructor at most once: it nulls the
 * holder fields, detaches the eight listeners and drops the kept views, and a second call throws.
 */
package com.raltetix.news.yuanherb.activites.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

/**
 * Keeps the bound holder plus the eight clickable views, so that unbind can detach exactly the
 * listeners this constructor installed.
 */
public class ActivitesDetailsActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
   * bindings were already released.
   */
  private ActivitesDetailsActivity.ViewHolder target;

  private View commentBtnLeftView;

  private View commentTitleTextView;

  private View commentBtnRightView;

  private View commentInitEditView;

  private View btnSpeechView;

  private View btnKeyView;

  private View rightBottomSubmitView;

  private View btnStartSpeechView;

  /**
   * The required lookups fail when an id is missing from source, so the inflated layout must
   * contain all thirteen ids; each quoted description only names the field or method in that
   * failure message.
   */
  public ActivitesDetailsActivity$ViewHolder_ViewBinding(final ActivitesDetailsActivity.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.bottom_sheet_dialog_layout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'", LinearLayout.class);
    // Clickable views are fetched untyped first, so the same View object can be cast into the
    // holder field and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = Utils.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'", TypefaceTextView.class);
    commentBtnLeftView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches the
    // holder's onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
    target.commentTitleText = Utils.castView(view, R.id.comment_title_text, "field 'commentTitleText'", TypefaceTextView.class);
    commentTitleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
    target.commentBtnRight = Utils.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'", TypefaceTextView.class);
    commentBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_init_edit, "field 'commentInitEdit' and method 'onClick'");
    target.commentInitEdit = Utils.castView(view, R.id.comment_init_edit, "field 'commentInitEdit'", TypefaceEditText.class);
    commentInitEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two layouts, and later tv_start_speech and speech_bo, are only looked up and typed;
    // they get no listener and therefore need no kept reference.
    target.bottom_new_style_layout = Utils.findRequiredViewAsType(source, R.id.bottom_new_style_layout, "field 'bottom_new_style_layout'", RelativeLayout.class);
    target.bottom_speech_layout = Utils.findRequiredViewAsType(source, R.id.bottom_speech_layout, "field 'bottom_speech_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_speech, "field 'btn_speech' and method 'onClick'");
    target.btn_speech = Utils.castView(view, R.id.btn_speech, "field 'btn_speech'", ImageView.class);
    btnSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_key, "field 'btn_key' and method 'onClick'");
    target.btn_key = Utils.castView(view, R.id.btn_key, "field 'btn_key'", ImageView.class);
    btnKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_bottom_submit, "field 'right_bottom_submit' and method 'onClick'");
    target.right_bottom_submit = Utils.castView(view, R.id.right_bottom_submit, "field 'right_bottom_submit'", TypefaceTextView.class);
    rightBottomSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_speech, "field 'btn_start_speech' and method 'onClick'");
    target.btn_start_speech = Utils.castView(view, R.id.btn_start_speech, "field 'btn_start_speech'", ImageView.class);
    btnStartSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_start_speech = Utils.findRequiredViewAsType(source, R.id.tv_start_speech, "field 'tv_start_speech'", TypefaceTextView.class);
    target.speech_bo = Utils.findRequiredViewAsType(source, R.id.speech_bo, "field 'speech_bo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivitesDetailsActivity.ViewHolder target = this.target;
    // The field is copied to a local and cleared before any other work, so a repeated call fails
    // here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_sheet_dialog_layout = null;
    target.commentBtnLeft = null;
    target.commentTitleText = null;
    target.commentBtnRight = null;
    target.commentInitEdit = null;
    target.bottom_new_style_layout = null;
    target.bottom_speech_layout = null;
    target.btn_speech = null;
    target.btn_key = null;
    target.right_bottom_submit = null;
    target.btn_start_speech = null;
    target.tv_start_speech = null;
    target.speech_bo = null;

    // Listeners are removed through the kept views, because the holder fields that point to the
    // same objects were nulled just above.
    commentBtnLeftView.setOnClickListener(null);
    commentBtnLeftView = null;
    commentTitleTextView.setOnClickListener(null);
    commentTitleTextView = null;
    commentBtnRightView.setOnClickListener(null);
    commentBtnRightView = null;
    commentInitEditView.setOnClickListener(null);
    commentInitEditView = null;
    btnSpeechView.setOnClickListener(null);
    btnSpeechView = null;
    btnKeyView.setOnClickListener(null);
    btnKeyView = null;
    rightBottomSubmitView.setOnClickListener(null);
    rightBottomSubmitView = null;
    btnStartSpeechView.setOnClickListener(null);
    btnStartSpeechView = null;
  }
}
