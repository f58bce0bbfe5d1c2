/*
 * Lists the server's daily rent plans and lets the user switch to one. onCreate reads the saved
 * username and password, binds an empty list to DailyPlanCardAdapter and, if online, calls
 * mGetRentPlan. Its background task fetches JSON, and mShowRentPlan parses it into the tier scheme
 * ids held in the free through api fields and into the per-service rows. Each tier button then
 * calls mBookRent with its scheme id, and the response goes to Review_Activity on success or
 * failure before this screen finishes. Both tasks share the single dialog field, which onDestroy
 * dismisses.
 */
package in.co.bratenex.DailyRentPlan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import in.co.bratenex.BaseURL.BaseURL;
import in.co.bratenex.DetectConnection;
import in.co.bratenex.R;
import in.co.bratenex.Review_Activity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyPlan extends AppCompatActivity
{
    RecyclerView recyclerview_daily_rent;
    DailyPlanCardAdapter dailyPlanCardAdapter = null;
    RecyclerView.LayoutManager layoutManager;
    /**
     * The same list object the adapter holds; mShowRentPlan appends to it and notifies the
     * adapter, so it must be mutated in place and never replaced with a new list.
     */
    List<DailyPlanItem> dailyPlanItems;

    /**
     * Read once in onCreate from the user preferences and sent as query parameters on every
     * request.
     */
    String username, password;
    /**
     * Shared progress dialog: each task's onPreExecute creates a new one, its onPostExecute
     * dismisses it, and onDestroy dismisses whichever is current.
     */
    ProgressDialog dialog;
    /**
     * Scheme id per tier, null until a successful mShowRentPlan fills them from the scheme_id
     * object; mBookRent rejects a null id, so tapping a tier before the plans load only shows an
     * error toast.
     */
    String free, starter, economy, basic, silver, gold, api;

    Button button_free, button_starter, button_economy, button_basic, button_silver, button_gold, button_api;
    HorizontalScrollView nestedscrollview_daily_plan;
    TextView textview_message;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_plan);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        SharedPreferences prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");

        recyclerview_daily_rent = findViewById(R.id.recyclerview_daily_rent);
        // Row caching settings; setHasFixedSize tells RecyclerView that adapter changes do not
        // alter its own size, so it can skip a relayout of itself.
        recyclerview_daily_rent.setHasFixedSize(true);
        recyclerview_daily_rent.setItemViewCacheSize(20);
        recyclerview_daily_rent.setDrawingCacheEnabled(true);
        recyclerview_daily_rent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview_daily_rent.setLayoutManager(layoutManager);

        dailyPlanItems = new ArrayList<>();
        dailyPlanCardAdapter = new DailyPlanCardAdapter(DailyPlan.this, dailyPlanItems);
        recyclerview_daily_rent.setAdapter(dailyPlanCardAdapter);

        nestedscrollview_daily_plan = findViewById(R.id.nestedscrollview_daily_plan);
        textview_message = findViewById(R.id.textview_message);

        // Plans load only when a connection is present; otherwise the plan table is hidden, the
        // message view says why, and nothing in this screen retries later.
        if (DetectConnection.checkInternetConnection(this))
        {
            mGetRentPlan(username, password);
        }
        else
        {
            nestedscrollview_daily_plan.setVisibility(View.GONE);
            textview_message.setVisibility(View.VISIBLE);
            textview_message.setText("No internet connection");
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }

        // Every tier button follows the same pattern: connectivity is checked again at tap time,
        // and the tier field is read when tapped rather than when the listener is attached, so it
        // sees ids loaded after onCreate.
        button_free = findViewById(R.id.button_free);
        button_free.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (DetectConnection.checkInternetConnection(DailyPlan.this))
                {
                    mBookRent(username, password, free);
                }
                else
                {
                    Toast.makeText(DailyPlan.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        button_starter = findViewById(R.id.button_starter);
        button_starter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (DetectConnection.checkInternetConnection(DailyPlan.this))
                {
                    mBookRent(username, password, starter);
                }
                else
                {
                    Toast.makeText(DailyPlan.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        button_economy = findViewById(R.id.button_economy);
        button_economy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (DetectConnection.checkInternetConnection(DailyPlan.this))
                {
                    mBookRent(username, password, economy);
                }
                else
                {
                    Toast.makeText(DailyPlan.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        button_basic = findViewById(R.id.button_basic);
        button_basic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (DetectConnection.checkInternetConnection(DailyPlan.this))
                {
                    mBookRent(username, password, basic);
                }
                else
                {
                    Toast.makeText(DailyPlan.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        button_silver = findViewById(R.id.button_silver);
        button_silver.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (DetectConnection.checkInternetConnection(DailyPlan.this))
                {
                    mBookRent(username, password, silver);
                }
                else
                {
                    Toast.makeText(DailyPlan.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        button_gold = findViewById(R.id.button_gold);
        button_gold.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (DetectConnection.checkInternetConnection(DailyPlan.this))
                {
                    mBookRent(username, password, gold);
                }
                else
                {
                    Toast.makeText(DailyPlan.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        button_api = findViewById(R.id.button_api);
        button_api.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (DetectConnection.checkInternetConnection(DailyPlan.this))
                {
                    mBookRent(username, password, api);
                }
                else
                {
                    Toast.makeText(DailyPlan.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    //========================== Get Daily Plan Data From Server =============================
    private void mGetRentPlan(String username, String password)
    {
        // A local AsyncTask class captures the effectively final username and password parameters;
        // doInBackground runs off the main thread, while onPreExecute and onPostExecute run on it.
        class getJSONData extends AsyncTask<String, String, String>
        {
            HttpURLConnection urlConnection;

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                dialog = new ProgressDialog(DailyPlan.this);
                dialog.setMessage("Please wait...");
                dialog.show();
                // Not cancelable, so the user waits until onPostExecute dismisses it.
                dialog.setCancelable(false);
            }

            @Override
            protected String doInBackground(String... args)
            {


                StringBuilder result = new StringBuilder();

                try
                {

                    // Plain GET, the HttpURLConnection default, with URL-encoded credentials in
                    // the query string.
                    URL url = new URL(BaseURL.BASEURL + "api/v1/daily-rent-plan?username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"));
                    urlConnection = (HttpURLConnection) url.openConnection();
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    // Lines are joined without separators, which leaves JSON intact because a
                    // newline there is only whitespace.
                    while ((line = reader.readLine()) != null)
                    {
                        result.append(line);
                    }


                } catch (Exception e)
                {
                    // Any failure is only logged, so the task returns whatever was read so far,
                    // often an empty string.
                    e.printStackTrace();
                } finally
                {
                    urlConnection.disconnect();
                }
                return result.toString();
            }

            @Override
            protected void onPostExecute(String result)
            {
                dialog.dismiss();
                // Parsing runs here on the main thread because mShowRentPlan touches the list and
                // the adapter.
                mShowRentPlan(result);
                Log.e("daily plan response", result);
            }
        }
        new getJSONData().execute();

    }
    //========================== Get Daily Plan Data From Server =============================

    //======================= Show Rent Plan Response to UI ==============================
    protected void mShowRentPlan(String result)
    {
        try
        {
            JSONObject mainJson = new JSONObject(result);

            // Only a success status fills the fields and rows; any other status leaves the list
            // empty without a message. An empty or non-JSON result throws JSONException and ends
            // in the catch toast.
            if (mainJson.getString("status").equalsIgnoreCase("success"))
            {

                JSONArray jsonArray;
                // scheme_id maps each tier name to the id the booking request needs; for example,
                // if it held gold: 7, tapping the gold button would send plan_id=7.
                JSONObject jsonObject = mainJson.getJSONObject("scheme_id");
                free = jsonObject.getString("free");
                starter = jsonObject.getString("starter");
                economy = jsonObject.getString("economy");
                basic = jsonObject.getString("basic");
                silver = jsonObject.getString("silver");
                gold = jsonObject.getString("gold");
                api = jsonObject.getString("api");

                // Each plan element is one service row carrying that service's value for every
                // tier, so the table reads services down and tiers across.
                jsonArray = mainJson.getJSONArray("plan");

                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject object = jsonArray.getJSONObject(i);
                    DailyPlanItem item = new DailyPlanItem();

                    item.setService(object.getString("service"));
                    item.setFree(object.getString("free"));
                    item.setStarter(object.getString("starter"));
                    item.setEconomy(object.getString("economy"));
                    item.setBasic(object.getString("basic"));
                    item.setSilver(object.getString("silver"));
                    item.setGold(object.getString("gold"));
                    item.setApi(object.getString("api"));
                    // Appending to the shared list and then notifying is what makes rows appear.
                    // getString throws on any missing key, which stops the loop and keeps the rows
                    // already added.
                    dailyPlanItems.add(item);
                    dailyPlanCardAdapter.notifyDataSetChanged();
                }
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
    //======================= Show Rent Plan Response to UI ==============================

    //======================== Update Rent Plan to server ================================
    private void mBookRent(String username, String password, String plan_id)
    {
        // A null id means the plans never loaded or had no such tier, so no request is made.
        if (plan_id == null)
        {
            Toast.makeText(DailyPlan.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        class getJSONData extends AsyncTask<String, String, String>
        {
            HttpURLConnection urlConnection;

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                dialog = new ProgressDialog(DailyPlan.this);
                dialog.setMessage("Please wait...");
                dialog.show();
                dialog.setCancelable(false);
            }

            @Override
            protected String doInBackground(String... args)
            {


                StringBuilder result = new StringBuilder();

                try
                {

                    // plan_id is appended as received; only the credentials pass through
                    // URLEncoder.
                    URL url = new URL(BaseURL.BASEURL + "api/v1/update-rent-plan?username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8") + "&plan_id=" + plan_id);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = reader.readLine()) != null)
                    {
                        result.append(line);
                    }


                } catch (Exception e)
                {
                    e.printStackTrace();
                } finally
                {
                    urlConnection.disconnect();
                }
                return result.toString();
            }

            @Override
            protected void onPostExecute(String result)
            {
                dialog.dismiss();
                Log.e("book plan response", result);
                // An empty body means the read in doInBackground produced nothing.
                if (!result.equals(""))
                {
                    try
                    {
                        JSONObject mainJson = new JSONObject(result);
                        String status = mainJson.getString("status");
                        // getString throws if either key is missing, which lands in the catch
                        // below even when status is present.
                        String message = mainJson.getString("message");

                        // Success and failure both go to Review_Activity with the server's status,
                        // its message and the fixed activity tag book_plan, and then this screen
                        // finishes. Any other status shows the message as a toast, or a generic
                        // toast if the message is empty.
                        if (!status.equals("") && status.equalsIgnoreCase("success"))
                        {
                            Intent i = new Intent(DailyPlan.this, Review_Activity.class);
                            Bundle b = new Bundle();
                            b.putString("status", status);
                            b.putString("message", message);
                            b.putString("activity", "book_plan");
                            i.putExtras(b);
                            startActivity(i);
                            finish();
                        }
                        else if (!status.equals("") && status.equalsIgnoreCase("failure"))
                        {

                            Intent i = new Intent(DailyPlan.this, Review_Activity.class);
                            Bundle b = new Bundle();
                            b.putString("status", status);
                            b.putString("message", message);
                            b.putString("activity", "book_plan");
                            i.putExtras(b);
                            startActivity(i);
                            finish();
                        }
                        else if (!message.equals(""))
                        {
                            Toast.makeText(DailyPlan.this, message, Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(DailyPlan.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        Toast.makeText(DailyPlan.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

                }
                else
                {
                    Toast.makeText(DailyPlan.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }
        new getJSONData().execute();

    }
    //======================== Update Rent Plan to server ================================


    @Override
    protected void onDestroy()
    {
        // Dismisses a dialog still showing when the activity is destroyed mid-request; the null
        // check covers a screen that never started a request.
        if (dialog != null)
        {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    //================== home back navigation activity finish ================
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {

            // The up arrow closes the screen; other items go to the superclass.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    //================== home back navigation activity finish ================

}
