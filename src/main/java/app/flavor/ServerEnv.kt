/*
 * Lists the server environments and converts to them from host names, exact names and build
 * flavors. Each lookup falls back to REAL when nothing matches. getHmacKey groups the six values
 * into three names.
 */
package app.flavor

enum class ServerEnv {
    DEV,
    QA,
    QA2,
    BETA,
    STAGE,
    REAL;

    companion object {
        // QA2 is checked before QA because a host containing "qa2" also contains "qa".
        fun resolveHostName(host: String): String {
            // Matching ignores case and the first match wins. A host containing both "dev" and
            // "stage" gives "DEV", and a host matching none gives "REAL".
            return when {
                host.contains(DEV.name, true) -> DEV.name
                host.contains(QA2.name, true) -> QA2.name
                host.contains(QA.name, true) -> QA.name
                host.contains(BETA.name, true) -> BETA.name
                host.contains(STAGE.name, true) -> STAGE.name
                else -> REAL.name
            }
        }

        fun fromName(name: String?): ServerEnv {
            // Matching is exact and case-sensitive. "dev", null and unknown strings all give REAL.
            return when (name) {
                DEV.name -> DEV
                QA.name -> QA
                QA2.name -> QA2
                BETA.name -> BETA
                STAGE.name -> STAGE
                else -> REAL
            }
        }

        fun fromFlavor(flavor: BuildFlavor): ServerEnv {
            return when (flavor) {
                BuildFlavor.DEV -> DEV
                BuildFlavor.QA -> QA
                BuildFlavor.QA2 -> QA2
                BuildFlavor.BETA -> BETA
                BuildFlavor.STAGE -> STAGE
                else -> REAL
            }
        }
    }

    fun getHmacKey(): String {
        // Uses the same three groups as FlavorManager.getEnvironmentName.
        return when (this) {
            DEV, QA, QA2 -> DEV.name
            BETA, STAGE -> STAGE.name
            else -> REAL.name
        }
    }
}
