/*
 * Lists FilterYTV2 items, each with a label and a check mark, diffed through
 * SearchFilterDiffCallback. The holder shows ivCheck only when isCheck is true and forwards every
 * tap to the callback. The adapter never changes isCheck itself, so the check mark changes only
 * when a new list is submitted.
 */
package com.syrenor.pure.tube.pro.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.FilterYTV2

class SearchFilterAdapter(private val onClick: (FilterYTV2) -> Unit) : ListAdapter<FilterYTV2, SearchFilterAdapter.SearchFilterViewHolder>(
    SearchFilterDiffCallback
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFilterViewHolder {
        // attachToRoot is false because RecyclerView attaches the row.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
        return SearchFilterViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: SearchFilterViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class SearchFilterViewHolder(itemView: View, val onClick: (FilterYTV2) -> Unit) : RecyclerView.ViewHolder(itemView) {

         private val tvName :TextView = itemView.findViewById(R.id.tvName)
         private val ivCheck :ImageView = itemView.findViewById(R.id.ivCheck)

        fun bind(model: FilterYTV2) {
            tvName.text = model.label
            // Both branches set the visibility, so a recycled row never keeps the check mark of an
            // earlier filter; GONE also frees the mark's space.
            if(model.isCheck){
                ivCheck.visibility = View.VISIBLE
            } else {
                ivCheck.visibility =  View.GONE
            }

            itemView.setOnClickListener {
                // Every tap is passed on, so a checked filter of a toggle group can be unchecked;
                // in a single-choice group the same filter simply stays checked.
                onClick.invoke(model)
            }
        }
    }
}
