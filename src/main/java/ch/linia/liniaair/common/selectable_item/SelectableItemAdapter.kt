/*
 * Binds a list of LabelSelectableItem rows into a RecyclerView and diffs each submitted list by id
 * and by equality. Each row shows a label, a checkbox, an optional padded index and a tick, and
 * reports clicks, checkbox changes, long-press menu choices and focus to the action listener. The
 * adapter keeps a reference to its RecyclerView while attached, so that after the first non-empty
 * list is applied it can scroll once to initialScroll.
 */
package ch.linia.liniaair.common.selectable_item

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ch.linia.liniaair.R
import ch.linia.liniaair.databinding.ItemLabelSelectableBinding

class SelectableItemAdapter(
    private val actionListener: LabelSelectableActionListener,
    private val isFocusable: Boolean = false,
    private var initialScroll: Int = 0,
) :
    ListAdapter<LabelSelectableItem, SelectableItemAdapter.ViewHolder>(DIFF_CALLBACK) {

    init {
        // Saved scroll state is restored only once the adapter has items, so a list that arrives
        // late does not lose the restored position.
        stateRestorationPolicy =
            StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LabelSelectableItem>() {
            override fun areItemsTheSame(
                oldItem: LabelSelectableItem,
                newItem: LabelSelectableItem
            ): Boolean {
                // Rows count as the same row when their ids match, even if other fields differ.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: LabelSelectableItem,
                newItem: LabelSelectableItem
            ): Boolean {
                // Uses LabelSelectableItem's equals, so a change in any compared field rebinds the
                // row.
                return oldItem == newItem
            }

        }
    }

    /**
     * Null while detached, and submitList then skips the scroll.
     */
    private var recyclerView: RecyclerView? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun submitList(list: List<LabelSelectableItem>?) {
        // The callback runs after the diff is applied, so the target position exists. For example,
        // with initialScroll 5 the first non-empty list scrolls to 5 and then resets it to 0, so
        // later lists do not scroll. A null or empty list leaves the scroll pending.
        super.submitList(list) {
            if (initialScroll > 0) {
                list?.let {
                    if (it.isNotEmpty()) {
                        recyclerView?.scrollToPosition(initialScroll)
                        initialScroll = 0
                    }
                }
            }
        }
    }

    class ViewHolder(val binding: ItemLabelSelectableBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemLabelSelectableBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.run {
            label.text = item.label
            // Clears the old listener first, so setting isChecked on a recycled holder does not
            // report the previous item's id.
            checkbox.setOnCheckedChangeListener(null)
            checkbox.isChecked = item.isSelected
            // A checkbox change and a row click both call the same callback with item.id.
            checkbox.setOnCheckedChangeListener { _, _ ->
                actionListener.onLabelSelectableItemClicked(item.id)
            }
            index.visibility = if (item.indexVisibility) View.VISIBLE else View.GONE
            // The index is shown only for selected items with an index above 0, padded to two
            // characters: 3 becomes "3 " and 12 stays "12". Otherwise two spaces keep the same
            // width.
            if (item.isSelected && item.index > 0) {
                index.text = item.index.toString().padEnd(2,' ')
            } else {
                index.text = "  "
            }
            root.setOnClickListener {
                actionListener.onLabelSelectableItemClicked(item.id)
            }
            // The long-press menu is set up only when the listener supplies a callback.
            actionListener.onLabelSelectableItemLongClicked?.let { callback ->
                root.setOnLongClickListener {
                    PopupMenu(it.context, it).apply {
                        // Enum ordinals serve as menu item ids and are mapped back to the enum
                        // below. Any other id returns false.
                        this.menu.add(
                            Menu.NONE,
                            LabelSelectableActionListener.LongClickItemClicked.OpenInLiniaPower.ordinal,
                            Menu.NONE,
                            R.string.open_in_liniapower
                        )
                        // The menu offers the opposite of the current ticked state.
                        val completeLabel = if (item.isTicked) {
                            R.string.mark_incomplete
                        } else {
                            R.string.mark_complete
                        }
                        this.menu.add(
                            Menu.NONE,
                            LabelSelectableActionListener.LongClickItemClicked.MarkCompleteIncomplete.ordinal,
                            Menu.NONE,
                            completeLabel
                        )
                        setOnMenuItemClickListener {
                            val action = when (it.itemId) {
                                LabelSelectableActionListener.LongClickItemClicked.OpenInLiniaPower.ordinal -> LabelSelectableActionListener.LongClickItemClicked.OpenInLiniaPower
                                LabelSelectableActionListener.LongClickItemClicked.MarkCompleteIncomplete.ordinal -> LabelSelectableActionListener.LongClickItemClicked.MarkCompleteIncomplete
                                else -> return@setOnMenuItemClickListener false
                            }
                            callback.invoke(item.id, action)
                            true
                        }
                    }.show()
                    // Returning true consumes the long press.
                    true
                }
            }

            tick.visibility = if (item.isTicked) View.VISIBLE else View.GONE

            // A focused row turns its label bold and reports the focus. When it loses focus, the
            // label returns to normal.
            if (isFocusable) {
                root.isFocusableInTouchMode = true
                root.isFocusable = true
                root.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        label.setTypeface(null, Typeface.BOLD)
                        actionListener.onLabelSelectableItemFocused(item.id)
                    } else {
                        label.setTypeface(null, Typeface.NORMAL)
                    }
                }
            }

        }
    }
}
