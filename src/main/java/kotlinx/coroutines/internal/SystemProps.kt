/*
 * Reads a JVM system property and treats a security-manager denial the same as an unset property.
 */
package kotlinx.coroutines.internal

private val AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors()

// Returns null when reading the property is denied by a security manager
fun systemProp(propertyName: String): String? {
    return try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        // Null also means the property is unset.
        null
    }
}
