package cn.sylato.mvvm.base;

/**
 * Base of the repositories that the view models hold as their model.
 */
public class BaseModel {

    public BaseModel() {
    }

    /**
     * Called when the owning view model is cleared.
     */
    public void onCleared() {
    }
}
