/*
 * Lists the fixed failure reasons from the fail_reasons string array, one TextView row each,
 * numbered from 1.
 */
package com.gallenia.saupointsofhomework.main.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallenia.saupointsofhomework.R

class FailReasonAdapter(context: Context) : RecyclerView.Adapter<FailReasonAdapter.Holder>() {

    private val reasons = context.resources.getStringArray(R.array.fail_reasons)

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // position is zero-based, so the first row reads "1. " followed by reasons[0].
        holder.text.text = "${position + 1}. ${reasons[position]}"
    }

    override fun getItemCount() = reasons.size
}
