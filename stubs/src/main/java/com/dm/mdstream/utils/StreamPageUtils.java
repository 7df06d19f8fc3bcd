// Stand-in for the dm.mdstream content SDK's com.dm.mdstream.utils.StreamPageUtils: makes its page fragments.
package com.dm.mdstream.utils;

import android.os.Bundle;

import com.dm.mdstream.ui.StreamFragment;

public class StreamPageUtils {
    public static StreamFragment createStreamListFragment(String recommendKey) {
        return create(StreamFragment.ARG_RECOMMEND_KEY, recommendKey);
    }

    public static StreamFragment createStreamDetailsFragment(String detailsUrl) {
        return create(StreamFragment.ARG_DETAILS_URL, detailsUrl);
    }

    private static StreamFragment create(String key, String value) {
        StreamFragment f = new StreamFragment();
        Bundle args = new Bundle();
        args.putString(key, value);
        f.setArguments(args);
        return f;
    }
}
