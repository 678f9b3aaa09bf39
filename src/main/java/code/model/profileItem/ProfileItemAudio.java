/*
 * Turns a list of VK audio records into three display strings: a count with a Russian plural noun,
 * the total length in whole minutes, and a link. loadData stores the list, sums durations in
 * prepareData, then formats the strings the getters return; init sets them directly instead. An
 * exception inside loadData is discarded, leaving later strings unset.
 */
package code.model.profileItem;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.model.VKApiAudio;
import com.vk.sdk.api.model.VKList;

public class ProfileItemAudio {
    private int durationLength = 0;
    private VKList<VKApiAudio> audio;

    private String all, duration, popularUrl;

    /**
     * Picks the noun by the last two digits: 11 to 19 keep "аудиозаписей"; otherwise a last digit
     * of 1 gives "аудиозапись" and 2 to 4 give "аудиозаписи". For example, 21 gives "21
     * аудиозапись" and 12 gives "12 аудиозаписей".
     */
    private String getAudioAllReadable(int i) {
        String unit = "аудиозаписей";
        if (i % 100 < 11 || i % 100 > 19) {
            switch (i % 10) {
                case 1:
                    unit = "аудиозапись";
                    break;
                case 2:
                case 3:
                case 4:
                    unit = "аудиозаписи";
                    break;
            }
        }
        return String.valueOf(i) + " " + unit;
    }

    private String getDurationReadable(int i) {
        String unit = "минут";
        if (i % 100 < 11 || i % 100 > 19) {
            switch (i % 10) {
                case 1:
                    unit = "минута";
                    break;
                case 2:
                case 3:
                case 4:
                    unit = "минуты";
                    break;
            }
        }
        return String.valueOf(i) + " " + unit;
    }

    private void prepareData() {

        // durationLength is zeroed only when the instance is created, so each loadData call adds
        // to the earlier total.
        for (VKApiAudio audioTemp : audio) durationLength += audioTemp.duration;
    }

    //region Геттеры/сеттеры
    public String getAll() {
        return all;
    }

    public String getDuration() {
        return duration;
    }

    public String getPopularUrl() {
        return popularUrl;
    }

    public ProfileItemAudio init(String all, String duration, String popularUrl) {
        this.all = all;
        this.duration = duration;
        this.popularUrl = popularUrl;
        return this;
    }

    public ProfileItemAudio loadData(VKList<VKApiAudio> audio) {
        this.audio = audio;
        try {
            prepareData();
            all = getAudioAllReadable(audio.getCount());
            // Integer division drops partial minutes: 185 seconds give 3, which becomes "3
            // минуты".
            duration = getDurationReadable(durationLength / 60);
            popularUrl = String.format("https://m.vk.com/audio?act=popular", VKAccessToken.currentToken().userId);
        } catch (Exception e) {
        }
        return this;
    }

    //endregion
}
