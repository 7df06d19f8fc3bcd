/*
 * Binds the adapter's row holder to its views, ButterKnife-style: ButterKnife.bind finds this
 * class from the holder's binary name plus the _ViewBinding suffix. The constructor looks up six
 * child views of the inflated row by id, checks each one's type, and stores them in the holder's
 * package-private fields. unbind clears those fields, and it may run only once per binding.
 */
package com.raltetix.news.yuanherb.political.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewNoPadding;

public class MyPoliticalListAdatper$ViewHolder_ViewBinding implements Unbinder {
    private MyPoliticalListAdatper.ViewHolder target;

    /**
     * findRequiredViewAsType throws if an id is missing from the layout or the view has a
     * different class. The quoted field description is only used to name the field in that error.
     */
    public MyPoliticalListAdatper$ViewHolder_ViewBinding(MyPoliticalListAdatper.ViewHolder target, View source) {
        this.target = target;

        target.my_political_plan_tv = Utils.findRequiredViewAsType(source, R.id.my_political_plan_tv, "field 'my_political_plan_tv'", TypefaceTextView.class);
        target.my_political_time = Utils.findRequiredViewAsType(source, R.id.my_political_time, "field 'my_political_time'", TypefaceTextView.class);
        target.my_political_title = Utils.findRequiredViewAsType(source, R.id.my_political_title, "field 'my_political_title'", TypefaceTextView.class);
        target.my_political_content = Utils.findRequiredViewAsType(source, R.id.my_political_content, "field 'my_political_content'", TypefaceTextViewNoPadding.class);
        target.my_political_official_content = Utils.findRequiredViewAsType(source, R.id.my_political_official_content, "field 'my_political_official_content'", TypefaceTextView.class);
        target.my_content_layout = Utils.findRequiredViewAsType(source, R.id.my_content_layout, "field 'my_content_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyPoliticalListAdatper.ViewHolder target = this.target;
        // A second unbind fails loudly instead of doing nothing. The target reference is dropped
        // before its fields are nulled, so this binding no longer points at the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.my_political_plan_tv = null;
        target.my_political_time = null;
        target.my_political_title = null;
        target.my_political_content = null;
        target.my_political_official_content = null;
        target.my_content_layout = null;
    }
}
