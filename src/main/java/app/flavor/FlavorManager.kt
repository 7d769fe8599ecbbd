/*
 * Holds the app-wide build flavor and turns it into per-flavor strings, an environment name and a
 * ServerEnv. The flavor is read once, when the object is first used. A stored name from
 * PrefsManager is read only if isFlavorOverrideEnabled() is true, and it returns false, so startup
 * always uses the name "real". setFlavor swaps the value in memory and saves it, and every getter
 * reads the current value.
 */
package app.flavor

import android.content.Context
import app.preferences.PrefsManager

object FlavorManager {
    const val BUILD_FLAVOR_KEY = "build_flavor"

    // A stored flavor is only used when overriding is enabled; otherwise the build's own flavor applies.
    var flavor = if (isFlavorOverrideEnabled()) {
        BuildFlavor.fromName(PrefsManager.getInstance().getStringOr(BUILD_FLAVOR_KEY, "real"))
    } else {
        BuildFlavor.fromName("real")
    }
        private set

    private fun isBeta() = flavor == BuildFlavor.BETA

    private fun isStage() = flavor == BuildFlavor.STAGE

    /**
     * True for REAL, STAGE and BETA, and false for DEV, QA and QA2.
     */
    fun isPublicEnvironment() = isReal() || isStage() || isBeta()

    fun isFlavorOverrideEnabled(): Boolean = false

    fun pickByFlavor(
        dev: String,
        qa: String,
        qa2: String,
        beta: String,
        stage: String,
        real: String
    ): String {
        // There is no else branch, so a new BuildFlavor value will need its own case here.
        return when (flavor) {
            BuildFlavor.DEV -> dev
            BuildFlavor.QA -> qa
            BuildFlavor.QA2 -> qa2
            BuildFlavor.BETA -> beta
            BuildFlavor.STAGE -> stage
            BuildFlavor.REAL -> real
        }
    }

    fun isReal() = flavor == BuildFlavor.REAL

    fun setFlavor(context: Context?, flavor: BuildFlavor) {
        // A null context returns early, so the flavor is neither changed nor saved.
        context ?: return
        this.flavor = flavor
        PrefsManager.getInstance().putString(BUILD_FLAVOR_KEY, flavor.name)
    }

    fun getEnvironmentName(): String {
        return when (flavor) {
            // Flavors fall into three groups. For example, QA2 gives "DEV" and BETA gives "STAGE".
            BuildFlavor.DEV, BuildFlavor.QA, BuildFlavor.QA2 -> BuildFlavor.DEV.name
            BuildFlavor.BETA, BuildFlavor.STAGE -> BuildFlavor.STAGE.name
            else -> BuildFlavor.REAL.name
        }
    }

    fun getEnvironment(): ServerEnv {
        return when (flavor) {
            BuildFlavor.DEV -> ServerEnv.DEV
            BuildFlavor.QA -> ServerEnv.QA
            BuildFlavor.QA2 -> ServerEnv.QA2
            BuildFlavor.BETA -> ServerEnv.BETA
            BuildFlavor.STAGE -> ServerEnv.STAGE
            else -> ServerEnv.REAL
        }
    }
}
