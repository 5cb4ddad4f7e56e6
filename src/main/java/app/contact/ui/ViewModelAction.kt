package app.contact.ui

/**
 * What a favorites row does with its contact once looked up: kind 1 opens the details screen,
 * kind 2 the quick-action card (ListActionHandler's kinds).
 */
class ViewModelAction(val model: ContactListViewModel, val kind: Int) : (Any) -> Any {
    override fun invoke(arg: Any): Any = ListActionHandler(model as FavoritesFragment, kind).invoke(arg)
}
