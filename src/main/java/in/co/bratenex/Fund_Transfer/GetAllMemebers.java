/*
 * Activity with an empty body; all behaviour is inherited from AppCompatActivity.
 */
package in.co.bratenex.Fund_Transfer;

import android.support.v7.app.AppCompatActivity;

public class GetAllMemebers extends AppCompatActivity
{
}
