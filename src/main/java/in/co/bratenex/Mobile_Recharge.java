/*
 * Activity started by the dashboard's mobile tile; behaviour inherited from AppCompatActivity.
 */
package in.co.bratenex;

import android.support.v7.app.AppCompatActivity;

public class Mobile_Recharge extends AppCompatActivity
{
}
