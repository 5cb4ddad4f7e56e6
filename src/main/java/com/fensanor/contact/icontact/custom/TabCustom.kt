package com.fensanor.contact.icontact.custom

/** The wallpaper screen's category tab, under the name TabSelectedHandler uses. */
typealias TabCustom = app.ui.item.CustomTabView
