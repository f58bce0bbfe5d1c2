/*
 * Base for the Robolectric tests. Before each test it copies the portal data to a temp file,
 * starts a Portal HTTP server on a loopback port, and routes the app's http traffic to it as a
 * proxy; after the test it stops the server. Its static helpers seed the "user" preferences, open
 * activities with the main looper drained, and check the next started intent.
 */
package in.co.bratenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import portal.Portal;

/** Runs the app against the portal stand-in, started on a free loopback port with a copy of its data. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest
{
    /**
     * These match a user row in the portal data, so signing in with them succeeds.
     */
    static final String USER = "9876543210", PASSWORD = "pass123";

    /**
     * The temp copy the server reads. Tests may rewrite it, as DailyPlanTest does, without
     * touching the source file.
     */
    Path data;
    private Portal portal;

    @Before
    public void startPortal() throws Exception
    {
        data = Files.createTempFile("portal", ".tsv");
        data.toFile().deleteOnExit();
        // A fresh copy for each test means a plan booked and written back by one test never
        // carries over into the next.
        Files.copy(Paths.get("stubs/portal/portal.tsv"), data, StandardCopyOption.REPLACE_EXISTING);
        serve();
        // the app's AsyncTasks do their network part at once; their results wait for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the portal on the data file as it stands. */
    void serve() throws IOException
    {
        portal = new Portal(data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Port 0 lets the OS choose a free port. Using it as the http proxy sends the app's
        // requests for any host to this server, which answers by path.
        System.setProperty("http.proxyPort", String.valueOf(portal.start(0)));
    }

    @After
    public void stopPortal()
    {
        // Tests also call this mid-test to cut the portal off, either leaving it down or
        // restarting it with serve().
        portal.stop();
    }

    static SharedPreferences user()
    {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    static void signIn(String username, String password)
    {
        user().edit().putString("username", username).putString("password", password).commit();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent)
    {
        // setup() runs create, start, resume and visible. The idle then delivers any AsyncTask
        // results the screen posted, so callers see the settled state.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen that the app started, checked to be the given one. */
    static Intent started(Class<? extends Activity> screen)
    {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Each call consumes one started intent, so consecutive calls check consecutive launches
        // in order.
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
