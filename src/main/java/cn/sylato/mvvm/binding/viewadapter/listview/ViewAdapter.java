package cn.sylato.mvvm.binding.viewadapter.listview;

import android.widget.ListView;

import androidx.databinding.BindingAdapter;

import cn.sylato.mvvm.binding.command.BindingCommand;

/**
 * Binding adapter that hands the position of a clicked list row to a command.
 */
public final class ViewAdapter {

    private ViewAdapter() {
    }

    @BindingAdapter(value = {"onItemClickCommand"}, requireAll = false)
    public static void onItemClickCommand(ListView listView, BindingCommand<Integer> onItemClickCommand) {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onItemClickCommand != null) {
                onItemClickCommand.execute(position);
            }
        });
    }
}
