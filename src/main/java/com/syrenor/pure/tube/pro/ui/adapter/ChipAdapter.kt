/*
 * Shows a row of chips and keeps one of them highlighted. The adapter owns selectedPosition, which
 * starts from the constructor argument. Every holder reads it in bind to pick the marker, colour
 * and font. A tap moves the selection, redraws the old and new rows through notifyItemChanged,
 * then passes the chip to onClick.
 */
package com.syrenor.pure.tube.pro.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.model.ChipModel

class ChipAdapter(
    private var selectedPosition: Int,
    private val onClick: (ChipModel, Int, View) -> Unit
) : ListAdapter<ChipModel, ChipAdapter.ChipViewHolder>(ChipDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chip, parent, false)
        return ChipViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    inner class ChipViewHolder(
        itemView: View,
        val onClick: (ChipModel, Int, View) -> Unit
    ) : RecyclerView.ViewHolder(itemView)  {
        private val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        private val v_select: View = itemView.findViewById(R.id.v_select)
        /**
         * Both fonts are looked up once per holder when it is created, not on every bind. getFont
         * returns a nullable Typeface, and a null value leaves the default typeface.
         */
        private val typefaceBold: Typeface? = ResourcesCompat.getFont(itemView.context, R.font.bold)
        private val typefaceRegular: Typeface? = ResourcesCompat.getFont(itemView.context, R.font.regular)

        fun bind(model: ChipModel, position: Int) {
            // An empty titleString means the chip has no literal text, so the label falls back to
            // model.title.
            if (model.titleString.isEmpty()){
                tv_title.setText(model.title)
            } else
            tv_title.text = model.titleString

            if (selectedPosition == position) {
                v_select.visibility = View.VISIBLE
                tv_title.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorApp))
                tv_title.typeface = typefaceBold
            } else {
                v_select.visibility = View.GONE
                tv_title.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_body))
                tv_title.typeface = typefaceRegular
            }
            itemView.setOnClickListener {
                // A chip whose browseId is "subscribed" still fires onClick but never takes the
                // selection. For other chips, with selection 2 and a tap on 5, rows 2 and 5 are
                // both redrawn: 2 in the regular style and 5 in bold with the marker.
                if (model.browseId != "subscribed"){
                    val prevSelect = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(prevSelect)
                    notifyItemChanged(selectedPosition)
                }
                // The index argument passed to the callback is always 0 here, whichever row was
                // tapped.
                onClick(model, 0, it)
            }
        }
    }
}
