/*
 * Shows LocModel entries as single text rows labelled with their name. A tap passes the model, its
 * bind-time position and the row view to onClick. ListAdapter diffs submitted lists with
 * LocDiffCallback. Each holder looks up tv_title once, and bind only sets the text and the click
 * listener.
 */
package com.syrenor.pure.tube.pro.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.LocModel

class LocAdapter(
    private val onClick: (LocModel, Int, View) -> Unit
) : ListAdapter<LocModel, LocAdapter.LocViewHolder>(LocDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_loc, parent, false)
        return LocViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: LocViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    inner class LocViewHolder(
        itemView: View,
        val onClick: (LocModel, Int, View) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        fun bind(model: LocModel, position: Int) {
            tv_title.text = model.name
            // The listener is replaced on every rebind, so recycled rows report their new model.
            itemView.setOnClickListener {
                onClick(model, position, it)
            }
        }
    }
}
