/*
 * Runs a favorite row's long-press action unless the row is locked or its right menu is swiped
 * open. When it acts, it launches a ContactDataCoroutine on the list model's lifecycle scope with
 * a ViewModelAction of kind 2 and returns true to consume the press. Otherwise it returns false,
 * so the press goes on to other handlers.
 */
package app.adapter;

import android.view.View;

import app.contacts.ContactDataCoroutine;
import androidx.lifecycle.LifecycleOwnerKt;

import app.contact.model.FavoriteWithName;
import app.contact.ui.ContactListViewModel;
import app.contact.ui.ViewModelAction;
import app.coroutines.CoroutineLauncher;
import app.delegate.MultiDelegate;
import com.aitsuki.swipe.SwipeLayout;

public final class SwipeLongClickListener implements View.OnLongClickListener {
    public final ViewExecutor owner;
    public final boolean locked;
    public final MultiDelegate viewModel;
    public final FavoriteWithName callback;

    public SwipeLongClickListener(ViewExecutor owner, boolean locked, MultiDelegate viewModel, FavoriteWithName callback) {
        this.owner = owner;
        this.locked = locked;
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View it) {
        // owner.layout must be a SwipeLayout, or the cast throws ClassCastException.
        SwipeLayout itemView = (SwipeLayout) this.owner.layout;
        // activeMenu is null when no menu is active. The check treats that case, and an open left
        // menu, as not open, so only an open right menu blocks the press.
        View v = itemView.activeMenu;
        // Handled only when the row is not swiped open and the item is not locked.
        if (!(v != null && v.equals(itemView.rightMenu) && (itemView.state & SwipeLayout.STATE_OPEN) == SwipeLayout.STATE_OPEN) && !this.locked) {
            ContactListViewModel model = (ContactListViewModel) this.viewModel.target;
            ViewModelAction action = new ViewModelAction(model, 2);
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(model), new ContactDataCoroutine(model, this.callback, action, 5));
            return true;
        }
        return false;
    }
}
