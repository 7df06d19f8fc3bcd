/*
 * Lets a user compose a notice with a title and an HTML body and publish it, keeping an unfinished
 * draft in mCache under cacheKey. The body is edited in ArticalPublishContentActivity2, opened by
 * tapping the preview or the content area. The result comes back as a CommonHolder.PairHolder on
 * the EventBus, and getArticalContent cleans it, checks its length, stores it in content and
 * renders it. initView restores a saved draft through that same method before setupEditor sets the
 * preview's visibility. Leaving with any input shows cancelAction's save/discard dialog, and
 * publishing sends title and body through NorreDorPresenter2, clearing the draft on success.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.socialHub.bean.SocialNoticeBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.HtmlUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import callback.DataCallback;

import app.norredor.NorreDorPresenter2;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.ThreadMode;

import richeditor.RichEditor3;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发布公告
 */
public class PublishSocialNoticeActivity extends BaseActivity implements RichEditor3.DecorationChangeListener {

    /**
     * Read-only preview of content; setupEditor turns its touches into a way to open the full
     * editor instead of editing in place.
     */
    @BindView(R.id.editor)
    RichEditor3 editor;

    @BindView(R.id.article_content_hint)
    TextView article_content_hint;
    @BindView(R.id.baoliao_save)
    TextView baoliao_save;
    @BindView(R.id.title)
    EditText edit_title;
    @BindView(R.id.title_right_count)
    TextView title_right_count;
    @BindView(R.id.hint_des_count)
    TextView hint_des_count;

    @BindView(R.id.content_layout)
    LinearLayout content_layout;

    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;

    AlertDialog dialog = null;
    /**
     * mCache key for the SocialNoticeBean draft; saveFlag true tells initView to restore it, false
     * marks it as cleared.
     */
    private String cacheKey = "save_notice_data";
    /**
     * Limit on the body's plain-text length, counted after HTML tags are stripped; also the
     * right-hand number of the hint_des_count counter.
     */
    private int maxLength = 1000;
    /**
     * Time of the last ACTION_DOWN on the preview, compared on ACTION_UP to tell a tap from a
     * longer press or scroll.
     */
    private long touchDownTime;

    private String title;
    private String content;
    /**
     * Body before the latest incoming edit, put back when the new one is longer than maxLength.
     */
    private String previousContent = "";
    /**
     * Passed to operateNotice; read from the "aid" extra, with an empty string when that extra is
     * absent.
     */
    private String noticeId;

