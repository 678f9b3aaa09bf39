/*
 * Holds a community's per-section counts from JSON. VkGroup's countXIsEmpty checks read them, and
 * createOptions turns a subset of them into display options.
 */
package code.model.parceler.entity.remote;

import code.R;
import code.presentation.view.contract.entity.ICountedOption;
import code.presentation.view.impl.CountedOption;
import code.utils.tools.Res;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class VkGroupCounters {
    @SerializedName("photos")        protected int photos;
    @SerializedName("albums")        protected int albums;
    @SerializedName("audios")        protected int audios;
    @SerializedName("videos")        protected int videos;
    @SerializedName("topics")        protected int topics;
    @SerializedName("docs") protected int docs;

    public int getPhotos() {
        return photos;
    }

    public int getAlbums() {
        return albums;
    }

    public int getAudios() {
        return audios;
    }

    public int getVideos() {
        return videos;
    }

    public int getTopics() {
        return topics;
    }

    public int getDocs() {
        return docs;
    }

    /**
     * @param subscribers количество подписчиков
     */
    public List<ICountedOption> createOptions(int subscribers) {
        List<ICountedOption> options = new ArrayList<>();
        if (subscribers > 0){
            options.add(new CountedOption(Res.getString(R.string.subscribers), subscribers, 0));
        }
        if (videos > 0) {
            options.add(new CountedOption(Res.getString(R.string.videos), videos, 1));
        }
        if (audios > 0){
            options.add(new CountedOption(Res.getString(R.string.audios), audios, 2));
        }
        if (docs > 0){
            options.add(new CountedOption(Res.getString(R.string.docs), docs, 3));
        }
        return options;
    }
}
