/*
 * Moves the schema from version 14 to 15 by adding a projects table and rebuilding missionInfo so
 * each mission points at a project. Both tables are keyed by (id, userId) and cascade with their
 * user, and missionInfo also cascades with its project. Room checks the resulting tables against
 * the entity definitions, so these statements must match them exactly.
 */
package ch.linia.liniaair.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object MIGRATION_14_15 : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS `projects` (
                `graph` TEXT NOT NULL,
                `id` TEXT NOT NULL,
                `userId` TEXT NOT NULL,
                PRIMARY KEY(`id`, `userId`),
                FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
            )
        """)
        // This unique index lets missionInfo.projectId reference projects.id, since SQLite needs a
        // foreign key's parent columns to be uniquely indexed.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_projects_id` ON `projects` (`id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_projects_id_userId` ON `projects` (`id`, `userId`)")
        // Existing mission rows are discarded here rather than copied into the new table.
        database.execSQL("DROP TABLE IF EXISTS `missionInfo`")
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS `missionInfo` (
                `id` TEXT NOT NULL,
                `isMissionCompleted` INTEGER NOT NULL,
                `lineName` TEXT NOT NULL,
                `mastOrSpan` TEXT NOT NULL,
                `mission` TEXT NOT NULL,
                `missionName` TEXT NOT NULL,
                `missionSuffix` TEXT NOT NULL,
                `ownerName` TEXT NOT NULL,
                `projectId` TEXT NOT NULL,
                `projectName` TEXT NOT NULL,
                `projectSuffix` TEXT NOT NULL,
                `userId` TEXT NOT NULL,
                PRIMARY KEY(`id`, `userId`),
                FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE CASCADE ON DELETE CASCADE,
                FOREIGN KEY(`projectId`) REFERENCES `projects`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
            )
        """)
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_missionInfo_id` ON `missionInfo` (`id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_missionInfo_id_userId` ON `missionInfo` (`id`, `userId`)")
    }
}
