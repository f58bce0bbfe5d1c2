/*
 * Activity declaring no members, so AppCompatActivity supplies all its behaviour.
 */
package in.co.bratenex.FundReques;

import android.support.v7.app.AppCompatActivity;

public class FundRequest extends AppCompatActivity
{
}
