/*
 * Shows a set of service tiles and sends each tap to the screen for that service. All wiring
 * happens once in onCreate: each LinearLayout tile is looked up in activity_all_service and given
 * a click listener that starts its target. Most tiles keep this screen on the back stack. Home
 * finishes it, while profile and chat start their target and then finish it, so back from those
 * targets skips this list. One tile leaves the app and uses isAppInstalled to choose between
 * launching an installed package and opening its store listing.
 */
package in.co.bratenex.AllServices;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import in.co.bratenex.Chats;
import in.co.bratenex.ComingSoon;
import in.co.bratenex.DTH_recharges;
import in.co.bratenex.Datacard__Recharge;
import in.co.bratenex.Electricity;
import in.co.bratenex.FundReques.FundRequest;
import in.co.bratenex.Gas;
import in.co.bratenex.Mobile_Recharge;
import in.co.bratenex.Money_Transfers.Money_Transfer;
import in.co.bratenex.Postpaid;
import in.co.bratenex.ProfileView;
import in.co.bratenex.R;
import in.co.bratenex.ScanPay.Wallet_To_Wallet;
import in.co.bratenex.Telephone;
import in.co.bratenex.Water;

public class AllService extends AppCompatActivity
{
    /**
     * One field per clickable tile, assigned only in onCreate; each id must exist in
     * activity_all_service, or findViewById returns null and the setOnClickListener call after it
     * throws.
     */
    LinearLayout ll_mobile, ll_dth, ll_datacard, ll_postpaid, ll_landline, ll_electricity,
            ll_water, ll_gas, ll_money_transfer, ll_fund_request, ll_wallet_to_wallet, ll_aeps,
    ll_insurance, ll_home, ll_profile, ll_chat;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_service);

        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Services");

        // Every tile below follows the same pattern: look up the view, then attach a listener
        // whose only job is an explicit intent with no extras, so back from the target returns to
        // this list.
        ll_mobile = findViewById(R.id.ll_mobile);
        ll_mobile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(AllService.this, Mobile_Recharge.class));
            }
        });


        ll_dth = findViewById(R.id.ll_dth);
        ll_dth.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(AllService.this, DTH_recharges.class));
            }
        });


        ll_datacard = findViewById(R.id.ll_datacard);
        ll_datacard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(AllService.this, Datacard__Recharge.class));
            }
        });


        ll_postpaid = findViewById(R.id.ll_postpaid);
        ll_postpaid.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(AllService.this, Postpaid.class));
            }
        });


        ll_landline = findViewById(R.id.ll_landline);
        ll_landline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(AllService.this, Telephone.class));
            }
        });


        ll_electricity = findViewById(R.id.ll_electricity);
        ll_electricity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(AllService.this, Electricity.class));
            }
        });


        ll_water = findViewById(R.id.ll_water);
        ll_water.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(AllService.this, Water.class));
            }
        });


        ll_gas = findViewById(R.id.ll_gas);
        ll_gas.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(AllService.this, Gas.class));
            }
        });


        ll_money_transfer = findViewById(R.id.ll_money_transfer);
        ll_money_transfer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(AllService.this, Money_Transfer.class));
            }
        });


        ll_fund_request = findViewById(R.id.ll_fund_request);
        ll_fund_request.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(AllService.this, FundRequest.class));
            }
        });


        ll_wallet_to_wallet = findViewById(R.id.ll_wallet_to_wallet);
        ll_wallet_to_wallet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(AllService.this, Wallet_To_Wallet.class));
            }
        });


        ll_aeps = findViewById(R.id.ll_aeps);
        ll_aeps.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The install check picks the branch: an installed package is opened through its
                // launcher intent, otherwise the user is sent to its store listing.
                if (isAppInstalled(AllService.this, "com.smart.outlet"))
                {
                    startActivity(AllService.this.getPackageManager().getLaunchIntentForPackage("com.smart.outlet"));
                }
                else
                {
                    // The market scheme needs an app that handles it; when none exists
                    // startActivity throws ActivityNotFoundException and the catch opens the same
                    // listing over https in whatever handles web links.
                    try
                    {
                        AllService.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.smart.outlet")));
                    }
                    catch (ActivityNotFoundException anfe)
                    {
                        AllService.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.smart.outlet")));
                    }
                }
            }
        });


        ll_insurance = findViewById(R.id.ll_insurance);
        ll_insurance.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Insurance has no screen of its own and goes to the shared ComingSoon
                // placeholder.
                startActivity(new Intent(AllService.this, ComingSoon.class));
            }
        });


        ll_home = findViewById(R.id.ll_home);
        ll_home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Home only finishes, returning to whatever activity launched this one.
                finish();
            }
        });

        ll_profile = findViewById(R.id.ll_profile);
        ll_profile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(AllService.this, ProfileView.class));
                // Finishing right after the start removes this list from the back stack, so back
                // from ProfileView does not return here.
                finish();
            }
        });


        ll_chat = findViewById(R.id.ll_chat);
        ll_chat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(AllService.this, Chats.class));
                // As with profile, Chats replaces this screen rather than stacking on top of it.
                finish();
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {

            // android.R.id.home is the id the action bar gives the up arrow; returning true
            // consumes it, and any other item goes to the superclass.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when the package manager knows the package and false when getApplicationInfo
     * throws NameNotFoundException; flag 0 requests no extra metadata because only existence
     * matters. It is static, so any screen can call it with its own Context.
     */
    public static boolean isAppInstalled(Context context, String packageName)
    {
        try
        {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }
}
