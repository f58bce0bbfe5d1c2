/*
 * Collects a username and password, and does nothing more until both are non-empty. Then it saves
 * them to the private "user" preferences and hands over to MainActivity. It finishes itself, so
 * Back does not return to the form.
 */
package in.co.bratenex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Login_Activity extends AppCompatActivity
{
    EditText edittext_username, edittext_password;
    Button button_login;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        edittext_username = findViewById(R.id.edittext_username);
        edittext_password = findViewById(R.id.edittext_password);

        button_login = findViewById(R.id.button_login);
        button_login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only the username is trimmed, so surrounding spaces are dropped from it while
                // the password is kept exactly as typed. A password made only of spaces still
                // counts as filled.
                String username = edittext_username.getText().toString().trim();
                String password = edittext_password.getText().toString();
                if (username.isEmpty() || password.isEmpty())
                {
                    Toast.makeText(Login_Activity.this, "Please enter username and password", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The dashboard's account check verifies them against the portal
                    getSharedPreferences("user", MODE_PRIVATE).edit().putString("username", username).putString("password", password).commit();
                    // The commit() above writes synchronously, so the credentials are already
                    // stored when MainActivity starts and reads them. finish() then removes this
                    // screen from the back stack.
                    startActivity(new Intent(Login_Activity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }
}
