// Stand-in for the chat server, which can't be had here: answers the two pages' calls from its data
// folder (README). Any non-empty access_token is accepted. Run from the project root:
// java stubs/server/StubServer.java [port] [data folder]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static Path data;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8092;
        data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/statistics", StubServer::statistics);
        server.createContext("/music/list", StubServer::musicList);
        server.createContext("/download/", StubServer::download);
        server.start();
        System.out.println("StubServer on port " + port + " serving " + data);
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
        }
        return query;
    }

    static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static boolean signedIn(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!query.getOrDefault("access_token", "").isEmpty()) {
            return true;
        }
        send(exchange, 200, "{\"resultCode\":0,\"resultMsg\":\"access_token is required\"}".getBytes(UTF_8));
        return false;
    }

    static String money(double amount) {
        return String.valueOf(Math.round(amount * 100) / 100.0);
    }

    /** A type's count and sum in the month, its sum per month of that year and per counterpart in the month. */
    static void statistics(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String time = query.getOrDefault("time", "");
        if (!time.matches("\\d{4}-\\d{2}")) {
            send(exchange, 400, "time must be yyyy-MM".getBytes(UTF_8));
            return;
        }
        if (!signedIn(exchange, query)) {
            return;
        }
        int count = 0;
        double total = 0;
        double[] months = new double[13];
        Map<String, Double> ranking = new HashMap<>();
        for (String line : Files.readAllLines(data.resolve("records.csv"))) {
            String[] record = line.split(",");
            if (record.length < 4 || !record[1].equals(query.get("type")) || !record[0].startsWith(time.substring(0, 5))) {
                continue;
            }
            double amount = Double.parseDouble(record[3]);
            months[Integer.parseInt(record[0].substring(5, 7))] += amount;
            if (record[0].startsWith(time)) {
                count++;
                total += amount;
                ranking.merge(record[2], amount, Double::sum);
            }
        }
        StringJoiner chart = new StringJoiner(",", "{", "}");
        for (int month = 1; month <= 12; month++) {
            chart.add("\"" + month + "月\":\"" + money(months[month]) + "\"");
        }
        String ranks = ranking.entrySet().stream().sorted(Map.Entry.<String, Double>comparingByValue().reversed())
                .map(entry -> "\"" + entry.getKey() + "\":\"" + money(entry.getValue()) + "\"")
                .collect(Collectors.joining(",", "{", "}"));
        send(exchange, 200, ("{\"resultCode\":1,\"data\":{\"statistics\":{\"count\":" + count + ",\"money\":" + money(total)
                + "},\"chart\":" + chart + ",\"ranking\":" + ranks + "}}").getBytes(UTF_8));
    }

    static void musicList(HttpExchange exchange) throws IOException {
        if (!signedIn(exchange, query(exchange))) {
            return;
        }
        String[] files = data.resolve("music").toFile().list();
        Arrays.sort(files);
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (int i = 0; i < files.length; i++) {
            list.add("{\"id\":\"" + (i + 1) + "\",\"name\":\"" + files[i].replaceFirst("\\.[^.]*$", "") + "\",\"path\":\"music/" + files[i] + "\"}");
        }
        send(exchange, 200, ("{\"resultCode\":1,\"data\":" + list + "}").getBytes(UTF_8));
    }

    static void download(HttpExchange exchange) throws IOException {
        Path file = data.resolve(exchange.getRequestURI().getPath().substring("/download/".length())).normalize();
        if (file.startsWith(data) && Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, "not found".getBytes(UTF_8));
        }
    }
}
