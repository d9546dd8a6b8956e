/*
 * Signals showProcessTipFlow with Unit, so the event carries no data, only its arrival.
 */
package cn.sylato.pay.viewmodel

class ProcessTipShower(
    private val model: PayAiCloudViewModel
) {
    suspend fun run() {
        model.showProcessTipFlow.emit(Unit)
    }
}
