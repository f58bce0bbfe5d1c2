/*
 * Activity with an empty body; all behaviour is inherited from AppCompatActivity.
 */
package in.co.bratenex;

import android.support.v7.app.AppCompatActivity;

public class My_Comission extends AppCompatActivity
{
}
