/*
 * Cancellation handler that ignores its cause and releases the owner with null. Any kind other
 * than 0 first nulls the owner's field through referenceUpdater. The waiter argument is unused.
 */
package semaphore

internal class CancelHandler(
    val owner: CallNotificationCallback,
    @Suppress("UNUSED_PARAMETER") waiter: Waiter?,
    val kind: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> owner.release(null)
            else -> {
                // Clears the stored reference before releasing
                CallNotificationCallback.referenceUpdater.set(owner, null)
                owner.release(null)
            }
        }
    }
}
