/*
 * Deletes stored contact data for the given contacts by sending their contact ids to the contact
 * DAO in sequential batches.
 */
package app.contacts

import android.content.Context
import app.contact.model.ContactWithDetails
import telephony.TelephonyUtils
import app.fragment.util.deleteContactData

internal class ContactBatchLoader(
  private val contactIds: ArrayList<ContactWithDetails>,
  private val context: Context,
) {
  suspend fun load() {
    // For example, 2000 ids become batches of 900, 900 and 200.
    val contactIds = contactIds.map { it.contact.id }.chunked(900)

    for (contactIdBatch in contactIds) {
      TelephonyUtils.getContactDao(context).deleteContactData(
        contactIdBatch,
      )
    }
  }
}
