package app.contact.ui

/** Display settings of the favorites tab. */
object ConfigsRepository {
    /**
     * The favorites' order: -1 as saved (the order Edit leaves), 0 by name, 1 by name descending.
     * Nothing in the app changes it.
     */
    var sortBy: Int = -1
}
