package error

import android.util.Log
import app.solrera.constants.AppResources
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.navercorp.android.selective.livecommerceviewer.common.model.base.ApiError
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.isNotConnected
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import network.RetrofitClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response

/**
 * Retrofit에서 발생한 예외를 공통 로그/포맷으로 처리하는 매퍼.
 * 네트워크 연결 이상, 타임아웃, 호스트 미확인, 서버 에러(4xx/5xx) 등을 구분하고
 * 서버가 내려주는 에러 바디(JSON)를 ApiError 모델로 파싱한다.
 */
object ErrorMapper {

    private val tag = "API_ERROR"

    /**
     * HTTP 오류 응답의 errorBody를 [ApiError]로 역직렬화한다.
     * - 본문이 없으면 기본 생성자 반환
     * - JSON 구조가 기대와 다르면 JSON_PARSE 오류로 변환
     */
    private fun parseErrorBody(response: Response<*>?): ApiError? {
        // The return inside this block exits the function, so the default below is reached only
        // when there is no response or no error body.
        response?.errorBody()?.let { body ->
            val converter: Converter<ResponseBody, ApiError> =
                RetrofitClient.instance.responseBodyConverter(ApiError::class.java, arrayOf())
            return try {
                converter.convert(body)
            } catch (e: MalformedJsonException) {
                // This catch must stay before the generic Exception catch, or malformed JSON would
                // be reported as UNKNOWN.
                ApiError(
                    ErrorCode.JSON_PARSE.code,
                    ResourceUtil.getStringRes(AppResources.ErrorCodes.error_json_parse)
                )
            } catch (e: Exception) {
                ApiError(
                    ErrorCode.UNKNOWN.code,
                    ResourceUtil.getStringRes(AppResources.ErrorCodes.error_unknown)
                )
            }
        }
        // This is reached when the response or its error body is null.
        return ApiError()
    }

    /**
     * 매핑된 오류 정보를 로깅한다. 스택트레이스까지 포함한다.
     */
    private fun logError(throwable: Throwable, error: ApiError2) {
        Log.e(
            tag,
            "stateCode: ${error.stateCode}, errorCode: ${error.errorCode}, message: ${error.message}"
        )
        Log.e(tag, Log.getStackTraceString(throwable))
    }

    /**
     * 발생한 [throwable]을 [ApiError2]로 변환한다.
     * - 네트워크 끊김(온라인 아님), UnknownHost, Timeout, HTTP(4xx/5xx), JSON 파싱 오류를 구분
     * - 가급적 구체적인 상태 코드/에러 코드/메시지를 채워주며 로깅까지 수행
     */
    fun toErrorInfo(throwable: Throwable?) : ApiError2 {
        val error = ApiError2()
        // A null throwable yields the default ApiError2 and is not logged.
        if (throwable == null) return error

        error.throwable = throwable
        // The connectivity check comes first, so any throwable raised while offline maps to
        // NOT_CONNECTED_NETWORK, whatever its type.
        if (isNotConnected()) {
            error.stateCode = StateCode.NETWORK_ERROR.code
            error.errorCode = ErrorCode.NOT_CONNECTED_NETWORK.code
            error.message = ResourceUtil.getStringRes(AppResources.ErrorCodes.error_network_not_connected)
        } else if (throwable is UnknownHostException) {
            error.stateCode = StateCode.UNKNOWN_HOST.code
            error.errorCode = ErrorCode.UNKNOWN_HOST.code
            error.message = ResourceUtil.getStringRes(AppResources.ErrorCodes.error_unknown_host)
        } else if (throwable is TimeoutException || throwable is SocketTimeoutException) {
            error.stateCode = StateCode.TIMEOUT.code
            error.errorCode = ErrorCode.TIMEOUT.code
            error.message = ResourceUtil.getStringRes(AppResources.ErrorCodes.error_timeout)
        } else if (throwable is HttpException) {
            // 에러 바디가 없거나 콘텐츠 길이가 0이면 HTTP 상태 코드만 유지
            if (throwable.response()?.errorBody() == null
                || throwable.response()?.errorBody()?.contentLength() == 0L
            ) {
                // Only the HTTP status is set here, so errorCode and message keep their ApiError2
                // defaults.
                error.stateCode = throwable.response()?.code() ?: StateCode.UNKNOWN.code
            } else {
                // 에러 바디가 있으면 JSON(ApiError)로 파싱해 message/errorCode로 매핑
                val errorBody = parseErrorBody(throwable.response())
                error.message =
                    errorBody?.message ?: ResourceUtil.getStringRes(AppResources.ErrorCodes.error_unknown)
                // The server body may omit fields, so each one falls back to UNKNOWN separately.
                error.errorCode = errorBody?.errorCode ?: ErrorCode.UNKNOWN.code
                error.stateCode = throwable.response()?.code() ?: StateCode.UNKNOWN.code
            }
        } else if (throwable is JsonParseException) {
            error.stateCode = StateCode.JSON_PARSE.code
            error.errorCode = ErrorCode.JSON_PARSE.code
            error.message = ResourceUtil.getStringRes(AppResources.ErrorCodes.error_json_parse)
        }
        // Every non-null throwable is logged. Types not matched above keep default codes and carry
        // only the throwable.
        logError(throwable, error)
        return error
    }
}
