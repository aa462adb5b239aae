package app.task

/**
 * The base of the small task holders that carry a value of type [T].
 */
abstract class AbstractTask<T>
