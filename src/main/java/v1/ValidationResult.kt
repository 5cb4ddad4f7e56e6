// R8's name for androidx.room.RoomOpenDelegate.ValidationResult; forwards to it.
package v1

import androidx.room.RoomOpenDelegate

typealias ValidationResult = RoomOpenDelegate.ValidationResult

/** R8 put the message first; the real constructor takes (isValid, message). */
fun ValidationResult(message: String?, isValid: Boolean) = RoomOpenDelegate.ValidationResult(isValid, message)
