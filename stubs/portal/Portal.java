/*
 * Stand-in for the payments portal that the app calls, which can't be had here: a plain JDK HTTP
 * server on a loopback port. It keeps its users, rent plans and plan rates in portal.tsv beside this
 * file, checks each request's username and password against them, answers the app's three calls
 * (login, daily-rent-plan, update-rent-plan) from them, and writes a booked plan back to the file.
 * The app's fixed URLs reach it through the JVM's http.proxyHost/http.proxyPort settings; it serves
 * by path, whatever host the request names.
 * Run: java stubs/portal/Portal.java PORT stubs/portal/portal.tsv
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Portal
{
    // user row: user, id, username, password, name, email, balance, role, news, money, recharge, plan
    private static final String[] USER_FIELDS = {"status_id", null, null, "name", "email", "balance", "role", "news", "money", "recharge", "plan"};

    private final Path data;
    private final List<String[]> rows = new ArrayList<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException
    {
        int port = new Portal(Paths.get(args[1])).start(Integer.parseInt(args[0]));
        System.out.println("Portal stand-in listening on 127.0.0.1:" + port);
    }

    public Portal(Path data) throws IOException
    {
        this.data = data;
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8))
        {
            rows.add(line.split("\t", -1));
        }
    }

    public int start(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&"))
        {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String body = answer(exchange.getRequestURI().getPath(), query);
        byte[] bytes = (body == null ? failure("Not found") : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }

    private synchronized String answer(String path, Map<String, String> query) throws IOException
    {
        String[] user = null;
        List<String[]> plans = new ArrayList<>(), rates = new ArrayList<>();
        for (String[] row : rows)
        {
            if (row[0].equals("user") && row[2].equals(query.get("username")) && row[3].equals(query.get("password")))
            {
                user = row;
            }
            if (row[0].equals("plan"))
            {
                plans.add(row);
            }
            if (row[0].equals("rate"))
            {
                rates.add(row);
            }
        }
        switch (path)
        {
            case "/api/v1/login":
                if (user == null)
                {
                    return "{\"status\":\"1\",\"message\":\"Invalid username or password\"}";
                }
                StringBuilder login = new StringBuilder("{\"status\":\"0\",\"message\":\"Login successful\"");
                for (int i = 0; i < USER_FIELDS.length; i++)
                {
                    if (USER_FIELDS[i] != null)
                    {
                        login.append(',').append(quote(USER_FIELDS[i])).append(':').append(quote(user[i + 1]));
                    }
                }
                return login.append('}').toString();

            case "/api/v1/daily-rent-plan":
                if (user == null)
                {
                    return failure("Invalid username or password");
                }
                StringBuilder ids = new StringBuilder(), table = new StringBuilder();
                for (String[] plan : plans)
                {
                    ids.append(ids.length() == 0 ? "" : ",").append(quote(plan[2])).append(':').append(quote(plan[1]));
                }
                for (String[] rate : rates)
                {
                    table.append(table.length() == 0 ? "{" : ",{").append("\"service\":").append(quote(rate[1]));
                    for (int i = 0; i < plans.size(); i++)
                    {
                        table.append(',').append(quote(plans.get(i)[2])).append(':').append(quote(rate[i + 2]));
                    }
                    table.append('}');
                }
                return "{\"status\":\"success\",\"current_plan\":" + quote(user[11]) + ",\"scheme_id\":{" + ids + "},\"plan\":[" + table + "]}";

            case "/api/v1/update-rent-plan":
                if (user == null)
                {
                    return failure("Invalid username or password");
                }
                for (String[] plan : plans)
                {
                    if (plan[1].equals(query.get("plan_id")))
                    {
                        user[11] = plan[2];
                        save();
                        return "{\"status\":\"success\",\"message\":" + quote("Your daily rent plan is now " + plan[2]) + "}";
                    }
                }
                return failure("Unknown plan " + query.get("plan_id"));
        }
        return null;
    }

    private void save() throws IOException
    {
        List<String> lines = new ArrayList<>();
        for (String[] row : rows)
        {
            lines.add(String.join("\t", row));
        }
        Files.write(data, lines, StandardCharsets.UTF_8);
    }

    private static String failure(String message)
    {
        return "{\"status\":\"failure\",\"message\":" + quote(message) + "}";
    }

    private static String quote(String value)
    {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
