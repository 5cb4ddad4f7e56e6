package fragmenttasks

/** The same task under the package that MultiDelegate imports it from. */
typealias FragmentTask = app.task.FragmentTask
