package apiclient

import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Holds one API client's Retrofit, made by [createRetrofit] on first use and again after
 * [refresh] (e.g. once its base URL has changed).
 */
abstract class ApiClient {
    private var retrofit: Retrofit? = null

    abstract fun createRetrofit(): Retrofit

    @Synchronized
    fun getRetrofit(): Retrofit = retrofit ?: createRetrofit().also { retrofit = it }

    @Synchronized
    open fun refresh() {
        retrofit = null
    }

    companion object {
        /** A Retrofit on [baseUrl] and [client] whose calls return RxJava types or suspend. */
        fun buildRetrofit(baseUrl: String, client: OkHttpClient, converterFactory: Converter.Factory): Retrofit =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
    }
}
