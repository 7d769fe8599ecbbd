package constants

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager

/**
 * The tr (traffic source) a viewer URL carries when it names none: the service app's own tr, for
 * every viewer type.
 */
object ShoppingLiverViewerType {

    fun getDefaultTr(type: String): String {
        return ShoppingSolreRaSdkConfigsManager.configs?.tr ?: ""
    }
}
