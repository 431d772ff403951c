/*
 * Screen-side callbacks the profile presenter drives: progress toggling, fetched profile data,
 * update confirmations and failure messages.
 */
package com.app.carrynko.MyProfileModule;

import com.app.carrynko.model.showMemeberModels.ShowMemberList;

public interface MyProfileView {
    void recivedUserData(ShowMemberList showMemberList);
    void showViewProgress();
    void hideViewProgress();
    void onFailed(String failedString);
    void onUpdateSuccecss(String message);
}
