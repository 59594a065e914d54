// Stand-in for the maker's list item click listener (not served).
package listener

import android.view.View

fun interface OnItemClickListener<T> {
    fun onItemClick(itemView: View, view: View, item: T, position: Int)
}
