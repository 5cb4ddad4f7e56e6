/*
 * Runs one of several suspend bodies for a contact info screen, picked by an integer kind. The
 * block-toggle body reads the fragment's blocked flag and contact entry, then calls the telephony
 * block or unblock helpers once per number. It then waits and reloads the fragment's
 * blocked-number list in place. Kind 0 needs the fragment to have a non-null contact and a bound
 * view, because both are dereferenced.
 */
package app.contact.ui

import androidx.lifecycle.whenStarted
import app.background.BackgroundTaskLambda
import kotlinx.coroutines.delay
import telephony.blockNumber
import telephony.getBlockedNumbers
import telephony.unblockNumber

/**
 * Coroutine bodies run for [ContactInfoFragment]: kind 0 blocks or unblocks the shown
 * numbers and reloads the blocked list, kinds 1 and 2 collect the view model's flows,
 * any other kind runs a task while the view is started.
 */
internal class ContactLoadContinuation(
    private val fragment: ContactInfoFragment,
    private val kind: Int
) {
    /**
     * Kinds 1 and 2 stay suspended inside collect until the flow completes or the coroutine is
     * cancelled. Each passes a different StateCollector index.
     */
    suspend fun run() {
        when (kind) {
            0 -> loadBlockState()
            1 -> fragment.viewModel.stateFlow.flow.collect(StateCollector(fragment, 0))
            2 -> fragment.viewModel.sideFlow.flow.collect(StateCollector(fragment, 1))
            else -> fragment.viewLifecycleOwner.whenStarted(BackgroundTaskLambda(receiver = fragment, argument = null, caseId = 3))
        }
    }

    // Toggles the block state of the contact's numbers (or the call log entry's number)
    private suspend fun loadBlockState() {
        // Captured before the delay, so the list refreshed at the end is the one the fragment held
        // when the toggle began.
        val blockedNumbers = fragment.blockedNumbers
        // Throws NullPointerException if no contact entry has been set yet.
        val entry = fragment.contact!!
        // The unblock branch maps each number back to an id through findIdByNumber, because
        // unblockNumber takes an id while blockNumber takes the raw number.
        if (fragment.blocked) {
            val contact = entry.contact
            if (contact != null) {
                // Every number of the contact is toggled; an empty list toggles nothing, but the
                // blocked list is still reloaded.
                for (phone in contact.phoneNumbers) {
                    val context = fragment.binding.addressText.context
                    val id = fragment.findIdByNumber(phone.value)
                    unblockNumber(context, id)
                }
            } else {
                val callLogGroup = entry.callLogGroup
                if (callLogGroup != null) {
                    // Only the first record of a call log group is used; an empty group or a null
                    // number skips the toggle.
                    val record = callLogGroup.records.firstOrNull()
                    val number = record?.number
                    if (number != null) {
                        val context = fragment.binding.addressText.context
                        val id = fragment.findIdByNumber(number)
                        unblockNumber(context, id)
                    }
                }
            }
        } else {
            val contact = entry.contact
            if (contact != null) {
                for (phone in contact.phoneNumbers) {
                    val context = fragment.binding.addressText.context
                    blockNumber(context, phone.value)
                }
            } else {
                val callLogGroup = entry.callLogGroup
                if (callLogGroup != null) {
                    val record = callLogGroup.records.firstOrNull()
                    val number = record?.number
                    if (number != null) {
                        val context = fragment.binding.addressText.context
                        blockNumber(context, number)
                    }
                }
            }
        }
        // The pause sits between the writes and the re-read. Clearing and refilling, rather than
        // replacing, keeps every holder of this list looking at the new contents.
        delay(300L)
        blockedNumbers.clear()
        blockedNumbers.addAll(getBlockedNumbers(fragment.binding.addressText.context))
    }
}
