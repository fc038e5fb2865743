/*
 * Serializable record for one item of a panel, built once through a constructor and then only
 * read. Instances travel between activities as the "catsArr" intent extra. The getters expose the
 * fields the list screens use to decide whether a tap opens a video list, a web page or a news
 * detail.
 */
package app.songs.com.songs;

import java.io.Serializable;

public class Categories implements Serializable {

    /**
     * Fixed, so the serialized form keeps the same id when fields change instead of one derived
     * from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private int packageID;
    private String title;
    private String keyword;
    /**
     * Kept apart from isIsplaylist and playlistCode below: isIsplaylist() and getPlaylistCode()
     * read those two, never these.
     */
    private boolean isplaylist;
    private String playlistcode;
    private boolean isRedirection;
    private String redirectionApp;
    private int sortorder;
    private String image;
    private boolean isLimit;
    private int limitCount;
    private String description;
    private boolean status;
    private String date;
    private int packageAddlimit;
    private boolean packageIsAddActive;
    private int mainCatID;
    private String mainCatName;
    private String mainCatDescription;
    private String mainCatImage;
    private String type;
    private boolean packageIsAddmob;
    private boolean packageIsStartapp;
    /**
     * "0" makes CategoriesActivity open the video list; any other value is sent as the "url" extra
     * to the WebView screen.
     */
    private String webview;
    private boolean isIsplaylist;
    private String playlistCode;

    public Categories(int id, int packageID, String title, String keyword, boolean isplaylist, String playlistcode,
                      boolean isRedirection, String redirectionApp, int sortorder, String image, boolean isLimit,
                      int limitCount, String description, boolean status, String date, int packageAddlimit,
                      boolean packageIsAddActive, int mainCatID, String mainCatName, String mainCatDescription,
                      String mainCatImage, String type, boolean packageIsAddmob, boolean packageIsStartapp) {
        // Fills the last three with webview "0", isIsplaylist false and playlistCode "", so in
        // CategoriesActivity such an item opens the video list as a keyword search, whatever
        // isplaylist holds.
        this(id, packageID, title, keyword, isplaylist, playlistcode, isRedirection, redirectionApp, sortorder, image,
                isLimit, limitCount, description, status, date, packageAddlimit, packageIsAddActive, mainCatID,
                mainCatName, mainCatDescription, mainCatImage, type, packageIsAddmob, packageIsStartapp,
                "0", false, "");
    }

    public Categories(int id, int packageID, String title, String keyword, boolean isplaylist, String playlistcode,
                      boolean isRedirection, String redirectionApp, int sortorder, String image, boolean isLimit,
                      int limitCount, String description, boolean status, String date, int packageAddlimit,
                      boolean packageIsAddActive, int mainCatID, String mainCatName, String mainCatDescription,
                      String mainCatImage, String type, boolean packageIsAddmob, boolean packageIsStartapp,
                      String webview, boolean isIsplaylist, String playlistCode) {
        this.id = id;
        this.packageID = packageID;
        this.title = title;
        this.keyword = keyword;
        this.isplaylist = isplaylist;
        this.playlistcode = playlistcode;
        this.isRedirection = isRedirection;
        this.redirectionApp = redirectionApp;
        this.sortorder = sortorder;
        this.image = image;
        this.isLimit = isLimit;
        this.limitCount = limitCount;
        this.description = description;
        this.status = status;
        this.date = date;
        this.packageAddlimit = packageAddlimit;
        this.packageIsAddActive = packageIsAddActive;
        this.mainCatID = mainCatID;
        this.mainCatName = mainCatName;
        this.mainCatDescription = mainCatDescription;
        this.mainCatImage = mainCatImage;
        this.type = type;
        this.packageIsAddmob = packageIsAddmob;
        this.packageIsStartapp = packageIsStartapp;
        this.webview = webview;
        this.isIsplaylist = isIsplaylist;
        this.playlistCode = playlistCode;
    }

    public String getTitle() {
        return title;
    }

    /**
     * For video categories this is the search query; NewsActivity sends it as a news item's
     * description text.
     */
    public String getKeyword() {
        return keyword;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Sent to MainActivity as the "limit" string, which becomes the maxResults of the API call.
     */
    public int getLimitCount() {
        return limitCount;
    }

    public boolean isPackageIsAddActive() {
        return packageIsAddActive;
    }

    /**
     * Chooses in MainActivity between a playlist request with getPlaylistCode() and a keyword
     * search.
     */
    public boolean isIsplaylist() {
        return isIsplaylist;
    }

    public String getPlaylistCode() {
        return playlistCode;
    }

    public String getWebview() {
        return webview;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public boolean isRedirection() {
        return isRedirection;
    }

    public String getRedirectionApp() {
        return redirectionApp;
    }

    public int getPackageAddlimit() {
        return packageAddlimit;
    }

    public String getMainCatName() {
        return mainCatName;
    }
}
