/*
 * Adds loginTime to users for the 4→5 upgrade, then runs the UserLoginTime hook.
 */
package ch.linia.liniaair.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_4_5_Impl : Migration(4, 5) {
    private val callback: AutoMigrationSpec = UserLoginTime()

    public override fun migrate(connection: SQLiteConnection) {
        // The default gives existing rows 0 before the hook runs.
        connection.execSQL(
            "ALTER TABLE `users` ADD COLUMN `loginTime` INTEGER NOT NULL DEFAULT 0"
        )
        callback.onPostMigrate(connection)
    }
}
