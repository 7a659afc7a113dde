/*
 * Binds each library in a parsed Libs collection to one list row. Both getItemCount and
 * onBindViewHolder read the same libraries list, and the position indexes straight into it. Each
 * holder fills the title, licence and author/website fields of its row from one Library.
 */
package ch.linia.liniaair.settings.aboutActivity

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.linia.liniaair.databinding.OpenSourceItemBinding
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.entity.Library

class OpenSourceLicenseAdapter(private val openSourceItems: Libs) : RecyclerView.Adapter<OpenSourceLicenseAdapter.OpenSourceLicenceViewHolder>() {
	class OpenSourceLicenceViewHolder(val binding: OpenSourceItemBinding) : RecyclerView.ViewHolder(binding.root) {
		fun bind(item: Library) {
			// Rows for libraries with an empty name hide the title instead of showing a blank
			// line.
			if (item.name.isNotEmpty()) {
				binding.title.visibility = View.VISIBLE
				binding.title.text = item.name
			} else binding.title.visibility = View.GONE

			// Only the first licence is shown, and with none the licence line is empty. For
			// example, name "MIT" and url u give "MIT (u )".
			val license = item.licenses.firstOrNull()
			val licenceTitle = license?.name ?: ""
			val licenceUrl = license?.url?.let { " ($it )" } ?: ""
			binding.copyright.visibility = View.VISIBLE
			binding.copyright.text = licenceTitle + licenceUrl
			binding.copyright.movementMethod = LinkMovementMethod.getInstance()

			binding.url.visibility = View.VISIBLE
			// With no developer and no website, this text is a single space.
			val authorName = item.developers.firstOrNull()?.name ?: ""
			binding.url.text = authorName + " " + (item.website ?: "")
			binding.url.movementMethod = LinkMovementMethod.getInstance()
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenSourceLicenceViewHolder {
		val binding = OpenSourceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return OpenSourceLicenceViewHolder(binding)
	}

	override fun onBindViewHolder(holder: OpenSourceLicenceViewHolder, position: Int) {
		holder.bind(openSourceItems.libraries[position])
	}

	override fun getItemCount(): Int {
		return openSourceItems.libraries.size
	}
}
