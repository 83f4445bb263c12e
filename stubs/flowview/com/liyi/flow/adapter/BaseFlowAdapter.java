// Stand-in for the FlowView library (com.liyi.flow), written from the app's calls.
package com.liyi.flow.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Data and item views for a FlowView. Each view type is registered with a layout through
 * addItemType; subclasses pick the type per position and bind the item into its holder.
 */
public abstract class BaseFlowAdapter<T, VH extends BaseFlowHolder> {

    /** Told when the data changed, so the FlowView can rebuild its item views. */
    public interface DataObserver {
        void onChanged();
    }

    private final SparseIntArray layouts = new SparseIntArray();
    private final List<DataObserver> observers = new ArrayList<>();
    private List<T> data = new ArrayList<>();

    /** Registers the layout inflated for items of the given view type. */
    public void addItemType(int viewType, int layoutResId) {
        layouts.put(viewType, layoutResId);
    }

    /** Uses the given list itself (not a copy); null means an empty list. */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void notifyDataSetChanged() {
        for (DataObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }

    public void registerDataObserver(DataObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterDataObserver(DataObserver observer) {
        observers.remove(observer);
    }

    /** Inflates the item view for a position and binds its item. */
    public VH createAndBind(ViewGroup parent, int position) {
        int viewType = onHandleViewType(position);
        int layout = layouts.get(viewType, 0);
        if (layout == 0) {
            throw new IllegalStateException("No layout registered for view type " + viewType
                    + "; call addItemType first");
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        VH holder = onCreateHolder(view, viewType);
        onHandleViewHolder(holder, position, getItem(position));
        return holder;
    }

    /** Makes the holder for a new item view; override when using a BaseFlowHolder subclass. */
    @SuppressWarnings("unchecked")
    protected VH onCreateHolder(View itemView, int viewType) {
        return (VH) new BaseFlowHolder(itemView);
    }

    /** The view type (registered with addItemType) of the item at position. */
    public abstract int onHandleViewType(int position);

    /** Fills the holder's views from the item at position. */
    public abstract void onHandleViewHolder(VH holder, int position, T item);
}
