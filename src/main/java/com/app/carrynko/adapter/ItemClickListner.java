package com.app.carrynko.adapter;

/**
 * Click callback of AllDocumentAdapter: pos is the row's index in the adapter's list, value tells
 * what was clicked (106 open PDF, 105 open image, 104 download PDF, 102 download image).
 */
public interface ItemClickListner {
    public void onItemClicked(int pos, int value);
}
