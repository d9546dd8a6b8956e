package cn.sylato.pay.viewmodel

/**
 * 隐藏等待对话框事件
 * 
 * 通过共享流发送 false，隐藏等待对话框
 */
class HideWaitDialog2(private val viewModel: PayMultiViewModelV2) {
    /** 发送隐藏对话框事件 */
    suspend fun emit() {
        // Emits the same false value on the same flow as DismissWaitDialog2.
        viewModel.waitDialogFlow.emit(false)  // 发射false表示隐藏对话框
    }
}
