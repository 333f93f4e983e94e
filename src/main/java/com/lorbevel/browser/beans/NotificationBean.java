/*
 * ORMLite row for one inbox entry, also used for section header rows. The full constructor fills
 * every push field at once, while read, notificationClicked and time change later through setters.
 * Header rows, built with the two-argument constructor, leave every other field at its default:
 * message, images and pushId are null and the flags are false.
 */
package com.lorbevel.browser.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A received push message as stored in the notification inbox. time is set when it is stored.
 * Response is the backend's reply to the push opened and received reports.
 */
@DatabaseTable
public class NotificationBean {
    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField
    String title;
    @DatabaseField
    String message;
    @DatabaseField
    String bigImageURL;
    @DatabaseField
    String smallImageURL;
    @DatabaseField
    String clickToAction;
    @DatabaseField
    String launchURL;
    /**
     * pushId is a boxed Integer, so it stays null on header rows and on any push built without
     * one. getPushId returns the Integer as is, so callers must check for null before using it as
     * an int.
     */
    @DatabaseField
    Integer pushId;
    /**
     * read and notificationClicked are separate flags with their own setters, so an entry can be
     * marked read without being clicked.
     */
    @DatabaseField
    boolean read;
    @DatabaseField
    String delivery_report;
    @DatabaseField
    String open_report;
    @DatabaseField
    String notificationType;
    @DatabaseField
    String headsup;
    @DatabaseField
    String ba;
    @DatabaseField
    Boolean web_status;
    @DatabaseField
    String small_as_big_icon_status;
    @DatabaseField
    boolean notificationClicked;
    /**
     * Neither constructor sets time; it stays 0 until setTime is called.
     */
    @DatabaseField
    long time;

    public NotificationBean() {
    }

    /** A list header row: launchURL "HEAD" and the section title. */
    public NotificationBean(String launchURL, String title) {
        // Only launchURL and title are set here; the constructor does not check what launchURL
        // holds.
        this.launchURL = launchURL;
        this.title = title;
    }

    public NotificationBean(String title, String message, String bigImageURL, String smallImageURL, String clickToAction,
                            String launchURL, Integer pushId, boolean read, String delivery_report, String open_report,
                            String notificationType, String headsup, String ba, Boolean web_status,
                            String small_as_big_icon_status) {
        this.title = title;
        this.message = message;
        this.bigImageURL = bigImageURL;
        this.smallImageURL = smallImageURL;
        this.clickToAction = clickToAction;
        this.launchURL = launchURL;
        this.pushId = pushId;
        this.read = read;
        this.delivery_report = delivery_report;
        this.open_report = open_report;
        this.notificationType = notificationType;
        this.headsup = headsup;
        this.ba = ba;
        this.web_status = web_status;
        this.small_as_big_icon_status = small_as_big_icon_status;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getBigImageURL() {
        return bigImageURL;
    }

    public String getSmallImageURL() {
        return smallImageURL;
    }

    public String getClickToAction() {
        return clickToAction;
    }

    public String getLaunchURL() {
        return launchURL;
    }

    public Integer getPushId() {
        return pushId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getDelivery_report() {
        return delivery_report;
    }

    public String getOpen_report() {
        return open_report;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getHeadsup() {
        return headsup;
    }

    /** The push's "wv" flag: its page opens in a web view screen rather than in a tab. */
    public boolean getWeb_status() {
        // Boolean.TRUE.equals treats a null web_status, as on header rows or rows stored without
        // the flag, as false rather than throwing on unboxing.
        return Boolean.TRUE.equals(web_status);
    }

    public String getSmall_as_big_icon_status() {
        return small_as_big_icon_status;
    }

    public boolean isNotificationClicked() {
        return notificationClicked;
    }

    public void setNotificationClicked(boolean clicked) {
        this.notificationClicked = clicked;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Response keeps only the error code, which stays 0 if the field is never set.
     */
    public static class Response {
        int error;

        public int getError() {
            return error;
        }
    }
}
