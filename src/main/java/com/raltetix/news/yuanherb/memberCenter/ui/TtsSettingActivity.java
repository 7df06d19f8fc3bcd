/*
 * Lets the user tune speech-synthesis speed, pitch and volume with three seek bars and pick a
 * voice from a single-choice dialog, keeping every choice in the private "tts_setting"
 * SharedPreferences. initView opens the preferences, works out the starting voice index and sets
 * the seek bars from stored strings. initData then creates the shared editor and wires the
 * listeners, so initView has to run before initData or prefs.edit() hits a null prefs. Each seek
 * bar caches its latest progress in a String field and writes it only when the finger lifts. The
 * voice dialog maps the chosen row to the value at the same position in voicer_cloud_values and
 * stores both that value and its index.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.discreteSeekbar.DiscreteSeekBar;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;

import logging.Logger;

public class TtsSettingActivity extends BaseActivity {

    /**
     * 语音合成参数设置界面
     */

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rl_tts_setting_voice_name)
    RelativeLayout rlTtsSettingVoiceName;
    @BindView(R.id.tv_setting_voice_name)
    TypefaceTextView tvSettingVoiceName;

    @BindView(R.id.seekBar_tts_speed)
    DiscreteSeekBar seekBarTtsSpeed;

    @BindView(R.id.seekBar_tts_pitch)
    DiscreteSeekBar seekBarTtsPitch;

    @BindView(R.id.seekBar_tts_volume)
    DiscreteSeekBar seekBarTtsVolume;

    /**
     * Opened in initView; the single editor below is created from it in initData and shared by all
     * four save paths, each of which ends in apply(), which writes asynchronously.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Current progress of each bar as decimal strings, because strings are what the *_preference
     * keys hold; initView seeds them from prefs with a default of "50".
     */
    private String speedValue, pitchValue, volumeValue;

    /**
     * voiceNames holds the stored values and stays open until onDestroy because the dialog reads
     * it on every selection; voiceEntries holds the display labels and is recycled in initView
     * right after use. Both are indexed by the same position.
     */
    private TypedArray voiceNames,voiceEntries;
    /**
     * Position shared by both arrays: it starts at the match for the default voice, is replaced by
     * the stored index, and is updated by each dialog choice so the dialog reopens on the current
     * voice.
     */
    private int voiceIndex = 0;


    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return getString(R.string.tts_text_setting_title);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initData() {

        prefsEditor = prefs.edit();

        //将seek条颜色和按钮颜色修改一下
        seekBarTtsSpeed.setRippleColor(dialogColor);
        seekBarTtsSpeed.setScrubberColor(dialogColor);
        seekBarTtsSpeed.setThumbColor(dialogColor,dialogColor);
        seekBarTtsPitch.setRippleColor(dialogColor);
        seekBarTtsPitch.setScrubberColor(dialogColor);
        seekBarTtsPitch.setThumbColor(dialogColor,dialogColor);
        seekBarTtsVolume.setRippleColor(dialogColor);
        seekBarTtsVolume.setScrubberColor(dialogColor);
        seekBarTtsVolume.setThumbColor(dialogColor,dialogColor);

        // 当拖动条的滑块位置发生改变时触发该方法,在这里直接使用参数 progress，即当前滑块代表的进度值
        seekBarTtsSpeed.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            /**
             * 拖动值发生变化时调用
             * @param seekBar 当前拖动条
             * @param progress 当前进度值
             * @param fromUser 是否由用户拖动
             */
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                // Only caches the value; nothing is saved until onStopTrackingTouch, so a change
                // that never ends a touch stays in memory. Example: dragging to 73 leaves
                // speedValue as "73".
                speedValue = progress+"";

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }


            // 保存当前语速
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Writes the cached string, e.g. "73", which initView later turns back into
                // progress 73 with Integer.valueOf.
                prefsEditor.putString("speed_preference",speedValue);
                prefsEditor.apply();
            }
        });


        seekBarTtsPitch.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                pitchValue = value+"";
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Same pattern as speed: the last cached pitch is saved only when the drag ends.
                prefsEditor.putString("pitch_preference",pitchValue);
                prefsEditor.apply();
            }
        });

        seekBarTtsVolume.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                volumeValue = value+"";
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                prefsEditor.putString("volume_preference",volumeValue);
                prefsEditor.apply();
            }
        });

    }

    @OnClick(R.id.rl_tts_setting_voice_name)
    public void onClick() {

        // Rows come from voicer_cloud_entries while the stored value comes from
        // voicer_cloud_values at the same position, so the two arrays have to keep the same length
        // and order.
        new MaterialDialog.MaterialDialogBuilder(this)
                .title(getString(R.string.tts_text_setting_voice_name))
                .items(R.array.voicer_cloud_entries)
                .widgetColor(dialogColor)
                .itemsCallbackSingleChoice(voiceIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Keeps the in-memory index in step so that reopening the dialog
                        // preselects this row.
                        voiceIndex = which;
                        tvSettingVoiceName.setText(text);
                        Logger.d(TAG_LOG, TAG_LOG+"-tts_voice_name_value-0-"+voiceNames);
                        Logger.d(TAG_LOG, TAG_LOG+"-tts_voice_name_value-1-"+voiceNames.getString(which));
                        prefsEditor.putString("voice_name_preference",voiceNames.getString(which));
                        // The index is saved as well as the value because initView restores the
                        // label by position, not by value.
                        prefsEditor.putInt("voice_name_index_preference",which);
                        prefsEditor.apply();
                        dialog.dismiss();
                        // The dialog is dismissed explicitly above; true then reports the
                        // selection as handled.
                        return true;
                    }
                })
                .typeface(ReaderApplication.getInstace().getTypeface(),ReaderApplication.getInstace().getTypeface())
                .show();
    }


    @Override
    protected void initView() {

        setStatusBar();

        voiceNames = getResources().obtainTypedArray(R.array.voicer_cloud_values);
        voiceEntries = getResources().obtainTypedArray(R.array.voicer_cloud_entries);
        String defaultVoiceName = getResources().getString(R.string.tts_voice_name);

        final  int nIndexParent = voiceNames.length();

        // Linear search for the first value equal to the default voice name; if none matches,
        // voiceIndex stays 0.
        for (int i=0; i<nIndexParent; i++){
            String ttsVoiceName = voiceNames.getString(i);
            Logger.d(TAG_LOG, TAG_LOG+"-AAAA-ttsVoiceName-"+ttsVoiceName);
            Logger.d(TAG_LOG, TAG_LOG+"-AAAA-defaultVoiceName-"+defaultVoiceName);
            if (defaultVoiceName.equals(ttsVoiceName)){
                // 获取默认的索引
                voiceIndex = i;
                break;
            }
        }

        Logger.d(TAG_LOG, TAG_LOG+"-AAAA-nIndexParent-"+voiceIndex);

        //声明一个SharedPreferences，获取对象
        prefs = getSharedPreferences("tts_setting", MODE_PRIVATE);

        // 获取声音的索引
        final int index = voiceIndex = prefs.getInt("voice_name_index_preference",voiceIndex);

        // A stored index, when present, takes priority over the default found above, and the label
        // shown is the entry at that position.
        tvSettingVoiceName.setText(voiceEntries.getString(index));
        // The labels are not needed after this point, unlike voiceNames, which the dialog still
        // reads.
        voiceEntries.recycle();

        speedValue = prefs.getString("speed_preference","50");
        pitchValue = prefs.getString("pitch_preference","50");
        volumeValue = prefs.getString("volume_preference","50");

        // Integer.valueOf needs the stored strings to be plain integers, which the listeners
        // provide by writing progress+"".
        seekBarTtsSpeed.setProgress(Integer.valueOf(speedValue));
        seekBarTtsPitch.setProgress(Integer.valueOf(pitchValue));
        seekBarTtsVolume.setProgress(Integer.valueOf(volumeValue));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the case where the activity is destroyed before initView assigned the array.
        if (voiceNames != null) {
            voiceNames.recycle();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tts_setting;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    /**
     * Connectivity events are ignored because every setting here is read from and written to local
     * preferences.
     */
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
