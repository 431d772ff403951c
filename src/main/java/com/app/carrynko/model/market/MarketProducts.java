/*
 * Holds one market product's name, price and web link; the price is a string, so it needs parsing
 * before any arithmetic.
 */
package com.app.carrynko.model.market;

public class MarketProducts {

    private String productName;
    private String productPrice;
    private String webLink;

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getWebLink() {
        return webLink;
    }
}
