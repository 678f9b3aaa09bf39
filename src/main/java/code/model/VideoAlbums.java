package code.model;

import java.util.ArrayList;

/**
 * One page of video albums (each as a VkVideo entry) and the total number of albums.
 */
public class VideoAlbums {

    private final ArrayList<VkVideo> vkVideos = new ArrayList<>();
    private int albumCount;

    public ArrayList<VkVideo> getVkVideos() {
        return vkVideos;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }
}
