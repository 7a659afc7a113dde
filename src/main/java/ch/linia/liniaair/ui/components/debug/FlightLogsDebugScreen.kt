/*
 * Provides a debug screen for browsing the `.log` files under the app's flight log folder and
 * searching one of them by a case-insensitive substring. FlightLogsDebugScreen keeps the open
 * file's path in saveable state and shows either the file list or the viewer; tapping a row sets
 * the path, and the back row clears it. The list scans the folder on Dispatchers.IO with
 * listFlightLogFiles. The viewer rereads the whole file through readLogMatches after each query
 * change and keeps at most MAX_SHOWN_LINES matching lines. Errors from reading the file are caught
 * into a Result and shown as error text.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import ch.linia.liniaair.R
import ch.linia.liniaair.data.rootFlightLogFolderAbsPath

import com.adamglin.PhosphorIcons
import com.adamglin.phosphoricons.Regular
import com.adamglin.phosphoricons.regular.ArrowLeft
import com.adamglin.phosphoricons.regular.CaretRight

import java.io.File

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

/** All `.log` files anywhere under [root], sorted by file name in descending order. */
fun listFlightLogFiles(root: File): List<File> =
    root.walkTopDown()
        .filter { it.isFile && it.extension == "log" }
        .sortedByDescending { it.name }
        .toList()

/**
 * Reads [file] line by line and collects the lines containing [query] (case-insensitive).
 * At most [limit] matching lines are kept, but all matches and all lines are counted.
 */
fun readLogMatches(file: File, query: String, limit: Int): LogMatches {
    // Only the first limit matches are kept here, but both counters run to the end of the file so
    // the summary covers it all; with limit 2000 and 5000 matches, shown holds 2000 and matchCount
    // is 5000.
    val shown = ArrayList<String>()
    var matchCount = 0
    var totalCount = 0
    // use closes the reader even if reading throws; the exception still reaches the caller, which
    // in the viewer is wrapped in runCatching.
    file.bufferedReader().use { reader ->
        for (line in reader.lineSequence()) {
            totalCount++
            if (line.contains(query, ignoreCase = true)) {
                matchCount++
                if (shown.size < limit) {
                    shown.add(line)
                }
            }
        }
    }
    return LogMatches(shown, matchCount, totalCount)
}

/** Debug screen that lists the flight log files on this device and shows one of them. */
@Composable
fun FlightLogsDebugScreen(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Keyed on context, so the root File is rebuilt only when the context changes.
    val rootDir = remember(context) { File(rootFlightLogFolderAbsPath(context)) }
    // Saved with the screen so the open file survives configuration changes.
    var openFilePath by rememberSaveable { mutableStateOf<String?>(null) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Copied into a local val because a delegated var cannot be smart-cast to non-null.
        val openPath = openFilePath
        if (openPath == null) {
            // Storing the absolute path as a String keeps it saveable; it is turned back into a
            // File for the viewer.
            FlightLogFileList(rootDir, onSelect = { openFilePath = it.absolutePath })
        } else {
            FlightLogViewer(
                rootDir = rootDir,
                file = File(openPath),
                onClose = { openFilePath = null },
            )
        }
    }
}

/** All `.log` files under [rootDir], newest first; nothing is shown while the background scan runs. */
@Composable
private fun FlightLogFileList(rootDir: File, onSelect: (File) -> Unit) {
    // Null means the scan has not finished. The scan reruns only when rootDir changes or the list
    // re-enters composition, which happens again after the viewer is closed.
    val files by produceState<List<File>?>(initialValue = null, rootDir) {
        value = withContext(Dispatchers.IO) { listFlightLogFiles(rootDir) }
    }
    // Renders nothing at all until the scan has produced a list.
    val listed = files ?: return
    if (listed.isEmpty()) {
        Text(
            text = "No flight log files on this device",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        return
    }
    listed.forEach { file ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSelect(file) }
                .padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = file.name, style = MaterialTheme.typography.bodyMedium)
                // For a file directly in the root, the relative folder path is empty, so the line
                // starts with the separator. Integer division rounds down: 1500 bytes shows as 1
                // KB, and anything under 1024 bytes shows as 0 KB.
                Text(
                    // Folder relative to the root and the file size in KB.
                    text = "${file.parentFile?.relativeTo(rootDir)?.path.orEmpty()} · ${file.length() / 1024} KB",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Icon(
                imageVector = PhosphorIcons.Regular.CaretRight,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
        }
    }
}

/** The search field and the matching lines of [file], filtered off the main thread. */
@Composable
private fun FlightLogViewer(rootDir: File, file: File, onClose: () -> Unit) {
    var query by rememberSaveable { mutableStateOf("") }
    // Keyed on file, so opening another file restarts the collection. collectLatest cancels a
    // pending delay or read when the query changes again, so only the latest query's result is
    // stored.
    val result by produceState<Result<LogMatches>?>(initialValue = null, file) {
        // Re-reads the file on every query change; debounced once a first result is there.
        snapshotFlow { query }.collectLatest { currentQuery ->
            if (value != null) delay(SEARCH_DEBOUNCE)
            value = withContext(Dispatchers.IO) {
                // runCatching turns read errors into a failed Result, so the viewer shows a
                // message instead of crashing.
                runCatching { readLogMatches(file, currentQuery, limit = MAX_SHOWN_LINES) }
            }
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClose)
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = PhosphorIcons.Regular.ArrowLeft,
            contentDescription = stringResource(R.string.debug_back),
            modifier = Modifier.size(20.dp),
        )
        Text(
            text = file.relativeTo(rootDir).path,
            style = MaterialTheme.typography.labelLarge,
        )
    }
    OutlinedTextField(
        value = query,
        onValueChange = { query = it },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(stringResource(R.string.debug_flight_logs_search)) },
        singleLine = true,
    )
    // Below the search field nothing is drawn until the first read completes.
    val current = result ?: return
    current.onFailure { error ->
        Text(
            text = "Could not read the log file: ${error.message.orEmpty()}",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
        return
    }
    // A failure has already returned in onFailure, so only a success reaches this line.
    val matches = current.getOrThrow()
    Text(
        text = "${matches.matchCount} of ${matches.totalCount} lines",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // Only true when the cap cut lines off; for example, 2500 matches show 2000 lines and this
    // notice.
    if (matches.matchCount > MAX_SHOWN_LINES) {
        Text(
            text = "Only the first 2000 matching lines are shown",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    // Selectable so an excerpt can be copied out.
    SelectionContainer {
        // All kept lines go into one monospace Text, joined by newlines.
        Text(
            text = matches.shown.joinToString(separator = "\n"),
            fontFamily = FontFamily.Monospace,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** How many matching lines the viewer keeps. */
private const val MAX_SHOWN_LINES = 2_000

/** Wait this long after an edit before filtering again. */
private val SEARCH_DEBOUNCE = 300.toDuration(DurationUnit.MILLISECONDS)
