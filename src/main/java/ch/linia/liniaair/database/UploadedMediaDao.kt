/*
 * Declares the queries that record which media files were uploaded, keyed by file name alone.
 */
package ch.linia.liniaair.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ch.linia.liniaair.database.entities.UploadedMedia
import java.io.File

@Dao
interface UploadedMediaDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(media: UploadedMedia)

  @Query("SELECT * FROM uploadedMedia")
  suspend fun getAll(): List<UploadedMedia>

  @Query("SELECT EXISTS(SELECT 1 FROM uploadedMedia WHERE filename = :filename LIMIT 1)")
  suspend fun wasUploaded(filename: String): Boolean

  /**
   * Only the name is compared, so files with the same name in different folders count as uploaded.
   */
  suspend fun wasUploaded(file: File) = wasUploaded(file.name)

  suspend fun insert(file: File) = insert(UploadedMedia(file.name))
}
