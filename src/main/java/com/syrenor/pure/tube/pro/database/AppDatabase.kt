/*
 * Defines the Room database that holds remote playlists, local playlists and saved video
 * positions, and gives out one shared instance per process. Callers get it through getDatabase and
 * reach every table through playlistDao. The fixed ids in the companion let the repository address
 * built-in playlists alongside user-created ones. The Migration objects describe schema steps
 * between versions, and the builder registers every step so that an older file is upgraded when
 * it is opened.
 */
package com.syrenor.pure.tube.pro.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.syrenor.pure.tube.pro.database.model.Converters
import com.syrenor.pure.tube.pro.database.model.PlaylistData
import com.syrenor.pure.tube.pro.database.model.VideoTimeData
import com.syrenor.pure.tube.pro.local.model.ConvertersMusicLocal
import com.syrenor.pure.tube.pro.local.model.PlaylistLocalData
import com.syrenor.pure.tube.pro.podcast.database.PodcastData
import com.syrenor.pure.tube.pro.podcast.database.PodcastEpisodeHistory
import com.syrenor.pure.tube.pro.podcast.database.PodcastRoomDao
import com.syrenor.pure.tube.pro.radio.model.database.ConvertersRadio
import com.syrenor.pure.tube.pro.radio.model.database.PlaylistRadioData

/**
 * These entity classes define the tables at schema version 7. Raising the version needs a
 * Migration path from each older version Room can meet on a device.
 */
@Database(
    entities = [PlaylistData::class, PlaylistLocalData::class, VideoTimeData::class,
        PlaylistRadioData::class, PodcastData::class, PodcastEpisodeHistory::class],
    version = 7,
    exportSchema = false
)
/**
 * Room uses the conversions declared in Converters for field types it cannot store directly in a
 * column.
 */
@TypeConverters(Converters::class, ConvertersMusicLocal::class, ConvertersRadio::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun playlistDao(): PlaylistDao

    abstract fun podcastDao(): PodcastRoomDao

    companion object {
        /**
         * Reserved ids for built-in playlists; the repository creates the favorite, history and
         * local history rows under these ids the first time they are used.
         */
        const val FAVORITE_PLAYLIST = 9999L
        const val HISTORY_PLAYLIST = 1999L
        const val RADIO_FAVORITE_PLAYLIST = 8888L
        const val RADIO_HISTORY_PLAYLIST = 1888L
        const val LOCAL_HISTORY_PLAYLIST = 2000L
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Adds the local playlist table; musicList defaults to '[]', so a row inserted without a
         * list holds empty-array text.
         */
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Création de la nouvelle table
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS playlistLocalData (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        name TEXT NOT NULL,
                        stateSort INTEGER NOT NULL DEFAULT 0,
                        musicList TEXT NOT NULL DEFAULT '[]'
                    )
                """.trimIndent()
                )
            }
        }

        /**
         * Adds the video position table, keyed by video id, plus two podcast tables.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `videoTimeData` (
                        `id` TEXT NOT NULL PRIMARY KEY,
                        `time` INTEGER NOT NULL
                    )
                """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `podcastData` (
                        `title` TEXT NOT NULL,
                        `imageUrl` TEXT NOT NULL,
                        `feedUrl` TEXT NOT NULL PRIMARY KEY,
                        `author` TEXT NOT NULL,
                        `state` INTEGER NOT NULL
                    )
            """.trimIndent()
                )
                db.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `podcastEpisodeHistory` (
                    `idPodcast` TEXT NOT NULL PRIMARY KEY,
                    `title` TEXT NOT NULL,
                    `link` TEXT NOT NULL,
                    `description` TEXT NOT NULL,
                    `pubDate` TEXT NOT NULL,
                    `audioUrl` TEXT NOT NULL,
                    `imageUrl` TEXT NOT NULL,
                    `length` TEXT NOT NULL,
                    `duration` TEXT NOT NULL,
                    `author` TEXT NOT NULL,
                    `feedUrl` TEXT NOT NULL
                )
            """.trimIndent()
                )
            }
        }

        /**
         * Drops tables that are no longer among the entities. SQLite matches table names without
         * regard to case, so PodcastData finds the podcastData table made in 4_5, and IF EXISTS
         * keeps the step from failing where a table was never created.
         */
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Supprimer les anciennes tables
                database.execSQL("DROP TABLE IF EXISTS PlaylistRadioData")
                database.execSQL("DROP TABLE IF EXISTS PodcastData")
                database.execSQL("DROP TABLE IF EXISTS PodcastEpisodeHistory")
            }
        }

        /**
         * Adds the radio playlist table and the two podcast tables, as their entities describe them.
         */
        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `playlistRadio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `stateSort` INTEGER NOT NULL, `list` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `podcast_data` (`title` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `feedUrl` TEXT NOT NULL, `author` TEXT NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`title`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `podcast_episode_history` (`idPodcast` TEXT NOT NULL, `title` TEXT NOT NULL, `link` TEXT NOT NULL, `description` TEXT NOT NULL, `pubDate` TEXT NOT NULL, `audioUrl` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `length` TEXT NOT NULL, `duration` TEXT NOT NULL, `author` TEXT NOT NULL, `feedUrl` TEXT NOT NULL, PRIMARY KEY(`idPodcast`))")
            }
        }

        /**
         * Returns the cached instance when one is set; otherwise it builds one while holding a
         * lock on the companion. applicationContext is used so the long-lived singleton never
         * keeps a reference to an Activity.
         */
        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock, so a second caller that waited gets the first one's
                // instance instead of building another on the same file.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app_database"
                )
                    .addMigrations(MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7)
                    .build()
                // Caching the instance before returning it lets later calls skip the builder.
                INSTANCE = instance
                instance
            }
        }
    }
}
