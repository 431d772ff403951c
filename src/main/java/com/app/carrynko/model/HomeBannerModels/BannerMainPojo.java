/*
 * Read-only home banner reply: status and header strings, one thought and a list of banners. There
 * are no setters, so the fields are filled directly.
 */
package com.app.carrynko.model.HomeBannerModels;

import java.util.List;

public class BannerMainPojo {

    private String status;
    private String header;
    private BannerThoughtPojo thought;
    private List<BannersList> banners;

    public String getStatus() {
        return status;
    }

    public String getHeader() {
        return header;
    }

    public BannerThoughtPojo getThought() {
        return thought;
    }

    public List<BannersList> getBanners() {
        return banners;
    }
}
