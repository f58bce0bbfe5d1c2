/*
 * Reuses the shared message layout to show fixed text saying a service is not available yet. The
 * services screen opens it for its insurance tile.
 */
package in.co.bratenex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class ComingSoon extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        ((TextView) findViewById(R.id.textview_title)).setText("Coming Soon");
        ((TextView) findViewById(R.id.textview_message)).setText("This service will be available soon.");
    }
}
