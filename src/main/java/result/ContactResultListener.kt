package result

import app.contact.presenter.ContactPresenter
import listener.ContactChooser

/** What a ContactListAdapter reports: a tapped row and a long-pressed row. */
interface ContactResultListener : ContactChooser, ContactPresenter
