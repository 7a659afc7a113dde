package ch.linia.liniaair.main

/**
 * Forwards to the view model's permission check.
 */
private fun MainFragment.checkPermissionAction() { viewModel.checkPermission() }
