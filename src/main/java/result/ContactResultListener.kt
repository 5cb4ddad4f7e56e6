package result

import listeners.ContactDetailListener
import listener.ContactChooser

/** What a ContactListAdapter reports: a tapped row and a long-pressed row. */
interface ContactResultListener : ContactChooser, ContactDetailListener
