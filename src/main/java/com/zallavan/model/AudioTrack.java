/*
 * Model shared by the network and the database: Gson fills it from track JSON, Realm persists it
 * for favourites, and equality by id lets an API copy match a stored copy.
 */
package com.zallavan.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A SoundCloud track as the API sends it (read by Gson) and as Realm stores it for favourites.
 * Two tracks are equal when their ids are.
 */
public class AudioTrack extends RealmObject {

    /**
     * As the primary key, id allows at most one stored row per track.
     */
    @PrimaryKey
    private long id;
    /**
     * The field names keep the JSON keys' underscores because Gson, without annotations, matches
     * keys to field names.
     */
    private String stream_url;
    private String artwork_url;
    private String genre;
    private String title;
    private long duration;
    private long download_count;
    private long comment_count;
    private long playback_count;
    private long favoritings_count;

    public long getId() {
        return id;
    }

    public String getStream_url() {
        return stream_url;
    }

    public String getArtwork_url() {
        return artwork_url;
    }

    public String getGenre() {
        return genre;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public long getFavoritings_count() {
        return favoritings_count;
    }

    /**
     * An API copy and a stored copy of one track are equal whatever their counts hold.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AudioTrack && ((AudioTrack) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
