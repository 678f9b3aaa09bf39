/*
 * Pairs an Album with its photos. The constructor copies the given photos into its own list, so a
 * null list makes addAll throw, while the album object is kept by reference.
 */
package code.model;

import java.util.ArrayList;

/**
 * Альбом фотографий пользователя/сообщества из VK
 */
public class PhotosSystemAlbum {
    public static final String TAG = "PhotosSystemAlbum";

    private Album album;
    private ArrayList<PhotoForLikes> photoForLikes;

    public PhotosSystemAlbum(Album album, ArrayList<PhotoForLikes> photoForLikesList) {
        this.photoForLikes = new ArrayList<>();
        this.album = new Album();

        this.photoForLikes.addAll(photoForLikesList);
        this.album = album;
    }

    public Album getAlbum() {
        return album;
    }

    public ArrayList<PhotoForLikes> getPhotoForLikes() {
        return photoForLikes;
    }
}
