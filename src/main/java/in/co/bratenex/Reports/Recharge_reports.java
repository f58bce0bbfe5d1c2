/*
 * Activity started from the drawer's recharge report item; behaviour inherited from
 * AppCompatActivity.
 */
package in.co.bratenex.Reports;

import android.support.v7.app.AppCompatActivity;

public class Recharge_reports extends AppCompatActivity
{
}
