/*
 * Closed set of progress states: a text message, an index-of-total step, a download summary
 * holding four counts, and three outcomes (Finished, Cancelled, Failed) that carry no data.
 */
package ch.linia.liniaair.data

sealed class Progress {
    data class Message(val msg: String) : Progress()
    data class Progressing(val currentIndex: Int, val total: Int) : Progress()
    data class DownloadFinished(
        val fileCount: Int,
        val noMissionMatched: Int,
        val manual: Int,
        val alreadyUpOrDownloaded: Int
    ) : Progress()

    data object Finished : Progress()
    data object Cancelled : Progress()
    data object Failed : Progress()
}
