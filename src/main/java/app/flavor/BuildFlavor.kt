package app.flavor

/**
 * The server phase a build talks to. FlavorManager keeps it as a stored preference (its name) and
 * reads it back with fromName, whose default is "real".
 */
enum class BuildFlavor {
    DEV,
    QA,
    QA2,
    BETA,
    STAGE,
    REAL;

    companion object {
        // The stored value is a flavor's name, the default is "real": case is ignored; anything else is REAL.
        fun fromName(name: String?): BuildFlavor =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: REAL
    }
}
