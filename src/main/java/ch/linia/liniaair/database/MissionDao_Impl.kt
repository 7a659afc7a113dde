/*
 * Maps mission records, mission points, project graphs and mission start times between Kotlin
 * entities and the SQLite tables `missionInfo`, `missionPoints`, `projects` and `missionTimes`
 * through Room. Four insert adapters are built once in the init block and shared by the insert
 * methods; the read methods each prepare a statement, bind arguments, look up columns by name,
 * rebuild entities row by row and close the statement in a finally block. Structured values
 * (missions, point lists, networks, node mappings, dates) pass through the single converter
 * instance on their way in and out. Writes run in a transaction on a writable connection, one-shot
 * reads on a read-only connection, and `getAll` is exposed as a Flow that re-queries on
 * invalidation.
 */
package ch.linia.liniaair.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ch.linia.liniaair.database.entities.MissionData
import ch.linia.liniaair.database.entities.MissionDataSimplifiedView
import ch.linia.liniaair.database.entities.MissionPoints
import ch.linia.liniaair.database.entities.MissionTime
import ch.linia.liniaair.database.entities.Project
import ch.linia.mission_converter.mission_model.common.MissionWrapper
import ch.linia.mission_converter.mission_model.common.Point
import com.google.common.graph.Network
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements every MissionDao query against one RoomDatabase; all connections come from that
 * database through Room's suspending helpers, so callers need no thread or connection handling of
 * their own.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
