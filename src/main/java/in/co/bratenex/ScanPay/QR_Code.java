/*
 * Activity declaring no members, so AppCompatActivity supplies all its behaviour.
 */
package in.co.bratenex.ScanPay;

import android.support.v7.app.AppCompatActivity;

public class QR_Code extends AppCompatActivity
{
}
