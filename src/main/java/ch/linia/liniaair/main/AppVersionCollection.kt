/*
 * Runs the main view model's update check once per app version the flow emits, suspending until
 * the flow completes.
 */
package ch.linia.liniaair.main

import ch.linia.liniaair.api.objects.AppVersion
import kotlinx.coroutines.flow.Flow

internal suspend fun collectAppVersions(
    appVersions: Flow<AppVersion>,
    mainFragment: MainFragment
) {
    appVersions.collect { appVersion ->
        mainFragment.viewModel.checkForUpdate()
    }
}
