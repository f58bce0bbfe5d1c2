/*
 * Robolectric tests of the DailyPlan screen against the local Portal server. They cover the rate
 * table it loads, booking a plan through its buttons, and the failure shown when the portal
 * rejects the stored credentials. They also cover closing the loading dialog when the screen is
 * destroyed mid-request, and the offline state. Booking results are read from the Review_Activity
 * that DailyPlan starts when it finishes itself.
 */
package in.co.bratenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import in.co.bratenex.DailyRentPlan.DailyPlan;

public class DailyPlanTest extends PortalTest
{
    /**
     * Clicks a plan button and drains the main looper so the booking task's result is delivered.
     * It then checks that the plan screen finished, and opens Review_Activity from the very intent
     * DailyPlan started, so the extras shown are the ones it sent.
     */
    private static Review_Activity review(DailyPlan plan, int button)
    {
        plan.findViewById(button).performClick();
        idle();
        assertTrue(plan.isFinishing());
        return open(Review_Activity.class, started(Review_Activity.class));
    }

    @Test
    public void theListHoldsThePortalsPlanTable()
    {
        signIn(USER, PASSWORD);
        RecyclerView list = open(DailyPlan.class, null).findViewById(R.id.recyclerview_daily_rent);

        // Five is the number of service rate rows in the copied portal data. Row 0 is Mobile,
        // whose gold column holds 3.00%.
        assertEquals(5, list.getAdapter().getItemCount());
        View mobile = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mobile", ((TextView) mobile.findViewById(R.id.textview_service)).getText().toString());
        assertEquals("3.00%", ((TextView) mobile.findViewById(R.id.textview_gold)).getText().toString());
    }

    @Test
    public void aPlanButtonBooksThatPlan()
    {
        signIn(USER, PASSWORD);
        Review_Activity review = review(open(DailyPlan.class, null), R.id.button_gold);

        assertEquals("success", text(review, R.id.textview_title));
        // The portal builds this message from the plan it matched by plan_id, so it also proves
        // the gold button sent gold's id.
        assertEquals("Your daily rent plan is now gold", text(review, R.id.textview_message));
        shadowOf(review).clickMenuItem(android.R.id.home);
        assertTrue(review.isFinishing());
    }

    @Test
    public void aPlanThePortalRefusesShowsFailure() throws Exception
    {
        signIn(USER, PASSWORD);
        DailyPlan plan = open(DailyPlan.class, null);
        // the password is changed at the portal while the screen is open
        stopPortal();
        // The server reads the data file only when constructed, so it is stopped first and serve()
        // builds a fresh one on the edited file. replace() rewrites every occurrence of the
        // password text.
        Files.write(data, new String(Files.readAllBytes(data), StandardCharsets.UTF_8).replace(PASSWORD, "changed").getBytes(StandardCharsets.UTF_8));
        serve();

        Review_Activity review = review(plan, R.id.button_free);
        assertEquals("failure", text(review, R.id.textview_title));
        // The preferences still hold the old password, so the portal's credential check fails and
        // its message is passed through to the review screen.
        assertEquals("Invalid username or password", text(review, R.id.textview_message));
    }

    @Test
    public void leavingWhileThePlansLoadClosesTheirDialog()
    {
        signIn(USER, PASSWORD);
        List<Runnable> requests = new ArrayList<>();
        // Queuing tasks instead of running them leaves the plan request pending, so the loading
        // dialog is still up when the activity is torn down.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        ActivityController<DailyPlan> plan = Robolectric.buildActivity(DailyPlan.class).setup();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());

        plan.pause().stop().destroy();
        assertFalse(wait.isShowing());
        // Running the queued request after destroy, then idling, checks that a result arriving for
        // a dead screen does not throw.
        requests.forEach(Runnable::run);
        idle();
    }

    @Test
    public void withoutAConnectionTheTableIsHidden()
    {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before the screen is built means its very first load already
        // sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signIn(USER, PASSWORD);
        DailyPlan plan = open(DailyPlan.class, null);

        assertEquals(View.GONE, plan.findViewById(R.id.nestedscrollview_daily_plan).getVisibility());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.textview_message).getVisibility());
        assertEquals("No internet connection", text(plan, R.id.textview_message));
        // The plan buttons also check the connection and answer with a toast instead of booking.
        plan.findViewById(R.id.button_gold).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
