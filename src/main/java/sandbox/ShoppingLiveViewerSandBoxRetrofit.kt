/*
 * Builds the short-clip API client on Retrofit, using the viewer base URL, a Gson converter and an
 * HTTP client from the viewer's factory. The client is handed out through one shared instance.
 */
package sandbox

import apiclient.ApiClient
import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import com.navercorp.android.selective.livecommerceviewer.common.retrofit.util.HttpClientFactory
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.ShoppingSolreRaShortClipApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The viewer's short-clip REST client: [ShoppingSolreRaShortClipApi] on the viewer base URL.
 */
class ShoppingLiveViewerSandBoxRetrofit private constructor() : ApiClient() {

    override fun createRetrofit(): Retrofit =
        ApiClient.buildRetrofit(
            baseUrl = ApiUrlHelper.getViewerBaseUrl(),
            client = HttpClientFactory.createClient(isLogMin = true, baseUrl = ApiUrlHelper.getViewerBaseUrl(), isChucker = false),
            converterFactory = GsonConverterFactory.create(),
        )

    /**
     * Each read calls Retrofit.create again, which returns a new proxy for the interface; hold the
     * result when it is used many times.
     */
    val api: ShoppingSolreRaShortClipApi
        get() = getRetrofit().create(ShoppingSolreRaShortClipApi::class.java)

    companion object {
        val instance = ShoppingLiveViewerSandBoxRetrofit()
    }
}
