/*
 * Generic list adapter: subclasses supply onBindView with each item and its position, and holders
 * are made by reflection from the class given to the constructor. That class needs a public
 * constructor taking one View, which receives the parent ViewGroup, so the holder inflates its own
 * layout.
 */
package cn.sylato.activity.feedback;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract class RecyclerViewAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    private Class<V> viewHolder;
    private List<T> items;

    public RecyclerViewAdapter() {
    }

    public RecyclerViewAdapter(Class<V> viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public abstract void onBindView(@NonNull V holder, T item, int position);

    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        onBindView(holder, items.get(position), position);
    }

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Reflection failures are printed and rethrown as NullPointerException, so a holder
            // class without a matching constructor fails on the first row.
            return viewHolder.getConstructor(View.class).newInstance(parent);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
            throw new NullPointerException();
        }
    }

    /**
     * Keeps the list by reference and redraws every row.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
