/*
 * Builds a dialog's whole view tree in code from the values a MaterialDialogBuilder collects. The
 * builder only records settings, and build() hands itself to the constructor. buildViews then
 * stacks title, content and progress row, custom view, item list and button row, each only when
 * its setting is present. The views are made once: setTitle, setContent and setProgress change
 * them afterwards, while button and list callbacks are read from the builder at each press. Button
 * presses close the dialog unless autoDismiss is off, and list picks close it unless a
 * single-choice callback returns false.
 */
package com.raltetix.news.yuanherb.widget.materialdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * Material-style dialog: optional title, content text, progress indicator, custom view and item
 * list above a row of negative/positive text buttons. It is built and shown through
 * MaterialDialogBuilder.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {

    /** Called when an action button is pressed. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** Called when an item of the list is chosen; the dialog then closes. */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /** Called when an item of a single-choice list is chosen; true accepts the choice and closes. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /**
     * Button callback with one method per button; onClick is the confirming (positive) button, as
     * the callers that override only onClick use it.
     */
    public static abstract class ButtonCallback {
        public void onClick(MaterialDialog dialog, DialogAction which) {
        }

        public void onPositive(MaterialDialog dialog, DialogAction which) {
        }

        public void onNegative(MaterialDialog dialog, DialogAction which) {
        }
    }

    /**
     * Kept after building: clicks read their callbacks from it, and setTitle, setContent and list
     * choices write values back to it.
     */
    protected final MaterialDialogBuilder builder;
    private LinearLayout root;
    /**
     * Each view field stays null when its section was not built, so the getters may return null.
     */
    private TextView titleView;
    private TextView contentView;
    private ProgressBar progressBar;
    private TextView progressLabel;
    private View customView;
    private ListView listView;
    private EditText inputView;
    private TextView positiveButton;
    private TextView negativeButton;

    /**
     * Every view is built here, before the dialog is first shown, so the getters work right after
     * build().
     */
    protected MaterialDialog(MaterialDialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        buildViews();
        setContentView(root);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the rounded corners of the root's own
            // background show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is 85% of the screen width, for example 918px on a screen 1080px wide; height
            // follows the content.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
    }

    private void buildViews() {
        Context context = builder.context;
        // Only Theme.DARK switches to white text on a dark box; every other theme gets the light
        // colours.
        boolean dark = builder.theme == Theme.DARK;
        int textColor = dark ? Color.WHITE : Color.parseColor("#333333");
        int pad = dp(20);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        // Colour fields use 0 as not set, so an explicit backgroundColor wins; otherwise the
        // theme's dark grey or white is used.
        bg.setColor(builder.backgroundColor != 0 ? builder.backgroundColor : dark ? Color.parseColor("#2b2b2b") : Color.WHITE);
        bg.setCornerRadius(dp(6));
        root.setBackground(bg);
        // Top padding of 20dp leaves room above the first section; each section pads its own
        // sides.
        root.setPadding(0, pad, 0, dp(8));

        if (!TextUtils.isEmpty(builder.title)) {
            titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextColor(textColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setGravity(builder.titleGravity.getGravityInt());
            if (builder.mediumTypeface != null) titleView.setTypeface(builder.mediumTypeface);
            titleView.setPadding(pad, 0, pad, dp(12));
            root.addView(titleView, matchWrap());
        }

        // progress stays -2 unless progress(...) was called, so this row exists when there is a
        // progress indicator or non-empty content.
        if (builder.progress != -2 || !TextUtils.isEmpty(builder.content)) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, 0, pad, dp(12));
            if (builder.progress != -2) {
                // Indeterminate: a 36dp spinner with the content beside it in one horizontal row.
                if (builder.indeterminate) {
                    progressBar = new ProgressBar(context);
                    row.addView(progressBar, new LinearLayout.LayoutParams(dp(36), dp(36)));
                } else {
                    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                    progressBar.setMax(builder.progressMax);
                    // Determinate: the row turns vertical so the bar, the content and the
                    // percentage label stack, with the bar at full width.
                    row.setOrientation(LinearLayout.VERTICAL);
                    row.addView(progressBar, matchWrap());
                }
                // progressColor comes first, then widgetColor; 0 from both leaves the default
                // tint.
                tint(progressBar, builder.progressColor != 0 ? builder.progressColor : builder.widgetColor);
                progressLabel = new TextView(context);
                progressLabel.setTextColor(textColor);
                progressLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // The percentage label shows only for a determinate bar.
                progressLabel.setVisibility(builder.indeterminate ? View.GONE : View.VISIBLE);
            }
            // Made even when content is empty, so a progress dialog always has a content view that
            // setContent can fill.
            contentView = new TextView(context);
            contentView.setTextColor(builder.contentColor != 0 ? builder.contentColor : textColor);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            contentView.setText(builder.content);
            if (builder.regularTypeface != null) contentView.setTypeface(builder.regularTypeface);
            // Leaves a 16dp gap between the spinner and the text.
            if (progressBar != null && builder.indeterminate) contentView.setPadding(dp(16), 0, 0, 0);
            row.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (progressLabel != null) {
                row.addView(progressLabel);
            }
            root.addView(row, matchWrap());
        }

        if (builder.customViewRes != 0 || builder.customView != null) {
            // A view given directly wins over a layout resource. The resource is inflated against
            // root to get its layout params but is not attached, since it is added below.
            customView = builder.customView != null ? builder.customView
                    : LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                // Wrapping lets a tall custom view scroll inside the dialog instead of pushing the
                // buttons off screen.
                scroll.addView(customView);
                root.addView(scroll, matchWrap());
            } else {
                root.addView(customView, matchWrap());
            }
        }

        if (builder.items != null && builder.items.length > 0) {
            listView = new ListView(context);
            // The list is single-choice whenever that callback is set; listCallback is then never
            // called.
            final boolean single = builder.listCallbackSingleChoice != null;
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context,
                    single ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1,
                    builder.items);
            listView.setAdapter(adapter);
            if (single) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // Pre-checks only an index inside the items; the default -1 checks nothing.
                if (builder.selectedIndex >= 0 && builder.selectedIndex < builder.items.length) {
                    listView.setItemChecked(builder.selectedIndex, true);
                }
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // builder.items is the same array the adapter shows, so position indexes it
                    // directly.
                    CharSequence text = builder.items[position];
                    if (single) {
                        // Recorded before the callback runs, and kept even when the callback
                        // returns false and the dialog stays open.
                        builder.selectedIndex = position;
                        if (builder.listCallbackSingleChoice.onSelection(MaterialDialog.this, view, position, text)) {
                            dismiss();
                        }
                    } else {
                        if (builder.listCallback != null) {
                            builder.listCallback.onSelection(MaterialDialog.this, view, position, text);
                        }
                        // A plain list closes on any pick, with or without a callback.
                        dismiss();
                    }
                }
            });
            root.addView(listView, matchWrap());
        }

        // The button row is added only if at least one button text was given.
        if (builder.positiveText != null || builder.negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            buttons.setPadding(dp(12), dp(4), dp(12), 0);
            // Negative is added first, so in the end-aligned row it sits left of the positive
            // button.
            if (builder.negativeText != null) {
                negativeButton = makeButton(builder.negativeText,
                        builder.negativeColor != 0 ? builder.negativeColor : textColor, DialogAction.NEGATIVE);
                buttons.addView(negativeButton);
            }
            if (builder.positiveText != null) {
                // Positive colour: positiveColor, else widgetColor, else the theme's text colour.
                positiveButton = makeButton(builder.positiveText,
                        builder.positiveColor != 0 ? builder.positiveColor
                                : builder.widgetColor != 0 ? builder.widgetColor : textColor, DialogAction.POSITIVE);
                buttons.addView(positiveButton);
            }
            root.addView(buttons, matchWrap());
        }
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static void tint(ProgressBar bar, int color) {
        // Tint lists need Lollipop; older versions and a colour of 0 keep the default look.
        if (color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bar.setIndeterminateTintList(ColorStateList.valueOf(color));
            bar.setProgressTintList(ColorStateList.valueOf(color));
        }
    }

    /**
     * Buttons are plain TextViews with the medium typeface, the given colour and this dialog as
     * click handler.
     */
    private TextView makeButton(CharSequence text, int color, DialogAction action) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        if (builder.mediumTypeface != null) button.setTypeface(builder.mediumTypeface);
        button.setPadding(dp(12), dp(10), dp(12), dp(10));
        // onClick reads this tag to tell which button was pressed.
        button.setTag(action);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        // Only POSITIVE and NEGATIVE tags exist, as no neutral button is built.
        DialogAction action = (DialogAction) v.getTag();
        // Positive runs the SingleButtonCallback, then ButtonCallback.onPositive, then
        // ButtonCallback.onClick; negative runs its SingleButtonCallback and onNegative only.
        if (action == DialogAction.POSITIVE) {
            if (builder.onPositiveCallback != null) builder.onPositiveCallback.onClick(this, action);
            if (builder.buttonCallback != null) {
                builder.buttonCallback.onPositive(this, action);
                builder.buttonCallback.onClick(this, action);
            }
        } else if (action == DialogAction.NEGATIVE) {
            if (builder.onNegativeCallback != null) builder.onNegativeCallback.onClick(this, action);
            if (builder.buttonCallback != null) {
                builder.buttonCallback.onNegative(this, action);
            }
        }
        // Dismisses after the callbacks, so they still see the open dialog; with autoDismiss off
        // the caller must close it.
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    /** The view given to customView, or null. */
    public View getCustomView() {
        // Also returns the view inflated from a layout resource, not only one passed in.
        return customView;
    }

    /** The whole dialog view. */
    public View getView() {
        return root;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    /** The input field of an input dialog; these dialogs have none, so null. */
    public EditText getInputView() {
        return inputView;
    }

    public TextView getActionButton(DialogAction which) {
        // NEUTRAL, or a button that was not built, gives null.
        return which == DialogAction.POSITIVE ? positiveButton : which == DialogAction.NEGATIVE ? negativeButton : null;
    }

    /** The button for DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    public TextView getButton(int which) {
        // Maps DialogInterface's constants, so code written against that interface finds these
        // buttons; BUTTON_NEUTRAL gives null.
        return which == DialogInterface.BUTTON_POSITIVE ? positiveButton
                : which == DialogInterface.BUTTON_NEGATIVE ? negativeButton : null;
    }

    public int getMaxProgress() {
        // -1 when the dialog has no progress section.
        return progressBar == null ? -1 : progressBar.getMax();
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /** The text under the progress bar showing the percentage done. */
    public TextView getProgressLabel() {
        return progressLabel;
    }

    public void setProgress(int progress) {
        // Does nothing without a progress section; when the bar exists, the label was made with
        // it, so the label is never null here.
        if (progressBar == null) return;
        progressBar.setProgress(progress);
        int max = progressBar.getMax();
        // Whole percent, truncated: 30 of 200 shows 15% and 1 of 3 shows 33%; a max of 0 shows 0%.
        // The label is updated even when it is hidden for a spinner.
        progressLabel.setText((max > 0 ? progress * 100 / max : 0) + "%");
    }

    public void setContent(CharSequence content) {
        // Stored in the builder too; nothing shows if the dialog was built with neither content
        // nor progress, since then no content view exists.
        builder.content = content;
        if (contentView != null) contentView.setText(content);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Likewise, the title view exists only if the title was non-empty at build time.
        builder.title = title;
        if (titleView != null) titleView.setText(title);
    }

    /**
     * Shows the dialog unless activity is gone (finishing or destroyed).
     */
    public void showIn(Activity activity) {
        // isDestroyed is only available from API 17, so older versions check isFinishing alone.
        if (activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return;
        }
        show();
    }

    /**
     * Collects the dialog's settings; build() makes the dialog and show() also shows it.
     */
    public static class MaterialDialogBuilder {
        protected final Context context;
        protected CharSequence title;
        protected GravityEnum titleGravity = GravityEnum.START;
        protected CharSequence content;
        protected int contentColor;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected int positiveColor;
        protected int negativeColor;
        protected int widgetColor;
        protected int progressColor;
        protected int backgroundColor;
        /**
         * Back presses and outside touches both cancel by default.
         */
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        /**
         * When true, either button press closes the dialog after its callbacks.
         */
        protected boolean autoDismiss = true;
        protected Typeface mediumTypeface;
        protected Typeface regularTypeface;
        protected Theme theme = Theme.LIGHT;
        /**
         * -2 marks no progress indicator; progress(...) sets it to 0.
         */
        protected int progress = -2;
        protected int progressMax;
        protected boolean indeterminate;
        protected int customViewRes;
        protected View customView;
        protected boolean wrapInScrollView;
        protected CharSequence[] items;
        /**
         * -1 means no item is pre-checked; list picks overwrite it.
         */
        protected int selectedIndex = -1;
        protected ListCallback listCallback;
        protected ListCallbackSingleChoice listCallbackSingleChoice;
        protected SingleButtonCallback onPositiveCallback;
        protected SingleButtonCallback onNegativeCallback;
        /**
         * One slot shared by onPositive(ButtonCallback), onNegative(ButtonCallback) and callback,
         * so the last call wins. Whichever setter was used, positive presses call its onPositive
         * and onClick, and negative presses call its onNegative.
         */
        protected ButtonCallback buttonCallback;

        public MaterialDialogBuilder(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        public MaterialDialogBuilder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public MaterialDialogBuilder title(int titleRes) {
            // getText keeps any styling in the string resource.
            return title(context.getText(titleRes));
        }

        public MaterialDialogBuilder titleGravity(GravityEnum gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public MaterialDialogBuilder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public MaterialDialogBuilder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public MaterialDialogBuilder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public MaterialDialogBuilder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public MaterialDialogBuilder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public MaterialDialogBuilder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public MaterialDialogBuilder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public MaterialDialogBuilder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public MaterialDialogBuilder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        /** Color of the progress indicator, selection marks and, by default, the positive button. */
        public MaterialDialogBuilder widgetColor(int color) {
            this.widgetColor = color;
            return this;
        }

        /**
         * tint and accentColor are other names for widgetColor.
         */
        public MaterialDialogBuilder tint(int color) {
            return widgetColor(color);
        }

        public MaterialDialogBuilder accentColor(int color) {
            return widgetColor(color);
        }

        /** Fill of the dialog box; 0 keeps the theme's white or dark grey. */
        public MaterialDialogBuilder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public MaterialDialogBuilder progressColor(int color) {
            this.progressColor = color;
            return this;
        }

        public MaterialDialogBuilder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            // Also sets canceledOnTouchOutside, so call canceledOnTouchOutside afterwards to give
            // it a different value.
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public MaterialDialogBuilder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MaterialDialogBuilder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * @param medium typeface of the title and buttons
         * @param regular typeface of the content
         */
        public MaterialDialogBuilder typeface(Typeface medium, Typeface regular) {
            this.mediumTypeface = medium;
            this.regularTypeface = regular;
            return this;
        }

        public MaterialDialogBuilder typefaces(Typeface medium, Typeface regular) {
            return typeface(medium, regular);
        }

        public MaterialDialogBuilder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Shows a progress indicator: spinning when indeterminate, else a bar up to max.
         */
        public MaterialDialogBuilder progress(boolean indeterminate, int max) {
            // max matters only for a determinate bar, since only that bar gets setMax.
            this.indeterminate = indeterminate;
            this.progressMax = max;
            // 0 replaces the -2 marker, which makes buildViews add the progress section.
            this.progress = 0;
            return this;
        }

        public MaterialDialogBuilder indeterminateProgress(boolean indeterminate, int max) {
            return progress(indeterminate, max);
        }

        public MaterialDialogBuilder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public MaterialDialogBuilder customView(View view, boolean wrapInScrollView) {
            // Both customView overloads share wrapInScrollView; if a view and a layout are both
            // set, the view is used.
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public MaterialDialogBuilder items(int arrayRes) {
            return items(context.getResources().getTextArray(arrayRes));
        }

        public MaterialDialogBuilder items(CharSequence... items) {
            // The array itself is kept; the list later shows it and indexes it.
            this.items = items;
            return this;
        }

        public MaterialDialogBuilder items(List items) {
            CharSequence[] array = new CharSequence[items.size()];
            for (int i = 0; i < array.length; i++) {
                // String.valueOf turns each entry into text, a null one becoming "null".
                array[i] = String.valueOf(items.get(i));
            }
            return items(array);
        }

        public MaterialDialogBuilder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        /**
         * Switches the list to single choice and pre-checks selectedIndex when it is a valid
         * position.
         */
        public MaterialDialogBuilder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.listCallbackSingleChoice = callback;
            return this;
        }

        public MaterialDialogBuilder onPositive(SingleButtonCallback callback) {
            // One SingleButtonCallback per button; it runs before any ButtonCallback.
            this.onPositiveCallback = callback;
            return this;
        }

        public MaterialDialogBuilder onNegative(SingleButtonCallback callback) {
            this.onNegativeCallback = callback;
            return this;
        }

        public MaterialDialogBuilder onPositive(ButtonCallback callback) {
            this.buttonCallback = callback;
            return this;
        }

        public MaterialDialogBuilder onNegative(ButtonCallback callback) {
            this.buttonCallback = callback;
            return this;
        }

        public MaterialDialogBuilder callback(ButtonCallback callback) {
            this.buttonCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            // View settings must be made before this call; afterwards only setTitle, setContent
            // and setProgress change what shows.
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            // Shows without the activity checks that showIn makes.
            dialog.show();
            return dialog;
        }
    }
}
