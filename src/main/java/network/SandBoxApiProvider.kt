package network

import com.navercorp.android.selective.livecommerceviewer.api.sandbox.ShoppingLiveViewerSandBoxApi

/**
 * The viewer server's REST API on the viewer's Retrofit ([RetrofitClient]).
 */
object SandBoxApiProvider {
    fun getSandBoxApi(): ShoppingLiveViewerSandBoxApi =
        RetrofitClient.instance.create(ShoppingLiveViewerSandBoxApi::class.java)
}
