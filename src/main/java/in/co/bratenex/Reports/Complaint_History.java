/*
 * Activity declaring no members, so its behaviour is AppCompatActivity's alone.
 */
package in.co.bratenex.Reports;

import android.support.v7.app.AppCompatActivity;

public class Complaint_History extends AppCompatActivity
{
}
