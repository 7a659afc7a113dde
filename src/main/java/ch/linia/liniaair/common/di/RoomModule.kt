/*
 * Provides one Room database for the app and hands out its DAOs through Dagger. The builder
 * registers the explicit schema migrations and sets a lock wait each time the database opens. For
 * the listed start versions it recreates the database instead of migrating. The DAO providers are
 * unscoped, but each reads from the single scoped Database.
 */
package ch.linia.liniaair.common.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import ch.linia.liniaair.database.Database
import ch.linia.liniaair.database.MIGRATION_14_15
import ch.linia.liniaair.database.MIGRATION_5_6
import ch.linia.liniaair.database.MissionDao
import ch.linia.liniaair.database.UploadedMediaDao
import ch.linia.liniaair.database.UserDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object RoomModule {

    /**
     * Used as SQLite's busy_timeout: a connection blocked by another's lock keeps retrying for up
     * to one second before the statement fails as busy.
     */
    private const val BUSY_TIMEOUT_MS = 1_000 // milliseconds

    /**
     * Scoped, so every DAO comes from the one Database instance and sees the others' writes.
     */
    @Provides
    @Singleton
    fun provideMissionDatabase(
        @ApplicationContext context: Context
    ): Database {
        return Room.databaseBuilder(
            context,
            Database::class.java,
            "mission_database"
        )
            .addMigrations(
                MIGRATION_5_6(),
                MIGRATION_14_15,
            )
            .addCallback(
                callback = object : RoomDatabase.Callback() {
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        db.query("PRAGMA busy_timeout = $BUSY_TIMEOUT_MS").close()
                    }
                }
            )
            .fallbackToDestructiveMigrationFrom(
                false,
                13
            )
            .fallbackToDestructiveMigrationFrom(
                false,
                17
            )
            .build()
    }

    @Provides
    fun provideMissionDao(
        missionDatabase: Database
    ): MissionDao {
        return missionDatabase.missionDao()
    }

    @Provides
    fun provideUserDao(
        missionDatabase: Database
    ): UserDao {
        return missionDatabase.userDao()
    }

    @Provides
    fun provideUploadedMediaDao(
        missionDatabase: Database
    ): UploadedMediaDao {
        return missionDatabase.uploadedMediaDao()
    }
}
