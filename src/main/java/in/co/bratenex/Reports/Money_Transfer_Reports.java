/*
 * Activity with an empty body; all behaviour is inherited from AppCompatActivity.
 */
package in.co.bratenex.Reports;

import android.support.v7.app.AppCompatActivity;

public class Money_Transfer_Reports extends AppCompatActivity
{
}
