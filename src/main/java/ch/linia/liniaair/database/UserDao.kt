/*
 * Reads and changes the stored users, and most queries act on whichever rows have active set.
 * deleteAllAndInsertOrUpdate runs as one transaction: it clears every active flag, inserts or
 * updates the given user, then deletes all rows that are still inactive. This leaves only the
 * given user, and only if its own active field is true.
 */
package ch.linia.liniaair.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import ch.linia.liniaair.database.entities.User
import java.time.Instant
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
  @Query(
    "SELECT u.* FROM users u WHERE u.id = :userId"
  )
  suspend fun get(userId: String): User?

  @Query(
    "SELECT u.* FROM users u WHERE u.active LIMIT 1"
  )
  /**
   * If several rows are active, LIMIT 1 picks one with no defined order; no active row gives null.
   */
  suspend fun getCurrent(): User?

  @Query(
    "SELECT u.name FROM users u WHERE u.active LIMIT 1"
  )
  fun getCurrentName(): Flow<String?>

  @Query(
    "SELECT u.id FROM users u WHERE u.active LIMIT 1"
  )
  suspend fun getCurrentId(): String?

  @Query("SELECT u.lastLoginTime FROM users u WHERE u.active LIMIT 1")
  suspend fun getCurrentLoginTime(): Instant?

  @Query("UPDATE users SET active = 1 WHERE id = :id")
  suspend fun setCurrent(id: String)

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  suspend fun insert(user: User): Long

  @Update(onConflict = OnConflictStrategy.ABORT)
  suspend fun update(user: User)

  // insert yields -1 when the row already exists
  suspend fun insertOrUpdate(user: User) {
    if (insert(user) == -1L) update(user)
  }

  @Query("UPDATE users SET active = false")
  suspend fun deactivateAll()

  @Query("DELETE FROM users WHERE active = false")
  suspend fun deleteAllInactive()

  @Query("DELETE FROM users")
  suspend fun deleteAll()

  @Query("DELETE FROM users WHERE id IN (:userIds)")
  suspend fun delete(userIds: List<String>)

  /**
   * Writes the token to every active row, not just one.
   */
  @Query("UPDATE users SET liniaToken = :token WHERE active")
  suspend fun setCurrentLiniaToken(token: String)

  /**
   * There is no LIMIT here, so with several active rows the value comes from the first row
   * returned.
   */
  @Query("SELECT u.liniaToken FROM users u WHERE active")
  suspend fun getCurrentLiniaToken(): String?

  @Transaction
  suspend fun deleteAllAndInsertOrUpdate(user: User) {
    deactivateAll()
    insertOrUpdate(user)
    deleteAllInactive()
  }

  @Query("UPDATE users SET mainScrollPosition = :position WHERE active")
  suspend fun setMainScrollPosition(position: Int)

  @Query("SELECT mainScrollPosition FROM users WHERE active LIMIT 1")
  suspend fun getMainScrollPosition(): Int
}
