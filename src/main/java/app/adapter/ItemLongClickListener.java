/*
 * Opens one contact's detail on a long press, passing the item fixed at construction to the
 * listener.
 */
package app.adapter;

import android.view.View;

import app.contact.model.ContactWithDetails;
import listeners.ContactDetailListener;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final ContactDetailListener listener;
    public final ContactWithDetails item;

    public ItemLongClickListener(ContactDetailListener listener, ContactWithDetails item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        listener.openContactDetail(item);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
