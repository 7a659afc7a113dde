/*
 * Fragment extension that hands the auto-select check to the view model.
 */
package ch.linia.liniaair.main

internal fun MainFragment.checkAutoSelectAction() { viewModel.checkAutoSelectEnabled() }
