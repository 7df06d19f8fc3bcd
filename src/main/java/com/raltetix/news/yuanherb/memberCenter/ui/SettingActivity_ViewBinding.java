/*
 * Looks up the settings screen's views inside a root view by resource id, stores them in the
 * activity's fields, and sends clicks on each tappable row to the activity's single onClick
 * method. The constructor does every lookup and attaches every listener in one pass, so every id
 * must exist in the view passed as source when it runs. Views that received a listener are also
 * kept in private fields so unbind can detach them later. unbind clears both the activity's fields
 * and those listeners, and it may run only once per binding.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each private View field below keeps the same object that was just given a click listener. Its
   * only use is letting unbind remove that listener later.
   */
  private View viewBtnSettingFontsize;

  private View viewBtnSettingPush;

  private View viewBtnSettingClean;

  private View viewBtnSettingFeedback;

  private View viewBtnSettingMine;

  private View viewBtnSettingUpdate;

  private View viewRlSettingTts;

  private View viewRlScan;

  private View viewTvLogout;

  private View viewLogoutCancellation;

  private View viewRlSettingSpeech;

  private View viewBtnSettingProtocol;

  private View viewBtnSettingPrivacy;

  private View viewRlSettingDark;

  private View viewBtnUserLayout;

  private View viewBtnSettingPermission;

  private View viewBtnPersonInfoGather;

  private View viewBtnSdkInfoGather;

  private View viewBtnSettingBlackList;

  /**
   * target receives the views and the click callbacks, and source is the root searched for every
   * id. Lookups run in order, and the first failure throws, which leaves the activity fields
   * assigned before it already set.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source, and it
    // also throws if the view is not the requested class. The quoted text only feeds those error
    // messages.
    target.mysettingClearTv = Utils.findRequiredViewAsType(source, R.id.mysetting_clear_tv, "field 'mysettingClearTv'", TypefaceTextView.class);
    target.pushWiperswitch = Utils.findRequiredViewAsType(source, R.id.push_wiperswitch, "field 'pushWiperswitch'", SwitchCompat.class);
    target.quiet_push_wiperswitch = Utils.findRequiredViewAsType(source, R.id.quiet_push_wiperswitch, "field 'quiet_push_wiperswitch'", SwitchCompat.class);
    target.fonstsize = Utils.findRequiredViewAsType(source, R.id.fonstsize, "field 'fonstsize'", TypefaceTextView.class);
    // Clickable rows are bound in two steps. findRequiredView fetches the plain View, and its
    // message names both the field and the method because both depend on it. castView then narrows
    // it to RelativeLayout for the activity's field, while the uncast view is kept for listener
    // cleanup.
    view = Utils.findRequiredView(source, R.id.btn_setting_fontsize, "field 'btnSettingFontsize' and method 'onClick'");
    target.btnSettingFontsize = Utils.castView(view, R.id.btn_setting_fontsize, "field 'btnSettingFontsize'", RelativeLayout.class);
    viewBtnSettingFontsize = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap does not call onClick twice. Every row forwards to the same
    // target.onClick, so the activity has to tell rows apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The quiet-push row is bound as a field only, with no listener here, so any click handling
    // for it must be attached by the activity itself.
    target.btn_setting_quiet_push = Utils.findRequiredViewAsType(source, R.id.btn_setting_quiet_push, "field 'btn_setting_quiet_push'", RelativeLayout.class);
    target.fontsizeset = Utils.findRequiredViewAsType(source, R.id.fontsizeset, "field 'fontsizeset'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_push, "field 'btnSettingPush' and method 'onClick'");
    target.btnSettingPush = Utils.castView(view, R.id.btn_setting_push, "field 'btnSettingPush'", RelativeLayout.class);
    viewBtnSettingPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_clean, "field 'btnSettingClean' and method 'onClick'");
    target.btnSettingClean = Utils.castView(view, R.id.btn_setting_clean, "field 'btnSettingClean'", RelativeLayout.class);
    viewBtnSettingClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_feedback, "field 'btnSettingFeedback' and method 'onClick'");
    target.btnSettingFeedback = Utils.castView(view, R.id.btn_setting_feedback, "field 'btnSettingFeedback'", RelativeLayout.class);
    viewBtnSettingFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.settingVersion = Utils.findRequiredViewAsType(source, R.id.setting_version, "field 'settingVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_mine, "field 'btnSettingMine' and method 'onClick'");
    target.btnSettingMine = Utils.castView(view, R.id.btn_setting_mine, "field 'btnSettingMine'", RelativeLayout.class);
    viewBtnSettingMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_update, "field 'btnSettingUpdate' and method 'onClick'");
    target.btnSettingUpdate = Utils.castView(view, R.id.btn_setting_update, "field 'btnSettingUpdate'", RelativeLayout.class);
    viewBtnSettingUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.settingVersionUpdate = Utils.findRequiredViewAsType(source, R.id.setting_version_update, "field 'settingVersionUpdate'", TextView.class);
    // viewIsNewVersion is fetched as a plain View with no cast, so any widget type in the layout
    // is accepted for that id.
    target.viewIsNewVersion = Utils.findRequiredView(source, R.id.view_is_new_version, "field 'viewIsNewVersion'");
    view = Utils.findRequiredView(source, R.id.rl_setting_tts, "field 'rlSettingTTS' and method 'onClick'");
    target.rlSettingTTS = Utils.castView(view, R.id.rl_setting_tts, "field 'rlSettingTTS'", RelativeLayout.class);
    viewRlSettingTts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id btn_setting_scan is stored in the field rlScan. Renaming either side must keep this
    // pairing, or the lookup or the field assignment stops matching.
    view = Utils.findRequiredView(source, R.id.btn_setting_scan, "field 'rlScan' and method 'onClick'");
    target.rlScan = Utils.castView(view, R.id.btn_setting_scan, "field 'rlScan'", RelativeLayout.class);
    viewRlScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logout_tv, "field 'tvLogout' and method 'onClick'");
    // Logout is cast to TextView rather than RelativeLayout, so the layout element with this id
    // must be a TextView or a subclass, or castView throws.
    target.tvLogout = Utils.castView(view, R.id.setting_logout_tv, "field 'tvLogout'", TextView.class);
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logout_cancellation, "field 'setting_logout_cancellation' and method 'onClick'");
    // The cancellation entry must be a TypefaceTextViewInCircle or a subclass of it in the layout,
    // or the cast fails at bind time.
    target.setting_logout_cancellation = Utils.castView(view, R.id.setting_logout_cancellation, "field 'setting_logout_cancellation'", TypefaceTextViewInCircle.class);
    viewLogoutCancellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The network, autoplay and download rows and their switches get no listeners here, so
    // toggling behaviour comes only from what the activity attaches after binding.
    target.rlSettingNet = Utils.findRequiredViewAsType(source, R.id.setting_net_ray, "field 'rlSettingNet'", RelativeLayout.class);
    target.setting_isautoplay_ray = Utils.findRequiredViewAsType(source, R.id.setting_isautoplay_ray, "field 'setting_isautoplay_ray'", RelativeLayout.class);
    target.scSettingNet = Utils.findRequiredViewAsType(source, R.id.setting_net_sc, "field 'scSettingNet'", SwitchCompat.class);
    target.setting_isautoplay_sc = Utils.findRequiredViewAsType(source, R.id.setting_isautoplay_sc, "field 'setting_isautoplay_sc'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_speech, "field 'rl_setting_speech' and method 'onClick'");
    target.rl_setting_speech = Utils.castView(view, R.id.rl_setting_speech, "field 'rl_setting_speech'", RelativeLayout.class);
    viewRlSettingSpeech = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.speech_language = Utils.findRequiredViewAsType(source, R.id.speech_language, "field 'speech_language'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_protocol, "field 'btn_setting_protocol' and method 'onClick'");
    target.btn_setting_protocol = Utils.castView(view, R.id.btn_setting_protocol, "field 'btn_setting_protocol'", RelativeLayout.class);
    viewBtnSettingProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_privacy, "field 'btn_setting_privacy' and method 'onClick'");
    target.btn_setting_privacy = Utils.castView(view, R.id.btn_setting_privacy, "field 'btn_setting_privacy'", RelativeLayout.class);
    viewBtnSettingPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btn_older_layout = Utils.findRequiredViewAsType(source, R.id.btn_older_layout, "field 'btn_older_layout'", RelativeLayout.class);
    target.older_wiperswitch = Utils.findRequiredViewAsType(source, R.id.older_wiperswitch, "field 'older_wiperswitch'", SwitchCompat.class);
    target.setting_isautoplay_smallvideo_sc = Utils.findRequiredViewAsType(source, R.id.setting_isautoplay_smallvideo_sc, "field 'setting_isautoplay_smallvideo_sc'", SwitchCompat.class);
    target.setting_download_ray = Utils.findRequiredViewAsType(source, R.id.setting_download_ray, "field 'setting_download_ray'", RelativeLayout.class);
    target.setting_download_sc = Utils.findRequiredViewAsType(source, R.id.setting_download_sc, "field 'setting_download_sc'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_dark, "field 'rl_setting_dark' and method 'onClick'");
    target.rl_setting_dark = Utils.castView(view, R.id.rl_setting_dark, "field 'rl_setting_dark'", RelativeLayout.class);
    viewRlSettingDark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dark_tv = Utils.findRequiredViewAsType(source, R.id.dark_tv, "field 'dark_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_user_layout, "field 'btn_user_layout' and method 'onClick'");
    target.btn_user_layout = Utils.castView(view, R.id.btn_user_layout, "field 'btn_user_layout'", RelativeLayout.class);
    viewBtnUserLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_permission, "field 'btn_setting_permission' and method 'onClick'");
    target.btn_setting_permission = Utils.castView(view, R.id.btn_setting_permission, "field 'btn_setting_permission'", RelativeLayout.class);
    viewBtnSettingPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clientid = Utils.findRequiredViewAsType(source, R.id.clientid, "field 'clientid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_person_info_gather, "field 'btn_setting_person_info_gather' and method 'onClick'");
    target.btn_setting_person_info_gather = Utils.castView(view, R.id.btn_setting_person_info_gather, "field 'btn_setting_person_info_gather'", RelativeLayout.class);
    viewBtnPersonInfoGather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_sdk_info_gather, "field 'btn_setting_sdk_info_gather' and method 'onClick'");
    target.btn_setting_sdk_info_gather = Utils.castView(view, R.id.btn_setting_sdk_info_gather, "field 'btn_setting_sdk_info_gather'", RelativeLayout.class);
    viewBtnSdkInfoGather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The blacklist row is bound for its click only, and no activity field receives it. The
    // private field is therefore the sole reference that unbind can use to remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_setting_blackList, "method 'onClick'");
    viewBtnSettingBlackList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The method copies target to a local and nulls this.target before doing anything else. A second
   * call therefore hits the null check and throws IllegalStateException instead of running the
   * clearing steps again.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view tree. Any activity code that
    // runs after unbind sees null for each of these views.
    target.mysettingClearTv = null;
    target.pushWiperswitch = null;
    target.quiet_push_wiperswitch = null;
    target.fonstsize = null;
    target.btnSettingFontsize = null;
    target.btn_setting_quiet_push = null;
    target.fontsizeset = null;
    target.btnSettingPush = null;
    target.btnSettingClean = null;
    target.btnSettingFeedback = null;
    target.settingVersion = null;
    target.btnSettingMine = null;
    target.btnSettingUpdate = null;
    target.settingVersionUpdate = null;
    target.viewIsNewVersion = null;
    target.rlSettingTTS = null;
    target.rlScan = null;
    target.tvLogout = null;
    target.setting_logout_cancellation = null;
    target.rlSettingNet = null;
    target.setting_isautoplay_ray = null;
    target.scSettingNet = null;
    target.setting_isautoplay_sc = null;
    target.rl_setting_speech = null;
    target.speech_language = null;
    target.btn_setting_protocol = null;
    target.btn_setting_privacy = null;
    target.btn_older_layout = null;
    target.older_wiperswitch = null;
    target.setting_isautoplay_smallvideo_sc = null;
    target.setting_download_ray = null;
    target.setting_download_sc = null;
    target.rl_setting_dark = null;
    target.dark_tv = null;
    target.btn_user_layout = null;
    target.btn_setting_permission = null;
    target.clientid = null;
    target.btn_setting_person_info_gather = null;
    target.btn_setting_sdk_info_gather = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable. No null checks are needed before setOnClickListener(null),
    // because the constructor either assigned every one of these fields or threw.
    viewBtnSettingFontsize.setOnClickListener(null);
    viewBtnSettingFontsize = null;
    viewBtnSettingPush.setOnClickListener(null);
    viewBtnSettingPush = null;
    viewBtnSettingClean.setOnClickListener(null);
    viewBtnSettingClean = null;
    viewBtnSettingFeedback.setOnClickListener(null);
    viewBtnSettingFeedback = null;
    viewBtnSettingMine.setOnClickListener(null);
    viewBtnSettingMine = null;
    viewBtnSettingUpdate.setOnClickListener(null);
    viewBtnSettingUpdate = null;
    viewRlSettingTts.setOnClickListener(null);
    viewRlSettingTts = null;
    viewRlScan.setOnClickListener(null);
    viewRlScan = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewLogoutCancellation.setOnClickListener(null);
    viewLogoutCancellation = null;
    viewRlSettingSpeech.setOnClickListener(null);
    viewRlSettingSpeech = null;
    viewBtnSettingProtocol.setOnClickListener(null);
    viewBtnSettingProtocol = null;
    viewBtnSettingPrivacy.setOnClickListener(null);
    viewBtnSettingPrivacy = null;
    viewRlSettingDark.setOnClickListener(null);
    viewRlSettingDark = null;
    viewBtnUserLayout.setOnClickListener(null);
    viewBtnUserLayout = null;
    viewBtnSettingPermission.setOnClickListener(null);
    viewBtnSettingPermission = null;
    viewBtnPersonInfoGather.setOnClickListener(null);
    viewBtnPersonInfoGather = null;
    viewBtnSdkInfoGather.setOnClickListener(null);
    viewBtnSdkInfoGather = null;
    viewBtnSettingBlackList.setOnClickListener(null);
    viewBtnSettingBlackList = null;
  }
}
