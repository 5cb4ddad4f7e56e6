/*
 * Turns a tap on a favorites row into a coroutine on the list model's lifecycle scope. The
 * listener keeps the row's favorite, a kind fixed at construction, and a delegate whose target is
 * the model. On each tap, onClick reads the kind: 0 launches a ContactDataCoroutine with a
 * ViewModelAction, and any other value launches an ItemActionCoroutine.
 */
package app.adapter;

import android.view.View;

import app.contacts.ContactDataCoroutine;
import androidx.lifecycle.LifecycleOwnerKt;

import app.contact.model.FavoriteWithName;
import app.contact.ui.ContactListViewModel;
import app.contact.ui.ItemActionCoroutine;
import app.contact.ui.ViewModelAction;
import app.coroutines.CoroutineLauncher;
import app.delegate.MultiDelegate;

/** The favorites rows' info and delete taps (kinds 0 info, 1 and 2 delete). */
public final class FavoriteActionClickListener implements View.OnClickListener {
    // Selects which action a click runs.
    public final int kind;
    public final FavoriteWithName callback;
    public final MultiDelegate viewModel;

    public FavoriteActionClickListener(MultiDelegate viewModel, FavoriteWithName callback, int i) {
        this.kind = i;
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.kind;
        if (i == 0) {
            // The delegate's target must be a ContactListViewModel or the cast throws
            // ClassCastException. The model is also used as the LifecycleOwner, so the launched
            // coroutine is cancelled with its lifecycle scope.
            ContactListViewModel model = (ContactListViewModel) this.viewModel.target;
            ViewModelAction action = new ViewModelAction(model, 1);
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(model), new ContactDataCoroutine(model, this.callback, action, 5));
        } else if (i != 1) {
            ContactListViewModel model = (ContactListViewModel) this.viewModel.target;
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(model), new ItemActionCoroutine(model, this.callback, 1));
        } else {
            ContactListViewModel model = (ContactListViewModel) this.viewModel.target;
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(model), new ItemActionCoroutine(model, this.callback, 1));
        }
    }
}
