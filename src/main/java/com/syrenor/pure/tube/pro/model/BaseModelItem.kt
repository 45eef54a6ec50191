/*
 * Base of every item the feed lists show (videos, shorts, playlists, posts, shelves, channels);
 * id identifies the item for the lists' diffing.
 */
package com.syrenor.pure.tube.pro.model

open class BaseModelItem(val id: String)
