/*
 * Subclasses PayMainViewModelV2 with no added members, passing the Application straight through.
 */
package cn.sylato.pay.viewmodel

import android.app.Application

class PayDataPlanMainViewModel(application: Application) : PayMainViewModelV2(application) {
}
