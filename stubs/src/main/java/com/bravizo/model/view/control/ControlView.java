// Stand-in for the Aliyun player view kit's com.bravizo.model.view.control.ControlView: the title bar (back, title,
// more) and control bar (play, picture-in-picture, screen mode) laid over the player.
package com.bravizo.model.view.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravizo.model.interfaces.ViewAction;
import com.bravizo.model.widget.AliyunScreenMode;

public class ControlView extends FrameLayout {

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnControlHideShowListener {
        void onHideShow(boolean isShow);
    }

    public interface OnPIPClickListener {
        void onPIPClick();
    }

    public interface OnShowMoreClickListener {
        void onShowMoreClick();
    }

    /** Back click, under its short name. */
    public interface r_2 {
        void a();
    }

    public interface o extends r_2 {
    }

    /** Controls shown (true) or hidden, under its short name. */
    public interface t_2 {
        void a(boolean isShow);
    }

    public interface q extends t_2 {
    }

    /** Picture-in-picture click, under its short name. */
    public interface w_2 {
        void a();
    }

    /** More click, under its short name. */
    public interface f0_2 {
        void a();
    }

    public boolean isTvColumn;
    public boolean b1;

    private final LinearLayout titleBar;
    private final LinearLayout controlBar;
    private final TextView title;
    private final ImageView more;
    private final ImageView play;
    private final ImageView pip;
    private final ImageView screenModeButton;
    private boolean titleVisible = true;
    private boolean titleBarCanShow = true;
    private boolean screenModeButtonVisible = true;
    private boolean showRightMoreBtn;
    private boolean gestureEnabled = true;
    private boolean mute;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private OnBackClickListener onBackClick;
    private OnControlHideShowListener onHideShow;
    private OnShowMoreClickListener onShowMore;
    private OnPIPClickListener onPip;

    public ControlView(Context context, final Runnable onPlayClick, final Runnable onScreenModeClick) {
        super(context);
        titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = icon(context, android.R.drawable.ic_menu_revert);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        more = icon(context, android.R.drawable.ic_menu_more);
        titleBar.addView(back);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(more);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        controlBar = new LinearLayout(context);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        play = icon(context, android.R.drawable.ic_media_play);
        play.setContentDescription("播放");
        pip = icon(context, android.R.drawable.ic_menu_crop);
        screenModeButton = icon(context, android.R.drawable.ic_menu_zoom);
        controlBar.addView(play);
        controlBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        controlBar.addView(pip);
        controlBar.addView(screenModeButton);
        addView(controlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackClick != null) onBackClick.onBackClick();
            }
        });
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShowMore != null) onShowMore.onShowMoreClick();
            }
        });
        pip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPip != null) onPip.onPIPClick();
            }
        });
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClick.run();
            }
        });
        screenModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onScreenModeClick.run();
            }
        });
        updateBars();
    }

    /** A button of 44dp at least, its icon centred. */
    private static ImageView icon(Context context, int res) {
        ImageView v = new ImageView(context);
        v.setImageResource(res);
        v.setScaleType(ImageView.ScaleType.CENTER);
        v.setMinimumWidth((int) (44 * context.getResources().getDisplayMetrics().density));
        v.setMinimumHeight(v.getMinimumWidth());
        return v;
    }

    private void updateBars() {
        titleBar.setVisibility(titleVisible && titleBarCanShow ? VISIBLE : GONE);
        more.setVisibility(showRightMoreBtn ? VISIBLE : GONE);
        pip.setVisibility(onPip != null ? VISIBLE : GONE);
        screenModeButton.setVisibility(screenModeButtonVisible ? VISIBLE : GONE);
    }

    /** Shows the title and control bars. */
    public void S() {
        // The bars stay shown until hide is called, unlike the kit's control view, which hides
        // itself again after a delay.
        setVisibility(VISIBLE);
        if (onHideShow != null) onHideShow.onHideShow(true);
    }

    public void hide(ViewAction.HideType hideType) {
        if (getVisibility() == GONE) return;
        setVisibility(GONE);
        if (onHideShow != null) onHideShow.onHideShow(false);
    }

    public void B(ViewAction.HideType hideType) {
        hide(hideType);
    }

    public void z(ViewAction.HideType hideType) {
        hide(hideType);
    }

    /** Shows the play or the pause icon. */
    public void setPlaying(boolean playing) {
        play.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        play.setContentDescription(playing ? "暂停" : "播放");
    }

    public void setTitleTxt(String text) {
        title.setText(text);
    }

    public void setTitle(String text, boolean show) {
        title.setText(text);
        setTitleVisible(show);
    }

    public void Q(String text, boolean show) {
        setTitle(text, show);
    }

    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
        updateBars();
    }

    public void K(boolean visible) {
        setTitleVisible(visible);
    }

    public void H(boolean visible) {
        setTitleVisible(visible);
    }

    /** Whether the title bar may show at all. */
    public void L(boolean canShow) {
        titleBarCanShow = canShow;
        updateBars();
    }

    public void setScreenModeButtonVisible(boolean visible) {
        screenModeButtonVisible = visible;
        updateBars();
    }

    public void J(boolean visible) {
        setScreenModeButtonVisible(visible);
    }

    public void G(boolean visible) {
        setScreenModeButtonVisible(visible);
    }

    public void setShowRightMoreBtn(boolean show) {
        showRightMoreBtn = show;
        updateBars();
    }

    /**
     * The value is only stored and no mute icon changes here.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void d0(boolean mute) {
        setMute(mute);
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    public void setBottomLayoutMargin(int px) {
        ((LayoutParams) controlBar.getLayoutParams()).bottomMargin = px;
        controlBar.requestLayout();
    }

    public void setScreenModeStatus(AliyunScreenMode mode) {
        screenMode = mode;
        screenModeButton.setImageResource(mode == AliyunScreenMode.Full ? android.R.drawable.ic_menu_revert
                : android.R.drawable.ic_menu_zoom);
    }

    public void setOnBackClickListener(OnBackClickListener l) {
        onBackClick = l;
    }

    public void setOnBackClickListener(final r_2 l) {
        setOnBackClickListener(l == null ? null : new OnBackClickListener() {
            @Override
            public void onBackClick() {
                l.a();
            }
        });
    }

    public void setOnControlHideShowListener(OnControlHideShowListener l) {
        onHideShow = l;
    }

    public void setOnControlHideShowListener(final t_2 l) {
        setOnControlHideShowListener(l == null ? null : new OnControlHideShowListener() {
            @Override
            public void onHideShow(boolean isShow) {
                l.a(isShow);
            }
        });
    }

    public void setOnShowMoreClickListener(OnShowMoreClickListener l) {
        onShowMore = l;
    }

    public void setOnShowMoreClickListener(final f0_2 l) {
        setOnShowMoreClickListener(l == null ? null : new OnShowMoreClickListener() {
            @Override
            public void onShowMoreClick() {
                l.a();
            }
        });
    }

    /** Set through AliyunVodPlayerView.setOnPIPClickListener; the button shows only with a listener. */
    public void setOnPIPClickListener(OnPIPClickListener l) {
        onPip = l;
        updateBars();
    }
}
