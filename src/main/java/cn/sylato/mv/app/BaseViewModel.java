package cn.sylato.mv.app;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;

/**
 * Empty ViewModel marked as a LifecycleObserver. It is separate from the generic BaseViewModel in
 * cn.sylato.mvvm.base.
 */
public class BaseViewModel extends ViewModel  implements LifecycleObserver {

}
