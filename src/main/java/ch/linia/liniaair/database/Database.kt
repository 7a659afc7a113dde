/*
 * Declares the app's Room database: four entity tables and one view at schema version 17, with
 * accessors for its three DAOs. Auto migrations are declared for 2→3 and for each step from 4 to
 * 17, and steps that name a spec run that spec's onPostMigrate after their own SQL. Room needs the
 * exported schema files to build these auto migrations.
 */
package ch.linia.liniaair.database

import androidx.room.AutoMigration
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import ch.linia.liniaair.database.entities.MissionData
import ch.linia.liniaair.database.entities.MissionDataSimplifiedView
import ch.linia.liniaair.database.entities.MissionTime
import ch.linia.liniaair.database.entities.UploadedMedia
import ch.linia.liniaair.database.entities.User

@androidx.room.Database(
    entities = [User::class, MissionData::class, MissionTime::class, UploadedMedia::class],
    version = 17,
    autoMigrations = [
        AutoMigration (from = 2, to = 3, spec = DeleteMissionStartTimes::class),
        AutoMigration (from = 4, to = 5, spec = UserLoginTime::class),
        AutoMigration (from = 5, to = 6),
        AutoMigration (from = 6, to = 7),
        AutoMigration (from = 7, to = 8),
        AutoMigration (from = 8, to = 9),
        AutoMigration (from = 9, to = 10),
        AutoMigration (from = 10, to = 11),
        AutoMigration (from = 11, to = 12),
        AutoMigration (from = 12, to = 13),
        AutoMigration (from = 13, to = 14),
        AutoMigration (from = 14, to = 15),
        AutoMigration (from = 15, to = 16),
        AutoMigration (from = 16, to = 17, spec = ProjectMappingMigrate::class)
    ],
    views = [MissionDataSimplifiedView::class],
    exportSchema = true
)
/**
 * Room supplies the implementation, and each getter returns a DAO bound to this database.
 */
abstract class Database : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun missionDao(): MissionDao
    abstract fun uploadedMediaDao(): UploadedMediaDao
}
