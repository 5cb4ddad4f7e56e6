package screens

/** FragmentAction under the name MultiDelegate uses: any kind but 0 refreshes the details screen. */
typealias InfoLoadAction = app.contact.ui.FragmentAction
