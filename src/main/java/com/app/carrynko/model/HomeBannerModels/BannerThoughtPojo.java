/*
 * Read-only pair of a thought's text and who published it.
 */
package com.app.carrynko.model.HomeBannerModels;

public class BannerThoughtPojo {

    private String thought;
    private String publishBy;

    public String getThought() {
        return thought;
    }

    public String getPublishBy() {
        return publishBy;
    }
}
