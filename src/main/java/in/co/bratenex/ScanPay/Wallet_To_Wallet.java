/*
 * Activity with an empty body; all behaviour is inherited from AppCompatActivity.
 */
package in.co.bratenex.ScanPay;

import android.support.v7.app.AppCompatActivity;

public class Wallet_To_Wallet extends AppCompatActivity
{
}
