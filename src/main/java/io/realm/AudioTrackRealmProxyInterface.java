/*
 * Declares a getter and a setter for each of ten audio-track fields: id, stream and artwork URLs,
 * genre, title, duration and four counters. The methods follow Realm's realmGet$/realmSet$ naming,
 * and the field names appear exactly as written, underscores included.
 */
package io.realm;

public interface AudioTrackRealmProxyInterface {
    /**
     * Numeric fields use primitive long, so unlike the String fields they cannot hold null.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$stream_url();
    public void realmSet$stream_url(String value);
    public String realmGet$artwork_url();
    public void realmSet$artwork_url(String value);
    public String realmGet$genre();
    public void realmSet$genre(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public long realmGet$duration();
    public void realmSet$duration(long value);
    public long realmGet$download_count();
    public void realmSet$download_count(long value);
    public long realmGet$comment_count();
    public void realmSet$comment_count(long value);
    public long realmGet$playback_count();
    public void realmSet$playback_count(long value);
    public long realmGet$favoritings_count();
    public void realmSet$favoritings_count(long value);
}
