/*
 * Base adapter that keeps the visible list items, a one-time snapshot in allItems and a record of
 * removed entries, and reports changes through a DataListener. addData and setData reverse each
 * incoming batch in place before storing it, and when the adapter was empty they announce the
 * batch's new last element as ready. checkLoadMore asks the listener for more data once few items
 * remain and stays blocked until resetLoading clears the loading flag. Subclasses supply the item
 * count and view holders.
 */
package app.adapter2;

import androidx.recyclerview.widget.RecyclerView;

import app.torvilix.TorviLixVideoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一般的数据列表适配器
 */
public abstract class ListAdapter2 extends RecyclerView.Adapter {
    private List items = new ArrayList();
    private List allItems = new ArrayList();
    //移除的元素
    private List removedItems = new ArrayList();
    private boolean loading = false;
    private DataListener listener;

    public void addData(List list, boolean isLoadMore) {
        if (null != list && list.size() != 0) {
            // Reversal changes the caller's list: [a, b, c] becomes [c, b, a], and if the adapter
            // was empty, notifyLastItemReady then reports a at index 2; it runs before the add so
            // that its emptiness check sees the old list.
            Collections.reverse(list);
            notifyLastItemReady(list);
            if (isLoadMore) {
                items.addAll(list);
            } else {
                items.addAll(0, list);//若是下拉刷新，则将列表数据添加到头部
            }
            notifyDataSetChanged();
        }
    }

    public List getItems() {
        // An empty list yields a new ArrayList, so changes made through the result of an empty
        // call do not reach items.
        return null != items && items.size() != 0 ? items : new ArrayList();
    }
    public List getAllItems() {
        return null != allItems && allItems.size() != 0 ? allItems : new ArrayList();
    }
    //获取最后移除的item
    public Object getLastRemovedItem() {
        if (null != removedItems && removedItems.size() != 0) {
            return removedItems.get(removedItems.size()-1);
        }
        return null;
    }

    public List getRemovedItems() {
        return null != removedItems && removedItems.size() != 0 ? removedItems : new ArrayList();
    }

    /**
     * loading is set whenever the count is at most TorviLixVideoHelper.retryLimit, even when no
     * listener is set or toPosition is out of range. It stays set until resetLoading is called or
     * the list becomes empty.
     */
    public void checkLoadMore(int toPosition) {
        if (loading) return;
        //剩余数据不多时加载更多
        if (getItems().size() <= TorviLixVideoHelper.retryLimit) {
            loading = true;
            if (null != listener && toPosition < items.size())
                listener.load(items.get(toPosition));
        }
        if (getItems().size() == 0) {
            loading = false;
            if (null != listener)
                listener.onEmpty();
        }
    }

    public void notifyItemSelected(int position) {
        if (position == 0)
            return;
        if (null == listener)
            return;
        // Reports the item before the selected one: position 3 reports index 2; position 0 is
        // ignored above.
        int index = Math.max(0, position - 1);
        Object data = getItems().get(index);
        listener.onItemChanged(index, data);
        listener.onItemReady(data);
    }

    public void notifyLastItemReady(List list) {
        if (null == list || list.size() == 0)
            return;
        if (getItems() != null && getItems().size() != 0)
            return;
        if (null == listener)
            return;
        Object data = list.get(list.size() - 1);
        listener.onItemChanged(list.size() - 1, data);
        listener.onItemReady(data);
    }

    public void removeItem(int position) {
        if (position<getItems().size()){

            Object data=getItems().get(position);
            removedItems.add(data);
            getItems().remove(position);
            if (null != listener) {
                listener.onDataChanged();
            }
            new StringBuilder().append("移除某一条数据：").append(position);

        }

    }
    //一旦移除操作被取消，可以将其数据记录删除
    public void deleteRemovedItem(int position) {
        // With no removed items this operates on a fresh empty list, so any position throws
        // IndexOutOfBoundsException.
        getRemovedItems().remove(position);
        if (null != listener) {
            listener.onDataChanged();
        }
        new StringBuilder().append("移除某一条数据：").append(position);
    }

    public void setData(List newData, boolean isAll) {
        if (null != newData && newData.size() != 0) {
            getRemovedItems().clear();
            Collections.reverse(newData);
            notifyLastItemReady(newData);
            // items now refers to the caller's reversed list; allItems copies it only on the first
            // non-empty load with isAll false.
            items = newData;
            if (allItems.size()==0&&!isAll){
                allItems.addAll(items);
            }
        } else {
            //以确保数据不为空
            items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void resetLoading() {
        loading = false;
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    public interface DataListener {
        void load(Object lastItem);

        void onEmpty();

        void onItemChanged(int position, Object item);

        void onItemReady(Object contentUrl);

        void onDataChanged();
    }

}
