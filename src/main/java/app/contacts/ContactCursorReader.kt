/*
 * Turns rows of a contacts data cursor into model objects, sorting each row by its MIME type into
 * one of the lists the caller supplies. The reader is invoked once per row and only appends to
 * those lists and writes the timestamp reference, so the caller owns them and reads them after the
 * cursor is exhausted. Each row first has its ids recorded. Only rows whose contact update
 * timestamp is above 1 go on to produce a Contact and a detail record.
 */
package app.contacts

import android.database.Cursor
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.telephony.PhoneNumberUtils
import app.contact.model.Contact
import app.contact.model.ContactAddress
import app.contact.model.ContactEmail
import app.contact.model.ContactEvent
import app.contact.model.ContactIm
import app.contact.model.ContactName
import app.contact.model.ContactNickName
import app.contact.model.ContactNote
import app.contact.model.Organization
import app.contact.model.PhoneNumber
import app.contact.model.Website
import app.telephony.getIdOrNull
import app.telephony.getInt
import app.telephony.getLong
import app.telephony.getString2
import kotlin.jvm.internal.Ref

/**
 * All lists are filled in cursor order, and a Contact is added only for a contact id not already
 * present in rawContacts.
 */
internal class ContactCursorReader(
  private val contactIds: ArrayList<Long>,
  private val rawContactIds: ArrayList<Long>,
  private val lastUpdated: Ref.LongRef,
  private val rawContacts: ArrayList<Contact>,
  private val names: ArrayList<ContactName>,
  private val organizations: ArrayList<Organization>,
  private val instantMessages: ArrayList<ContactIm>,
  private val events: ArrayList<ContactEvent>,
  private val notes: ArrayList<ContactNote>,
  private val nicknames: ArrayList<ContactNickName>,
  private val websites: ArrayList<Website>,
  private val phones: ArrayList<PhoneNumber>,
  private val emails: ArrayList<ContactEmail>,
  private val postalAddresses: ArrayList<ContactAddress>,
) : (Cursor) -> Unit {
  /**
   * Reads only the row the cursor currently points at and never moves the cursor; a row whose id
   * is null is skipped entirely.
   */
  override operator fun invoke(cursor: Cursor) {
    cursor.getIdOrNull()?.let { dataId ->
      val contactId = cursor.getLong(ContactsContract.Data.CONTACT_ID)
      val contactLastUpdatedTimestamp =
        cursor.getLong(ContactsContract.Data.CONTACT_LAST_UPDATED_TIMESTAMP)

      // The row id goes into contactIds and the CONTACT_ID value goes into rawContactIds. Each
      // contains call is a linear scan, so a value already present is not added again.
      if (!contactIds.contains(dataId)) {
        contactIds.add(dataId)
      }

      if (!rawContactIds.contains(contactId)) {
        rawContactIds.add(contactId)
      }

      // Rows with a timestamp of 0 or 1 keep their ids recorded above but add nothing below. Each
      // qualifying row overwrites the reference, so after the cursor it holds the last such row's
      // value, which need not be the largest.
      if (contactLastUpdatedTimestamp > 1L) {
        lastUpdated.element = contactLastUpdatedTimestamp

        // The Contact is created before the MIME type is checked, so a row with a null MIME type
        // still yields a Contact but no detail record.
        if (!rawContacts.any { it.id == contactId }) {
          rawContacts.add(Contact(contactId))
        }

        val mimeType = cursor.getString2(ContactsContract.Data.MIMETYPE)
        val rawContactId = cursor.getLong(ContactsContract.Data.RAW_CONTACT_ID)
        // Missing account columns become empty strings, so every record gets non-null account
        // fields.
        val accountName = cursor.getString2(ContactsContract.RawContacts.ACCOUNT_NAME) ?: ""
        val accountType = cursor.getString2(ContactsContract.RawContacts.ACCOUNT_TYPE) ?: ""
        // A MIME type not listed below leaves all lists unchanged. For most kinds a null DATA1
        // skips the row, but names and organizations are always added, with empty strings for
        // missing values.
        when (mimeType ?: return@let) {
          // DATA2 is the email type and DATA3 its custom label, which is empty when absent.
          CommonDataKinds.Email.CONTENT_ITEM_TYPE ->
            cursor.getString2(ContactsContract.Data.DATA1)?.let { data1 ->
              emails += ContactEmail(
                dataId,
                rawContactId,
                contactId,
                accountName,
                accountType,
                data1,
                cursor.getInt(ContactsContract.Data.DATA2),
                cursor.getString2(ContactsContract.Data.DATA3) ?: "",
              )
            }
          CommonDataKinds.Event.CONTENT_ITEM_TYPE ->
            cursor.getString2(ContactsContract.Data.DATA1)?.let { data1 ->
              events += ContactEvent(
                dataId,
                rawContactId,
                contactId,
                accountName,
                accountType,
                data1,
                cursor.getInt(ContactsContract.Data.DATA2),
              )
            }
          // The arguments pass prefix (DATA4), given name (DATA2), middle name (DATA5), family
          // name (DATA3) and suffix (DATA6) in that order. The photo URIs default to empty, while
          // the custom ringtone may stay null.
          CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE ->
            names +=
              ContactName(
                dataId,
                rawContactId,
                contactId,
                accountName,
                accountType,
                cursor.getString2(ContactsContract.Data.DATA4) ?: "",
                cursor.getString2(ContactsContract.Data.DATA2) ?: "",
                cursor.getString2(ContactsContract.Data.DATA5) ?: "",
                cursor.getString2(ContactsContract.Data.DATA3) ?: "",
                cursor.getString2(ContactsContract.Data.DATA6) ?: "",
                cursor.getString2(ContactsContract.Data.PHOTO_URI) ?: "",
                cursor.getString2(ContactsContract.Data.PHOTO_THUMBNAIL_URI) ?: "",
                cursor.getString2(ContactsContract.Data.CUSTOM_RINGTONE),
              )

          CommonDataKinds.Note.CONTENT_ITEM_TYPE ->
            cursor.getString2(ContactsContract.Data.DATA1)?.let { data1 ->
              notes += ContactNote(
                dataId,
                rawContactId,
                contactId,
                accountName,
                accountType,
                data1,
              )
            }
          // DATA1 is the formatted address, DATA2 its type and DATA3 its label.
          CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE ->
            cursor.getString2(ContactsContract.Data.DATA1)?.let { data1 ->
              postalAddresses += ContactAddress(
                dataId,
                rawContactId,
                contactId,
                accountName,
                accountType,
                data1,
                cursor.getInt(ContactsContract.Data.DATA2),
                cursor.getString2(ContactsContract.Data.DATA3) ?: "",
              )
            }
          CommonDataKinds.Website.CONTENT_ITEM_TYPE ->
            cursor.getString2(ContactsContract.Data.DATA1)?.let { data1 ->
              websites += Website(
                dataId,
                rawContactId,
                contactId,
                accountName,
                accountType,
                data1,
              )
            }
          // DATA4 holds the stored normalized number. For example, with DATA4 null and DATA1
          // "(555) 123-4567", normalizeNumber gives "5551234567". Any nonzero IS_PRIMARY value
          // marks the number as primary.
          CommonDataKinds.Phone.CONTENT_ITEM_TYPE ->
            cursor.getString2(ContactsContract.Data.DATA1)?.let { data1 ->
              // Fall back to normalizing the raw number when no normalized form is stored.
              (cursor.getString2(ContactsContract.Data.DATA4)
                ?: PhoneNumberUtils.normalizeNumber(data1)).let {
                  phones +=
                    PhoneNumber(
                      dataId,
                      rawContactId,
                      contactId,
                      accountName,
                      accountType,
                      data1,
                      cursor.getInt(ContactsContract.Data.DATA2),
                      cursor.getString2(ContactsContract.Data.DATA3) ?: "",
                      it,
                      cursor.getInt(ContactsContract.Data.IS_PRIMARY) != 0,
                    )
                }
            }
          // DATA1 is the company and DATA4 the job title, and both default to empty.
          CommonDataKinds.Organization.CONTENT_ITEM_TYPE ->
            organizations +=
              Organization(
                dataId,
                rawContactId,
                contactId,
                accountName,
                accountType,
                cursor.getString2(ContactsContract.Data.DATA1) ?: "",
                cursor.getString2(ContactsContract.Data.DATA4) ?: "",
              )
          // Unlike the other kinds, the type comes from DATA5, the IM protocol code, and DATA6,
          // its custom protocol name.
          CommonDataKinds.Im.CONTENT_ITEM_TYPE ->
            cursor.getString2(ContactsContract.Data.DATA1)?.let { data1 ->
              instantMessages += ContactIm(
                dataId,
                rawContactId,
                contactId,
                accountName,
                accountType,
                data1,
                cursor.getInt(ContactsContract.Data.DATA5),
                cursor.getString2(ContactsContract.Data.DATA6) ?: "",
              )
            }
          CommonDataKinds.Nickname.CONTENT_ITEM_TYPE ->
            cursor.getString2(ContactsContract.Data.DATA1)?.let { data1 ->
              nicknames += ContactNickName(
                dataId,
                rawContactId,
                contactId,
                accountName,
                accountType,
                data1,
              )
            }
        }
      }
    }
  }
}
