/*
 * Resolves the locale from the context wrapped by ShoppingLiveLocaleContext and falls back to
 * Korean (ko_KR) when no context is given. On Nougat and later it takes the first entry of the
 * configuration's locale list.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools

import android.content.Context
import localecontext.ShoppingLiveLocaleContext
import kotlin.jvm.JvmStatic
import java.util.Locale

object LocaleResolver {

    @JvmStatic
    fun resolveLocale(context: Context?): Locale {
        if (context == null) {
            return Locale("ko", "KR")
        }

        // Configuration.getLocales() is only available from Android N
        return if (AndroidVersionChecks.isNougatOrLater()) {
            ShoppingLiveLocaleContext.wrap(context)
                .resources
                .configuration
                .locales[0]
        } else {
            ShoppingLiveLocaleContext.wrap(context)
                .resources
                .configuration.locale
        }
    }

}
