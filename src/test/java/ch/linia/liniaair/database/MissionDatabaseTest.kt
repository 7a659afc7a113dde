/*
 * Builds a version 3 schema by hand with raw SQL and carries it to version 13 through the
 * generated auto-migrations plus MIGRATION_5_6. It then opens the same file with the app's Room
 * builder and checks that a mission stored through the DAOs reads back equal. Both phases share
 * the file "mission_database" in the context's database directory. The raw phase has to set the
 * version to 13 and close its handle before Room opens that file. The single mission fixture feeds
 * the raw insert, the migrated-column check and the final equality.
 */
package ch.linia.liniaair.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import androidx.sqlite.driver.SupportSQLiteConnection
import androidx.test.core.app.ApplicationProvider
import ch.linia.liniaair.database.entities.MissionData
import ch.linia.liniaair.database.entities.User
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.v1.MissionV1
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant

/**
 * Robolectric supplies the application Context and a working android.database.sqlite, so the raw
 * SQL and Room both run on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class MissionDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The userId of this one fixture is used for the users row and for every mission row, because
     * missionInfo and missionTimes carry foreign keys that lead back to users.
     */
    private val mission = MissionData("user", "Owner", "Line", "P1", "M1", "", MissionV1Wrapper(MissionV1("M1", 50.0, emptyList())))

    /** The schema of version 3, the start of the oldest committed migration, with one user and one mission. */
    private fun createVersion3Database(db: SQLiteDatabase) {
        // The users row must exist before the missionInfo row that refers to it, which is why this
        // table and its insert come first.
        db.execSQL("CREATE TABLE `users` (`id` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `liniaSessionToken` TEXT NOT NULL, `name` TEXT NOT NULL, `azureRefreshToken` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE `missionInfo` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `ownerName` TEXT NOT NULL, `lineName` TEXT NOT NULL, `projectSuffix` TEXT NOT NULL, `projectName` TEXT NOT NULL, `projectId` TEXT NOT NULL, `mastOrSpan` TEXT NOT NULL, `missionSuffix` TEXT NOT NULL, `missionName` TEXT NOT NULL, `missionJsonString` TEXT, `isMissionCompleted` INTEGER NOT NULL, PRIMARY KEY(`id`, `userId`), FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX `index_missionInfo_userId` ON `missionInfo` (`userId`)")
        db.execSQL("CREATE TABLE `missionTimes` (`userId` TEXT NOT NULL, `missionId` TEXT NOT NULL, `missionStartTime` INTEGER NOT NULL, PRIMARY KEY(`userId`, `missionId`, `missionStartTime`), FOREIGN KEY(`missionId`, `userId`) REFERENCES `missionInfo`(`id`, `userId`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("INSERT INTO users VALUES (?, 1, 'token', 'Pilot', 'refresh')", arrayOf(mission.userId))
        // Eleven placeholders fill the text columns in table order, and the trailing literal 0
        // sets isMissionCompleted to false. The column missionJsonString gets the wrapper
        // serialised by Jackson, so the later migrations have real JSON to work on.
        db.execSQL(
            "INSERT INTO missionInfo VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0)",
            arrayOf(mission.id, mission.userId, mission.ownerName, mission.lineName, mission.projectSuffix, mission.projectName,
                mission.projectId, mission.mastOrSpan, mission.missionSuffix, mission.missionName, jacksonObjectMapper().writeValueAsString(mission.mission))
        )
        // Setting version writes SQLite's user_version, which is what Room and the migration loop
        // treat as the schema version.
        db.version = 3
    }

    /** Builds the database the way common/di/RoomModule does. */
    private fun openAsTheApp(): Database =
        Room.databaseBuilder(context, Database::class.java, "mission_database")
            .addMigrations(MIGRATION_5_6(), MIGRATION_14_15)
            .fallbackToDestructiveMigrationFrom(false, 13)
            .fallbackToDestructiveMigrationFrom(false, 17)
            .build()

    @Test
    fun version3DatabaseMigratesAndOpensAndMissionsStoredThroughTheDaosReadBack() = runBlocking {
        // The directory is created first because SQLite cannot create a database file inside a
        // folder that does not exist.
        val file = context.getDatabasePath("mission_database")
        file.parentFile!!.mkdirs()
        // use closes this handle when the block ends, so Room's later open is the only connection
        // to the file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            createVersion3Database(db)
            // The committed migrations carry version 3 up to 13, the version RoomModule rebuilds from.
            val connection = SupportSQLiteConnection(FrameworkSQLiteDatabase(db))
            // Room generates the auto-migrations in Database_Impl, and emptyMap supplies no specs
            // for them. MIGRATION_5_6 is added because it is written by hand and is not among the
            // generated ones.
            val migrations = Database_Impl().createAutoMigrations(emptyMap()) + MIGRATION_5_6()
            // Steps 3→4 through 12→13 run in order. single throws when a start version has no
            // migration or has two, so a gap or a duplicate in the chain fails the test.
            for (version in 3 until 13) {
                migrations.single { it.startVersion == version }.migrate(connection)
            }
            // The expected values come from the fixture's MissionV1: its name "M1" and its empty
            // list, which appears as "[]" in missionPoints. The uploadedMedia table exists but is
            // empty, so its count reads "0".
            db.rawQuery("SELECT missionJson_name, (SELECT points FROM missionPoints), (SELECT count(*) FROM uploadedMedia) FROM missionInfo", null).use {
                it.moveToFirst()
                assertEquals(listOf("M1", "[]", "0"), listOf(it.getString(0), it.getString(1), it.getString(2)))
            }
            // Migrations do not change user_version by themselves, so it is set here. Room then
            // sees 13, the version the builder falls back from.
            db.version = 13
        }

        // Room opens the file lazily, so the fallback from 13 happens on the first DAO call below
        // and not on this line.
        val database = openAsTheApp()
        try {
            // The user is inserted again through the DAO because the open rebuilds the tables from
            // version 13. The mission's foreign key needs this row.
            database.userDao().insert(User(mission.userId, true, "token", "Pilot", "refresh", Instant.ofEpochSecond(1_700_000_000)))
            database.missionDao().insertProject(listOf(mission))

            // Equality of the data class covers every column and the deserialised MissionV1Wrapper
            // after the round trip.
            assertEquals(mission, database.missionDao().get(mission.id))
        } finally {
            // The database is closed in finally, so a failed assertion still releases the file.
            database.close()
        }
    }
}
