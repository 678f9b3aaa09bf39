/*
 * Turns a UserSimple and a time into display values for a guest row: a readable time, avatar URL,
 * first and last name, and id. loadData computes all of them once in the constructor, and
 * afterwards they are only read through getters, so later changes to the user are not reflected.
 */
package code.model;

import android.text.format.DateUtils;

import code.model.vkObjects.impl.UserSimple;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GuestItem {

    private UserSimple userFull;
    private long date;

    private long id;
    private String time;
    private String avatarUrl;
    private String nameFirst;
    private String nameLast;


    public GuestItem(UserSimple userSimple, long date) {
        this.userFull = userSimple;
        this.date = date;
        loadData();
    }

    private String getNameReadable() {
        return userFull.getFirstName() + " " + userFull.getLastName();
    }

    /**
     * Takes milliseconds, as DateUtils.isToday and Date expect. Today's times show as "Сегодня в"
     * plus hours and minutes; other times show as day.month.two-digit year, then "в" and the time.
     */
    private String getTimeReadable(long date) {
        if (DateUtils.isToday(date)) {
            return "Сегодня в " + new SimpleDateFormat("HH:mm", Locale.US).format(new Date(date));
        } else {
            return new SimpleDateFormat("dd.MM.yy", Locale.US).format(new Date(date)) + " в " + new SimpleDateFormat("HH:mm", Locale.US).format(new Date(date));
        }
    }

    /**
     * Time is set first because it needs no user. With a null user, the call to getPhotoUrl throws
     * and the exception is dropped, so the avatar and names stay null and id stays 0.
     */
    private void loadData() {
        try {
            this.time = getTimeReadable(this.date);
            this.avatarUrl = this.userFull.getPhotoUrl();
            this.nameFirst = this.userFull.getFirstName();
            this.nameLast = this.userFull.getLastName();
            this.id = this.userFull.getId();
        } catch (Exception e) {
        }
    }

    public UserSimple getUserFull() {
        return userFull;
    }

    public long getId() {
        return id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTime() {
        return time;
    }

    public String getNameLast() {
        return nameLast;
    }

    public String getNameFirst() {
        return nameFirst;
    }

    public long getDate() {
        return date;
    }

    public boolean isBannedOrDeleted() {
        return userFull != null && userFull.isBannedOrDeleted();
    }
}
