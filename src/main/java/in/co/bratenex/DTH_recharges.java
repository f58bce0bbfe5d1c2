/*
 * Activity with no members of its own; AppCompatActivity supplies everything.
 */
package in.co.bratenex;

import android.support.v7.app.AppCompatActivity;

public class DTH_recharges extends AppCompatActivity
{
}
