/*
 * Runs the uploaded-media queries against the Room database with prepared SQLite statements. The
 * single insert adapter is built once in init and reused for each insert. Reads open a statement
 * on the connection Room hands to performSuspending, step through its rows and close it in a
 * finally block. This releases the statement even when reading a column throws.
 */
package ch.linia.liniaair.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ch.linia.liniaair.database.entities.UploadedMedia
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "FunctionName", "LocalVariableName", "REDUNDANT_PROJECTION")
public class UploadedMediaDao_Impl(
  __db: RoomDatabase,
) : UploadedMediaDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUploadedMedia: EntityInsertAdapter<UploadedMedia>

  init {
    this.__db = __db
    this.__insertAdapterOfUploadedMedia = object : EntityInsertAdapter<UploadedMedia>() {
      // OR REPLACE turns a key conflict into a replacement of the existing row rather than an
      // error.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `uploadedMedia` (`filename`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: UploadedMedia) {
        statement.bindText(1, entity.filename)
      }
    }
  }

  /**
   * Runs as a write inside a transaction, while both reads below run read-only without one.
   */
  public override suspend fun insert(media: UploadedMedia): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUploadedMedia.insert(_connection, media)
  }

  public override suspend fun getAll(): List<UploadedMedia> {
    val _sql: String = "SELECT * FROM uploadedMedia"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
        val _result: MutableList<UploadedMedia> = mutableListOf()
        // Each step yields one row; an empty table ends the loop at once and returns an empty
        // list.
        while (_stmt.step()) {
          val _item: UploadedMedia
          val _tmpFilename: String
          _tmpFilename = _stmt.getText(_columnIndexOfFilename)
          _item = UploadedMedia(_tmpFilename)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun wasUploaded(filename: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM uploadedMedia WHERE filename = ? LIMIT 1)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, filename)
        val _result: Boolean
        // EXISTS always produces one row holding 0 or 1, so a match gives 1 and true; the else
        // branch only guards a missing row.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
