package unnamed

/** A named key of the session settings store (MultiHolder's session config keys). */
class PrefKey(@JvmField val name: String) {
    override fun equals(other: Any?): Boolean = other is PrefKey && other.name == name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name
}

/** The values of the session settings store, by key. */
class PrefStore {
    private val values = HashMap<PrefKey, Any?>()

    fun get(key: PrefKey): Any? = values[key]

    fun set(key: PrefKey, value: Any?) {
        values[key] = value
    }

    fun putString(key: PrefKey, value: String?) = set(key, value)
}

/**
 * The session settings store: [read] gives its current values, [update] changes them in place and
 * saves them (MultiHolder's settings cache kind).
 */
interface SettingsStore {
    suspend fun read(): PrefStore

    suspend fun update(transform: suspend (PrefStore) -> Unit): PrefStore
}
