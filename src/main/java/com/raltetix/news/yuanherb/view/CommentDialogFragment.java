/*
 * The caller sets the article id, title and column on a new instance before showing it, because
 * onCreateView and onViewCreated read those fields. onSaveInstanceState writes them to the bundle
 * and onCreate reads them back, so a recreated sheet keeps the same comments. onCreateView puts
 * the title in the header, and onViewCreated adds one comment list fragment to the container,
 * built from these fields.
 */
package com.raltetix.news.yuanherb.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.comment.ui.CommentListFragment;

/**
 * The comments of one video of a video list, in a sheet over the list: the list of comments with
 * the comment box (CommentListFragment) for article fileId, titled with the video's title.
 */
public class CommentDialogFragment extends BottomSheetDialogFragment {
    private int fileId;
    private String title = "";
    private Column column;

    public static CommentDialogFragment newInstance() {
        return new CommentDialogFragment();
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setTitle(String title) {
        // Null is stored as an empty string, so setText and the saved bundle always get a string.
        this.title = title == null ? "" : title;
    }

    public void setColumn(Column column) {
        this.column = column;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment gets none of the setter calls, so without this it would open with
        // article id 0 and no title.
        if (savedInstanceState != null) {
            fileId = savedInstanceState.getInt("fileId");
            title = savedInstanceState.getString("title", "");
            column = (Column) savedInstanceState.getSerializable("column");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fileId", fileId);
        outState.putString("title", title);
        outState.putSerializable("column", column);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_dialog_fragment, container, false);
        ((TextView) view.findViewById(R.id.comment_dialog_title)).setText(title);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child manager has already restored the earlier comment list, and
        // adding another one would stack two lists in the same container.
        if (getChildFragmentManager().findFragmentById(R.id.comment_dialog_container) == null) {
            CommentListFragment comments = new CommentListFragment();
            Bundle args = new Bundle();
            // The list gets the article id, fixed source and article type values, the title as its
            // topic, and a flag that shows the comment box.
            args.putInt("newsid", fileId);
            args.putInt("sourceType", 0);
            args.putInt("articleType", 2);
            args.putString("topic", title);
            args.putBoolean("showSubmitFrame", true);
            // With no column, the "Column" key is left out of the arguments rather than stored as
            // null.
            if (column != null) {
                args.putSerializable("Column", column);
            }
            comments.setArguments(args);
            getChildFragmentManager().beginTransaction().replace(R.id.comment_dialog_container, comments).commit();
        }
    }
}
