/*
 * Record for one header image, set once in the constructor: the id fields, a redirection target
 * and the image address. Only headerID, redirectionApp and headImage are readable, and
 * ImagePagerAdapter loads headImage into each page.
 */
package app.songs.com.songs.Utils;

public class HeaderImage {

    private int id;
    private int headerID;
    private int packageID;
    private String redirectionApp;
    private int redirectionPanelID;
    private int sortorder;
    private String headImage;

    public HeaderImage(int id, int headerID, int packageID, String redirectionApp, int redirectionPanelID, int sortorder, String headImage) {
        this.id = id;
        this.headerID = headerID;
        this.packageID = packageID;
        this.redirectionApp = redirectionApp;
        this.redirectionPanelID = redirectionPanelID;
        this.sortorder = sortorder;
        this.headImage = headImage;
    }

    public int getHeaderID() {
        return headerID;
    }

    public String getRedirectionApp() {
        return redirectionApp;
    }

    public String getHeadImage() {
        return headImage;
    }
}
