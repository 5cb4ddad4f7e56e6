package listener

import app.contact.model.ContactEmail
import app.contact.model.Website

/** Taps on the email and website rows of the details screen. */
interface InfoItemClick {
    fun clickEmail(email: ContactEmail)

    fun clickWebsite(website: Website)
}
