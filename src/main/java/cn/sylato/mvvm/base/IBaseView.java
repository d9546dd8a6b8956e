package cn.sylato.mvvm.base;

/**
 * The set-up steps a data-binding screen runs in onCreate, in this order.
 */
public interface IBaseView {
    /**
     * 初始化界面传递参数
     */
    void initParam();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 初始化界面观察者的监听
     */
    void initViewObservable();
}
