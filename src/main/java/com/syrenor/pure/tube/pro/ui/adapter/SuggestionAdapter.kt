/*
 * Lists suggestion strings, each row with a text and an arrow button, diffed through
 * SuggestionDiffCallback. A tap reports the string with 0 for the text and 1 for the arrow, so the
 * caller can tell the two actions apart. The row's position is not reported.
 */
package com.syrenor.pure.tube.pro.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R

class SuggestionAdapter(private val onClick: (String, Int) -> Unit) : ListAdapter<String, SuggestionAdapter.SuggestionViewHolder>(
    SuggestionDiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_suggestion, parent, false)
        return SuggestionViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    inner class SuggestionViewHolder(itemView: View, val onClick: (String, Int) -> Unit) : RecyclerView.ViewHolder(itemView) {

        private val tv_title :TextView = itemView.findViewById(R.id.tv_title)
        private val btn_arrow :AppCompatImageView = itemView.findViewById(R.id.btn_arrow)

        /**
         * Listeners are set again on each bind, so a recycled row reports the string it currently
         * shows.
         */
        fun bind(model: String, position: Int) {
            tv_title.text = model
            // The listener is on the title view, not the whole row, so taps outside the title and
            // the arrow report nothing.
            tv_title.setOnClickListener {
                onClick.invoke(model, 0)
            }
            btn_arrow.setOnClickListener {
                onClick.invoke(model, 1)
            }

        }
    }
}
