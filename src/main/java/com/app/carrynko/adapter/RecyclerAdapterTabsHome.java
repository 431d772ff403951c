package com.app.carrynko.adapter;

/**
 * Only the type of an unused HomeActivity field; nothing builds it.
 */
public class RecyclerAdapterTabsHome {
}
