package app.contact.data

import actions.ActionItem
import android.telecom.InCallService
import app.call.CallState
import app.contact.model.ContactWithDetails
import functions.OneArgFunction
import com.fensanor.contact.icontact.ActivityCall
import com.fensanor.contact.icontact.custom.LayoutPadCall
import androidx.sqlite.SQLiteConnection
/* Library-only imports (used only by the wrapped library copies below):
import com.bumptech.glide.c_2
import lists.ListAccumulator
import sqldb.SqlCursor
*/

/**
 * Runs one fixed action chosen by opcode. input must be the type that branch casts to, or a
 * ClassCastException is thrown.
 */
class StatementAction(val opcode: Int) : OneArgFunction {
    override fun invoke(input: Any?): Any? {
        when (opcode) {
            0 -> { val p = input as SQLiteConnection; return p.prepare("SELECT id FROM recent").use { s -> val list = mutableListOf<Long>(); while (s.step()) { list.add(s.getLong(0)) }; list }}
            // A single step runs the DELETE, removing every row of `recent`.
            1 -> { val p = input as SQLiteConnection; p.prepare("DELETE FROM recent").use { s -> s.step() }; return Unit}
            2 -> { val p = input as ContactWithDetails; return p.displayName.length}
            3 -> { val p = input as ContactWithDetails; return p.displayName.length}
            4 -> { val p = input as ContactWithDetails; return p.displayName.length}
            5 -> {
                val item = input as ActionItem
                ActivityCall.stateFlag
                CallState.callService
                val route = item.route
                val service: InCallService? = CallState.callService
                // When there is no current call service, no route is set and the call still
                // returns Unit.
                service?.setAudioRoute(route)
                return Unit
            }
            /* Library copies (Room InvalidationTracker: step a statement; collect invalidated table ids): this app does not reach them.
            6 -> { val statement = input as SqlCursor; return statement.step()}
            7 -> {
                val statement = input as SqlCursor
                val values = ListAccumulator<Int>()
                while (statement.step()) {
                    // Only the first column of each row is read, narrowed to Int.
                    values.add(statement.getLong(0).toInt())
                }
                return c_2.b(values)
            }
            */
            else -> { input as Char; LayoutPadCall.stateFlag; return Unit }
        }
    }
}
