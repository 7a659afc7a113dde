/*
 * Mirrors the repository's selected missions into the Sentry scope so that error reports carry the
 * current selection. start launches a collector on the application scope that keeps only MissionId
 * paths and skips repeated lists. It then writes mission context and tags, or removes them when
 * nothing is selected. Syncing begins only after start is called, and collectLatest cancels an
 * unfinished lookup when the selection changes.
 */
package ch.linia.liniaair.data

import ch.linia.liniaair.database.MissionDao
import ch.linia.mission_converter.mission_model.common.PathWithout
import io.sentry.Sentry
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Singleton
class SelectedMissionsSentrySync @Inject constructor(
    private val missionRepository: MissionRepository,
    private val missionDao: MissionDao,
    private val applicationCoroutineScope: CoroutineScope
) {
    fun start() {
        applicationCoroutineScope.launch {
            missionRepository.selectedMissionIds
                .map { pathMissions ->
                    pathMissions.filterIsInstance<PathWithout.MissionId>()
                        .map { it.mission }
                }
                .distinctUntilChanged()
                .collectLatest { selectedIds ->
                    if (selectedIds.isEmpty()) {
                        clearSentryMissionData()
                    } else {
                        setSentryMissionData(selectedIds)
                    }
                }
        }
    }

    private suspend fun setSentryMissionData(selectedIds: List<String>) {
        val missions = missionDao.getOrdered(selectedIds)
        val missionById = missions.associateBy { it.id }
        // Keeps the selection order and stays aligned with ids: if ids are [a, b] and only b is
        // found, this gives [null, nameB].
        val orderedNames = selectedIds.map { missionById[it]?.missionName }
        // Projects of missing missions are dropped, and duplicates are collapsed in first-seen
        // order.
        val orderedProjects = selectedIds.mapNotNull { missionById[it]?.projectName }.distinct()

        val contextData = mapOf(
            "ids" to selectedIds,
            "names" to orderedNames,
            "projects" to orderedProjects
        )

        // Keep issue filtering useful while preserving full mission context as a Sentry context.
        Sentry.configureScope {
            it.setContexts(CONTEXT_KEY, contextData)
            it.setTag(
                PROJECT_TAG,
                orderedProjects.joinToString(",").take(MAX_TAG_VALUE_LENGTH)
            )
            // selectedIds is never empty here, because empty lists go to clearSentryMissionData,
            // so first() cannot throw.
            it.setTag(
                FIRST_MISSION_TAG,
                (orderedNames.first() ?: selectedIds.first()).take(MAX_TAG_VALUE_LENGTH)
            )
            // Counts every selected id, including ids with no database row.
            it.setTag(COUNT_TAG, selectedIds.size.toString())
        }
    }

    /**
     * Removes exactly the keys set above, so an earlier selection's values do not linger.
     */
    private fun clearSentryMissionData() {
        Sentry.configureScope {
            it.removeContexts(CONTEXT_KEY)
            it.removeTag(PROJECT_TAG)
            it.removeTag(FIRST_MISSION_TAG)
            it.removeTag(COUNT_TAG)
        }
    }

    companion object {
        const val CONTEXT_KEY = "selected_missions"
        const val COUNT_TAG = "mission_count"
        const val FIRST_MISSION_TAG = "first_selected_mission"
        private const val MAX_TAG_VALUE_LENGTH = 200
        const val PROJECT_TAG = "mission_project"
    }
}
