package mapper

import coil.request.Options

/**
 * A data mapper that converts data objects to different objects.
 */
interface DataMapper<T : Any, V : Any> {
    /**
     * Map [data] to a different object. If this is a no-op, return null.
     */
    fun map(data: T, options: Options): V?
}
