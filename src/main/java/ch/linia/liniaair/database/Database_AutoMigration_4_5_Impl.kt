package ch.linia.liniaair.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

internal class Database_AutoMigration_4_5_Impl : Migration(4, 5) {
    private val callback: AutoMigrationSpec = UserLoginTime()

    public override fun migrate(connection: SQLiteConnection) {
        // NOT NULL needs a default for existing rows, so every current user gets loginTime 0.
        SQLite.execSQL(
            connection,
            "ALTER TABLE `users` ADD COLUMN `loginTime` INTEGER NOT NULL DEFAULT 0"
        )
        callback.onPostMigrate(connection)
    }
}
