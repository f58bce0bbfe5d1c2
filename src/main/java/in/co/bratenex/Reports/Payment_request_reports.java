/*
 * Activity with no members of its own; AppCompatActivity supplies everything.
 */
package in.co.bratenex.Reports;

import android.support.v7.app.AppCompatActivity;

public class Payment_request_reports extends AppCompatActivity
{
}
