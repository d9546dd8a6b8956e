/*
 * Adds nothing to PayMainViewModelV2; all behavior comes from that parent.
 */
package cn.sylato.pay.viewmodel

import android.app.Application

class PayAiCloudMainViewModel(application: Application) : PayMainViewModelV2(application)
