package cn.sylato.pay.viewmodel

/**
 * 关闭等待对话框事件
 * 
 * 通过共享流发送 false，关闭等待对话框
 */
class DismissWaitDialog2(private val viewModel: PayMultiViewModelV2) {
    /** 发送关闭对话框事件 */
    suspend fun emit() {
        // Emits the same false value on the same flow as HideWaitDialog2.
        viewModel.waitDialogFlow.emit(false)  // 发射false表示关闭对话框
    }
}
