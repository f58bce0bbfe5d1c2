/*
 * Activity declaring no members, so its behaviour is AppCompatActivity's alone.
 */
package in.co.bratenex.Money_Transfers;

import android.support.v7.app.AppCompatActivity;

public class Money_Transfer extends AppCompatActivity
{
}
