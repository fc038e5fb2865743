/*
 * Holds an id, a channel name and a channel ID; nothing reads them back through this class.
 */
package app.songs.com.songs;

public class Channel {

    private int id;
    private String channel;
    private String channelID;

    public Channel(int id, String channel, String channelID) {
        this.id = id;
        this.channel = channel;
        this.channelID = channelID;
    }
}
