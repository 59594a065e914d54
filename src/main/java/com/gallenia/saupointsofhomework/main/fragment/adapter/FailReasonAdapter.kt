package com.gallenia.saupointsofhomework.main.fragment.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallenia.saupointsofhomework.R

class FailReasonAdapter(context: Context) : RecyclerView.Adapter<FailReasonAdapter.Holder>() {

    private val reasons = context.resources.getStringArray(R.array.fail_reasons)

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        return Holder(TextView(parent.context).apply { setPadding(padding, padding, padding, padding) })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = "${position + 1}. ${reasons[position]}"
    }

    override fun getItemCount(): Int = reasons.size
}
