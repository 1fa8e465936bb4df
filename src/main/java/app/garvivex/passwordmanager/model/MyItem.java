/*
 * Realm-persisted record for one saved login: title, username, password, remark, website and two
 * dates kept as text. The field initialisers and the no-argument constructor set every field to an
 * empty string. The six-argument constructor generates a random UUID and stamps createdDate with
 * today's date, while the eight-argument one copies every value as given. The getters for remark
 * and website turn null into an empty string, and the last-updated getter turns a blank value into
 * "-", so callers get a placeholder instead of null.
 */
package app.garvivex.passwordmanager.model;

import io.realm.RealmObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class MyItem extends RealmObject {
    String uid = "";
    String title = "";
    String username = "";
    String password = "";
    String remark = "";
    String website = "";
    String createdDate = "";
    String lastUpdatedDate = "";

    public MyItem() {
        uid = "";
        title = "";
        username = "";
        password = "";
        remark = "";
        website = "";
        createdDate = "";
        lastUpdatedDate = "";
    }

    /**
     * The parameter order differs from the field order: lastUpdatedDate comes fourth, before
     * remark and website, so callers must pass arguments in that order.
     */
    public MyItem(String title, String username, String password, String lastUpdatedDate, String remark, String website) {
        uid = UUID.randomUUID().toString();
        this.title = title;
        this.username = username;
        this.password = password;
        this.remark = remark;
        this.website = website;
        // Uses the device's default locale and time zone, giving a two-digit day, an abbreviated
        // month name and a four-digit year; because it is text, the date does not sort
        // chronologically.
        this.createdDate = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public MyItem(String uid, String title, String username, String password, String remark, String website, String createdDate, String lastUpdatedDate) {
        this.uid = uid;
        this.title = title;
        this.username = username;
        this.password = password;
        this.remark = remark;
        // A null website keeps the empty-string initialiser; every other argument, null included,
        // is stored unchanged.
        if (website != null) {
            this.website = website;
        }
        this.createdDate = createdDate;
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getLastUpdatedDate() {
        // An empty or whitespace-only date is shown as "-".
        if (lastUpdatedDate.trim().length() == 0) return "-";
        return lastUpdatedDate;
    }

    public String getPassword() {
        return password;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getWebsite() {
        return website == null ? "" : website;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Takes no argument and always writes the current date, in the same format the constructor
     * uses for createdDate.
     */
    public void setLastUpdatedDate() {
        lastUpdatedDate = new SimpleDateFormat("dd MMM yyyy").format(new Date());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
