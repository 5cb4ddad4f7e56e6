/*
 * Maps each of four integer ids to a qualifier type, fetches the Executor registered under that
 * qualifier from the container and passes it to CoroutineLauncher.scopeOf, so one factory class
 * yields four scope providers. The companion holds one shared instance per id, and the container
 * lookup runs again on every get call.
 */
package app.concurrency

import app.component.ComponentContainer
import app.component.ComponentFactory
import app.component.ComponentType
import app.coroutine.CoroutineLauncher
import app.qualifier.BackgroundQualifier
import app.qualifier.BlockingQualifier
import app.qualifier.LightweightQualifier
import app.qualifier.UiQualifier
import java.util.concurrent.Executor

class ExecutorProvider(val id: Int) : ComponentFactory {
  companion object {
    val blocking = ExecutorProvider(0)
    val lightweight = ExecutorProvider(1)
    val background = ExecutorProvider(2)
    val ui = ExecutorProvider(3)
  }

  /**
   * Ids 0, 1 and 2 select the blocking, lightweight and background qualifiers; any other id,
   * including 3 and negative values, falls through to the UI qualifier.
   */
  override fun get(container: ComponentContainer) =
    when (id) {
      0 ->
        CoroutineLauncher.scopeOf(
          container.get(
            ComponentType(
              BlockingQualifier::class.java,
              Executor::class.java,
            ),
          ) as Executor,
        )

      1 ->
        CoroutineLauncher.scopeOf(
          container.get(
            ComponentType(
              LightweightQualifier::class.java,
              Executor::class.java,
            ),
          ) as Executor,
        )

      2 ->
        CoroutineLauncher.scopeOf(
          container.get(
            ComponentType(
              BackgroundQualifier::class.java,
              Executor::class.java,
            ),
          ) as Executor,
        )

      else ->
        CoroutineLauncher.scopeOf(
          container.get(
            ComponentType(
              UiQualifier::class.java,
              Executor::class.java,
            ),
          ) as Executor,
        )
    }
}
