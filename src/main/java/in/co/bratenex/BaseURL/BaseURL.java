/*
 * Server root that DailyPlan appends api/v1 paths to, so its trailing slash is required.
 */
package in.co.bratenex.BaseURL;

public class BaseURL
{
    public static final String BASEURL = "http://payments-portal.example/";
    public static final String KYC = "";
}
