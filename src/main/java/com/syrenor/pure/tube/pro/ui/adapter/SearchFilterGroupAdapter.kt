/*
 * Shows groups of search filters, each with a title and a nested vertical list of its filters
 * drawn by SearchFilterAdapter. A tap on a filter calls clickFilterItem, which builds a new list
 * of groups with updated isCheck values and submits it. The outer ListAdapter then diffs that list
 * through SearchFilterGroupDiffCallback, and each rebound group gives its nested adapter a fresh
 * filter list. Groups are matched by title and filters by label, not by position.
 */
package com.syrenor.pure.tube.pro.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.SearchFilterGroupV2

class SearchFilterGroupAdapter(private val onClick: (SearchFilterGroupV2, Int, View) -> Unit) : ListAdapter<SearchFilterGroupV2, SearchFilterGroupAdapter.SearchFilterGroupViewHolder>(
    SearchFilterGroupDiffCallback
) {
    // selectType 0 keeps only the clicked filter checked; otherwise the clicked filter is toggled
    private fun clickFilterItem(groupTitle : String, filterTitle : String, selectType : Int){
        // New lists and copies are built instead of editing items, so the old list stays intact
        // for the diff.
        submitList(
            currentList.map{
                // Each group whose title matches is changed, so groups sharing a title change
                // together.
                if(it.title == groupTitle){
                    it.copy(filters = it.filters.map{ filter ->
                        if(selectType == 0){
                            // For example, with A checked and B unchecked, tapping B gives A false
                            // and B true.
                            filter.copy(isCheck = filter.label == filterTitle)
                        } else {
                            if(filter.label == filterTitle){
                                // With selectType 1, tapping a checked B unchecks it and leaves
                                // the other filters as they are; filters sharing B's label all
                                // flip.
                                filter.copy(isCheck = !filter.isCheck)
                            } else {
                                filter
                            }
                        }
                    })
                } else {
                    it
                }
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFilterGroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_group, parent, false)
        return SearchFilterGroupViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: SearchFilterGroupViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    inner class SearchFilterGroupViewHolder(itemView: View, val onClick: (SearchFilterGroupV2, Int, View) -> Unit) : RecyclerView.ViewHolder(itemView) {

        private val tvTitle :TextView = itemView.findViewById(R.id.tvTitle)
        private val recyclerView :RecyclerView = itemView.findViewById(R.id.recyclerView)

        fun bind(model: SearchFilterGroupV2, position : Int) {
            tvTitle.text = model.title

            // A new nested adapter is made on each bind, and its lambda captures this group's
            // title and selectType, so a recycled holder never sends taps for the group it showed
            // before.
            val adapter = SearchFilterAdapter { item -> clickFilterItem(model.title, item.label, model.selectType) }
            recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
            adapter.submitList(model.filters)
        }
    }
}
