/*
 * Shows a translucent full-size overlay of share targets over a player and reports which target
 * the user tapped. initView inflates the layout into this view and looks up each target row and
 * the surrounding parent layout. It wires each row to pass a fixed platform key to the single
 * registered OnShareClickListener, then starts the overlay hidden. show and hide only toggle
 * visibility; tapping the parent area or switching the screen mode to Small hides it.
 */
package com.bravizo.model;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.player.view.PlayerThemeView;

import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;

public class ShareView extends LinearLayout implements PlayerThemeView {

    private LinearLayout parentLayout;

    private LinearLayout wechatLayout;
    private LinearLayout qzoneLayout;
    private LinearLayout wechatMomentsLayout;
    private LinearLayout qqLayout;
    private LinearLayout sinaLayout;

    private LinearLayout messageLayout;
    private LinearLayout emailLayout;
    private LinearLayout copyLayout;

    private int mode;

    private boolean grayTheme;

    /**
     * Only this constructor sets mode and grayTheme; the XML constructors leave them at 0 and
     * false.
     */
    public ShareView(Context context, int mode, boolean grayTheme) {
        super(context);
        this.mode = mode;
        this.grayTheme = grayTheme;
        initView();
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The 0x88 alpha byte makes the black backdrop partly transparent, so the player stays
        // visible underneath.
        setBackgroundColor(Color.parseColor("#88000000"));
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated children become children of this view; the
        // findViewById lookups below depend on this and must run after it.
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_view_share, this, true);

        parentLayout = (LinearLayout) findViewById(R.id.parent_layout);

        wechatLayout = (LinearLayout) findViewById(R.id.wechat);
        qzoneLayout = (LinearLayout) findViewById(R.id.qzone);
        wechatMomentsLayout = (LinearLayout) findViewById(R.id.wechatMoments);
        qqLayout = (LinearLayout) findViewById(R.id.qq);
        sinaLayout = (LinearLayout) findViewById(R.id.sina);

        messageLayout = (LinearLayout) findViewById(R.id.message);
        emailLayout = (LinearLayout) findViewById(R.id.email);
        copyLayout = (LinearLayout) findViewById(R.id.copy);

        // A tap that reaches the parent layout dismisses the overlay without notifying the share
        // listener.
        parentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Each row sends a fixed key: wechat, email, copy, message, qzone, wechatMoments, qq or
        // sina. Listeners must match these exact strings, and a click made before any listener is
        // set is dropped.
        wechatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare("wechat");
                }
            }
        });
        emailLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare("email");
                }
            }
        });
        copyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare("copy");
                }
            }
        });
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare("message");
                }
            }
        });

        qzoneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare("qzone");
                }
            }
        });
        wechatMomentsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare("wechatMoments");
                }
            }
        });
        qqLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare("qq");
                }
            }
        });
        sinaLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare("sina");
                }
            }
        });

        // The overlay starts hidden so it can be added to the player up front and revealed later
        // with show().
        hide();
    }

    public void hide() {
        // GONE, unlike INVISIBLE, also frees the overlay's layout space.
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public interface OnShareClickListener {
        /**
         * platform is one of the eight keys sent by the row click handlers in initView.
         */
        void onShare(String platform);
    }

    private OnShareClickListener shareListener;

    /**
     * Only one listener is held, so a later call replaces the earlier one, and passing null
     * silences every row.
     */
    public void setOnShareClickListener(OnShareClickListener listener) {
        this.shareListener = listener;
    }

    public void setScreenMode(AliyunScreenMode screenMode) {
        // Only Small hides the overlay; any other mode leaves its visibility unchanged.
        if (screenMode == AliyunScreenMode.Small) {
            hide();
        }
    }

    @Override
    public void setTheme(AliyunVodPlayerView.Theme theme) {
        if (theme != AliyunVodPlayerView.Theme.Blue && theme != AliyunVodPlayerView.Theme.Green
                && theme != AliyunVodPlayerView.Theme.Orange) {
            AliyunVodPlayerView.Theme defaultTheme = AliyunVodPlayerView.Theme.Blue;
        }
        if (grayTheme) {
            int gray = ContextCompat.getColor(getContext(), R.color.alivc_color_gray);
        }
    }
}
