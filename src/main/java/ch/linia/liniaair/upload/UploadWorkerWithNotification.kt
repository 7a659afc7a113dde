/*
 * Runs the same upload as UploadWorker, but as a foreground worker with a progress notification
 * that offers a cancel action. doWork creates the notification channel first, then runs the
 * inherited work(). Each per-file call to uploadFile posts an updated notification before
 * delegating to upload(). All updates reuse one builder and NOTIFICATION_ID, so each one replaces
 * the previous notification.
 */
package ch.linia.liniaair.upload

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import ch.linia.liniaair.R
import ch.linia.liniaair.data.CloudDataManager
import ch.linia.liniaair.data.Progress
import ch.linia.liniaair.database.UploadedMediaDao
import ch.linia.liniaair.database.UserDao
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File

class UploadWorkerWithNotification @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted private val workerParams: WorkerParameters,
    cloudDataManager: CloudDataManager,
    uploadedMediaDao: UploadedMediaDao,
    userDao: UserDao,
    workManager: WorkManager
) : UploadWorker(context, workerParams, cloudDataManager, uploadedMediaDao, userDao) {

    private val notificationManagerCompat = NotificationManagerCompat.from(context)

    /**
     * The cancel action's PendingIntent asks WorkManager to cancel this worker by its id.
     */
    private val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID).apply {
        addAction(
                android.R.drawable.ic_delete,
                context.getString(R.string.dialog_cancel),
                workManager.createCancelPendingIntent(id))
    }

    override suspend fun doWork(): Result {
        createNotificationChannel()
        return work()
    }

    override suspend fun uploadFile(file: File, index: Int, total: Int) {
        notify(Progress.Progressing(index, total))

        upload(file, index = index, total = total)
    }

    private fun notify(progress: Progress) {
        when (progress) {
            is Progress.Progressing -> {
                notificationBuilder.apply {
                    // currentIndex is zero-based here, unlike the one-based progress data. For
                    // index 0 of 3 the bar and text show 0 of 3, and the last file shows 2 of 3.
                    setProgress(progress.total, progress.currentIndex, false)
                    // Keeps repeated progress updates from sounding or vibrating again.
                    setOnlyAlertOnce(true)
                    setContentTitle(context.getString(R.string.upload_media_title))
                    setContentText(context.getString(R.string.task_in_progress,
                            progress.currentIndex.toString(), progress.total.toString()))
                    setSmallIcon(android.R.drawable.stat_sys_upload)
                }.build().let {
                    // Promotes the worker to the foreground with the built notification; the
                    // returned future is not awaited before the upload starts.
                    setForegroundAsync(ForegroundInfo(NOTIFICATION_ID, it))
                }
            }
            else -> {
                notificationManagerCompat.cancel(NOTIFICATION_ID)
            }
        }
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26, so on older versions nothing is created
        // and the builder's CHANNEL_ID has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            )

            notificationManagerCompat.createNotificationChannel(channel)
        }
    }

}
