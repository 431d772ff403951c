/*
 * Wraps a list of MarketProducts behind a getter and setter; the setter stores the list reference
 * as given, without copying.
 */
package com.app.carrynko.model.market;

import java.util.List;

public class MarketResponse {

    public List<MarketProducts> getProductList() {
        return productList;
    }

    public void setProductList(List<MarketProducts> productList) {
        this.productList = productList;
    }

    private List<MarketProducts> productList;
}
