/*
 * Binds the views of TtsSettingActivity by id into its fields and routes clicks on the voice-name
 * row to its onClick, then undoes all of this in unbind. The constructor needs every listed id to
 * be present in source, because the required-view lookups throw when a view is missing or of the
 * wrong type.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.discreteSeekbar.DiscreteSeekBar;

public class TtsSettingActivity_ViewBinding implements Unbinder {
  private TtsSettingActivity target;

  /**
   * Kept only so that unbind can detach the click listener installed on it.
   */
  private View voiceNameView;

  public TtsSettingActivity_ViewBinding(final TtsSettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_tts_setting_voice_name, "field 'rlTtsSettingVoiceName' and method 'onClick'");
    target.rlTtsSettingVoiceName = Utils.castView(view, R.id.rl_tts_setting_voice_name, "field 'rlTtsSettingVoiceName'", RelativeLayout.class);
    voiceNameView = view;
    // The debouncing listener filters clicks that arrive in quick succession before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvSettingVoiceName = Utils.findRequiredViewAsType(source, R.id.tv_setting_voice_name, "field 'tvSettingVoiceName'", TypefaceTextView.class);
    target.seekBarTtsSpeed = Utils.findRequiredViewAsType(source, R.id.seekBar_tts_speed, "field 'seekBarTtsSpeed'", DiscreteSeekBar.class);
    target.seekBarTtsPitch = Utils.findRequiredViewAsType(source, R.id.seekBar_tts_pitch, "field 'seekBarTtsPitch'", DiscreteSeekBar.class);
    target.seekBarTtsVolume = Utils.findRequiredViewAsType(source, R.id.seekBar_tts_volume, "field 'seekBarTtsVolume'", DiscreteSeekBar.class);
  }

  @Override
  public void unbind() {
    TtsSettingActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlTtsSettingVoiceName = null;
    target.tvSettingVoiceName = null;
    target.seekBarTtsSpeed = null;
    target.seekBarTtsPitch = null;
    target.seekBarTtsVolume = null;

    voiceNameView.setOnClickListener(null);
    voiceNameView = null;
  }
}
