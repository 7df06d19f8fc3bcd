package adapter;

import android.content.Context;

import java.util.ArrayList;

import app.adapter.MyTagsAdapter;

/**
 * The followed-tags grid adapter (MyTagsAdapter) as the news pager fills it.
 */
public class FollowColumnAdapter extends MyTagsAdapter {

    public FollowColumnAdapter(Context context) {
        super(context);
    }

    /** Shows the given tags (same as setTags). */
    public void setData(ArrayList tags) {
        setTags(tags);
    }
}
