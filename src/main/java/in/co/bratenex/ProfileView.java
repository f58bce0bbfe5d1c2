/*
 * Read-only profile page that fills four text views from the private "user" preferences. Sign-in
 * and the dashboard's account sync are what write those values.
 */
package in.co.bratenex;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class ProfileView extends AppCompatActivity
{
    TextView textview_name, textview_username, textview_email, textview_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_view);

        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);

        textview_name = findViewById(R.id.textview_name);
        textview_username = findViewById(R.id.textview_username);
        textview_email = findViewById(R.id.textview_email);
        textview_balance = findViewById(R.id.textview_balance);
        // Every key falls back to an empty string, so a value that was never stored shows as a
        // blank field.
        textview_name.setText(preferences.getString("name", ""));
        textview_username.setText(preferences.getString("username", ""));
        textview_email.setText(preferences.getString("email", ""));
        // The balance is kept as text and shown after the rupee sign, so "1520.50" appears as the
        // sign, a space, then 1520.50. With no stored balance, only the sign and space remain.
        textview_balance.setText("\u20B9 " + preferences.getString("balance", ""));
    }
}
