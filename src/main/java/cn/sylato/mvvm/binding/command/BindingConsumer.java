package cn.sylato.mvvm.binding.command;

/**
 * A command's action that takes the value the view reports.
 */
public interface BindingConsumer<T> {
    void call(T t);
}
