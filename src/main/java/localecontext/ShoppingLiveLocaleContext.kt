package localecontext

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The viewer's context in the process's default locale, the one the app's language setting sets
 * (the context's own resources may still hold the system's).
 */
object ShoppingLiveLocaleContext {
    fun wrap(context: Context): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.getDefault())
        return context.createConfigurationContext(configuration)
    }
}
