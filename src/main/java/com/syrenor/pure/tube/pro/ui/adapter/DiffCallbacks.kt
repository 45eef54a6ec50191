/*
 * The DiffUtil callbacks the list adapters name. Items are matched by their id where the model has
 * one; contents compare by value for data classes and by instance for the decoded models, so a
 * freshly decoded row is always rebound.
 */
package com.syrenor.pure.tube.pro.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.syrenor.pure.tube.pro.database.model.PlaylistRoomModel
import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.ButtonAppIntro
import com.syrenor.pure.tube.pro.model.ChannelSubMenu
import com.syrenor.pure.tube.pro.model.ChipModel
import com.syrenor.pure.tube.pro.model.Comment
import com.syrenor.pure.tube.pro.model.FilterYTV2
import com.syrenor.pure.tube.pro.model.LocModel
import com.syrenor.pure.tube.pro.model.PlaylistYTModel
import com.syrenor.pure.tube.pro.model.SearchFilterGroupV2
import com.syrenor.pure.tube.pro.model.VideoItemModel

/**
 * Items match only when the runtime class and equals both agree, so two different subtypes never
 * count as one item even if equals would accept them.
 */
object BaseModelDiffCallback : DiffUtil.ItemCallback<BaseModelItem>() {
    override fun areItemsTheSame(oldItem: BaseModelItem, newItem: BaseModelItem) =
        oldItem.javaClass == newItem.javaClass && oldItem == newItem

    /**
     * Because matching items then differ by reference, DiffUtil reports them as changed rather
     * than as removed and inserted, so the row stays in its position and is rebound.
     */
    override fun areContentsTheSame(oldItem: BaseModelItem, newItem: BaseModelItem) = oldItem === newItem
}

object VideoModelDiffCallback : DiffUtil.ItemCallback<VideoItemModel>() {
    /**
     * videoId alone keys the row, so a video that comes back in a reload keeps its place and is
     * only rebound, since contents compare by instance below.
     */
    override fun areItemsTheSame(oldItem: VideoItemModel, newItem: VideoItemModel) = oldItem.videoId == newItem.videoId

    override fun areContentsTheSame(oldItem: VideoItemModel, newItem: VideoItemModel) = oldItem === newItem
}

/**
 * With no id to key on, both checks use equals, so any changed field makes DiffUtil treat the chip
 * as a removal plus an insertion rather than an in-place change.
 */
object ChipDiffCallback : DiffUtil.ItemCallback<ChipModel>() {
    override fun areItemsTheSame(oldItem: ChipModel, newItem: ChipModel) = oldItem == newItem

    override fun areContentsTheSame(oldItem: ChipModel, newItem: ChipModel) = oldItem == newItem
}

object ChannelSubDiffCallback : DiffUtil.ItemCallback<ChannelSubMenu>() {
    /**
     * Keyed by id and compared with equals, so a change to another field of the same entry is
     * dispatched as an in-place change.
     */
    override fun areItemsTheSame(oldItem: ChannelSubMenu, newItem: ChannelSubMenu) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ChannelSubMenu, newItem: ChannelSubMenu) = oldItem == newItem
}

/**
 * Same scheme as ChipDiffCallback: any change in a field is a new item.
 */
object ButtonIntroDiffCallback : DiffUtil.ItemCallback<ButtonAppIntro>() {
    override fun areItemsTheSame(oldItem: ButtonAppIntro, newItem: ButtonAppIntro) = oldItem == newItem

    override fun areContentsTheSame(oldItem: ButtonAppIntro, newItem: ButtonAppIntro) = oldItem == newItem
}

object LocDiffCallback : DiffUtil.ItemCallback<LocModel>() {
    override fun areItemsTheSame(oldItem: LocModel, newItem: LocModel) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: LocModel, newItem: LocModel) = oldItem == newItem
}

/**
 * For strings, equality is the whole value, so an edited suggestion is always a new item and the
 * contents check never differs once items match.
 */
object SuggestionDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}

object SearchFilterDiffCallback : DiffUtil.ItemCallback<FilterYTV2>() {
    /**
     * A filter keeps its row while its label stays the same; a change to its other fields goes
     * through equals and rebinds that row.
     */
    override fun areItemsTheSame(oldItem: FilterYTV2, newItem: FilterYTV2) = oldItem.label == newItem.label

    override fun areContentsTheSame(oldItem: FilterYTV2, newItem: FilterYTV2) = oldItem == newItem
}

// SearchFilterGroupAdapter submits copies with changed filters, so contents compare by value.
object SearchFilterGroupDiffCallback : DiffUtil.ItemCallback<SearchFilterGroupV2>() {
    /**
     * The title is the key, so a renamed group is removed and inserted as a new row.
     */
    override fun areItemsTheSame(oldItem: SearchFilterGroupV2, newItem: SearchFilterGroupV2) = oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: SearchFilterGroupV2, newItem: SearchFilterGroupV2) = oldItem == newItem
}

// Replies are stored on the Comment in place, so the same instance keeps its row as it is.
object CommentDiffCallback : DiffUtil.ItemCallback<Comment>() {
    /**
     * Two separately loaded comments match when author and text agree, so the same comment fetched
     * again keeps its row; the reference test decides first and skips the field comparison.
     */
    override fun areItemsTheSame(oldItem: Comment, newItem: Comment) =
        oldItem === newItem || (oldItem.username == newItem.username && oldItem.content == newItem.content)

    override fun areContentsTheSame(oldItem: Comment, newItem: Comment) = oldItem === newItem
}

object PlaylistYTDiffCallback : DiffUtil.ItemCallback<PlaylistYTModel>() {
    override fun areItemsTheSame(oldItem: PlaylistYTModel, newItem: PlaylistYTModel) = oldItem.playlistId == newItem.playlistId

    /**
     * Only name, count text and thumbnail are compared, so a change in any other field leaves the
     * row bound to its old data.
     */
    override fun areContentsTheSame(oldItem: PlaylistYTModel, newItem: PlaylistYTModel) =
        oldItem.name == newItem.name && oldItem.countText == newItem.countText && oldItem.thumbnail == newItem.thumbnail
}

object PlaylistLocalDiffCallback : DiffUtil.ItemCallback<PlaylistRoomModel>() {
    /**
     * Local playlists are keyed by their stored playlistId, so a change to any field that equals
     * covers updates the row in place.
     */
    override fun areItemsTheSame(oldItem: PlaylistRoomModel, newItem: PlaylistRoomModel) = oldItem.playlistId == newItem.playlistId

    override fun areContentsTheSame(oldItem: PlaylistRoomModel, newItem: PlaylistRoomModel) = oldItem == newItem
}
