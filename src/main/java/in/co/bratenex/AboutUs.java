/*
 * Shows either the about text or the contact text in the shared message layout. The heading it
 * picks serves as both the window title and the on-screen title.
 */
package in.co.bratenex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class AboutUs extends AppCompatActivity
{
    TextView textview_title, textview_message;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // Only the exact extra "contact" selects the contact page. Calling equals on the literal
        // means a missing extra gives the About Us page instead of throwing.
        boolean contact = "contact".equals(getIntent().getStringExtra("activity"));
        String title = contact ? "Contact Us" : "About Us";
        setTitle(title);

        textview_title = findViewById(R.id.textview_title);
        textview_message = findViewById(R.id.textview_message);
        textview_title.setText(title);
        textview_message.setText(contact ? R.string.contact_text : R.string.about_text);
    }
}
