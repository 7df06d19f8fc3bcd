/*
 * Minimal RecyclerView holder that keeps its item view, which GalleryAdapter fills and attaches
 * its click listener to.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewWrapperHolder  extends RecyclerView.ViewHolder {

    private View view;//这个view就是gallery_toolbar_item_layout中定义的那个布局


    public ViewWrapperHolder(View view){
        super(view);
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
