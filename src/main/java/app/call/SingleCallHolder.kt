/*
 * Holds exactly one call, for the case with a single call.
 */
package app.call

import android.telecom.Call
import holder.CallHolder

class SingleCallHolder(val call: Call) : CallHolder()
