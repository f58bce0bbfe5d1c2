/*
 * Home screen of the app, which shows the signed-in user's cached profile, balance and news and
 * opens the other screens from tiles and a navigation drawer on the right (END) side. It first
 * fills its views from the "user" SharedPreferences. It then re-logs in with the stored username
 * and password on a background AsyncTask in mGetData, and Showdata parses the JSON reply. A status
 * of "0" rewrites the preferences and refreshes the balance and news; any other status clears the
 * preferences and sends the user to Login_Activity. The sync runs in onCreate, in onResume and
 * when the sync button is tapped, and only while DetectConnection reports a connection.
 */
package in.co.bratenex;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.co.bratenex.AllServices.AllService;
import in.co.bratenex.DailyRentPlan.DailyPlan;
import in.co.bratenex.FundReques.FundRequest;
import in.co.bratenex.Fund_Transfer.GetAllMemebers;
import in.co.bratenex.MoneyTransferPaytm.Money_TransferPaytm;
import in.co.bratenex.MoreServices.MoreServicesBottomSheet3DialogFragment;
import in.co.bratenex.Reports.Account_Statement;
import in.co.bratenex.Reports.Complaint_History;
import in.co.bratenex.Reports.Money_Transfer_Reports;
import in.co.bratenex.Reports.Payment_request_reports;
import in.co.bratenex.Reports.Recharge_reports;
import in.co.bratenex.ScanPay.QR_Code;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    NavigationView navigationView;
    FragmentManager fragmentManager;
    /**
     * Loaded from the "user" preferences in onCreate with "" as the default for each key. username
     * and password are reused for every sync request, and Showdata writes them back unchanged.
     */
    String username, password, balance, email, name,news, money, recharge, role;
    TextView textview_name, textview_username, textView_balance, textview_balance, textView_namefirstlettercapital;
    CardView cardview_fundrequest, cardview_money_transfer, cardview_contain_news;
    ImageView imageview_nav,imagview_sync;
    RelativeLayout rl_sync,rl_more;
    TextView textView_news;
    ProgressBar progressbar_sync;
    LinearLayout ll_mobile, ll_dth, ll_recharge_reports, ll_money_report, ll_account_statement, ll_my_commission, ll_complaint_history, ll_change_password, ll_services, ll_profile, ll_chat;
    /**
     * Set to the current instance at the start of onCreate so other classes can reach this
     * activity through a static reference.
     */
    public static Activity mainActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
