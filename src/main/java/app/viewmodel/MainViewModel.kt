package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.contact.model.CallLogGroup
import app.contact.model.ContactWithDetails
import app.contact.model.FavoriteWithName
import kotlinx.coroutines.flow.Flow
import telephony.TelephonyUtils

/**
 * The main screen's data, read from the app's database and emitted again whenever it changes:
 * the contacts (sorted by the settings' sort key), the favorites (in their saved order) and the
 * call-log groups (newest first).
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    /** A flow handed on as the screens read it: `viewModel.stateFlow.flow`. */
    class FlowHolder<T>(val flow: Flow<T>)

    private val contactDao = TelephonyUtils.getContactDao(application)

    val contactsFlow: Flow<List<ContactWithDetails>> = contactDao.getAllFlow()

    val favoriteList: Flow<List<FavoriteWithName>> = contactDao.getFavoritesFlow()
    val allFavoriteContacts: Flow<List<FavoriteWithName>> get() = favoriteList

    val recentsFlow: Flow<List<CallLogGroup>> = TelephonyUtils.getBlockedNumberDao(application).getGroupsFlow()

    /** The contacts for the keypad's suggestions and the details screen. */
    val stateFlow = FlowHolder(contactsFlow)

    /** The call-log groups for the details screen. */
    val sideFlow = FlowHolder(recentsFlow)

    /** Search's two streams: the contacts and the call-log groups to match the query against. */
    val showErrorText: Flow<List<ContactWithDetails>> get() = contactsFlow
    val showErrorView: Flow<List<CallLogGroup>> get() = recentsFlow
}
