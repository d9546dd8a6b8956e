/*
 * Lists species names, each with a check image whose selected state mirrors its SpeciesItem's
 * selected flag. Tapping a row flips that flag on the object in the list given to the constructor,
 * updates the image directly, and then calls the optional listener. The owner therefore reads the
 * new choices from those same list objects.
 */
package cn.sylato.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.UBell.R;
import cn.sylato.bean.SpeciesItem;

import java.util.List;

public class SpeciesAdapter extends RecyclerView.Adapter<SpeciesAdapter.SpeciesItemHolder> {
    private List<SpeciesItem> list;
    private SpeciesAdapter.OnSelectChangeListener listener;

    @Override
    public SpeciesAdapter.SpeciesItemHolder onCreateViewHolder(ViewGroup parent, int ViewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_species, parent, false);
        return new SpeciesAdapter.SpeciesItemHolder(view);
    }


    @Override
    public void onBindViewHolder(SpeciesAdapter.SpeciesItemHolder holder, int position) {
        SpeciesItem item = list.get(position);
        holder.nameView.setText(item.name);
        holder.checkView.setSelected(item.selected);
        // The click listener is replaced on every bind, so a reused holder toggles the item now
        // bound to it, not the one it showed before.
        holder.itemView.setOnClickListener(view -> {
            item.selected = !item.selected;
            holder.checkView.setSelected(item.selected);
            if (listener != null) {
                listener.onSelectChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so items the owner adds or removes only show after a
        // notify call.
        return list.size();
    }

    public SpeciesAdapter(List<SpeciesItem> list, SpeciesAdapter.OnSelectChangeListener listener) {
        this.list = list;
        this.listener = listener;
    }


    public interface OnSelectChangeListener{
        void onSelectChanged();
    }


    public static class SpeciesItemHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView checkView;

        public SpeciesItemHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkView = itemView.findViewById(R.id.iv_check);
        }
    }
}
