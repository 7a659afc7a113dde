/*
 * Fragment extension that delegates the permission check to the view model.
 */
package ch.linia.liniaair.main

internal fun MainFragment.checkPermissionAction() { viewModel.checkPermission() }
