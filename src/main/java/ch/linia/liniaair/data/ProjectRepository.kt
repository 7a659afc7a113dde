package ch.linia.liniaair.data

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Keeps the cloud's project list in a state flow that is filled only on request, and derives
 * stored projects from stored missions; deletions go through the mission repository.
 */
@Singleton
class ProjectRepository @Inject constructor(
    private val cloudDataManager: CloudDataManager,
    private val missionRepository: MissionRepository,
) {
    private val downloadableProjects = MutableStateFlow<List<LINIAProject>>(value = listOf())
    fun getAvailable(): Flow<List<LINIAProject>> = downloadableProjects

    /**
     * Several missions can yield equal projects, so distinct drops repeats and
     * distinctUntilChanged skips emitting lists equal to the previous one.
     */
    fun getStored(): Flow<List<LINIAProject>> =
        missionRepository.storedMissions.map { missions ->
            missions.map {
                LINIAProject(ownerName = it.ownerName, lineName = it.lineName, projectSuffix = it.projectSuffix)
            }.distinct()
        }.distinctUntilChanged()

    /**
     * Replaces the whole list, sorted by projectName; getAvailable emits an empty list until this
     * runs.
     */
    suspend fun refreshAvailable() {
        val projects = cloudDataManager.getProjects().sortedBy { it.projectName }
        downloadableProjects.value = projects
    }

    suspend fun deletedStoredProjects(projectIds: List<String>) {
        // One project id can map to several mission ids, so the lists are flattened into a single
        // delete call.
        missionRepository.delete(projectIds.map {
            missionRepository.getMissionIdForProjectId(projectId = it)
        }.flatten())
    }

    suspend fun deleteStoredProjects() {
        missionRepository.deleteAll()
    }
}
