package cn.sylato.mvvm.binding.viewadapter.listview;

import android.widget.AbsListView;

import androidx.databinding.BindingAdapter;

import cn.sylato.mvvm.binding.command.BindingCommand;

/**
 * Binding adapter that hands the position of a clicked list or grid item to a command.
 */
public final class ViewAdapter {

    private ViewAdapter() {
    }

    @BindingAdapter(value = {"onItemClickCommand"}, requireAll = false)
    public static void onItemClickCommand(AbsListView listView, BindingCommand<Integer> onItemClickCommand) {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onItemClickCommand != null) {
                onItemClickCommand.execute(position);
            }
        });
    }
}
