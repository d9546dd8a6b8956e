package cn.sylato.mvvm.binding.command;

/**
 * A command's action that takes no argument.
 */
public interface BindingAction {
    void call();
}
