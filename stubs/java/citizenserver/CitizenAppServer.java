/*
 * Stand-in for the app's server (the 102 citizen service), which can't be had here: a small
 * working replacement on a loopback port. This file is its HTTP side; CitizenApp does the work.
 */
package citizenserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Serves {@code http://127.0.0.1:PORT/102_CitizenApp/api/CitizenApp108/CALL?jsonString=JSON}.
 * The app puts its JSON into the query raw, quotes, braces and even spaces unencoded, which
 * ordinary HTTP servers refuse, so the request line is read here by hand: the target is what
 * stands between the first space and the last.
 */
public class CitizenAppServer {
    public static final String BASE_PATH = "/102_CitizenApp/api/CitizenApp108/";

    private final ServerSocket serverSocket;
    private final CitizenApp app = new CitizenApp();
    private final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "citizen-server");
        thread.setDaemon(true);
        return thread;
    });

    public CitizenAppServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + BASE_PATH;
    }

    public CitizenAppServer start() {
        workers.execute(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    try {
                        workers.execute(() -> handle(socket));
                    } catch (RejectedExecutionException e) {
                        // stopped meanwhile: closed, so that the caller is not left waiting
                        socket.close();
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        return this;
    }

    public void stop() throws IOException {
        serverSocket.close();
        workers.shutdownNow();
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String head = readHead(in);
            if (head.isEmpty()) {
                return;
            }
            String requestLine = head.split("\r\n", 2)[0];
            int first = requestLine.indexOf(' ');
            int last = requestLine.lastIndexOf(' ');
            if (first < 0 || last <= first) {
                respond(s.getOutputStream(), 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String method = requestLine.substring(0, first);
            String target = requestLine.substring(first + 1, last);
            byte[] body = in.readNBytes(contentLength(head));
            System.out.println(method + " " + target);

            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            String query = q < 0 ? "" : target.substring(q + 1);
            if (!path.startsWith(BASE_PATH)) {
                respond(s.getOutputStream(), 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String call = path.substring(BASE_PATH.length());
            if (call.startsWith("CitizenImages/")) {
                byte[] image = app.image(call.substring("CitizenImages/".length()));
                respond(s.getOutputStream(), image == null ? 404 : 200, "image/png",
                        image == null ? new byte[0] : image);
                return;
            }
            String reply = app.call(call, jsonString(query), body);
            if (reply == null) {
                respond(s.getOutputStream(), 404, "text/plain", ("no call " + call).getBytes(StandardCharsets.UTF_8));
            } else {
                respond(s.getOutputStream(), 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("request failed: " + e);
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        for (int b; matched < 4 && (b = in.read()) != -1; ) {
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toString(StandardCharsets.UTF_8);
    }

    private static int contentLength(String head) {
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                return Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        return 0;
    }

    /**
     * The value of jsonString: all of the query after "jsonString=", since raw JSON may hold '&',
     * with its percent-escapes decoded and '+' read as a space, as URLEncoder writes it.
     */
    static String jsonString(String query) {
        int start = query.indexOf("jsonString=");
        if (start < 0) {
            return "";
        }
        String raw = query.substring(start + "jsonString=".length());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StringBuilder literal = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '%' && i + 2 < raw.length() && isHex(raw.charAt(i + 1)) && isHex(raw.charAt(i + 2))) {
                bytes.writeBytes(literal.toString().getBytes(StandardCharsets.UTF_8));
                literal.setLength(0);
                bytes.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                literal.append(c == '+' ? ' ' : c);
            }
        }
        bytes.writeBytes(literal.toString().getBytes(StandardCharsets.UTF_8));
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    private static void respond(OutputStream out, int status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /**
     * Runs the server on the port given (8102 by default) until the process is stopped.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        CitizenAppServer server = new CitizenAppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8102).start();
        System.out.println("102 CitizenApp stand-in server at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
