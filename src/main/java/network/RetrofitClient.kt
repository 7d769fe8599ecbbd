package network

import com.navercorp.android.selective.livecommerceviewer.api.ShoppingSolreRaRetrofit
import retrofit2.Retrofit

/**
 * The viewer API's Retrofit, whose converters read the server's error bodies.
 */
object RetrofitClient {
    val instance: Retrofit
        get() = ShoppingSolreRaRetrofit.getRetrofit()
}
