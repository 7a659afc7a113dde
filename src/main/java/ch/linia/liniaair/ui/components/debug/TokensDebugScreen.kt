/*
 * Shows a debug list of tokens from TokensDebugViewModel, each with a label, a selectable
 * monospace value and a copy button when a value exists. The screen collects the model's tokens
 * flow and draws nothing while it is null. Each row gets a remembered copy callback that sends its
 * value to the system clipboard. On Android 13 and later the clip is flagged sensitive so the
 * system can hide its contents in clipboard previews.
 */
package ch.linia.liniaair.ui.components.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import android.content.ClipDescription
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import kotlin.text.isBlank

// Treats null, blank and the literal string "null" as no token.
internal fun String?.nonBlankToken(): String? {
    // Returns the receiver unchanged only when it passes all three checks; for example " " and
    // "null" give null, while "abc" gives "abc".
    if (this != null && !isBlank() && this != "null") {
        return this
    }
    return null
}

@Composable
fun TokensDebugScreen(
    modifier: Modifier = Modifier,
    model: TokensDebugViewModel = hiltViewModel(),
) {
    val tokens by model.tokens.collectAsState()
    // Returning early while tokens is null means no column is drawn at all, not even the footer;
    // an empty list still shows the footer text.
    val tokenList = tokens ?: return
    val context = LocalContext.current
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        for (token in tokenList) {
            // The lambda is keyed on context and token, so it is rebuilt only when either changes;
            // the token's label becomes the clip label.
            val copy = remember(context, token) { { value: String -> copySensitiveText(context, token.label, value) } }
            TokenRow(token, copy)
        }
        Text(
            "The Azure access token is not stored on the device.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun TokenRow(
    token: DebugToken,
    onCopy: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = token.label,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f),
            )
            val value = token.value
            // The copy button appears only for a non-null value, so onCopy never receives the "-"
            // placeholder shown below.
            if (value != null) {
                val onCopyValue = remember(value, onCopy) { { onCopy(value) } }
                IconButton(onClick = onCopyValue) {
                    Icon(Icons.Default.ContentCopy, contentDescription = "Copy")
                }
            }
        }
        // Lets the user select the value by hand even when it cannot be copied with the button,
        // including the placeholder.
        SelectionContainer {
            Text(
                text = token.value ?: "-",
                style = MaterialTheme.typography.bodySmall,
                fontFamily = FontFamily.Monospace,
            )
        }
    }
}

private fun copySensitiveText(
    context: Context,
    label: String,
    text: String,
) {
    val clipboard = context.getSystemService(ClipboardManager::class.java)
    val clip = ClipData.newPlainText(label, text)
    // EXTRA_IS_SENSITIVE exists only from API 33, so older versions get a plain clip without the
    // flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        clip.description.extras =
            PersistableBundle().apply {
                putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
            }
    }
    // Replaces whatever was on the primary clipboard before.
    clipboard.setPrimaryClip(clip)
}
