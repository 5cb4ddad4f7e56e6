package contactdata

import com.fensanor.contact.icontact.item.models.PhoneNumber

/** What a ViewContact card lists: the contact's numbers and mails. */
class ContactInfo(val numbers: ArrayList<PhoneNumber>, val mails: ArrayList<PhoneNumber>)
