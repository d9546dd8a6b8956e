/*
 * Emits Unit on loadProductFinishFlow to mark that product loading has finished.
 */
package cn.sylato.pay.viewmodel

class LoadProductFinishNotifier(
    private val model: PayAiCloudViewModel
) {
    suspend fun run() {
        model.loadProductFinishFlow.emit(Unit)
    }
}
