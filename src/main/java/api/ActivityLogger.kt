package api

import apiclient.ApiClient
import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.LiveSessionIoResult
import com.navercorp.android.selective.livecommerceviewer.common.retrofit.util.HttpClientFactory
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The live session API of the viewer server: a viewer's session on a live (its current broadcast)
 * and the report that the session is connected.
 */
class ActivityLogger private constructor() : ApiClient() {

    private interface Api {
        @GET("v1/broadcast/{liveId}/session-io")
        fun requestSessionIo(@Path("liveId") liveId: Long, @Query("statUniqueId") statUniqueId: String): Single<LiveSessionIoResult>

        @POST("v1/broadcast/{liveId}/session-io/connected")
        fun requestSessionConnected(@Path("liveId") liveId: Long, @Query("statUniqueId") statUniqueId: String): Completable
    }

    override fun createRetrofit(): Retrofit = buildRetrofit(
        baseUrl = ApiUrlHelper.getViewerBaseUrl(),
        client = HttpClientFactory.createClient(isLogMin = true, baseUrl = ApiUrlHelper.getViewerBaseUrl(), isChucker = false),
        converterFactory = GsonConverterFactory.create(),
    )

    private val api: Api
        get() = getRetrofit().create(Api::class.java)

    fun requestSessionIo(liveId: Long, statUniqueId: String): Single<LiveSessionIoResult> =
        api.requestSessionIo(liveId, statUniqueId)

    fun requestSessionConnected(liveId: Long, statUniqueId: String): Completable =
        api.requestSessionConnected(liveId, statUniqueId)

    companion object {
        private val sharedInstance by lazy { ActivityLogger() }

        @JvmStatic
        fun getInstance(): ActivityLogger = sharedInstance
    }
}
