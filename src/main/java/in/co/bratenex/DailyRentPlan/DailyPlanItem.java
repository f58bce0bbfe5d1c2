/*
 * Plain holder for one service row of the rent plan table: the service name plus its value for
 * each of the seven tiers, kept as the strings the server sent. mShowRentPlan fills it through the
 * setters, and DailyPlanCardAdapter reads it through the getters.
 */
package in.co.bratenex.DailyRentPlan;

public class DailyPlanItem
{
    /**
     * Values stay unparsed strings, so the adapter shows them exactly as received; any field never
     * set stays null.
     */
    private String service, free, starter, economy, basic, silver, gold, api;

    public String getService()
    {
        return service;
    }

    public void setService(String service)
    {
        this.service = service;
    }

    public String getFree()
    {
        return free;
    }

    public void setFree(String free)
    {
        this.free = free;
    }

    public String getStarter()
    {
        return starter;
    }

    public void setStarter(String starter)
    {
        this.starter = starter;
    }

    public String getEconomy()
    {
        return economy;
    }

    public void setEconomy(String economy)
    {
        this.economy = economy;
    }

    public String getBasic()
    {
        return basic;
    }

    public void setBasic(String basic)
    {
        this.basic = basic;
    }

    public String getSilver()
    {
        return silver;
    }

    public void setSilver(String silver)
    {
        this.silver = silver;
    }

    public String getGold()
    {
        return gold;
    }

    public void setGold(String gold)
    {
        this.gold = gold;
    }

    public String getApi()
    {
        return api;
    }

    public void setApi(String api)
    {
        this.api = api;
    }
}
