/*
 * Groups the log lines to show with a match count and a total count.
 */
package ch.linia.liniaair.ui.components.debug

data class LogMatches(
    val shown: List<String>,
    val matchCount: Int,
    val totalCount: Int
)
