/*
 * Builds each SemaphoreSegment from an id and its previous segment, passing 0.
 */
package semaphore

internal object SemaphoreSegmentFactory : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment =
        SemaphoreSegment(id, prev, 0)
}
