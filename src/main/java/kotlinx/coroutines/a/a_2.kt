@file:JvmName("a_2")

package kotlinx.coroutines.a

private val a = Runtime.getRuntime().availableProcessors()

// Returns null when reading the property is denied by a security manager
fun a(propertyName: String): String? {
    return try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        // Null also means the property is unset.
        null
    }
}
