// Stand-in for the maker's base library (com.ahzy, not served): a binding list adapter.
package com.ahzy.base.arch.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import listener.OnItemClickListener

abstract class CommonAdapter<T>(
    diff: DiffUtil.ItemCallback<T>,
    private val variableId: Int,
    private val onItemClickListener: OnItemClickListener<T>? = null
) : ListAdapter<T, CommonAdapter.Holder>(diff) {

    abstract fun p(viewType: Int): Int

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ViewDataBinding.inflate(LayoutInflater.from(parent.context), p(viewType), parent))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.setVariable(variableId, item)
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(holder.itemView, it, item, holder.bindingAdapterPosition)
        }
    }
}
