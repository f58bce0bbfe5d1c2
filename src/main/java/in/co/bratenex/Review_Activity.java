/*
 * Result screen showing a heading and a message taken from the starting intent's "status" and
 * "message" extras. Its Up arrow simply closes it.
 */
package in.co.bratenex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

public class Review_Activity extends AppCompatActivity
{
    TextView textview_title, textview_message;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // getSupportActionBar() is null when the theme has no action bar, so this line needs a
        // theme that provides one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        textview_title = findViewById(R.id.textview_title);
        textview_message = findViewById(R.id.textview_message);
        textview_title.setText(getIntent().getStringExtra("status"));
        textview_message.setText(getIntent().getStringExtra("message"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {

            // Up finishes this screen instead of navigating to a parent, so the user lands on
            // whatever lies below it in the back stack.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
