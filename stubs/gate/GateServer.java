/*
 * Stand-in for the gate server (gate.php) that the app signs in to and asks for its data, which
 * cannot be had here: a small working replacement on the JDK's HTTP server, bound to loopback.
 * It answers the app's posted form bodies from the accounts, references, devices and offers of a
 * data file (gate-data.txt beside it) and keeps each account's lookup history in memory.
 * The licence gate always answers "no licence": a licence stand-in refuses every licence.
 *
 * Run alone: java stubs/gate/GateServer.java PORT [DATA_FILE]
 */
package gate;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class GateServer {
    // the gate numbers that the app posts
    static final String SIGN_IN = "1";
    static final String LOOKUP = "5";
    static final String LICENCE = "12";
    static final String HISTORY = "13";
    static final String VERSIONS = "17";
    static final String OFFERS = "20";
    static final String DEVICES = "21";

    private final Map<String, String> digests = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String[]> references = new HashMap<>();
    private final Map<String, List<String>> offers = new HashMap<>();
    private final Map<String, LinkedList<String>> history = new HashMap<>();
    private HttpServer server;

    /** Reads the data file: tab-separated records, "#" starts a comment line. */
    public GateServer(Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            switch (f[0]) {
                case "account":
                    digests.put(f[1], f[2]);
                    devices.put(f[1], f[3]);
                    break;
                case "reference":
                    references.put(f[1], new String[] {f[2], f[3], f[4]});
                    break;
                case "offer":
                    offers.computeIfAbsent(f[1] + "\t" + f[2] + "\t" + f[3], k -> new ArrayList<>()).add(f[4]);
                    break;
                default:
                    throw new IOException("unknown record: " + f[0]);
            }
        }
    }

    /** Listens on 127.0.0.1:port (0 for a free port) and gives the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/gate.php", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] answer = answer(form).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The answer to one form: "3337..." for OK, "NOK" for an unknown account or a wrong digest. */
    synchronized String answer(Map<String, String> form) {
        String account = form.getOrDefault("pseu", "").replaceFirst("-andro$", "");
        String digest = digests.get(account);
        if (digest == null || !digest.equals(form.get("davpass"))) {
            return "NOK";
        }
        String ask = form.getOrDefault("ask", "");
        String[] reference = references.get(ask);
        switch (form.getOrDefault("gate", "")) {
            case SIGN_IN:
                return "3337";
            case LOOKUP:
                String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                history.computeIfAbsent(account, k -> new LinkedList<>()).addFirst(ask + " le " + date);
                return reference == null ? "3337NOK|404|NoRep" : "3337" + reference[0] + "@" + reference[1];
            case VERSIONS:
                return reference == null || reference[2].isEmpty() ? "NOK" : reference[2];
            case HISTORY:
                return "3337" + String.join("|", history.getOrDefault(account, new LinkedList<>()));
            case DEVICES:
                return "3337" + devices.get(account);
            case OFFERS:
                String key = ask + "\t" + form.get("site") + "\t" + form.get("dev");
                return "3337" + String.join("|", offers.getOrDefault(key, new ArrayList<>()));
            case LICENCE:
                return "3337|0";
            default:
                return "NOK";
        }
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/gate/gate-data.txt");
        int port = new GateServer(data).start(Integer.parseInt(args[0]));
        System.out.println("gate stand-in on http://127.0.0.1:" + port + "/gate.php");
    }
}
