/*
 * Robolectric tests of the AllService screen, reached through the dashboard's services tile. Its
 * tiles open their service screens, and an unavailable service shows ComingSoon. The home tile
 * finishes the screen, and the AEPS tile starts another app or, failing that, its store page.
 */
package in.co.bratenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import in.co.bratenex.AllServices.AllService;

public class ServicesTest extends PortalTest
{
    /**
     * Signs in, taps the dashboard's services tile and opens AllService from the intent that tap
     * started.
     */
    private AllService services()
    {
        signIn(USER, PASSWORD);
        open(MainActivity.class, null).findViewById(R.id.ll_services).performClick();
        return open(AllService.class, started(AllService.class));
    }

    @Test
    public void tilesOpenTheirScreens()
    {
        AllService services = services();
        assertEquals("Services", services.getSupportActionBar().getTitle());

        services.findViewById(R.id.ll_electricity).performClick();
        assertEquals("Electricity", open(Electricity.class, started(Electricity.class)).getTitle());

        services.findViewById(R.id.ll_insurance).performClick();
        assertEquals("Coming Soon", text(open(ComingSoon.class, started(ComingSoon.class)), R.id.textview_title));

        services.findViewById(R.id.ll_home).performClick();
        // Home goes back by finishing AllService rather than starting the dashboard again.
        assertTrue(services.isFinishing());
    }

    @Test
    public void aepsOpensTheAppWhenInstalledElseItsStorePage()
    {
        AllService services = services();
        // No installed activity answers that package, so the tile falls back to a market view
        // intent for it.
        services.findViewById(R.id.ll_aeps).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.smart.outlet", store.getDataString());

        ComponentName aeps = new ComponentName("com.smart.outlet", "com.smart.outlet.Main");
        ShadowPackageManager packages = shadowOf(services.getPackageManager());
        // Registering an activity with a MAIN/LAUNCHER filter lets getLaunchIntentForPackage find
        // it, so the second click starts that component.
        packages.addActivityIfNotPresent(aeps);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(aeps, launcher);

        services.findViewById(R.id.ll_aeps).performClick();
        assertEquals(aeps, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }
}
