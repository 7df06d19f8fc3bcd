/*
 * Empty abstract RecyclerView adapter base; it adds no members or behavior.
 */
package app.search.ui;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractSearchAdapter extends RecyclerView.Adapter {
}
