/*
 * Runs one of two contact tasks chosen by mode and returns the result untyped. Mode 0 deletes the
 * raw contacts in payload and yields a Boolean. Any other mode reads the ongoing Call in payload
 * and yields a ContactInfo for its number.
 */
package app.contacts

import android.content.ContentProviderOperation
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.telecom.Call
import app.contact.info.ContactInfo
import app.contact.model.ContactWithDetails
import app.contact.util.ContactUtils
import app.telephony.hasPermission
import com.fensanor.contact.icontact.ActivityCall

internal class ContactOperation(
  val mode: Int,
  val resolver: ContactUtils,
  val payload: Any,
  val activity: Context,
) {
  fun run() =
    when (mode) {
      0 ->
        try {
          // Raw contacts whose structured-name account is "smt_private" are left out of the
          // deletion.
          val operations = ArrayList<ContentProviderOperation>()
          (payload as ArrayList<ContactWithDetails>)
            .filter { it.structuredName.accountName != "smt_private" }
            .forEach { contactWithDetails ->
              operations +=
                ContentProviderOperation
                  .newDelete(ContactsContract.RawContacts.CONTENT_URI)
                  .withSelection(
                    ContactsContract.RawContacts._ID + " = ?",
                    arrayOf(
                      contactWithDetails.structuredName.rawContactId.toString(),
                    ),
                  ).build()

              // A group is applied and cleared each time the list reaches 50. For example, 120
              // remaining contacts send two groups of 50 inside the loop and leave 20 for the
              // check below.
              if (operations.size % 50 == 0) {
                activity.contentResolver.applyBatch(
                  ContactsContract.AUTHORITY,
                  operations,
                )
                operations.clear()
              }
            }

          // Only the remainder below 50 depends on this check, and without it the result is false.
          // Batches already sent stay applied.
          val sent = operations.isEmpty() || hasPermission(activity, 6)
          if (sent) {
            activity.contentResolver.applyBatch(
              ContactsContract.AUTHORITY,
              operations,
            )
          }

          sent
        } catch (e: Exception) {
          false
        }

      else -> {
        val info = ContactInfo("", "", "")
        var number: String? = null

        // Read the number of the ongoing call.
        try {
          // Only a NullPointerException is caught here, so a payload that is not a Call throws to
          // the caller.
          number = (payload as Call).details?.handle?.toString()
        } catch (ignored: NullPointerException) {
        }

        if (number != null) {
          // Decoding restores percent escapes, so "tel:%2B123" becomes "tel:+123" and then "+123".
          // A handle without the tel: prefix leaves info with its empty fields.
          var number: String? = Uri.decode(number)

          if (number!!.startsWith("tel:")) {
            number = number.substringAfter("tel:")

            // Look up name and label for the number.
            number.let { num ->
              info.number = num
              // The activity must be an ActivityCall. The first lookup entry replaces the name and
              // the second replaces the label, each only when it is non-empty.
              ContactUtils.lookupContactInfo(activity as ActivityCall, num).let { nameAndLabel ->
                if (nameAndLabel[0].isNotEmpty()) {
                  info.name = nameAndLabel[0]
                }

                if (nameAndLabel[1].isNotEmpty()) {
                  info.label = nameAndLabel[1]
                }
              }
            }
          }
        }
        info
      }
    }
}
