/*
 * Signals that product loading finished by emitting Unit on loadProductFinishFlow.
 */
package cn.sylato.pay.viewmodel

class LoadProductFinishEmitter(
    private val model: PayAiCloudViewModel
) {
    suspend fun run() {
        model.loadProductFinishFlow.emit(Unit)
    }
}
