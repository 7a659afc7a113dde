/*
 * Moves project data and field files between the device and remote services. Project listing and
 * mission download pass straight through to injected API services. uploadFile picks an upload path
 * from the file's upload directory and wraps it in up to three attempts. After success it records
 * media and flight-record files in uploadedMediaDao; flight records already recorded there are
 * skipped.
 */
package ch.linia.liniaair.data

import android.content.Context
import androidx.preference.PreferenceManager
import ch.linia.liniaair.R
import ch.linia.liniaair.api.AirdataApiService
import ch.linia.liniaair.api.ApiService
import ch.linia.liniaair.api.ApiServiceMissionDownload
import ch.linia.liniaair.database.UploadedMediaDao
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.HttpException
import timber.log.Timber

@Singleton
class CloudDataManager @Inject constructor(
    private val apiService: ApiService,
    private val apiServiceMissionDownload: ApiServiceMissionDownload,
    private val airdataApiService: AirdataApiService,
    @ApplicationContext private val applicationContext: Context,
    private val uploadedMediaDao: UploadedMediaDao
) {

    suspend fun getProjects(): List<LINIAProject> {
        return apiService.getAllProjects().projects
    }

    suspend fun downloadProject(ownerName: String, lineSimpleName: String, project: String): ResponseBody {
        return apiServiceMissionDownload.downloadMissionJsonFiles(ownerName, lineSimpleName, project)
    }

    /**
     * Send a image file via the http server API.
     */
    private suspend fun uploadMedia(file: File): ResponseBody? {
        // Every media upload is labelled JPEG, whatever the file is.
        val mediaType = "image/jpeg".toMediaTypeOrNull()
        val requestBody = file.asRequestBody(mediaType)
        return apiService.uploadImage(
            file.getCompany(),
            file.getLine(),
            file.getMast(),
            file.getTimestamp(),
            file.getImageCategory(),
            file.name,
            requestBody
        )
    }

    /**
     * Send a flight log file via the http server API.
     */
    private suspend fun uploadFlightLog(file: File): ResponseBody? {
        val type = if (file.isImage) "image/jpeg" else "text/plain"
        val mediaType = (type).toMediaTypeOrNull()
        val requestBody = file.asRequestBody(mediaType)

        // An image routed to the manual-log endpoint is logged and answered with an empty body
        // without a network call, so try3x treats it as success.
        if (file.isManualLogFile() && file.isImage) {
            Timber.e("Tried to upload image to manual log file endpoint!")
            return ResponseBody.EMPTY;
        }

        if (file.isManualLogFile()) {
            return apiService.uploadManualFlightLogFile(file.getLogFileDate(), file.name, requestBody)
        } else if (file.isImage) {
            return apiService.uploadLogImage(
                file.getCompany(),
                file.getLine(),
                file.getLogFileDate(),
                file.name,
                requestBody
            )
        } else {
            return apiService.uploadLogFile(
                file.getCompany(),
                file.getLine(),
                file.getLogFileDate(),
                file.name,
                requestBody
            )
        }

    }

    private suspend fun uploadFlightRecord(file: File) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Without a stored Airdata token this returns normally, so uploadFile still records the
        // file as uploaded.
        val apiToken = preferences.getString(applicationContext.getString(R.string.settings_token_airdata_key), null) ?: return

        val requestBody = file.asRequestBody()

        val formData = MultipartBody.Part.createFormData("file", file.name, requestBody)

        val response = airdataApiService.uploadFlightRecord(apiToken, formData)
        
        // Success needs both an HTTP 2xx and a body status of "success"; anything else throws,
        // which try3x retries.
        if (!(response.isSuccessful && response.body()?.status == "success")) {
            throw HttpException(response)
        }
    }

    suspend fun uploadFile(file: File) {
        when {
            // Flight logs are retried but never written to uploadedMediaDao, so each call sends
            // them again.
            file.getUploadDirectory() == "flightlogs" -> try3x { uploadFlightLog(file) }
            file.getUploadDirectory() == "DJI/FlightRecord" -> {
                if (uploadedMediaDao.wasUploaded(file)) {
                    // Consider the flight record as uploaded
                    return
                }
                try3x { uploadFlightRecord(file) }
                // Reached only after an attempt succeeds, because try3x rethrows the third failure
                // before this line.
                uploadedMediaDao.insert(file)
            }
            else -> {
                try3x { uploadMedia(file) }
                uploadedMediaDao.insert(file)
            }
        }
    }

    // Try to run (send) up to 3 times; an exception from the third attempt is rethrown.
    private suspend fun try3x(send: suspend () -> Any?) {
        // Example: the first call throws and the second succeeds, so this returns; if all three
        // throw, the third exception propagates. Results are discarded.
        try {
            send()
        } catch (e: Throwable) {
            try {
                send()
            } catch (e: Throwable) {
                send()
            }
        }
    }
}
