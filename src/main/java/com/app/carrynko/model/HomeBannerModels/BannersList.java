/*
 * Read-only banner entry holding an image string and a title, with getters only.
 */
package com.app.carrynko.model.HomeBannerModels;

public class BannersList {

    private String bannerImage;
    private String bannerTitle;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }
}
