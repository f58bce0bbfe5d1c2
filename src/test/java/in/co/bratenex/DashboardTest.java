/*
 * Robolectric tests of sign-in and the MainActivity dashboard against the local Portal server.
 * They check what a successful, refused or unanswered account sync does to the stored user, and
 * the drawer header with its role-dependent items. They also cover the tiles and more-services
 * sheet, drawer navigation and sharing, logout, and the two-step Back exit. Most tests seed
 * credentials with signIn and open MainActivity directly rather than going through the login form.
 */
package in.co.bratenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import in.co.bratenex.MoreServices.MoreServicesBottomSheet3DialogFragment;
import in.co.bratenex.Reports.Recharge_reports;

public class DashboardTest extends PortalTest
{
    /**
     * Seeds the known-good credentials and opens the dashboard; open() idles the looper, so the
     * account sync has already landed.
     */
    private MainActivity signedIn()
    {
        signIn(USER, PASSWORD);
        return open(MainActivity.class, null);
    }

    /**
     * The navigation drawer's menu, used to check item visibility and to hand items to
     * onNavigationItemSelected.
     */
    private static Menu drawerMenu(MainActivity main)
    {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void signInOpensTheDashboardWhichShowsThePortalsData()
    {
        Login_Activity login = open(Login_Activity.class, null);
        ((EditText) login.findViewById(R.id.edittext_username)).setText(USER);
        ((EditText) login.findViewById(R.id.edittext_password)).setText(PASSWORD);
        login.findViewById(R.id.button_login).performClick();

        // The intent the login click started is reused, so MainActivity is opened exactly as the
        // app launched it.
        MainActivity main = open(MainActivity.class, started(MainActivity.class));
        // These values exist only in the portal's answer for USER, so seeing them proves the
        // dashboard synced before open() returned.
        assertEquals("\u20B9 1520.50", text(main, R.id.textview_balance));
        assertEquals("Diwali offer: 2% extra commission on DTH", text(main, R.id.textView_news));
        // The login form never sets name or role, so finding them in preferences shows the sync
        // stored the portal's answer.
        assertEquals("Asha Verma", user().getString("name", ""));
        assertEquals("7", user().getString("role", ""));
    }

    @Test
    public void anEmptyFieldIsRefused()
    {
        Login_Activity login = open(Login_Activity.class, null);
        ((EditText) login.findViewById(R.id.edittext_username)).setText(USER);
        // Only the username is filled, so the empty password makes the click refuse.
        login.findViewById(R.id.button_login).performClick();

        assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No username key at all means nothing was written, not even the field that was filled.
        assertFalse(user().contains("username"));
    }

    @Test
    public void aWrongPasswordSignsTheUserOut()
    {
        // The wrong password goes to the portal from preferences, and the portal answers with a
        // non-zero login status.
        signIn(USER, "wrong");
        MainActivity main = open(MainActivity.class, null);

        // A refused sync returns the user to the login screen, finishes the dashboard and removes
        // the stored username.
        started(Login_Activity.class);
        assertTrue(main.isFinishing());
        assertEquals("Something went wrong please login again", ShadowToast.getTextOfLatestToast());
        assertFalse(user().contains("username"));
    }

    @Test
    public void aSyncThatGetsNoAnswerKeepsTheUserSignedIn()
    {
        signIn(USER, PASSWORD);
        // With the server stopped, the request gets no answer at all, which the dashboard handles
        // differently from a refused login.
        stopPortal();
        MainActivity main = open(MainActivity.class, null);

        // The user stays signed in and sees only a generic toast, since no answer said the
        // credentials were wrong.
        assertFalse(main.isFinishing());
        assertEquals(USER, user().getString("username", ""));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startShowsTheStoredUserInTheDrawer()
    {
        // The launcher intent is the one a normal app start uses. Opening a second dashboard with
        // it, after signedIn() has synced, shows the stored user in the header.
        Intent launcher = signedIn().getPackageManager().getLaunchIntentForPackage("in.co.bratenex");
        MainActivity main = open(MainActivity.class, launcher);
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);

        // The header shows the stored name in capitals and its first letter alone. The balance is
        // prefixed with "Rs " rather than the rupee sign used on the dashboard.
        assertEquals("ASHA VERMA", ((TextView) header.findViewById(R.id.textview_name)).getText().toString());
        assertEquals("A", ((TextView) header.findViewById(R.id.textView_namefirstlettercapital)).getText().toString());
        assertEquals("Rs 1520.50", ((TextView) header.findViewById(R.id.textView_balance)).getText().toString());
        // Only the version suffix is checked; the label before " v.1.0" is not pinned down.
        assertTrue(drawerMenu(main).findItem(R.id.nav_version).getTitle().toString().endsWith(" v.1.0"));
    }

    @Test
    public void rolesSevenToNineSwapMemberItemsForTheDailyRentPlan()
    {
        // The role is written before the dashboard opens. Roles 7 to 9 hide the member items and
        // show the daily rent plan, while "5" stands for a role outside that range.
        user().edit().putString("role", "7").commit();
        Menu menu = drawerMenu(signedIn());
        assertFalse(menu.findItem(R.id.nav_add_member).isVisible());
        assertFalse(menu.findItem(R.id.nav_member_report).isVisible());
        assertFalse(menu.findItem(R.id.nav_fund_transfer).isVisible());
        assertTrue(menu.findItem(R.id.nav_daily_rent_plan).isVisible());

        user().edit().putString("role", "5").commit();
        menu = drawerMenu(signedIn());
        assertTrue(menu.findItem(R.id.nav_add_member).isVisible());
        assertFalse(menu.findItem(R.id.nav_daily_rent_plan).isVisible());
    }

    @Test
    public void userWithoutNewsHasNoNewsCard()
    {
        // A second portal user with no news, so the news card is hidden and the balance differs
        // from USER's.
        signIn("9123456780", "retail42");
        MainActivity main = open(MainActivity.class, null);
        assertEquals("\u20B9 250.00", text(main, R.id.textview_balance));
        assertEquals(View.GONE, main.findViewById(R.id.cardview_contain_news).getVisibility());
    }

    @Test
    public void tilesOpenTheirScreens()
    {
        MainActivity main = signedIn();
        main.findViewById(R.id.ll_mobile).performClick();
        // The title belongs to the started screen, so it confirms the tile launched the right
        // class.
        assertEquals("Mobile Recharge", open(Mobile_Recharge.class, started(Mobile_Recharge.class)).getTitle());

        main.findViewById(R.id.ll_profile).performClick();
        // ProfileView reads the preferences the sync filled, so its fields repeat the portal's
        // login answer.
        ProfileView profile = open(ProfileView.class, started(ProfileView.class));
        assertEquals("Asha Verma", text(profile, R.id.textview_name));
        assertEquals("asha@example.com", text(profile, R.id.textview_email));
        assertEquals("\u20B9 1520.50", text(profile, R.id.textview_balance));
    }

    @Test
    public void moreServicesSheetOpensTheServicesTheDashboardLacks()
    {
        MainActivity main = signedIn();
        main.findViewById(R.id.rl_more).performClick();
        // Showing a DialogFragment commits a fragment transaction that runs on the main looper, so
        // the looper is drained before the sheet is looked up.
        idle();
        Fragment sheet = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sheet instanceof MoreServicesBottomSheet3DialogFragment);

        sheet.getView().findViewById(R.id.ll_gas).performClick();
        idle();
        started(Gas.class);
        // An empty fragment list shows the tile dismissed the sheet after starting Gas.
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void drawerItemsOpenTheirScreens()
    {
        MainActivity main = signedIn();
        Menu menu = drawerMenu(main);
        // Items go straight to the listener rather than being tapped in the drawer, so the drawer
        // never has to open.
        main.onNavigationItemSelected(menu.findItem(R.id.nav_recharge_report));
        started(Recharge_reports.class);

        // The contact item opens AboutUs in its contact mode, checked through both its title and
        // its message text.
        main.onNavigationItemSelected(menu.findItem(R.id.nav_contact));
        AboutUs about = open(AboutUs.class, started(AboutUs.class));
        assertEquals("Contact Us", about.getTitle());
        assertEquals(about.getString(R.string.contact_text), text(about, R.id.textview_message));

        main.onNavigationItemSelected(menu.findItem(R.id.nav_share));
        // Sharing starts a chooser that wraps the actual share intent in EXTRA_INTENT; the store
        // page address is carried in its EXTRA_TEXT.
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=in.co.bratenex", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutClearsTheUser()
    {
        MainActivity main = signedIn();
        main.onNavigationItemSelected(drawerMenu(main).findItem(R.id.nav_logout));

        started(Login_Activity.class);
        assertTrue(main.isFinishing());
        // Logout removes the credentials and the synced name, not just the username key.
        assertNull(user().getString("username", null));
        assertNull(user().getString("password", null));
        assertNull(user().getString("name", null));
    }

    /** Lets the drawer slide: frames pass and the screen is drawn, as a device does. */
    private static void animate(MainActivity main)
    {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Forty steps of 50 ms advance the main looper's clock by two seconds in all.
        for (int frame = 0; frame < 40; frame++)
        {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // Drawing the window is what moves the drawer, since DrawerLayout advances its slide
            // from computeScroll during draw.
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void backClosesTheDrawerThenLeavesOnTheSecondPress()
    {
        MainActivity main = signedIn();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The nav image opens the drawer on the END side, which is the side the assertions query.
        main.findViewById(R.id.imageview_nav).performClick();
        animate(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));

        // With the drawer open, the first Back only closes it and the activity stays.
        main.onBackPressed();
        animate(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertFalse(main.isFinishing());

        // With the drawer closed, Back first shows a toast and waits, and only the following Back
        // finishes the dashboard.
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
