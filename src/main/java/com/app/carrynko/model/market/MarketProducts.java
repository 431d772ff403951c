package com.app.carrynko.model.market;

public class MarketProducts {

    private String productId;
    private String productName;
    private String productPrice;
    private String productImage;
    private String webLink;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getWebLink() {
        return webLink;
    }
}
