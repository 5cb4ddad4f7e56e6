/*
 * Holds two calls at once: the active one and the one on hold.
 */
package app.call

import android.telecom.Call
import holder.CallHolder

class DualCallHolder(val active: Call, val onHold: Call) : CallHolder()
