/*
 * Robolectric tests for the home screen, its side menu and member picker, and the health tips,
 * market, FAQ and feedback screens, each run against JobTest's backend after signIn. Screens are
 * started with start and their asynchronous loads awaited with waitFor. Navigation is checked on
 * the intent Robolectric records, and the target is built from that intent only where its content
 * matters. Failure paths change the carrynko.baseUrl system property: to a closed port for an
 * unreachable server, or through answerWithStatus to a server answering 500. The last test reads
 * HomeActivity's private timer by reflection to check that destroying the activity cancels it.
 */
package com.app.carrynko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.carrynko.MeFamilyModule.MeFamilyActivity;
import com.app.carrynko.activity.FaqActivity;
import com.app.carrynko.activity.FeedBackActivity;
import com.app.carrynko.activity.HealthiliciousActivity;
import com.app.carrynko.activity.HomeActivity;
import com.app.carrynko.activity.MarketActivity;
import com.app.carrynko.activity.MarketWebActivity;
import com.app.carrynko.activity.NotificationActivity;
import com.app.carrynko.activity.PrescriptionActivity;
import com.app.carrynko.activity.PrescriptionRecordActivity;
import com.app.carrynko.activity.ProfileActivity;
import com.app.carrynko.activity.TestRecordActivity;
import com.app.carrynko.activity.TestReportActivity;
import com.app.carrynko.utility.ProfileData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomeJobsTest extends JobTest {

    /**
     * Overloads JobTest.text(Activity, int) for any view, such as a list row; the cast fails if
     * the id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and checks that the next recorded intent targets the screen; nextStarted
     * takes that intent off Robolectric's queue, so successive calls each check their own click,
     * and a missing intent fails with the screen's name instead of a NullPointerException.
     */
    private void assertOpens(View view, Class<?> screen) {
        view.performClick();
        Intent next = nextStarted();
        assertNotNull(screen.getSimpleName() + " not started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * Returns the first row whose view shows exactly the wanted text, or null; callers wait for a
     * non-null result before clicking it.
     */
    private static View rowWithText(RecyclerView recycler, int id, String wanted) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (wanted.equals(text(row, id))) return row;
        }
        return null;
    }

    // Home shows the banners (each image fetched from its URL) and the thought, the menu
    // icon opens the side menu, and each tile opens its screen.
    @Test
    public void homeShowsBannersAndThoughtAndTilesOpenTheirScreens() {
        signIn();
        HomeActivity home = start(HomeActivity.class);
        final ViewPager pager = home.findViewById(R.id.viewPagerHome);
        // The wait covers the adapter, a first page and that page's drawable, since the image is
        // fetched after the banners themselves arrive.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.bannerImage)).getDrawable() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // The page shows the picture the backend serves for the first banner (drawn 640 x 280).
        Bitmap banner = ((BitmapDrawable) ((ImageView) pager.getChildAt(0).findViewById(R.id.bannerImage)).getDrawable()).getBitmap();
        assertEquals(640, banner.getWidth());
        assertEquals(280, banner.getHeight());
        assertFalse(text(home, R.id.dailyThought).isEmpty());
        assertFalse(text(home, R.id.publishBy).isEmpty());
        // The greeting uses the userName that signIn saved.
        assertEquals("Hi, Test User", text(home, R.id.selectProfile_textView));

        View menu = home.findViewById(R.id.side_menu_container);
        // The menu container is hidden until the menu icon is clicked; isShown also counts a
        // hidden parent.
        assertFalse(menu.isShown());
        home.findViewById(R.id.sideMenu).performClick();
        assertTrue(menu.isShown());

        assertOpens(home.findViewById(R.id.savePresLinear), PrescriptionActivity.class);
        assertOpens(home.findViewById(R.id.saveTestLinear), TestReportActivity.class);
        // The tile is found by its meFamilyLinear id; both its second child's label and the screen
        // it opens are checked.
        ViewGroup tipsTile = home.findViewById(R.id.meFamilyLinear);
        assertEquals("Healthilicious me", ((TextView) tipsTile.getChildAt(1)).getText().toString());
        assertOpens(tipsTile, HealthiliciousActivity.class);
        assertOpens(home.findViewById(R.id.presRecordLinear), PrescriptionRecordActivity.class);
        assertOpens(home.findViewById(R.id.testReportLinear), TestRecordActivity.class);
        assertOpens(home.findViewById(R.id.notifyLinear), NotificationActivity.class);
    }

    // The side menu shows the stored user and opens its screens.
    @Test
    public void sideMenuShowsTheUserAndOpensItsScreens() {
        signIn();
        HomeActivity home = start(HomeActivity.class);
        settle();
        // The menu header shows the userName and userEmail saved by signIn, read as soon as the
        // screen has settled.
        assertEquals("Test User", text(home, R.id.userNameMenu));
        assertEquals("test@example.com", text(home, R.id.userEmailMenu));

        assertOpens(home.findViewById(R.id.myProfileMenu), ProfileActivity.class);
        assertOpens(home.findViewById(R.id.meFamilyMenu), MeFamilyActivity.class);
        assertOpens(home.findViewById(R.id.marketMenu), MarketActivity.class);
        assertOpens(home.findViewById(R.id.faqMenu), FaqActivity.class);
        assertOpens(home.findViewById(R.id.feedbackMenu), FeedBackActivity.class);
    }

    // The header lists the family; picking a member stores and shows it and closes the
    // list; on the prescription screen the open fragment is refreshed for that member.
    @Test
    public void pickingAMemberStoresAndShowsItAndRefreshesThePrescriptionScreen() {
        String userId = signIn();
        Map<String, String> mia = new HashMap<>();
        mia.put("memberName", "Mia");
        mia.put("relation", "Daughter");
        // Mia is stored before home starts, so the header's member list includes her.
        String miaId = backend.addMember(userId, mia);

        HomeActivity home = start(HomeActivity.class);
        final View list = home.findViewById(R.id.selectProfileLayout);
        // The member list starts hidden and the profile card shows it.
        assertEquals(View.GONE, list.getVisibility());
        home.findViewById(R.id.selectedProfileCard).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        final RecyclerView members = home.findViewById(R.id.profileRecycleView);
        waitFor(() -> rowWithText(members, R.id.headerMemberName, "Mia") != null);
        rowWithText(members, R.id.headerMemberName, "Mia").performClick();

        // These checks run right after the click with no wait, so storing the pick, updating the
        // header and hiding the list all happen at once.
        assertEquals(miaId, ProfileData.getMemberId(home));
        assertEquals("Mia", ProfileData.getMemberProfile(home));
        assertEquals("Mia", text(home, R.id.selectProfile_textView));
        assertEquals(View.GONE, list.getVisibility());

        // The prescription screen has the same header picker; the greeting changes to "Hi Mia"
        // only after its open fragment reloads for her.
        PrescriptionActivity prescription = start(PrescriptionActivity.class);
        final RecyclerView presMembers = prescription.findViewById(R.id.profileRecycleView);
        waitFor(() -> rowWithText(presMembers, R.id.headerMemberName, "Mia") != null);
        rowWithText(presMembers, R.id.headerMemberName, "Mia").performClick();
        waitFor(() -> text(prescription, R.id.uploadHiText).startsWith("Hi Mia"));
    }

    // The health tips are listed.
    @Test
    public void healthTipsAreListed() {
        signIn();
        HealthiliciousActivity tips = start(HealthiliciousActivity.class);
        final RecyclerView recycler = tips.findViewById(R.id.healthiliciousRecycler);
        // Three tips are expected; the first row's title is fixed, and its description only has to
        // be present.
        waitFor(() -> recycler.getChildCount() == 3);
        assertEquals("Drink water", text(recycler.getChildAt(0), R.id.tipTitle));
        assertFalse(text(recycler.getChildAt(0), R.id.tipDescription).isEmpty());
    }

    // The market lists the products; a product opens its page, which loads the
    // product's link.
    @Test
    public void marketListsProductsAndAProductOpensItsPage() {
        signIn();
        MarketActivity market = start(MarketActivity.class);
        final RecyclerView recycler = market.findViewById(R.id.marketRecycler);
        // Four products are expected, and the no-result text stays hidden while there are
        // products.
        waitFor(() -> recycler.getChildCount() == 4);
        assertEquals(View.GONE, market.findViewById(R.id.noResultTxt).getVisibility());
        View row = rowWithText(recycler, R.id.productName, "Digital thermometer");
        // The price is shown as the bare text "199".
        assertEquals("199", text(row, R.id.productPrice));

        // The product tap passes productName and webLink; MarketWebActivity built from that intent
        // must show the name as its title and load exactly that link, as the WebView shadow
        // records it.
        row.performClick();
        Intent page = nextStarted();
        assertEquals(MarketWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Digital thermometer", page.getStringExtra("productName"));
        String webLink = page.getStringExtra("webLink");
        assertTrue(webLink, webLink.startsWith("http"));

        MarketWebActivity web = Robolectric.buildActivity(MarketWebActivity.class, page).setup().get();
        assertEquals("Digital thermometer", text(web, R.id.titleActionBar));
        assertEquals(webLink, shadowOf((WebView) web.findViewById(R.id.marketWeb)).getLastLoadedUrl());
    }

    // The questions and answers are listed.
    @Test
    public void faqIsListed() {
        signIn();
        FaqActivity faq = start(FaqActivity.class);
        final RecyclerView recycler = faq.findViewById(R.id.faqRecycler);
        // Three questions are expected; the first is fixed and its answer only has to be present.
        waitFor(() -> recycler.getChildCount() == 3);
        assertEquals("How do I upload a prescription?", text(recycler.getChildAt(0), R.id.faqQuestion));
        assertFalse(text(recycler.getChildAt(0), R.id.faqAnswer).isEmpty());
    }

    // The rating and remarks reach the backend and the screen returns home; a send that
    // cannot reach the server is reported.
    @Test
    public void feedbackReachesTheBackendAndReturnsHomeAndAFailedSendIsReported() throws Exception {
        final String userId = signIn();
        FeedBackActivity feedback = start(FeedBackActivity.class);
        ((RatingBar) feedback.findViewById(R.id.rateTheApp)).setRating(4);
        ((EditText) feedback.findViewById(R.id.et_enterRemarks)).setText("Very handy ");
        // The remark was typed with a trailing space and is expected stored as "Very handy", and
        // the rating of 4 is stored as "4.0".
        feedback.findViewById(R.id.btn_submitReview).performClick();

        // Waits until the backend has the record, then settles so the toast and the move home can
        // happen.
        waitFor(() -> !backend.records("feedback", userId).isEmpty());
        settle();
        List<Map<String, Object>> stored = backend.records("feedback", userId);
        assertEquals(1, stored.size());
        assertEquals("4.0", String.valueOf(stored.get(0).get("rating")));
        assertEquals("Very handy", String.valueOf(stored.get(0).get("remark")));
        assertEquals("Feedback Submitted !", lastToast());
        // After a successful send the screen starts HomeActivity.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The working base URL is kept and restored in finally, so the last count and later tests
        // talk to the backend again.
        String baseUrl = System.getProperty("carrynko.baseUrl");
        int closedPort;
        // A port taken and released at once has nothing listening on it, so requests there fail to
        // connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("carrynko.baseUrl", "http://localhost:" + closedPort + "/");
        try {
            FeedBackActivity offline = start(FeedBackActivity.class);
            // The send on an unfilled form fails to connect, and the failure is reported
            // asynchronously, hence the wait for its toast.
            offline.findViewById(R.id.btn_submitReview).performClick();
            waitFor(() -> "Unable to reach servers. Try Again !".equals(lastToast()));
        } finally {
            System.setProperty("carrynko.baseUrl", baseUrl);
        }
        // The failed send stored nothing: only the first record remains.
        assertEquals(1, backend.records("feedback", userId).size());
    }

    // An error status on the tips list closes its progress dialog, and on a feedback send asks to
    // try again.
    @Test
    public void tipsAndFeedbackSurviveAnErrorStatus() throws Exception {
        signIn();
        // From here every request gets a bare 500 with no body.
        answerWithStatus(500);
        start(HealthiliciousActivity.class);
        // settle gives the tips load time to fail; its progress dialog must then be closed.
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A feedback send answered with 500 shows "Try Again !", unlike the unreachable-server
        // message.
        start(FeedBackActivity.class).findViewById(R.id.btn_submitReview).performClick();
        waitFor(() -> "Try Again !".equals(lastToast()));
    }

    // Leaving home stops its banner timer.
    @Test
    public void leavingHomeStopsTheBannerTimer() throws Exception {
        signIn();
        // The controller is kept so the lifecycle can be driven down to destroy.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The private timer is read by reflection before destroy, so the same Timer object can be
        // checked afterwards.
        Field field = HomeActivity.class.getDeclaredField("timer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(home.get());
        home.pause().stop().destroy();
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
        // the throw shows destroy cancelled it.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }
}
