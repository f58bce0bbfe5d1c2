/*
 * Activity with no members of its own; AppCompatActivity supplies everything.
 */
package in.co.bratenex.MoneyTransferPaytm;

import android.support.v7.app.AppCompatActivity;

public class Money_TransferPaytm extends AppCompatActivity
{
}
