/*
 * Lists radio stations, each with a picture or a text fallback, the station name, its author and a
 * more button. onBindViewHolder takes the current item from the ListAdapter, which compares lists
 * with RadioDiffCallback. bind then chooses, per row, between loading model.image through Glide
 * and printing that string in the no-image box. A row tap reports its position, while the more
 * button reports -9 through the same lambda.
 */
package com.syrenor.pure.tube.pro.radio.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.radio.OPEN_MENU_RADIO
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel

class RadioAdapter(private val onClick: (RadioFMModel, Int) -> Unit) :
    ListAdapter<RadioFMModel, RadioAdapter.RadioViewHolder>(RadioDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate((R.layout.item_radio), parent, false)
        return RadioViewHolder(itemView, this.onClick)
    }

    override fun onBindViewHolder(holder: RadioViewHolder, position: Int) {
        val model = getItem(position)
        holder.bind(model, position)
    }

    inner class RadioViewHolder(
        itemView: View,
        val onClick: (RadioFMModel, Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * All six views are looked up once, when the holder is created, and reused on every later
         * bind.
         */
        private val ivRadio: ImageView = itemView.findViewById(R.id.ivRadio)
        private val llNoImage: LinearLayout = itemView.findViewById(R.id.llNoImage)
        private val tvImage: TextView = itemView.findViewById(R.id.tvImage)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvAuthor: TextView = itemView.findViewById(R.id.tvAuthor)
        private val btnMore: ImageView = itemView.findViewById(R.id.btnMore)

        fun bind(model: RadioFMModel, position: Int) {
            val radioImage = model.image
            // A value that starts with "http" (which also covers "https") is loaded as an image.
            // Anything else, such as a short label like "FM", is shown as text instead. Both
            // visibilities are set on every bind because a recycled holder may still be showing
            // the other mode from its previous row.
            if(radioImage.startsWith("http")) {
                ivRadio.visibility = View.VISIBLE
                llNoImage.visibility = View.GONE
                Glide.with(ivRadio)
                    .load(radioImage)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.appstore)
                    .into(ivRadio)
            }else {
                ivRadio.visibility = View.GONE
                llNoImage.visibility = View.VISIBLE
                tvImage.text = radioImage
            }
            tvName.text = model.name
            tvAuthor.text = model.author

            // Row positions are always zero or more, so the negative value -9 can never match one,
            // and the callback can tell a more-button tap from a row tap.
            btnMore.setOnClickListener { onClick.invoke(model, OPEN_MENU_RADIO) }
            // The index is read at tap time, as a new list may move the row without a rebind.
            itemView.setOnClickListener { onClick.invoke(model, bindingAdapterPosition) }
        }
    }
}
