package ch.linia.liniaair.api

import ch.linia.power.publicrestapi.python.android.api.PointcloudQueryApi
import ch.linia.power.publicrestapi.python.android.model.PointcloudMinMaxZLatLonResponse
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.openapitools.client.infrastructure.HttpResponse

/**
 * Default horizontal edge length for point-cloud bounds requests in meters.
 */
private const val DEFAULT_POINT_CLOUD_BOUNDS_LENGTH_METERS = 1.0

/**
 * Maximum duration to wait for a request response.
 */
internal val REQUEST_TIMEOUT = 3.toDuration(DurationUnit.SECONDS)

/**
 * Converts a parsed body to [LiniaPowerResponse.Success].
 *
 * @return Wrapped success response containing this value.
 */
internal fun <T> T.toSuccessResponse(): LiniaPowerResponse<T> = LiniaPowerResponse.Success(this)

/**
 * One shared instance serves all callers; runRequest keeps no per-call state in fields.
 */
@Singleton
class LiniaPowerApi @Inject constructor(
    private val pointCloudQueryApi: PointcloudQueryApi,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Fetches the local point-cloud minimum and maximum Z coordinates for one GNSS position.
     *
     * @param latitude Latitude in degrees.
     * @param longitude Longitude in degrees.
     * @param boundsLength Bounding box edge length in meters. Default [DEFAULT_POINT_CLOUD_BOUNDS_LENGTH_METERS].
     */
    suspend fun getPointCloudMinMax(
        owner: String,
        line: String,
        latitude: Double,
        longitude: Double,
        boundsLength: Double = DEFAULT_POINT_CLOUD_BOUNDS_LENGTH_METERS,
    ): LiniaPowerResponse<PointcloudMinMaxZLatLonResponse> = runRequest(
        requestName = "getPointcloudMinMaxZByGps"
    ) {
        // Arguments are passed by position, so their order must match the generated client's
        // parameter order.
        pointCloudQueryApi.getPointcloudMinMaxZByGps(
            owner,
            line,
            latitude,
            longitude,
            boundsLength,
        )
    }

    /**
     * Runs one request on an IO context, bounds execution by [REQUEST_TIMEOUT] and
     * maps every failure path into an explicit [LiniaPowerResponse] case.
     *
     * @param requestName Human-readable request name for error messages.
     * @param request Suspendable request to execute.
     */
    private suspend fun  <T> runRequest(
        requestName: String,
        request: suspend () -> HttpResponse<T>,
    ): LiniaPowerResponse<T> = withContext(ioDispatcher) {
        // When the timeout expires, this block yields null, which the elvis below maps to
        // RequestTimeoutExceeded. Every branch inside returns a non-null response, so null means
        // only a timeout.
        withTimeoutOrNull(REQUEST_TIMEOUT) {
            try {
                val response = request()
                if (response.success) {
                    return@withTimeoutOrNull response.body().toSuccessResponse()
                }

                val status = response.status
                // Only 404 gets its own case. Every other non-success status, such as 401 or 500,
                // becomes UnknownError.
                if (status == 404) {
                    return@withTimeoutOrNull LiniaPowerResponse.NotFound<T>(
                        detail = "Request \"$requestName\" failed! Resource not found! " +
                                "Received $status response from Acme Grid."
                    )
                }

                return@withTimeoutOrNull LiniaPowerResponse.UnknownError<T>(
                    detail = "Request \"$requestName\" failed! " +
                            "Received $status response from Acme Grid."
                )
            } catch (throwable: CancellationException) {
                // This must come before the Exception catch. The timeout is signalled as a
                // CancellationException, so swallowing it would turn a timeout into UnknownError
                // and ignore cancellation by the caller.
                throw throwable
            } catch (throwable: IOException) {
                // The exception's own message wins; the fallback text is used only when that
                // message is null.
                return@withTimeoutOrNull LiniaPowerResponse.NetworkError<T>(
                    detail = throwable.message
                        ?: "IO error during request \"$requestName\" to Acme Grid. " +
                        "Likely a network issue or the Acme Grid service is down."
                )
            } catch (throwable: Exception) {
                return@withTimeoutOrNull LiniaPowerResponse.UnknownError<T>(
                    detail = throwable.message
                        ?: "Unknown error during request \"$requestName\" to Acme Grid."
                )
            }
        } ?: LiniaPowerResponse.RequestTimeoutExceeded(
            detail = "Request \"$requestName\" to Acme Grid did not answer within $REQUEST_TIMEOUT."
        )
    }
}
