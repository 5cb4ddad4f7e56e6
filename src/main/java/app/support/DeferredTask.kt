/*
 * Runs one deferred step, picked by inflateParams, that hands an activity result or a send failure
 * to the right receiver for request code dataAction. Kind 0 delivers a dispatcher's dataState to
 * the registered callback or parks it, kind 1 turns an IntentSender.SendIntentException into a
 * result intent, and every other kind passes inflateAttrs to the host's CallbackImpl.
 */
package app.support

import android.content.Intent
import android.content.IntentSender
import activity.result.ResultRegistry
import app.callback.CallbackHost
import app.callback.CallbackImpl
import app.contact.dispatch.ActionDispatcher

class DeferredTask(
    val cameraContext: Any?,
    val dataAction: Int,
    val inflateParams: Int,
    val inflateAttrs: Any?
) : Runnable {
    override fun run() {
        val selected = inflateParams
        when (selected) {
            0 -> {
                val registerRecords: ResultRegistry = cameraContext as RegisterCenter
                val dispatcher = this.inflateAttrs as ActionDispatcher
                val dataState = dispatcher.dataState
                // An unknown request code maps to no key, and this step then does nothing.
                val clientContext = registerRecords.activityActionCodeMap.get(dataAction)
                if (clientContext != null) {
                    val record = registerRecords.activityActionRecordMap.get(clientContext)
                    val callBackAction = record?.callBackAction
                    if (callBackAction != null) {
                        // Removing the key from activeKeys gates the callback, so it fires at most
                        // once per key; if the key is not active, the data is dropped.
                        if (registerRecords.activeKeys.remove(clientContext)) {
                            callBackAction.callback(dataState)
                        }
                    } else {
                        // With no record or no callback, the data is kept in pendingDataMap under
                        // the key instead of being delivered.
                        registerRecords.pendingJobs.remove(clientContext)
                        registerRecords.pendingDataMap.put(clientContext, dataState)
                    }
                }
            }
            1 -> {
                val registerRecords: ResultRegistry = cameraContext as RegisterCenter
                val exception = this.inflateAttrs as IntentSender.SendIntentException
                val intent = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                // Result code 0 is RESULT_CANCELED on Android, and the intent carries the
                // exception as an extra.
                registerRecords.deliverBitmapData(dataAction, 0, intent)
            }
            else -> {
                ((this.cameraContext as CallbackHost).mOfficialCallbackImpl as CallbackImpl).handleResult(dataAction, inflateAttrs)
            }
        }
    }
}
