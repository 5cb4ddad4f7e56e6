package loader

import com.fensanor.contact.icontact.screen.IosScreen
import kotlinx.coroutines.CoroutineScope

/** Fills the call screen's contact cache ([IosScreen.items]) from the app's database (kind 8). */
class ScreenLoadBlock(private val screen: IosScreen, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val contacts = IosScreen.listViewOf(screen).loadContacts()
        screen.items.clear()
        screen.items.addAll(contacts)
    }
}