    /**
     * Shows the preview only when content has non-blank text, and routes taps on it to the full
     * editor.
     */
    private void setupEditor() {
        if (StringUtils.isBlank(content)) {
            editor.setVisibility(View.GONE);
        } else {
            editor.setHtml(content);
            editor.setVisibility(View.VISIBLE);
        }
        editor.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A press released within 200 ms counts as a tap: down at 1000 and up at
                        // 1150 opens the editor, up at 1300 does not.
                        if (System.currentTimeMillis() - touchDownTime < 200) {
                            openContentEditor();
                        }
                        break;
                }
                // Returning true consumes every touch, so the editor view itself never handles it.
                return true;
            }
        });
    }

    /**
     * Sends the current body with hideMediaButton true; the edited result comes back through
     * getArticalContent.
     */
    private void openContentEditor() {
        ToastUtils.show("打开编辑器页面");
        Intent intent = new Intent(mContext, ArticalPublishContentActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("articalPublishContent", content);
        bundle.putBoolean("hideMediaButton", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return title;
    }

    /**
     * Asks whether to keep the draft before leaving; both buttons write to cacheKey and then
     * finish, so either choice closes the screen.
     */
    @Override
    public void cancelAction() {
        View dialogView =
                LayoutInflater.from(mContext).inflate(R.layout.video_edit_dialog, null);
        ((TextView) dialogView.findViewById(R.id.edit_content)).setTextColor(dialogColor);
        TextView saveButton = dialogView.findViewById(R.id.edit_save);
        saveButton.setTextColor(dialogColor);
        TextView cancleButton = dialogView.findViewById(R.id.edit_cancle);
        View view1 = dialogView.findViewById(R.id.view1);
        View view2 = dialogView.findViewById(R.id.view2);
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraft();
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            }

            // Stores the body and trimmed title with saveFlag true so the next initView restores
            // them.
            private void saveDraft() {
                SocialNoticeBean noticeBean = new SocialNoticeBean();
                noticeBean.content = PublishSocialNoticeActivity.this.content;
                noticeBean.title = edit_title.getText().toString().trim();
                noticeBean.saveFlag = true;
                PublishSocialNoticeActivity.this.mCache.put(PublishSocialNoticeActivity.this.cacheKey, noticeBean);
            }
        });
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discardDraft();
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            }

            // Overwrites the cache entry with an empty bean whose saveFlag is false, so no draft
            // is restored next time.
            private void discardDraft() {
                SocialNoticeBean noticeBean = new SocialNoticeBean();
                noticeBean.saveFlag = false;
                PublishSocialNoticeActivity.this.mCache.put(PublishSocialNoticeActivity.this.cacheKey, noticeBean);
            }
        });
        AlertDialog.Builder tipBuilder = new AlertDialog.Builder(mContext);
        tipBuilder.setView(dialogView);
        // Kept in the dialog field so the button handlers, created before it, can dismiss it.
        dialog = tipBuilder.create();
        dialog.show();

        Window window = dialog.getWindow();
        // Fixes the dialog at 300 dp wide and as tall as its content.
        window.setLayout(DensityUtils.dp2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * True when there is something to keep: a non-empty body or a title that is non-empty after
     * trimming; decides whether leaving shows the dialog.
     */
    public boolean checkUseSave() {
        String content = this.content;
        String title = edit_title.getText().toString().trim();
        return (!StringUtils.isEmpty(content) || !StringUtils.isEmpty(title));
    }

    /**
     * Receives the edited body from the editor screen on the main thread; initView also calls it
     * directly for a restored draft.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(CommonHolder.PairHolder pairHolder) {
        // Remember the old body so an over-long result can be rolled back.
        previousContent = content;
        content = pairHolder.value;
        if (content == null) {
            content = "";
        }
        // Strips every width="..." attribute, case-insensitively, leaving sizing to the styles
        // replaceStr adds; for example <img width="640" src=...> becomes <img  src=...>.
        Pattern p = Pattern.compile("(width=\"[\\s\\S]*?\")", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(content);
        content = m.replaceAll("");

        // replaceStr reads the field, so content must already hold the width-stripped text.
        content = replaceStr();
        if (!StringUtils.isEmpty(content)) {
            String html = HtmlUtils.getTextFromHtml(content);
            int len = html.length();
            // Over the limit, the previous body is put back and the method returns early, leaving
            // the preview, the counter and the sticky event as they were.
            if (len > maxLength) {
                ToastUtils.show("最大输入长度为" + maxLength);
                content = previousContent;
                return;
            }
            // The counter shows plain-text length, so 120 characters gives 120/1000.
            hint_des_count.setText(len + "/" + maxLength);
        } else {
            hint_des_count.setText("0/" + maxLength);
        }
        editor.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
        article_content_hint.setVisibility(StringUtils.isBlank(content) ? View.VISIBLE : View.GONE);
        editor.setVisibility(StringUtils.isBlank(content) ? View.GONE : View.VISIBLE);
        // Clears any sticky copy of this holder once it has been applied.
        EventBus.getDefault().removeStickyEvent(pairHolder);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            title = extras.getString("title", "发布公告");
            noticeId = extras.getString("aid", "");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.publish_social_notice_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setStatusBar();
        // Registers getArticalContent so bodies posted by the editor screen are received.
        EventBus.getDefault().register(this);

        // A draft is restored only when the last write to cacheKey came from saveDraft; discarding
        // and a successful publish both leave saveFlag false.
        SocialNoticeBean bean = (SocialNoticeBean) mCache.getAsObject(cacheKey);
        if (bean != null && bean.saveFlag) {
            String title = bean.title;
            edit_title.setText(title);
            String content = bean.content;
            // Runs the cached body through the same cleaning, length check and rendering as an
            // edited one.
            getArticalContent(new CommonHolder.PairHolder("", content));
        }
        // With any input the back arrow asks about the draft; with none it just closes.
        img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUseSave()) {
                    cancelAction();
                } else {
                    finish();
                }
            }
        });

        /**
         * 顶部标题栏
         */
        baoliao_save.setVisibility(View.VISIBLE);
        // Text is black on a white toolbar and white on any other toolbar color.
        int normalTextColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.WHITE ? Color.BLACK : Color.WHITE;
        baoliao_save.setTextColor(normalTextColor);

        baoliao_save.setText("发布");
        int px8 = DensityUtils.dp2px(mContext, 8);
        int px4 = DensityUtils.dp2px(mContext, 4);
        baoliao_save.setPadding(px8, px4, px8, px4);
        if (!readApp.isOneKeyGray) {
            GradientDrawable drawable = DrawableUtils.createRoundRectDrawable(DensityUtils.dp2px(mContext, 2),
                    Color.parseColor(themeData.themeColor.replace("#", "#40")), true, 0);
            baoliao_save.setBackground(drawable);
        }

        int px6 = DensityUtils.dp2px(mContext, 6);
        ViewGroup.LayoutParams lp = baoliao_save.getLayoutParams();
        // Only RelativeLayout and LinearLayout params get the 6 dp right margin; other parent
        // types are left unchanged.
        if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).rightMargin = px6;
            baoliao_save.setLayoutParams(lp);
        } else if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).rightMargin = px6;
            baoliao_save.setLayoutParams(lp);
        }
        baoliao_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A title and a body are both required; each missing one shows its own toast and
                // stops the publish.
                if (StringUtils.isEmpty(edit_title.getText().toString())) {
                    ToastUtils.show("请输入公告标题");
                    return;
                }
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.show("请输入公告内容");
                    return;
                }

                NorreDorPresenter2 presenter = new NorreDorPresenter2(mContext);
                String title = edit_title.getText().toString();
                String content = PublishSocialNoticeActivity.this.content;
                // Sends the notice with the action "add" and an empty third argument; the
                // callback's result object is cast to String.
                presenter.operateNotice(noticeId, "add", "", title, content, new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((String) o);
                    }

                    // On success the draft is cleared by writing saveFlag false before the screen
                    // closes.
                    private void handleSuccess(String msg) {
                        SocialNoticeBean noticeBean = new SocialNoticeBean();
                        noticeBean.saveFlag = false;
                        PublishSocialNoticeActivity.this.mCache.put(PublishSocialNoticeActivity.this.cacheKey, noticeBean);
                        ToastUtils.show("发布成功");
                        finish();
                    }

                    @Override
                    public void onFail(Object o) {
                        handleFailure((String) o);
                    }

                    private void handleFailure(String msg) {

                    }
                });
            }
        });

        edit_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.toString().length();
                // Shows the title length against 50, so 12 characters gives 12/50.
                title_right_count.setText(len + "/50");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Tapping the content area opens the same editor, with the same extras, as a tap on the
        // preview.
        content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PublishSocialNoticeActivity.this, ArticalPublishContentActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("articalPublishContent", content);
                bundle.putBoolean("hideMediaButton", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Runs after any draft restore, so preview visibility reflects the restored body.
        setupEditor();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key with input shows the dialog and consumes the event; otherwise default
        // handling applies.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (checkUseSave()) {
                cancelAction();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    public void onStateChangeListener(String s, List<RichEditor3.Type> list) {

    }

    /**
     * Normalizes the body for display and returns it; it reads the content field, which must be
     * non-null.
     */
    public String replaceStr() {
        String mContect = content;
        String contect = mContect.trim();
        if (contect.length() > 0) {
            // Turns Java escapes into characters, for example \" into " and \n into a newline.
            contect = StringEscapeUtils.unescapeJava(contect);
            // Each <img and each <video class="mediaTarget" tag gets an inline style that fits it
            // to the page width with proportional height.
            contect = contect.replace("<img", "<img style=\"max-width:100%;height:auto\"");
            contect = contect.replace("<video class=\"mediaTarget\"",
                    "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
            if (contect.length() > 0) {
                // Drops one wrapping double quote at each end, so "<p>a</p>" becomes <p>a</p>.
                if (contect.startsWith("\"")) {
                    contect = contect.substring(1, contect.length());
                }
                if (contect.endsWith("\"")) {
                    contect = contect.substring(0, contect.length() - 1);
                }
            }
        }
        return contect;
    }
}
