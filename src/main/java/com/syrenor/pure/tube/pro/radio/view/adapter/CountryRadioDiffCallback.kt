/*
 * Lets DiffUtil match country rows by name, then redraw a matched row whenever equals reports a
 * change.
 */
package com.syrenor.pure.tube.pro.radio.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.syrenor.pure.tube.pro.radio.model.CountryRadioModel

object CountryRadioDiffCallback : DiffUtil.ItemCallback<CountryRadioModel>() {
    override fun areItemsTheSame(oldItem: CountryRadioModel, newItem: CountryRadioModel): Boolean {
        // Two countries with the same name count as one row.
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: CountryRadioModel, newItem: CountryRadioModel): Boolean {
        return oldItem == newItem
    }
}
