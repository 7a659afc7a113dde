/*
 * Maps rows of the `users` table to `User` objects and back, implementing `UserDao` on Room's
 * connection-based API. Insert and update go through two adapters built once in `init`. Both bind
 * all ten columns: one for INSERT OR IGNORE and one for UPDATE OR ABORT keyed on `id`. Every other
 * method prepares a statement per call, steps it once and closes it in `finally`. Most single-row
 * reads pick the row with `isActive = 1`, so which user counts as current depends on
 * `deactivateAll` and `setCurrent` being used together. One `DateConverter` instance converts
 * `loginTime` between `Instant` and a Long column in both directions.
 */
package ch.linia.liniaair.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import ch.linia.liniaair.database.entities.User

import java.time.Instant

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName")
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao {
  /**
   * The database handed to every `performSuspending`, `performInTransactionSuspending` and
   * `createFlow` call, which supply the connection each block runs on.
   */
  private val _db: RoomDatabase

  private val __insertAdapterOfUser: EntityInsertAdapter<User>

  private val __updateAdapterOfUser: EntityDeleteOrUpdateAdapter<User>

  private val __dateConverter: DateConverter = DateConverter()

  init {
    this._db = __db
    // Bind positions 1 to 10 follow the column list in the INSERT text, so adding or reordering a
    // column means changing the query string and `bind` together.
    this.__insertAdapterOfUser = object : EntityInsertAdapter<User>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `users` (`id`,`isActive`,`liniaSessionToken`,`name`,`azureRefreshToken`,`loginTime`,`preferredUsername`,`loginHint`,`localAccount`,`scrollPosition`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: User) {
        statement.bindText(1, entity.id)
        // Booleans are stored as 1 or 0; the read paths treat any nonzero value as true.
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        statement.bindText(3, entity.liniaSessionToken)
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.azureRefreshToken)
        // `loginTime` is stored as the Long that `instantToSeconds` returns; `get` and
        // `getCurrent` reverse it with `secondsToInstant`.
        statement.bindLong(6, __dateConverter.instantToSeconds(entity.loginTime))
        statement.bindText(7, entity.preferredUsername)
        // `loginHint` is the only nullable column written here, so it is bound as SQL NULL
        // explicitly instead of as text.
        val _tmpLoginHint: String? = entity.loginHint
        if (_tmpLoginHint == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLoginHint)
        }
        val _tmp_1: Int = if (entity.localAccount) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        statement.bindLong(10, entity.scrollPosition.toLong())
      }
    }
    // With OR ABORT, a constraint violation, such as a duplicate `id`, aborts the statement and
    // raises an exception instead of skipping the row.
    this.__updateAdapterOfUser = object : EntityDeleteOrUpdateAdapter<User>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `users` SET `id` = ?,`isActive` = ?,`liniaSessionToken` = ?,`name` = ?,`azureRefreshToken` = ?,`loginTime` = ?,`preferredUsername` = ?,`loginHint` = ?,`localAccount` = ?,`scrollPosition` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: User) {
        statement.bindText(1, entity.id)
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        statement.bindText(3, entity.liniaSessionToken)
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.azureRefreshToken)
        statement.bindLong(6, __dateConverter.instantToSeconds(entity.loginTime))
        statement.bindText(7, entity.preferredUsername)
        val _tmpLoginHint: String? = entity.loginHint
        if (_tmpLoginHint == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLoginHint)
        }
        val _tmp_1: Int = if (entity.localAccount) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        statement.bindLong(10, entity.scrollPosition.toLong())
        // Parameter 11 binds `id` again for the WHERE clause, so the row is matched by the
        // entity's own `id`; because SET writes the same value, the key never changes.
        statement.bindText(11, entity.id)
      }
    }
  }

  /**
   * The flags mark a write that runs in a transaction. Because of OR IGNORE, a user whose `id`
   * already exists leaves the stored row untouched, and Room returns -1 instead of a row id.
   */
  public override suspend fun insert(user: User): Long = performSuspending(_db, false, true) { _connection ->
    __insertAdapterOfUser.insertAndReturnId(_connection, user)
  }

  /**
   * `handle` reports the number of rows changed, but that count is dropped, so updating a user
   * whose `id` is not stored writes nothing and raises no error.
   */
  public override suspend fun update(user: User): Unit = performSuspending(_db, false, true) { _connection ->
    __updateAdapterOfUser.handle(_connection, user)
  }

  /**
   * Runs the body declared on `UserDao` through `super` inside one transaction, so all its
   * statements commit together or roll back together if one throws.
   */
  public override suspend fun insertOrUpdate(user: User): Unit = performInTransactionSuspending(_db) {
    super@UserDao_Impl.insertOrUpdate(user)
  }

  /**
   * Same transaction wrapping as `insertOrUpdate`: the interface's steps either all take effect or
   * none do.
   */
  public override suspend fun deleteAllAndInsertOrUpdate(user: User): Unit = performInTransactionSuspending(_db) {
    super@UserDao_Impl.deleteAllAndInsertOrUpdate(user)
  }

  /**
   * Read-only and outside a transaction. Returns null both when no row is active and when the
   * token column holds NULL.
   */
  public override suspend fun getCurrentLiniaToken(): String? {
    val _sql: String = "SELECT liniaSessionToken FROM users WHERE isActive = 1 LIMIT 1"
    return performSuspending(_db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up by `id`. Column positions are resolved by name because `SELECT *` order follows the
   * table definition; `getColumnIndexOrThrow` throws if a column is missing.
   */
  public override suspend fun `get`(userId: String): User? {
    val _sql: String = "SELECT * FROM users WHERE id = ?"
    return performSuspending(_db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfLiniaSessionToken: Int = getColumnIndexOrThrow(_stmt, "liniaSessionToken")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAzureRefreshToken: Int = getColumnIndexOrThrow(_stmt, "azureRefreshToken")
        val _columnIndexOfLoginTime: Int = getColumnIndexOrThrow(_stmt, "loginTime")
        val _columnIndexOfPreferredUsername: Int = getColumnIndexOrThrow(_stmt, "preferredUsername")
        val _columnIndexOfLoginHint: Int = getColumnIndexOrThrow(_stmt, "loginHint")
        val _columnIndexOfLocalAccount: Int = getColumnIndexOrThrow(_stmt, "localAccount")
        val _columnIndexOfScrollPosition: Int = getColumnIndexOrThrow(_stmt, "scrollPosition")
        val _result: User?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpIsActive: Boolean
          val _tmp: Int
          // The stored integer is narrowed to Int and compared with 0. For example, a stored 1
          // gives true and 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          val _tmpLiniaSessionToken: String
          _tmpLiniaSessionToken = _stmt.getText(_columnIndexOfLiniaSessionToken)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAzureRefreshToken: String
          _tmpAzureRefreshToken = _stmt.getText(_columnIndexOfAzureRefreshToken)
          val _tmpLoginTime: Instant
          val _tmp_1: Long
          _tmp_1 = _stmt.getLong(_columnIndexOfLoginTime)
          _tmpLoginTime = __dateConverter.secondsToInstant(_tmp_1)
          val _tmpPreferredUsername: String
          _tmpPreferredUsername = _stmt.getText(_columnIndexOfPreferredUsername)
          val _tmpLoginHint: String?
          if (_stmt.isNull(_columnIndexOfLoginHint)) {
            _tmpLoginHint = null
          } else {
            _tmpLoginHint = _stmt.getText(_columnIndexOfLoginHint)
          }
          val _tmpLocalAccount: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfLocalAccount).toInt()
          _tmpLocalAccount = _tmp_2 != 0
          val _tmpScrollPosition: Int
          // The Long read is narrowed with `toInt`, which keeps only the low 32 bits.
          _tmpScrollPosition = _stmt.getLong(_columnIndexOfScrollPosition).toInt()
          _result = User(_tmpId,_tmpIsActive,_tmpLiniaSessionToken,_tmpName,_tmpAzureRefreshToken,_tmpLoginTime,_tmpPreferredUsername,_tmpLoginHint,_tmpLocalAccount,_tmpScrollPosition)
        } else {
          // An unknown `userId` yields no row and therefore null, not an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the `id` of the active row, or null when no row has `isActive = 1`.
   */
  public override suspend fun getCurrentId(): String? {
    val _sql: String = "SELECT id FROM users WHERE isActive = 1 LIMIT 1"
    return performSuspending(_db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The NULL check happens before conversion, so `secondsToInstant` is never called with a missing
   * value. No active row and a NULL column both give null.
   */
  public override suspend fun getCurrentLoginTime(): Instant? {
    val _sql: String = "SELECT loginTime FROM users WHERE isActive = 1 LIMIT 1"
    return performSuspending(_db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Instant?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          val _tmp_1: Long? = _tmp
          if (_tmp_1 == null) {
            _result = null
          } else {
            _result = __dateConverter.secondsToInstant(_tmp_1)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Not suspending. `createFlow` watches the `users` table and re-runs this query after any write
   * to it, emitting the latest name, or null once no row is active.
   */
  public override fun getCurrentName(): Flow<String?> {
    val _sql: String = "SELECT name FROM users WHERE isActive = 1 LIMIT 1"
    return createFlow(_db, false, arrayOf("users")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same row-to-`User` mapping as `get`, but the row is chosen by `isActive = 1` instead of by
   * `id`.
   */
  public override suspend fun getCurrent(): User? {
    val _sql: String = "SELECT * FROM users WHERE isActive = 1 LIMIT 1"
    return performSuspending(_db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfLiniaSessionToken: Int = getColumnIndexOrThrow(_stmt, "liniaSessionToken")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAzureRefreshToken: Int = getColumnIndexOrThrow(_stmt, "azureRefreshToken")
        val _columnIndexOfLoginTime: Int = getColumnIndexOrThrow(_stmt, "loginTime")
        val _columnIndexOfPreferredUsername: Int = getColumnIndexOrThrow(_stmt, "preferredUsername")
        val _columnIndexOfLoginHint: Int = getColumnIndexOrThrow(_stmt, "loginHint")
        val _columnIndexOfLocalAccount: Int = getColumnIndexOrThrow(_stmt, "localAccount")
        val _columnIndexOfScrollPosition: Int = getColumnIndexOrThrow(_stmt, "scrollPosition")
        val _result: User?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          val _tmpLiniaSessionToken: String
          _tmpLiniaSessionToken = _stmt.getText(_columnIndexOfLiniaSessionToken)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAzureRefreshToken: String
          _tmpAzureRefreshToken = _stmt.getText(_columnIndexOfAzureRefreshToken)
          val _tmpLoginTime: Instant
          val _tmp_1: Long
          _tmp_1 = _stmt.getLong(_columnIndexOfLoginTime)
          _tmpLoginTime = __dateConverter.secondsToInstant(_tmp_1)
          val _tmpPreferredUsername: String
          _tmpPreferredUsername = _stmt.getText(_columnIndexOfPreferredUsername)
          val _tmpLoginHint: String?
          if (_stmt.isNull(_columnIndexOfLoginHint)) {
            _tmpLoginHint = null
          } else {
            _tmpLoginHint = _stmt.getText(_columnIndexOfLoginHint)
          }
          val _tmpLocalAccount: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfLocalAccount).toInt()
          _tmpLocalAccount = _tmp_2 != 0
          val _tmpScrollPosition: Int
          _tmpScrollPosition = _stmt.getLong(_columnIndexOfScrollPosition).toInt()
          _result = User(_tmpId,_tmpIsActive,_tmpLiniaSessionToken,_tmpName,_tmpAzureRefreshToken,_tmpLoginTime,_tmpPreferredUsername,_tmpLoginHint,_tmpLocalAccount,_tmpScrollPosition)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns 0 when no row is active. A NULL column also reads as 0, because SQLite's integer
   * getter returns 0 for NULL.
   */
  public override suspend fun getMainScrollPosition(): Int {
    val _sql: String = "SELECT scrollPosition FROM users WHERE isActive = 1 LIMIT 1"
    return performSuspending(_db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Updates every row with `isActive = 1`; when none is active, nothing changes and no error is
   * raised.
   */
  public override suspend fun setCurrentLiniaToken(token: String): Unit = performSuspending(_db, false, true) { _connection ->
    val _sql: String = "UPDATE users SET liniaSessionToken=? WHERE isActive = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, token)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The IN list gets one placeholder per id. For example, `["a","b"]` builds `DELETE FROM users
   * WHERE id IN (?,?)`, with "a" bound at 1 and "b" at 2.
   */
  public override suspend fun delete(userIds: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM users WHERE id IN (")
    val _inputSize: Int = userIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(_db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // `_argIndex` starts at 1 because SQLite parameter indexes are 1-based, and it advances in
        // the same order `appendPlaceholders` wrote the markers.
        for (_item: String in userIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row, active or not, in one write transaction.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(_db, false, true) { _connection ->
    val _sql: String = "DELETE FROM users"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes only rows whose flag is exactly 0; the active row or rows survive.
   */
  public override suspend fun deleteAllInactive(): Unit = performSuspending(_db, false, true) { _connection ->
    val _sql: String = "DELETE FROM users WHERE isActive=0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Clears the flag on every row. Calling this before `setCurrent` is what leaves exactly one row
   * active.
   */
  public override suspend fun deactivateAll(): Unit = performSuspending(_db, false, true) { _connection ->
    val _sql: String = "UPDATE users SET isActive=0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets the flag on the matching `id` only and leaves other rows' flags as they are. An unknown
   * `id` changes nothing.
   */
  public override suspend fun setCurrent(id: String): Unit = performSuspending(_db, false, true) { _connection ->
    val _sql: String = "UPDATE users SET isActive=1 WHERE id=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Stores the position on every active row; the Int is widened to Long for binding, and
   * `getMainScrollPosition` reads it back.
   */
  public override suspend fun setMainScrollPosition(position: Int): Unit = performSuspending(_db, false, true) { _connection ->
    val _sql: String = "UPDATE users SET scrollPosition=? WHERE isActive = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, position.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * `getRequiredConverters` returns an empty list, so no converter is supplied from outside; the
   * `DateConverter` field is constructed directly in this class.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
