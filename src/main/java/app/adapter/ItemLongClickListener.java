package app.adapter;

import android.view.View;

import app.contact.model.ContactWithDetails;
import app.contact.presenter.ContactPresenter;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final ContactPresenter presenter;
    public final ContactWithDetails item;

    public ItemLongClickListener(ContactPresenter presenter, ContactWithDetails item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        presenter.openContactDetail(item);
        // Returning true consumes the long press, so the ordinary click does not also fire.
        return true;
    }
}
