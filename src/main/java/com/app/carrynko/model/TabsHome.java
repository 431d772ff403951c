/*
 * Keeps a home tab's int image, title and id, set once in the constructor; the class has no
 * getters.
 */
package com.app.carrynko.model;

public class TabsHome {

    private int image;
    private String title;
    private String id;

    public TabsHome(int image, String title, String id) {
        this.image = image;
        this.title = title;
        this.id = id;
    }
}
