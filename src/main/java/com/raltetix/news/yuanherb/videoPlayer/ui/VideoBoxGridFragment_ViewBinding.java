/*
 * Binds the fragment's layout for VideoBoxGridFragment: the constructor looks up the view with id
 * recyclerView in the source view and requires it to be an XRecyclerView; ButterKnife's
 * findRequiredViewAsType throws IllegalStateException if that id is absent or has another type.
 */
package com.raltetix.news.yuanherb.videoPlayer.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VideoBoxGridFragment_ViewBinding
        implements Unbinder {
    public VideoBoxGridFragment_ViewBinding(VideoBoxGridFragment target, View source) {
        XRecyclerView recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
