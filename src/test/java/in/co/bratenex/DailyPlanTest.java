package in.co.bratenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.co.bratenex.DailyRentPlan.DailyPlan;

public class DailyPlanTest extends PortalTest
{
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
        assertEquals("Your daily rent plan is now gold", text(review, R.id.textview_message));
        shadowOf(review).clickMenuItem(android.R.id.home);
        assertTrue(review.isFinishing());
    }

    @Test
    public void aPlanThePortalRefusesShowsFailure()
    {
        signIn(USER, "wrong");
        DailyPlan plan = open(DailyPlan.class, null);
        assertEquals(0, ((RecyclerView) plan.findViewById(R.id.recyclerview_daily_rent)).getAdapter().getItemCount());

        Review_Activity review = review(plan, R.id.button_free);
        assertEquals("failure", text(review, R.id.textview_title));
        assertEquals("Invalid username or password", text(review, R.id.textview_message));
    }

    @Test
    public void withoutAConnectionTheTableIsHidden()
    {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signIn(USER, PASSWORD);
        DailyPlan plan = open(DailyPlan.class, null);

        assertEquals(View.GONE, plan.findViewById(R.id.nestedscrollview_daily_plan).getVisibility());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.textview_message).getVisibility());
        assertEquals("No internet connection", text(plan, R.id.textview_message));
        plan.findViewById(R.id.button_gold).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