class MissionDao_Impl(
  __db: RoomDatabase,
) : MissionDao {
  /**
   * Database passed to every performSuspending, performInTransactionSuspending and createFlow
   * call; assigned once in init.
   */
  private val db: RoomDatabase

  /**
   * One converter shared by all adapters and queries, so a value written by an adapter is read
   * back by the matching string-to-value method of the same instance.
   */
  private val __dateConverter: DateConverter = DateConverter()

  /**
   * Writes whole MissionData rows; OR REPLACE means a row whose key already exists is deleted and
   * written again rather than causing a constraint error.
   */
  private val __insertAdapterOfMissionData: EntityInsertAdapter<MissionData>

  /**
   * Writes MissionPoints rows with the same replace-on-conflict rule.
   */
  private val __insertAdapterOfMissionPoints: EntityInsertAdapter<MissionPoints>

  /**
   * Writes Project rows, storing the graph and the mission-to-node mapping as converted text.
   */
  private val __insertAdapterOfProject: EntityInsertAdapter<Project>

  /**
   * Writes MissionTime rows, storing the start time as a number produced by the converter.
   */
  private val __insertAdapterOfMissionTime: EntityInsertAdapter<MissionTime>
  /**
   * Builds the adapters after `db` is set; each adapter's SQL placeholders are bound by position,
   * so the column order in createQuery must match the bind indexes 1..n.
   */
  init {
    this.db = __db
    this.__insertAdapterOfMissionData = object : EntityInsertAdapter<MissionData>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `missionInfo` (`id`,`userId`,`ownerName`,`lineName`,`projectSuffix`,`projectName`,`projectId`,`mastOrSpan`,`missionSuffix`,`missionName`,`missionProgress`,`missionSize`,`mission`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds all thirteen columns in the order of the column list; the two counters go in as
      // integers and the mission is stored as the converter's text.
      protected override fun bind(statement: SQLiteStatement, entity: MissionData) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.userId)
        statement.bindText(3, entity.ownerName)
        statement.bindText(4, entity.lineName)
        statement.bindText(5, entity.projectSuffix)
        statement.bindText(6, entity.projectName)
        statement.bindText(7, entity.projectId)
        statement.bindText(8, entity.mastOrSpan)
        statement.bindText(9, entity.missionSuffix)
        statement.bindText(10, entity.missionName)
        // Int values widen to Long because SQLite statements bind integers only as 64-bit values.
        statement.bindLong(11, entity.missionProgress.toLong())
        statement.bindLong(12, entity.missionSize.toLong())
        val _tmp: String = __dateConverter.missionToString(entity.mission)
        statement.bindText(13, _tmp)
      }
    }
    this.__insertAdapterOfMissionPoints = object : EntityInsertAdapter<MissionPoints>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `missionPoints` (`id`,`userId`,`isSpan`,`points`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MissionPoints) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.userId)
        // SQLite has no boolean column type, so isSpan is stored as 1 or 0; getAll reads any
        // nonzero value back as true.
        val _tmp: Int = if (entity.isSpan) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        // The converter may yield null for the points, in which case the column is bound as SQL
        // NULL rather than text.
        val _tmp_1: String? = __dateConverter.pointsToString(entity.points)
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp_1)
        }
      }
    }
    this.__insertAdapterOfProject = object : EntityInsertAdapter<Project>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `projects` (`id`,`userId`,`graph`,`missionToNodeMapping`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Project) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.userId)
        // Graph and mapping are each bound as NULL when their conversion yields null; note that
        // reading a NULL mapping back in getGraphedProjectByMissionId raises an error.
        val _tmp: String? = __dateConverter.networkToString(entity.graph)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        val _tmp_1: String? = __dateConverter.missionToNodeMappingToString(entity.missionToNodeMapping)
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp_1)
        }
      }
    }
    this.__insertAdapterOfMissionTime = object : EntityInsertAdapter<MissionTime>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `missionTimes` (`userId`,`missionId`,`missionStartTime`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MissionTime) {
        statement.bindText(1, entity.userId)
        statement.bindText(2, entity.missionId)
        // A null timestamp becomes SQL NULL, which getLastBeforeTime later rejects with an error
        // when reading the row.
        val _tmp: Long? = __dateConverter.dateToTimestamp(entity.missionStartTime)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
      }
    }
  }

  /**
   * Delegates to the interface's own implementation, keeping whatever ordering logic it defines
   * there.
   */
  public override suspend fun getOrdered(missionIds: List<String>): List<MissionData> = super.getOrdered(missionIds)

  /**
   * Writable connection inside a transaction, so the whole list is inserted or none of it is if
   * any row fails; an empty list inserts nothing.
   */
  public override suspend fun insertMissions(missions: List<MissionData>): Unit = performSuspending(db, false, true) { _connection ->
      __insertAdapterOfMissionData.insert(_connection, missions)
  }

  /**
   * Same transactional batch insert as insertMissions, for point rows.
   */
  public override suspend fun insertPoints(points: List<MissionPoints>): Unit = performSuspending(db, false, true) { _connection ->
      __insertAdapterOfMissionPoints.insert(_connection, points)
  }

  /**
   * Inserts or replaces a single project row in its own transaction.
   */
  public override suspend fun insertGraphedProject(project: Project): Unit = performSuspending(db, false, true) { _connection ->
      __insertAdapterOfProject.insert(_connection, project)
  }

  /**
   * Inserts or replaces one start-time row; an existing row with the same key is overwritten.
   */
  public override suspend fun insertMissionTime(missionTime: MissionTime): Unit = performSuspending(db, false, true) { _connection ->
      __insertAdapterOfMissionTime.insert(_connection, missionTime)
  }

  /**
   * Runs the interface's default insertProject inside one transaction, so every write it makes
   * commits together or rolls back together if any step throws.
   */
  public override suspend fun insertProject(missions: List<MissionData>): Unit = performInTransactionSuspending(db) {
      super@MissionDao_Impl.insertProject(missions)
  }

  /**
   * Read-only, non-transactional lookup of the project owning a mission; returns null when the
   * mission id is unknown or its projectId matches no project row.
   */
  public override suspend fun getGraphedProjectByMissionId(missionId: String): Project? = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT p.* FROM projects p INNER JOIN missionInfo m ON p.id = m.projectId WHERE m.id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, missionId)
        // Column positions are resolved by name once before stepping; a missing column throws
        // instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfGraph: Int = getColumnIndexOrThrow(_stmt, "graph")
        val _columnIndexOfMissionToNodeMapping: Int = getColumnIndexOrThrow(_stmt, "missionToNodeMapping")
        val _result: Project?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfGraph)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfGraph)
          }
          // The graph text is passed to the converter even when NULL, so how a null graph becomes
          // a Network is decided by stringToNetwork.
          val _tmpGraph: Network<String, String> = __dateConverter.stringToNetwork(_tmp)
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfMissionToNodeMapping)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfMissionToNodeMapping)
          }
          val _tmpMissionToNodeMapping: Map<String, String>
          // A NULL mapping column is never sent to the converter and ends in an
          // IllegalStateException, so every stored project must carry a mapping.
          val _tmp_2: Map<String, String>? = if (_tmp_1 == null) null else __dateConverter.stringToMissionToNodeMapping(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'kotlin.collections.Map<kotlin.String, kotlin.String>', but it was NULL.")
          } else {
            _tmpMissionToNodeMapping = _tmp_2
          }
          _result = Project(id = _tmpId, userId = _tmpUserId, graph = _tmpGraph, missionToNodeMapping = _tmpMissionToNodeMapping)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
  }

  /**
   * Builds a cold Flow that runs the query on collection and again whenever Room reports the
   * observed name MissionDataSimplifiedView invalidated; each emission is a fresh list.
   */
  public override fun getAll(): Flow<List<MissionDataSimplifiedView>> = createFlow(db, false, arrayOf("MissionDataSimplifiedView")) { _connection ->
      val _sql: String = "SELECT * FROM MissionDataSimplifiedView"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfOwnerName: Int = getColumnIndexOrThrow(_stmt, "ownerName")
        val _columnIndexOfLineName: Int = getColumnIndexOrThrow(_stmt, "lineName")
        val _columnIndexOfProjectSuffix: Int = getColumnIndexOrThrow(_stmt, "projectSuffix")
        val _columnIndexOfMissionName: Int = getColumnIndexOrThrow(_stmt, "missionName")
        val _columnIndexOfProjectName: Int = getColumnIndexOrThrow(_stmt, "projectName")
        val _columnIndexOfIsSpan: Int = getColumnIndexOrThrow(_stmt, "isSpan")
        val _columnIndexOfPoints: Int = getColumnIndexOrThrow(_stmt, "points")
        val _columnIndexOfIsMissionCompleted: Int = getColumnIndexOrThrow(_stmt, "isMissionCompleted")
        val _result: MutableList<MissionDataSimplifiedView> = mutableListOf()
        // Steps through every row; an empty view yields an empty list, not null.
        while (_stmt.step()) {
          val _item: MissionDataSimplifiedView
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpOwnerName: String
          _tmpOwnerName = _stmt.getText(_columnIndexOfOwnerName)
          val _tmpLineName: String
          _tmpLineName = _stmt.getText(_columnIndexOfLineName)
          val _tmpProjectSuffix: String
          _tmpProjectSuffix = _stmt.getText(_columnIndexOfProjectSuffix)
          val _tmpMissionName: String
          _tmpMissionName = _stmt.getText(_columnIndexOfMissionName)
          val _tmpProjectName: String
          _tmpProjectName = _stmt.getText(_columnIndexOfProjectName)
          val _tmpIsSpan: Boolean
          val _tmp: Int
          // Read as Long, narrowed to Int, then compared with zero, so any nonzero stored flag
          // maps to true.
          _tmp = _stmt.getLong(_columnIndexOfIsSpan).toInt()
          _tmpIsSpan = _tmp != 0
          val _tmpPoints: List<Point>
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfPoints)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfPoints)
          }
          // A NULL points column reaches the converter as null, leaving the empty-or-default
          // decision to stringToPoints.
          _tmpPoints = __dateConverter.stringToPoints(_tmp_1)
          val _tmpIsMissionCompleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsMissionCompleted).toInt()
          _tmpIsMissionCompleted = _tmp_2 != 0
          // Named arguments keep the constructor mapping correct even though the order differs
          // from the column lookup order.
          _item = MissionDataSimplifiedView(id = _tmpId, userId = _tmpUserId, ownerName = _tmpOwnerName, lineName = _tmpLineName, projectSuffix = _tmpProjectSuffix, missionName = _tmpMissionName, isMissionCompleted = _tmpIsMissionCompleted, projectName = _tmpProjectName, isSpan = _tmpIsSpan, points = _tmpPoints)
          _result.add(element = _item)
        }
        _result
      } finally {
        _stmt.close()
      }
  }

  /**
   * Fetches one mission by id on a read-only connection; null when no row matches.
   */
  public override suspend fun get(missionId: String): MissionData? = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM missionInfo WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, missionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfOwnerName: Int = getColumnIndexOrThrow(_stmt, "ownerName")
        val _columnIndexOfLineName: Int = getColumnIndexOrThrow(_stmt, "lineName")
        val _columnIndexOfProjectSuffix: Int = getColumnIndexOrThrow(_stmt, "projectSuffix")
        val _columnIndexOfProjectName: Int = getColumnIndexOrThrow(_stmt, "projectName")
        val _columnIndexOfProjectId: Int = getColumnIndexOrThrow(_stmt, "projectId")
        val _columnIndexOfMastOrSpan: Int = getColumnIndexOrThrow(_stmt, "mastOrSpan")
        val _columnIndexOfMissionSuffix: Int = getColumnIndexOrThrow(_stmt, "missionSuffix")
        val _columnIndexOfMissionName: Int = getColumnIndexOrThrow(_stmt, "missionName")
        val _columnIndexOfMissionProgress: Int = getColumnIndexOrThrow(_stmt, "missionProgress")
        val _columnIndexOfMissionSize: Int = getColumnIndexOrThrow(_stmt, "missionSize")
        val _columnIndexOfMission: Int = getColumnIndexOrThrow(_stmt, "mission")
        val _result: MissionData?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpOwnerName: String
          _tmpOwnerName = _stmt.getText(_columnIndexOfOwnerName)
          val _tmpLineName: String
          _tmpLineName = _stmt.getText(_columnIndexOfLineName)
          val _tmpProjectSuffix: String
          _tmpProjectSuffix = _stmt.getText(_columnIndexOfProjectSuffix)
          val _tmpProjectName: String
          _tmpProjectName = _stmt.getText(_columnIndexOfProjectName)
          val _tmpProjectId: String
          _tmpProjectId = _stmt.getText(_columnIndexOfProjectId)
          val _tmpMastOrSpan: String
          _tmpMastOrSpan = _stmt.getText(_columnIndexOfMastOrSpan)
          val _tmpMissionSuffix: String
          _tmpMissionSuffix = _stmt.getText(_columnIndexOfMissionSuffix)
          val _tmpMissionName: String
          _tmpMissionName = _stmt.getText(_columnIndexOfMissionName)
          val _tmpMissionProgress: Int
          _tmpMissionProgress = _stmt.getLong(_columnIndexOfMissionProgress).toInt()
          val _tmpMissionSize: Int
          _tmpMissionSize = _stmt.getLong(_columnIndexOfMissionSize).toInt()
          val _tmpMission: MissionWrapper
          val _tmp: String?
          _tmp = _stmt.getText(_columnIndexOfMission)
          _tmpMission = __dateConverter.stringToMission(_tmp)
          _result = MissionData(id = _tmpId, userId = _tmpUserId, ownerName = _tmpOwnerName, lineName = _tmpLineName, projectSuffix = _tmpProjectSuffix, projectName = _tmpProjectName, projectId = _tmpProjectId, mastOrSpan = _tmpMastOrSpan, missionSuffix = _tmpMissionSuffix, missionName = _tmpMissionName, missionProgress = _tmpMissionProgress, missionSize = _tmpMissionSize, mission = _tmpMission)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
  }

  /**
   * Fetches missions by a list of ids with no ORDER BY, so rows come back in whatever order SQLite
   * produces, not the order of missionIds.
   */
  public override suspend fun getUnordered(missionIds: List<String>): List<MissionData> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM missionInfo WHERE id IN (")
    val _inputSize: Int = missionIds.size
    // Appends one placeholder per id, e.g. three ids give `IN (?,?,?)`; the SQL is built before
    // entering the connection block because its length depends only on the list size.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds ids to placeholders 1..n in list order; an id listed twice still matches its row
        // once, so the result can be shorter than the input.
        for (_item: String in missionIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfOwnerName: Int = getColumnIndexOrThrow(_stmt, "ownerName")
        val _columnIndexOfLineName: Int = getColumnIndexOrThrow(_stmt, "lineName")
        val _columnIndexOfProjectSuffix: Int = getColumnIndexOrThrow(_stmt, "projectSuffix")
        val _columnIndexOfProjectName: Int = getColumnIndexOrThrow(_stmt, "projectName")
        val _columnIndexOfProjectId: Int = getColumnIndexOrThrow(_stmt, "projectId")
        val _columnIndexOfMastOrSpan: Int = getColumnIndexOrThrow(_stmt, "mastOrSpan")
        val _columnIndexOfMissionSuffix: Int = getColumnIndexOrThrow(_stmt, "missionSuffix")
        val _columnIndexOfMissionName: Int = getColumnIndexOrThrow(_stmt, "missionName")
        val _columnIndexOfMissionProgress: Int = getColumnIndexOrThrow(_stmt, "missionProgress")
        val _columnIndexOfMissionSize: Int = getColumnIndexOrThrow(_stmt, "missionSize")
        val _columnIndexOfMission: Int = getColumnIndexOrThrow(_stmt, "mission")
        val _result: MutableList<MissionData> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: MissionData
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpOwnerName: String
          _tmpOwnerName = _stmt.getText(_columnIndexOfOwnerName)
          val _tmpLineName: String
          _tmpLineName = _stmt.getText(_columnIndexOfLineName)
          val _tmpProjectSuffix: String
          _tmpProjectSuffix = _stmt.getText(_columnIndexOfProjectSuffix)
          val _tmpProjectName: String
          _tmpProjectName = _stmt.getText(_columnIndexOfProjectName)
          val _tmpProjectId: String
          _tmpProjectId = _stmt.getText(_columnIndexOfProjectId)
          val _tmpMastOrSpan: String
          _tmpMastOrSpan = _stmt.getText(_columnIndexOfMastOrSpan)
          val _tmpMissionSuffix: String
          _tmpMissionSuffix = _stmt.getText(_columnIndexOfMissionSuffix)
          val _tmpMissionName: String
          _tmpMissionName = _stmt.getText(_columnIndexOfMissionName)
          val _tmpMissionProgress: Int
          _tmpMissionProgress = _stmt.getLong(_columnIndexOfMissionProgress).toInt()
          val _tmpMissionSize: Int
          _tmpMissionSize = _stmt.getLong(_columnIndexOfMissionSize).toInt()
          val _tmpMission: MissionWrapper
          val _tmp: String?
          _tmp = _stmt.getText(_columnIndexOfMission)
          _tmpMission = __dateConverter.stringToMission(_tmp)
          _item_1 = MissionData(id = _tmpId, userId = _tmpUserId, ownerName = _tmpOwnerName, lineName = _tmpLineName, projectSuffix = _tmpProjectSuffix, projectName = _tmpProjectName, projectId = _tmpProjectId, mastOrSpan = _tmpMastOrSpan, missionSuffix = _tmpMissionSuffix, missionName = _tmpMissionName, missionProgress = _tmpMissionProgress, missionSize = _tmpMissionSize, mission = _tmpMission)
          _result.add(element = _item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the MissionTime with the latest start strictly before the given time, e.g. stored
   * starts 100, 200, 300 and time 250 give the row at 200, while time 100 gives null.
   */
  public override suspend fun getLastBeforeTime(time: Date): MissionTime? = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM missionTimes WHERE ? > missionStartTime ORDER BY missionStartTime DESC LIMIT 1"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // If the converter returns null the bound parameter is NULL, and `NULL > missionStartTime`
        // is never true in SQL, so the query then returns no row.
        val _tmp: Long? = __dateConverter.dateToTimestamp(date = time)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp)
        }
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfMissionId: Int = getColumnIndexOrThrow(_stmt, "missionId")
        val _columnIndexOfMissionStartTime: Int = getColumnIndexOrThrow(_stmt, "missionStartTime")
        val _result: MissionTime?
        if (_stmt.step()) {
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpMissionId: String
          _tmpMissionId = _stmt.getText(_columnIndexOfMissionId)
          val _tmpMissionStartTime: Date
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfMissionStartTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfMissionStartTime)
          }
          val _tmp_2: Date? = __dateConverter.fromTimestamp(value = _tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          } else {
            _tmpMissionStartTime = _tmp_2
          }
          _result = MissionTime(userId = _tmpUserId, missionId = _tmpMissionId, missionStartTime = _tmpMissionStartTime)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
  }

  /**
   * Returns the id column of every mission whose projectId matches; an unknown project gives an
   * empty list.
   */
  public override suspend fun getMissionNamesForProjectId(projectId: String): List<String> = performSuspending(db, true, false) { _connection ->
      val _sql: String = "SELECT id FROM missionInfo WHERE projectId = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, projectId)
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Index 0 is used directly because the query selects exactly one column.
          _item = _stmt.getText(0)
          _result.add(element = _item)
        }
        _result
      } finally {
        _stmt.close()
      }
  }

  /**
   * Deletes only `missionInfo` rows whose id is in the list, in one transaction; rows in the other
   * tables are left as they are, and unknown ids are skipped.
   */
  public override suspend fun delete(missionIds: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM missionInfo WHERE id IN (")
    val _inputSize: Int = missionIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in missionIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A single step executes the DELETE; there is no result row to iterate.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears the whole `missionInfo` table in a transaction; `missionPoints`, `projects` and
   * `missionTimes` keep their rows.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(db, false, true) { _connection ->
      val _sql: String = "DELETE FROM missionInfo"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
  }

  /**
   * Raises a mission's progress only forward: with stored progress 5, calling with current 7 and
   * total 10 writes 7 and 10, while current 5 or 3 changes nothing, including missionSize.
   */
  public override suspend fun setMissionProgressIfGreater(
    missionId: String,
    current: Int,
    total: Int,
  ): Unit = performSuspending(db, false, true) { _connection ->
      val _sql: String = """
        |
        |    UPDATE missionInfo
        |    SET missionProgress = ?, missionSize = ?
        |    WHERE id = ? AND ? > missionProgress
        |    
        """.trimMargin()
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // `current` is bound twice, as the new value (parameter 1) and in the WHERE comparison
        // (parameter 4), because positional placeholders cannot be reused by name.
        _stmt.bindLong(_argIndex, current.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, total.toLong())
        _argIndex = 3
        _stmt.bindText(_argIndex, missionId)
        _argIndex = 4
        _stmt.bindLong(_argIndex, current.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
  }

  /**
   * Flips a mission between complete and reset: with size 10 and progress 4 the first call sets
   * progress 10, the next sets it to 0; with size 0 progress is not less than size, so it stays 0.
   */
  public override suspend fun toggleMissionComplete(missionId: String): Unit = performSuspending(db, false, true) { _connection ->
      val _sql: String = """
        |
        |        UPDATE missionInfo
        |        SET missionProgress = CASE
        |            WHEN missionProgress < missionSize THEN missionSize
        |            ELSE 0
        |        END
        |        WHERE id = ?
        |        
        """.trimMargin()
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, missionId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
  }

  public companion object {
    /**
     * Lists no extra converter classes that Room would need to supply to this DAO; the converter
     * used here is created directly in the field above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
