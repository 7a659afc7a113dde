package ch.linia.liniaair.database

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

import java.time.Instant

class UserLoginTime: AutoMigrationSpec {
    /**
     * Runs after the automatic schema change and gives every existing row the same login time.
     */
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        // Retroactively add a login time of now() to all existing accounts upon migration.
        db.execSQL("UPDATE users SET loginTime = ?", arrayOf(Instant.now().toString()))
    }
}
