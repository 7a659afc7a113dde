/*
 * Connects the app's Room database to SQLite. On a fresh file it creates six tables, their indexes
 * and one view, and on an existing file it checks the schema against what the entities expect. It
 * also hands out one DAO object of each kind. Room calls createOpenDelegate when it opens the
 * file: the delegate builds the schema for a new file, turns on foreign keys on every open, then
 * compares each table and the view with the stored schema. createInvalidationTracker and
 * clearAllTables list the same six tables that createAllTables builds, so a new table has to be
 * added in each of these places.
 */
package ch.linia.liniaair.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.ViewInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("ktlint:standard:class-signature", "ktlint:standard:property-naming")
class Database_Impl : Database() {
  /**
   * Each DAO is built only on the first call to its accessor. Kotlin's default lazy mode is
   * synchronized, so every caller on any thread gets the same instance for this database object.
   */
  private val _missionDao: Lazy<MissionDao> =
    lazy {
      MissionDao_Impl(this)
    }

  private val _uploadedMediaDao: Lazy<UploadedMediaDao> =
    lazy {
      UploadedMediaDao_Impl(this)
    }

  private val _userDao: Lazy<UserDao> =
    lazy {
      UserDao_Impl(this)
    }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version, 18. The first hash must equal the value
    // createAllTables writes into room_master_table, because Room uses that stored value to detect
    // a schema change on open. Do not edit either hash by hand.
    val _openDelegate =
      object : RoomOpenDelegate(18, "f766cb85aa6a57d407beb070ce07d1bb", "aa76c8480d378723db81b4e3b7926bbe") {
        // Runs only for a new file. Every statement uses IF NOT EXISTS except the view, so the
        // order matters only for the view, which is created after missionInfo and missionPoints.
        override fun createAllTables(connection: SQLiteConnection) {
          // The composite key (id, userId) lets the same mission id exist once per user. Both
          // foreign keys cascade, so deleting or renaming a user or project also removes or rekeys
          // its missions, but only while foreign keys are on (see onOpen).
          connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `missionInfo` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, " +
              "`ownerName` TEXT NOT NULL, `lineName` TEXT NOT NULL, `projectSuffix` TEXT NOT NULL, " +
              "`projectName` TEXT NOT NULL, `projectId` TEXT NOT NULL, `mastOrSpan` TEXT NOT NULL, " +
              "`missionSuffix` TEXT NOT NULL, `missionName` TEXT NOT NULL, `missionProgress` INTEGER NOT NULL, " +
              "`missionSize` INTEGER NOT NULL, `mission` TEXT NOT NULL, PRIMARY KEY(`id`, `userId`), " +
              "FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
              ", FOREIGN KEY(`projectId`) REFERENCES `projects`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
          )
          // The second foreign key points at projects(id) alone. SQLite needs a parent key like
          // that to be unique, and the unique index on projects.id created further down provides
          // this.
          connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_missionInfo_id_userId` ON " +
              "`missionInfo` (`id`, `userId`)",
          )
          // Being unique, this index makes id unique on its own, even though the primary key is
          // the pair. Inserting the same mission id for a second user fails with a constraint
          // error instead of adding a row.
          connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_missionInfo_id` ON " +
              "`missionInfo` (`id`)",
          )
          // The DEFAULT clauses give rows that already existed a value when a column is added by
          // migration. loginHint is the only column here that may be NULL.
          connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `isActive` INTEGER NOT NULL, " +
              "`liniaSessionToken` TEXT NOT NULL, `name` TEXT NOT NULL, `azureRefreshToken` TEXT NOT NULL, " +
              "`loginTime` INTEGER NOT NULL DEFAULT 0, `preferredUsername` TEXT NOT NULL " +
              "DEFAULT 'No Name', `loginHint` TEXT, `localAccount` INTEGER NOT NULL DEFAULT 0, " +
              "`scrollPosition` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))",
          )
          // The primary key includes missionStartTime, so one mission can have many start times.
          // Inserting the same triple twice breaks the key. The foreign key matches the composite
          // key of missionInfo column for column, missionId to id and userId to userId.
          connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `missionTimes` (`userId` TEXT NOT NULL, `missionId` TEXT " +
              "NOT NULL, `missionStartTime` INTEGER NOT NULL, PRIMARY KEY(`userId`, `missionId`, `missionStartTime`), " +
              "FOREIGN KEY(`missionId`, `userId`) REFERENCES `missionInfo`(`id`, `userId`) ON UPDATE " +
              "CASCADE ON DELETE CASCADE )",
          )
          connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_missionTimes_missionId_userId` ON " +
              "`missionTimes` (`missionId`, `userId`)",
          )
          // Holds only file names. The filename primary key stops the same name from being
          // recorded twice.
          connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `uploadedMedia` (`filename` TEXT NOT NULL, " +
              "PRIMARY KEY(`filename`))",
          )
          // Here id is both part of the primary key and a foreign key to missionInfo(id). That
          // parent column needs the unique index on missionInfo.id created above, so there is at
          // most one points row per mission.
          connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `missionPoints` (`id` TEXT NOT NULL, `userId` " +
              "TEXT NOT NULL, `isSpan` INTEGER NOT NULL, `points` TEXT NOT NULL, PRIMARY " +
              "KEY(`id`, `userId`), FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON " +
              "UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`id`) REFERENCES `missionInfo`(`id`) " +
              "ON UPDATE CASCADE ON DELETE CASCADE )",
          )
          connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_missionPoints_id_userId` ON " +
              "`missionPoints` (`id`, `userId`)",
          )
          // missionToNodeMapping defaults to the text of an empty JSON object. Rows created before
          // the column existed therefore read as an empty mapping, not as a missing value.
          connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `projects` (`id` TEXT NOT NULL, `userId` " +
              "TEXT NOT NULL, `graph` TEXT NOT NULL, `missionToNodeMapping` TEXT NOT NULL " +
              "DEFAULT '{}', PRIMARY KEY(`id`, `userId`), FOREIGN KEY(`userId`) REFERENCES " +
              "`users`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
          )
          connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_projects_id_userId` ON " +
              "`projects` (`id`, `userId`)",
          )
          // This unique index is what lets missionInfo.projectId reference projects(id) alone,
          // without userId.
          connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_projects_id` ON " +
              "`projects` (`id`)",
          )
          // The LEFT JOIN keeps missions that have no points row, and for those isSpan and points
          // are NULL. isMissionCompleted is 1 only when progress has reached a size above zero.
          // For example, size 10 and progress 10 give 1, size 10 and progress 7 give 0, and size 0
          // always gives 0, which also avoids treating an empty mission as done. This text must
          // match the ViewInfo in onValidateSchema character for character.
          connection.execSQL(
            "CREATE VIEW `MissionDataSimplifiedView` AS SELECT " +
              "  mi.id, mi.userId, mi.ownerName, mi.lineName, mi.projectSuffix, mi.missionName, " +
              "  mi.projectName, mp.isSpan, mp.points, " +
              "  CASE " +
              "    WHEN mi.missionSize IS NULL OR mi.missionProgress IS NULL THEN 0 " +
              "    WHEN mi.missionSize = 0 THEN 0 " +
              "    WHEN mi.missionProgress >= mi.missionSize THEN 1 " +
              "    ELSE 0 " +
              "  END AS isMissionCompleted " +
              "FROM missionInfo mi " +
              "LEFT JOIN missionPoints mp " +
              "ON mi.id = mp.id AND mi.userId = mp.userId",
          )
          // Room's bookkeeping table, which stores the identity hash it compares on later opens.
          connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
              "identity_hash TEXT)",
          )
          // The id is fixed, so INSERT OR REPLACE overwrites the single row instead of adding one
          // each time this runs.
          connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash)" +
              " VALUES(42, 'f766cb85aa6a57d407beb070ce07d1bb')",
          )
        }

        // Removes every table and the view created above, for destructive rebuilds. It does not
        // touch room_master_table.
        override fun dropAllTables(connection: SQLiteConnection) {
          connection.execSQL("DROP TABLE IF EXISTS `missionInfo`")
          connection.execSQL("DROP TABLE IF EXISTS `users`")
          connection.execSQL("DROP TABLE IF EXISTS `missionTimes`")
          connection.execSQL("DROP TABLE IF EXISTS `uploadedMedia`")
          connection.execSQL("DROP TABLE IF EXISTS `missionPoints`")
          connection.execSQL("DROP TABLE IF EXISTS `projects`")
          connection.execSQL("DROP VIEW IF EXISTS `MissionDataSimplifiedView`")
        }

        override fun onCreate(connection: SQLiteConnection) {
        }

        // Runs on every open, after creation or migration.
        override fun onOpen(connection: SQLiteConnection) {
          connection.execSQL("PRAGMA foreign_keys = ON")
          // Sets up the change-tracking state on this connection so that observers of the tables
          // registered in createInvalidationTracker get notified.
          internalInitInvalidationTracker(connection)
        }

        // Removes full-text-search sync triggers before any migration runs. No table here is
        // full-text, so this has no effect on the current schema.
        override fun onPreMigrate(connection: SQLiteConnection) {
          dropFtsSyncTriggers(connection)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
        }

        // Runs only when an existing file is opened. It checks the tables in creation order and
        // then the view. For each one it builds the expected TableInfo, reads the real one with
        // TableInfo.read and compares the two with equals. The first mismatch returns a failed
        // result whose message shows both, and that stops the open.
        override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
          val _columnsMissionInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
          // The fourth argument is the column's place in the primary key: 1 and 2 for the pair
          // (id, userId), and 0 for columns outside the key.
          _columnsMissionInfo.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsMissionInfo.put("userId", TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsMissionInfo.put(
            "ownerName",
            TableInfo.Column("ownerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          _columnsMissionInfo.put(
            "lineName",
            TableInfo.Column("lineName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          _columnsMissionInfo.put(
            "projectSuffix",
            TableInfo.Column("projectSuffix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          _columnsMissionInfo.put(
            "projectName",
            TableInfo.Column("projectName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          _columnsMissionInfo.put(
            "projectId",
            TableInfo.Column("projectId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          _columnsMissionInfo.put(
            "mastOrSpan",
            TableInfo.Column("mastOrSpan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          _columnsMissionInfo.put(
            "missionSuffix",
            TableInfo.Column("missionSuffix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          _columnsMissionInfo.put(
            "missionName",
            TableInfo.Column("missionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          _columnsMissionInfo.put(
            "missionProgress",
            TableInfo.Column("missionProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          _columnsMissionInfo.put(
            "missionSize",
            TableInfo.Column("missionSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          _columnsMissionInfo.put(
            "mission",
            TableInfo.Column("mission", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          // Each foreign key lists the parent table, the ON DELETE and ON UPDATE actions, then the
          // child and parent columns in matching order. These must match the CREATE TABLE
          // statement exactly or validation fails.
          val _foreignKeysMissionInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
          _foreignKeysMissionInfo.add(
            TableInfo.ForeignKey("users", "CASCADE", "CASCADE", listOf("userId"), listOf("id")),
          )
          _foreignKeysMissionInfo.add(
            TableInfo.ForeignKey("projects", "CASCADE", "CASCADE", listOf("projectId"), listOf("id")),
          )
          // Index entries give the name, whether it is unique, its columns and their sort order.
          // They mirror the two CREATE INDEX statements for missionInfo.
          val _indicesMissionInfo: MutableSet<TableInfo.Index> = mutableSetOf()
          _indicesMissionInfo.add(
            TableInfo.Index("index_missionInfo_id_userId", false, listOf("id", "userId"), listOf("ASC", "ASC")),
          )
          _indicesMissionInfo.add(TableInfo.Index("index_missionInfo_id", true, listOf("id"), listOf("ASC")))
          val _infoMissionInfo = TableInfo("missionInfo", _columnsMissionInfo, _foreignKeysMissionInfo, _indicesMissionInfo)
          // Reads the columns, keys and indexes that SQLite actually holds for the table, for
          // comparison with the expected info.
          val _existingMissionInfo = TableInfo.read(connection, "missionInfo")
          if (_infoMissionInfo != _existingMissionInfo) {
            return RoomOpenDelegate.ValidationResult(
              false,
              "missionInfo(ch.linia.liniaair.database.entities.MissionData).\n" +
                " Expected:\n" +
                _infoMissionInfo +
                "\n" +
                " Found:\n" +
                _existingMissionInfo,
            )
          }
          // Users has no foreign keys or indexes of its own, so its expected sets below stay
          // empty. Those empty sets must still match what SQLite reports.
          val _columnsUsers: MutableMap<String, TableInfo.Column> = mutableMapOf()
          _columnsUsers.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsUsers.put(
            "isActive",
            TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          _columnsUsers.put(
            "liniaSessionToken",
            TableInfo.Column("liniaSessionToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          _columnsUsers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsUsers.put(
            "azureRefreshToken",
            TableInfo.Column("azureRefreshToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          // The default is compared as SQL text, so it must read "0" exactly as in the CREATE
          // statement.
          _columnsUsers.put(
            "loginTime",
            TableInfo.Column("loginTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY),
          )
          // The default text keeps its SQL quotes, matching how SQLite reports the DEFAULT clause.
          _columnsUsers.put(
            "preferredUsername",
            TableInfo.Column("preferredUsername", "TEXT", true, 0, "'No Name'", TableInfo.CREATED_FROM_ENTITY),
          )
          // false marks loginHint as nullable, matching the one column in users declared without
          // NOT NULL.
          _columnsUsers.put(
            "loginHint",
            TableInfo.Column("loginHint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
          )
          _columnsUsers.put(
            "localAccount",
            TableInfo.Column("localAccount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY),
          )
          _columnsUsers.put(
            "scrollPosition",
            TableInfo.Column("scrollPosition", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY),
          )
          val _foreignKeysUsers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
          val _indicesUsers: MutableSet<TableInfo.Index> = mutableSetOf()
          val _infoUsers = TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers)
          val _existingUsers = TableInfo.read(connection, "users")
          if (_infoUsers != _existingUsers) {
            return RoomOpenDelegate.ValidationResult(
              false,
              "users(ch.linia.liniaair.database.entities.User).\n" + " Expected:\n" + _infoUsers + "\n" + " Found:\n" + _existingUsers,
            )
          }
          // All three columns form the primary key, in positions 1 to 3, in the order given by
          // PRIMARY KEY(userId, missionId, missionStartTime).
          val _columnsMissionTimes: MutableMap<String, TableInfo.Column> = mutableMapOf()
          _columnsMissionTimes.put("userId", TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsMissionTimes.put("missionId", TableInfo.Column("missionId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsMissionTimes.put(
            "missionStartTime",
            TableInfo.Column("missionStartTime", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY),
          )
          val _foreignKeysMissionTimes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
          // A composite foreign key: the child columns (missionId, userId) map in order to the
          // parent columns (id, userId) of missionInfo.
          _foreignKeysMissionTimes.add(
            TableInfo.ForeignKey(
              "missionInfo",
              "CASCADE",
              "CASCADE",
              listOf("missionId", "userId"),
              listOf("id", "userId"),
            ),
          )
          val _indicesMissionTimes: MutableSet<TableInfo.Index> = mutableSetOf()
          _indicesMissionTimes.add(
            TableInfo.Index("index_missionTimes_missionId_userId", false, listOf("missionId", "userId"), listOf("ASC", "ASC")),
          )
          val _infoMissionTimes = TableInfo("missionTimes", _columnsMissionTimes, _foreignKeysMissionTimes, _indicesMissionTimes)
          val _existingMissionTimes = TableInfo.read(connection, "missionTimes")
          if (_infoMissionTimes != _existingMissionTimes) {
            return RoomOpenDelegate.ValidationResult(
              false,
              "missionTimes(ch.linia.liniaair.database.entities.MissionTime).\n" +
                " Expected:\n" +
                _infoMissionTimes +
                "\n" +
                " Found:\n" +
                _existingMissionTimes,
            )
          }
          // The single key column takes primary-key position 1. The table has no foreign keys or
          // indexes to check.
          val _columnsUploadedMedia: MutableMap<String, TableInfo.Column> = mutableMapOf()
          _columnsUploadedMedia.put(
            "filename",
            TableInfo.Column("filename", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
          )
          val _foreignKeysUploadedMedia: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
          val _indicesUploadedMedia: MutableSet<TableInfo.Index> = mutableSetOf()
          val _infoUploadedMedia = TableInfo("uploadedMedia", _columnsUploadedMedia, _foreignKeysUploadedMedia, _indicesUploadedMedia)
          val _existingUploadedMedia = TableInfo.read(connection, "uploadedMedia")
          if (_infoUploadedMedia != _existingUploadedMedia) {
            return RoomOpenDelegate.ValidationResult(
              false,
              "uploadedMedia(ch.linia.liniaair.database.entities.UploadedMedia).\n" +
                " Expected:\n" +
                _infoUploadedMedia +
                "\n" +
                " Found:\n" +
                _existingUploadedMedia,
            )
          }
          // The expected info for missionPoints, built like the tables above. isSpan is stored as
          // INTEGER.
          val _columnsMissionPoints: MutableMap<String, TableInfo.Column> = mutableMapOf()
          _columnsMissionPoints.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsMissionPoints.put("userId", TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsMissionPoints.put("isSpan", TableInfo.Column("isSpan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsMissionPoints.put("points", TableInfo.Column("points", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          val _foreignKeysMissionPoints: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
          _foreignKeysMissionPoints.add(
            TableInfo.ForeignKey("users", "CASCADE", "CASCADE", listOf("userId"), listOf("id")),
          )
          // This key maps id alone to missionInfo.id, matching the single-column FOREIGN KEY in
          // the CREATE TABLE statement.
          _foreignKeysMissionPoints.add(
            TableInfo.ForeignKey("missionInfo", "CASCADE", "CASCADE", listOf("id"), listOf("id")),
          )
          val _indicesMissionPoints: MutableSet<TableInfo.Index> = mutableSetOf()
          _indicesMissionPoints.add(
            TableInfo.Index("index_missionPoints_id_userId", false, listOf("id", "userId"), listOf("ASC", "ASC")),
          )
          val _infoMissionPoints = TableInfo("missionPoints", _columnsMissionPoints, _foreignKeysMissionPoints, _indicesMissionPoints)
          val _existingMissionPoints = TableInfo.read(connection, "missionPoints")
          if (_infoMissionPoints != _existingMissionPoints) {
            return RoomOpenDelegate.ValidationResult(
              false,
              "missionPoints(ch.linia.liniaair.database.entities.MissionPoints).\n" +
                " Expected:\n" +
                _infoMissionPoints +
                "\n" +
                " Found:\n" +
                _existingMissionPoints,
            )
          }
          // The expected info for projects, built like the tables above.
          val _columnsProjects: MutableMap<String, TableInfo.Column> = mutableMapOf()
          _columnsProjects.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsProjects.put("userId", TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsProjects.put("graph", TableInfo.Column("graph", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          // The default is the quoted empty-object text used in the CREATE statement, quotes
          // included.
          _columnsProjects.put(
            "missionToNodeMapping",
            TableInfo.Column("missionToNodeMapping", "TEXT", true, 0, "'{}'", TableInfo.CREATED_FROM_ENTITY),
          )
          val _foreignKeysProjects: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
          _foreignKeysProjects.add(
            TableInfo.ForeignKey("users", "CASCADE", "CASCADE", listOf("userId"), listOf("id")),
          )
          val _indicesProjects: MutableSet<TableInfo.Index> = mutableSetOf()
          _indicesProjects.add(
            TableInfo.Index("index_projects_id_userId", false, listOf("id", "userId"), listOf("ASC", "ASC")),
          )
          // The unique single-column index that missionInfo's projectId foreign key relies on.
          _indicesProjects.add(TableInfo.Index("index_projects_id", true, listOf("id"), listOf("ASC")))
          val _infoProjects = TableInfo("projects", _columnsProjects, _foreignKeysProjects, _indicesProjects)
          val _existingProjects = TableInfo.read(connection, "projects")
          if (_infoProjects != _existingProjects) {
            return RoomOpenDelegate.ValidationResult(
              false,
              "projects(ch.linia.liniaair.database.entities.Project).\n" +
                " Expected:\n" +
                _infoProjects +
                "\n" +
                " Found:\n" +
                _existingProjects,
            )
          }
          // A view is checked only by its name and full SQL text. The string must be the exact
          // statement used in createAllTables, or every open of an existing file fails validation.
          val _infoMissionDataSimplifiedView =
            ViewInfo(
              "MissionDataSimplifiedView",
              "CREATE VIEW `MissionDataSimplifiedView` AS SELECT " +
                "  mi.id, mi.userId, mi.ownerName, mi.lineName, mi.projectSuffix, mi.missionName, " +
                "  mi.projectName, mp.isSpan, mp.points, " +
                "  CASE " +
                "    WHEN mi.missionSize IS NULL OR mi.missionProgress IS NULL THEN 0 " +
                "    WHEN mi.missionSize = 0 THEN 0 " +
                "    WHEN mi.missionProgress >= mi.missionSize THEN 1 " +
                "    ELSE 0 " +
                "  END AS isMissionCompleted " +
                "FROM missionInfo mi " +
                "LEFT JOIN missionPoints mp " +
                "ON mi.id = mp.id AND mi.userId = mp.userId",
            )
          // Reads the stored CREATE VIEW text from the file for comparison.
          val _existingMissionDataSimplifiedView = ViewInfo.read(connection, "MissionDataSimplifiedView")
          if (_infoMissionDataSimplifiedView != _existingMissionDataSimplifiedView) {
            return RoomOpenDelegate.ValidationResult(
              false,
              "MissionDataSimplifiedView(ch.linia.liniaair.database.entities.MissionDataSimplifiedView).\n" +
                " Expected:\n" +
                _infoMissionDataSimplifiedView +
                "\n" +
                " Found:\n" +
                _existingMissionDataSimplifiedView,
            )
          }
          // Reached only when all six tables and the view match, and Room then finishes opening
          // the database.
          return RoomOpenDelegate.ValidationResult(true, null)
        }
      }
    return _openDelegate
  }

  /**
   * Tells Room which tables to watch for changes, so that queries and observers that depend on
   * them rerun after writes.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    // Stays empty because no table here has a full-text shadow table.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The key is the view name in lower case, mapped to the tables the view reads. A write to
    // missionInfo or missionPoints then also counts as a change to the view. If the view's SELECT
    // starts reading another table, add that table to this set.
    _viewTables.put("missiondatasimplifiedview", setOf("missionInfo", "missionPoints"))
    // The table names listed here must match the tables created in createAllTables, since only
    // listed tables are tracked.
    return InvalidationTracker(
      this,
      _shadowTablesMap,
      _viewTables,
      "missionInfo",
      "users",
      "missionTimes",
      "uploadedMedia",
      "missionPoints",
      "projects",
    )
  }

  /**
   * Deletes every row from the six tables but keeps the schema. true tells Room the tables have
   * foreign keys so it can handle them while clearing; the view needs no entry because it holds no
   * rows.
   */
  public override fun clearAllTables() {
    super.performClear(true, "missionInfo", "users", "missionTimes", "uploadedMedia", "missionPoints", "projects")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so Room can check
   * that the builder was given every one of them.
   */
  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(MissionDao::class, MissionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UploadedMediaDao::class, UploadedMediaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because none of the automatic migrations below needs a spec object.
   */
  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * With no specs required, the map argument is never read. Room picks from this list by start and
   * end version when upgrading, and combines it with any migrations supplied to the builder.
   */
  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // Kept in ascending order. Version steps missing from this list are not covered here, so they
    // have to come from migrations passed in elsewhere or the upgrade cannot run.
    _autoMigrations.add(Database_AutoMigration_2_3_Impl())
    _autoMigrations.add(Database_AutoMigration_3_4_Impl())
    _autoMigrations.add(Database_AutoMigration_4_5_Impl())
    _autoMigrations.add(Database_AutoMigration_6_7_Impl())
    _autoMigrations.add(Database_AutoMigration_7_8_Impl())
    _autoMigrations.add(Database_AutoMigration_8_9_Impl())
    _autoMigrations.add(Database_AutoMigration_9_10_Impl())
    _autoMigrations.add(Database_AutoMigration_10_11_Impl())
    _autoMigrations.add(Database_AutoMigration_11_12_Impl())
    _autoMigrations.add(Database_AutoMigration_12_13_Impl())
    _autoMigrations.add(Database_AutoMigration_15_16_Impl())
    _autoMigrations.add(Database_AutoMigration_16_17_Impl())
    return _autoMigrations
  }

  /**
   * Each accessor returns the single lazily built DAO from the matching field, constructed on the
   * first call.
   */
  override fun missionDao(): MissionDao = _missionDao.value

  override fun uploadedMediaDao(): UploadedMediaDao = _uploadedMediaDao.value

  override fun userDao(): UserDao = _userDao.value
}
