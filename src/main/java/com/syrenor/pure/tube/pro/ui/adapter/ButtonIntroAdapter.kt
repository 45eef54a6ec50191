/*
 * Shows ButtonAppIntro entries as title rows coloured from each entry's color string. ListAdapter
 * diffs submitted lists with ButtonIntroDiffCallback. Taps are reported through the constructor's
 * onClick lambda, which onCreateViewHolder passes to every holder.
 */
package com.syrenor.pure.tube.pro.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.ButtonAppIntro

class ButtonIntroAdapter(
    private val onClick: (item: ButtonAppIntro, index: Int, view: View) -> Unit
) : ListAdapter<ButtonAppIntro, ButtonIntroAdapter.ButtonIntroViewHolder>(ButtonIntroDiffCallback) {

    inner class ButtonIntroViewHolder(itemView: View, val onClick: (item: ButtonAppIntro, index: Int, view: View) -> Unit) : RecyclerView.ViewHolder(itemView) {
        private val tv_title = itemView.findViewById<TextView>(R.id.tv_title)

        fun bind(model: ButtonAppIntro, position: Int) {
            tv_title.text = model.title
            // Color.parseColor accepts strings such as #FF0000 and throws IllegalArgumentException
            // for text it cannot parse.
            tv_title.setBackgroundColor(Color.parseColor(model.color))
            // The index passed to onClick is the position captured at the last bind of this
            // holder.
            itemView.setOnClickListener { view ->
                onClick(model, position, view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonIntroViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_button_intro, parent, false)
        return ButtonIntroViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: ButtonIntroViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }
}
