package ch.linia.liniaair.main

/**
 * Forwards to the view model's auto-select check.
 */
private fun MainFragment.checkAutoSelectAction() { viewModel.checkAutoSelectEnabled() }
