package ch.linia.liniaair.database

import androidx.annotation.Keep
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Keep
@SuppressWarnings(value = ["unchecked", "deprecated"])
internal class Database_AutoMigration_3_4_Impl : Migration(3, 4) {
    public override fun migrate(connection: SQLiteConnection) {
        // Version 4 adds the record of uploaded media; filename alone is the key.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `uploadedMedia` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))"
        )
    }
}