mainActivity=this;
        // Every key read here has an empty-string default, so a first run or a cleared store
        // leaves all of these fields as "" rather than null.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        balance = preferences.getString("balance", "");
        name = preferences.getString("name", "");
        email = preferences.getString("email", "");
        money = preferences.getString("money", "");
        recharge = preferences.getString("recharge", "");
        news = preferences.getString("news", "");
        role = preferences.getString("role", "");

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View nav_hdrview = navigationView.getHeaderView(0);
        textview_name = nav_hdrview.findViewById(R.id.textview_name);
        textView_namefirstlettercapital = nav_hdrview.findViewById(R.id.textView_namefirstlettercapital);
        textview_username = nav_hdrview.findViewById(R.id.textview_username);
        textView_balance = nav_hdrview.findViewById(R.id.textView_balance);

        // Must stay after role is read from preferences, because hideItem compares role and would
        // otherwise see null.
        hideItem(); // Hides member items from the menu for roles 7, 8 and 9

        if (username != null) {
            textView_balance.setText("Rs " + balance);
            textview_name.setText(name.toUpperCase());
            textview_username.setText(username);
        }

        // The isEmpty check keeps substring(0, 1) from throwing on the "" default; for example,
        // name "ravi" shows "R" in the header circle.
        if (name != null && !name.isEmpty()) {
            String first_letter = name.substring(0, 1).toUpperCase();
            textView_namefirstlettercapital.setText(first_letter);
        }

        // If the device is connected with Wifi or Cellular Data (internet) then the data will be "synced" automatically;
        if (DetectConnection.checkInternetConnection(this)) {
            mGetData(username, password);
        }

        textview_balance = findViewById(R.id.textview_balance);
        // The main balance uses the rupee sign (U+20B9), while the drawer header above uses the
        // "Rs " prefix.
        textview_balance.setText("\u20B9 " + balance);

        rl_sync = findViewById(R.id.rl_sync);
        rl_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DetectConnection.checkInternetConnection(MainActivity.this)) {
                    mGetData(username, password);
                } else {
                    Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        cardview_contain_news = findViewById(R.id.cardview_contain_news);
        textView_news = findViewById(R.id.textView_news);

        // An empty cached news string hides the whole news card instead of showing a blank one.
        if(!news.equals("")){
            textView_news.setText(news);
        }else {
            cardview_contain_news.setVisibility(View.GONE);
        }



        // The drawer opens from the END side, and onBackPressed and onNavigationItemSelected also
        // close it on GravityCompat.END, so all three must agree on the side.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        Menu nav_Menu = navigationView.getMenu();

        try {
            // Shows the app's own versionName on the nav_version menu item; if the lookup throws,
            // the item keeps the title it has in the menu resource.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            MenuItem version_item = nav_Menu.findItem(R.id.nav_version);
            version_item.setTitle("    Quick Pay Hub v." + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // The support action bar is hidden after the toggle is set up, so the drawer is opened
        // through imageview_nav instead of the toolbar icon.
        getSupportActionBar().hide();

        imageview_nav = findViewById(R.id.imageview_nav);
        imageview_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.END);
            }
        });

        ll_mobile = findViewById(R.id.ll_mobile);
        ll_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Mobile_Recharge.class));
            }
        });

        ll_dth = findViewById(R.id.ll_dth);
        ll_dth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, DTH_recharges.class));
            }
        });

        rl_more = findViewById(R.id.rl_more);
        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom sheet is shown with the support fragment manager, the same one
                // onBackPressed checks for back-stack entries.
                BottomSheetDialogFragment bottomSheetDialogFragment = new MoreServicesBottomSheet3DialogFragment();
                bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
            }
        });

        cardview_fundrequest = findViewById(R.id.cardview_fundrequest);
        cardview_fundrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, FundRequest.class));
            }
        });

        cardview_money_transfer = findViewById(R.id.cardview_money_transfer);
        cardview_money_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Money_TransferPaytm.class));
            }
        });

        ll_recharge_reports = findViewById(R.id.ll_recharge_reports);
        ll_recharge_reports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Recharge_reports.class));
            }
        });

        ll_money_report = findViewById(R.id.ll_money_report);
        ll_money_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Money_Transfer_Reports.class));
            }
        });

        ll_account_statement = findViewById(R.id.ll_account_statement);
        ll_account_statement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Account_Statement.class));
            }
        });

        ll_my_commission = findViewById(R.id.ll_my_commission);
        ll_my_commission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, My_Comission.class));
            }
        });


        ll_complaint_history = findViewById(R.id.ll_complaint_history);
        ll_complaint_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Complaint_History.class));
            }
        });

        ll_change_password = findViewById(R.id.ll_change_password);
        ll_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ChangePassword.class));
            }
        });


        ll_services = findViewById(R.id.ll_services);
        ll_services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AllService.class));
            }
        });

        ll_profile = findViewById(R.id.ll_profile);
        ll_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ProfileView.class));
            }
        });

        ll_chat = findViewById(R.id.ll_chat);
        ll_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Chats.class));
            }
        });
    }

    /**
     * Double-press exit flag. It is set by the first back press and cleared again after 2000 ms by
     * a delayed Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first; for example, with the drawer open one press
        // closes it, and two more presses within two seconds are then needed to leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // Second press within the 2000 ms window: the screen finishes with no exit animation.
            // For example, presses at t=0 and t=1.5 s exit, while presses at t=0 and t=2.5 s show
            // the toast again.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                finish();
                overridePendingTransition(0,0);
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // The Handler is created on the main thread, so the reset runs on the UI thread and
            // races with no other writer of the flag.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);}
        else {
            fragmentManager.popBackStackImmediate();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Every branch, including the empty nav_kyc and nav_version ones, falls through to close the
     * drawer and returns true so the item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_recharge_report) {
            startActivity(new Intent(this, Recharge_reports.class));
        } else if (id == R.id.nav_money_transfer_report) {
            startActivity(new Intent(this, Money_Transfer_Reports.class));
        } else if (id == R.id.nav_qr_code) {
            startActivity(new Intent(this, QR_Code.class));
        } else if (id == R.id.nav_account_statement) {
            startActivity(new Intent(this, Account_Statement.class));
        } else if (id == R.id.nav_payment_request_report) {
            startActivity(new Intent(this, Payment_request_reports.class));
        } else if (id == R.id.nav_add_member) {
            startActivity(new Intent(this, Add_Memeber.class));
        } else if (id == R.id.nav_kyc) {

        } else if (id == R.id.nav_complaint_history) {
            startActivity(new Intent(this, Complaint_History.class));
        } else if (id == R.id.nav_mycommision) {
            startActivity(new Intent(this, My_Comission.class));
        } else if (id == R.id.nav_daily_rent_plan) {
            startActivity(new Intent(this, DailyPlan.class));
        } else if (id == R.id.nav_fund_transfer) {
            startActivity(new Intent(this, GetAllMemebers.class));
        } else if (id == R.id.nav_about) {
            // About and contact open the same AboutUs screen and differ only in the "activity"
            // extra, "about" or "contact".
            Intent about = new Intent(this, AboutUs.class);
            about.putExtra("activity", "about");
            startActivity(about);
        } else if (id == R.id.nav_contact) {
            Intent about = new Intent(this, AboutUs.class);
            about.putExtra("activity", "contact");
            startActivity(about);
        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        } else if (id == R.id.nav_version) {

        } else if (id == R.id.nav_logout) {
            // Logout wipes every key in "user", so the next onCreate after login reads fresh
            // values; commit writes synchronously before the login screen starts.
            SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
            preferences.edit().clear().commit();
            startActivity(new Intent(this, Login_Activity.class));
            finish();
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
        return true;
    }


    /**
     * Starts one background login request per call; calls from onCreate, onResume and the sync
     * button each start their own task, and each reply goes through Showdata.
     */
    private void mGetData(final String username, final String pass) {

        class getJSONData extends AsyncTask<String, String, String> {

            HttpURLConnection urlConnection;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before the request and swaps the sync icon for the
                // progress bar; onPostExecute swaps them back.
                progressbar_sync = findViewById(R.id.progressbar_sync);
                progressbar_sync.setVisibility(View.VISIBLE);

                imagview_sync = findViewById(R.id.imagview_sync);
                imagview_sync.setVisibility(View.GONE);
            }

            @Override
            protected String doInBackground(String... args) {

                StringBuilder result = new StringBuilder();

                try {
                    URL url = new URL("http://portal.example/api/v1/login?username=" + URLEncoder.encode(username, "UTF-8")
                            + "&password=" + URLEncoder.encode(pass, "UTF-8"));
                    urlConnection = (HttpURLConnection) url.openConnection();
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    urlConnection.disconnect();
                }

                return (result.toString());
            }

            /**
             * Runs on the UI thread with the text from doInBackground. Showdata may finish the
             * activity, but the progress views are still restored afterwards.
             */
            protected void onPostExecute(String result) {

                Showdata(result);
                Log.e("login response", result);
                progressbar_sync.setVisibility(View.GONE);
                imagview_sync.setVisibility(View.VISIBLE);

            }
        }
        new getJSONData().execute();

    }

    /**
     * Parses the login reply and applies it. The locals name, balance, email, news, role, money
     * and recharge shadow the fields of the same name, so the activity fields keep their onCreate
     * values; only username and password come from the fields.
     */
    protected void Showdata(String response) {
        String status="",status_id="",name="",balance="",email="",news="",role="",money="",recharge="";
        try {
            JSONObject jsonObject=new JSONObject(response);
            status   =  jsonObject.getString("status");
            // The message value is discarded, but a missing "message" key still throws and stops
            // parsing here, leaving every later local as "".
            jsonObject.getString("message");
            status_id=  jsonObject.getString("status_id");
            name     =  jsonObject.getString("name");
            balance  =  jsonObject.getString("balance");
            email    =  jsonObject.getString("email");
            news     =  jsonObject.getString("news");
            role    =    jsonObject.getString("role");
            money    =    jsonObject.getString("money");
            recharge =    jsonObject.getString("recharge");

        }catch (JSONException e) {
            e.printStackTrace();
            if (status.equals("")) {
                Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // "0" is the only status treated as success. Any other value, including a non-empty status
        // from a partly parsed reply, takes the logout branch below.
        if(status.equalsIgnoreCase("0")){
            // Overwrites the cached profile with the reply, rewrites the same username and
            // password, and sets user_id to "".
            SharedPreferences.Editor editor=getSharedPreferences("user",MODE_PRIVATE).edit();
            editor.putString("id",status_id);
            editor.putString("user_id","");
            editor.putString("username",username);
            editor.putString("password",password);
            editor.putString("name",name);
            editor.putString("balance",balance);
            editor.putString("email",email);
            editor.putString("news",news);
            editor.putString("role",role);
            editor.putString("money",money);
            editor.putString("recharge",recharge);
            editor.commit();
            textview_balance.setText("\u20B9 " + balance);
            // This only sets the text or hides the card. A card hidden earlier is not made visible
            // again here when the news becomes non-empty.
            if(!news.equals("")){
                textView_news.setText(news);
            }else {
                cardview_contain_news.setVisibility(View.GONE);
            }
        }else {
            // A rejected login clears all cached data and returns to the login screen; the toast
            // is shown after finish, using the application-wide toast queue.
            getSharedPreferences("user", MODE_PRIVATE).edit().clear().commit();
            startActivity(new Intent(MainActivity.this, Login_Activity.class));
            finish();
            Toast.makeText(MainActivity.this,"Something went wrong please login again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {

        // Syncs each time the screen comes to the foreground, for example after returning from a
        // recharge or transfer screen started here, so the balance shown is refreshed.
        if (DetectConnection.checkInternetConnection(this)) {
            mGetData(username, password);
        }

        super.onResume();
    }

    /**
     * Adjusts drawer items by the cached role. A role of "" or any value other than "7", "8" and
     * "9" leaves the menu as it is in its resource.
     */
    private void hideItem()
    {

        navigationView = findViewById(R.id.nav_view);
        Menu nav_Menu = navigationView.getMenu();
        // Role values are digit strings, so equals and equalsIgnoreCase behave the same here.
        if(role.equals("7")||role.equalsIgnoreCase("8")||role.equalsIgnoreCase("9")) {
            nav_Menu.findItem(R.id.nav_add_member).setVisible(false);
            nav_Menu.findItem(R.id.nav_member_report).setVisible(false);
            nav_Menu.findItem(R.id.nav_fund_transfer).setVisible(false);
            nav_Menu.findItem(R.id.nav_daily_rent_plan).setVisible(true);
        }
    }
}
