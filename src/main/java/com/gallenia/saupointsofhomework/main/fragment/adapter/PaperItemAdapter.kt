/*
 * Shows the paper images behind an add cell at position 0, so list index i sits at adapter
 * position i + 1. Clicks select or delete items and report them through the callbacks.
 * selectedPosition holds a list index, and each notify call adds one to it. addItems, markSuccess,
 * markError and findItemByUri change items and refresh only the matching rows.
 */
package com.gallenia.saupointsofhomework.main.fragment.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.data.model.PaperItem

class PaperItemAdapter(
    private val items: MutableList<PaperItem>,
    private val onAdd: () -> Unit,
    private val onSelect: (PaperItem) -> Unit,
    private val onDelete: (PaperItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A list index, not an adapter position; -1 means nothing is selected.
     */
    private var selectedPosition = -1

    class PaperHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.paperImage)
        val state: TextView = view.findViewById(R.id.paperState)
        val delete: View = view.findViewById(R.id.paperDelete)
    }

    /**
     * One extra cell for the add button.
     */
    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 0) {
            return object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_paper_add, parent, false)) {}.apply {
                itemView.setOnClickListener { onAdd() }
            }
        }
        return PaperHolder(inflater.inflate(R.layout.item_paper, parent, false)).apply {
            itemView.setOnClickListener {
                // During removal bindingAdapterPosition is -1 (NO_POSITION), which gives -2 here,
                // and the check skips it.
                val index = bindingAdapterPosition - 1
                if (index >= 0) {
                    selectItem(index)
                    onSelect(items[index])
                }
            }
            delete.setOnClickListener { if (bindingAdapterPosition > 0) deleteItem(bindingAdapterPosition - 1) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is PaperHolder) return
        val item = items[position - 1]
        Glide.with(holder.image).load(item.showUri).into(holder.image)
        // Failure wins over loading; a finished item shows no label.
        holder.state.text = if (item.failed) "失败" else if (item.loading) "处理中" else ""
        holder.itemView.isSelected = position - 1 == selectedPosition
    }

    fun getSelectedPosition() = selectedPosition

    fun selectItem(index: Int) {
        val old = selectedPosition
        selectedPosition = index
        // Both the old and new rows are redrawn so only one looks selected: moving from index 0 to
        // 2 refreshes positions 1 and 3.
        if (old >= 0) notifyItemChanged(old + 1)
        if (index >= 0) notifyItemChanged(index + 1)
    }

    private fun deleteItem(index: Int) {
        val item = items.removeAt(index)
        // Keeps the selection on the same item: deleting index 1 while 3 is selected moves it to
        // 2, and deleting the selected item clears it.
        if (selectedPosition == index) selectedPosition = -1 else if (selectedPosition > index) selectedPosition--
        notifyItemRemoved(index + 1)
        onDelete(item)
    }

    fun markError(item: PaperItem) = mark(item, failed = true)

    fun markSuccess(item: PaperItem) = mark(item, failed = false)

    private fun mark(item: PaperItem, failed: Boolean) {
        item.failed = failed
        item.loading = !failed
        updateItem(item)
    }

    fun updateItem(item: PaperItem) {
        // PaperItem doesn't override equals, so indexOf matches by identity and the same instance
        // must be passed.
        val index = items.indexOf(item)
        if (index >= 0) notifyItemChanged(index + 1)
    }

    /**
     * The lookup ignores uri and takes the selected item, if any. It sets that item's origin to
     * uri and clears its result so showUri falls back to the new image; it returns null when
     * nothing is selected.
     */
    fun findItemByUri(uri: Uri): PaperItem? = items.getOrNull(selectedPosition)?.also {
        it.originUri = uri
        it.resultUrl = null
        updateItem(it)
    }

    fun addItems(uris: List<Uri>): List<PaperItem> {
        val added = uris.map { PaperItem(it) }
        items.addAll(added)
        // The range starts after the add cell: with 2 old items and 3 new ones, items.size is 5
        // and positions 3 to 5 are inserted.
        notifyItemRangeInserted(items.size - added.size + 1, added.size)
        return added
    }
}
