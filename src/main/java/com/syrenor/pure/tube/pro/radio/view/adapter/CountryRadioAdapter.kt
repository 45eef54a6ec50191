/*
 * Shows radio countries as rows, each with an image and a display name, through a ListAdapter that
 * compares submitted lists with CountryRadioDiffCallback. onCreateViewHolder inflates a row and
 * gives each holder the adapter's click lambda. onBindViewHolder takes the current item for the
 * position, and bind fills the views and sets the tap handler.
 */
package com.syrenor.pure.tube.pro.radio.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.extensions.getCountryNameFromCode
import com.syrenor.pure.tube.pro.radio.getImageCountry
import com.syrenor.pure.tube.pro.radio.model.CountryRadioModel

/**
 * onClick receives the tapped model and the position the row had when it was last bound.
 */
class CountryRadioAdapter(private val onClick: (CountryRadioModel, Int) -> Unit) :
    ListAdapter<CountryRadioModel, CountryRadioAdapter.CountryRadioViewHolder>(
        CountryRadioDiffCallback
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryRadioViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate((R.layout.item_radio_country), parent, false)
        return CountryRadioViewHolder(itemView, this.onClick)
    }

    override fun onBindViewHolder(holder: CountryRadioViewHolder, position: Int) {
        val model = getItem(position)
        holder.bind(model, position)
    }

    /**
     * The holder keeps its own reference to the same lambda the adapter was built with, and the
     * views are looked up once here, not on every bind.
     */
    inner class CountryRadioViewHolder(
        itemView: View,
        val onClick: (CountryRadioModel, Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val ivCountry: ImageView = itemView.findViewById(R.id.ivCountry)
        private val tvCountry: TextView = itemView.findViewById(R.id.tvCountry)

        fun bind(model: CountryRadioModel, position: Int) {
            // model.name is passed as a code to both getImageCountry and getCountryNameFromCode.
            // Calling into() on a recycled ImageView replaces any request still running for its
            // earlier row, and the appstore drawable is shown if loading fails.
            val path = getImageCountry(model.name)
            Glide.with(ivCountry)
                .load(path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(ivCountry)
            tvCountry.text = getCountryNameFromCode(model.name)
            // The listener is set again on every bind, so the captured model and position always
            // match what the row currently shows.
            itemView.setOnClickListener {
                this.onClick.invoke(model, position)
            }
        }
    }
}
