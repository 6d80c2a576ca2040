/*
 * Stand-in for the game server, at 127.0.0.1:18765 as strings.xml says: it names and serves the ball image with its
 * time ({} with none), and keeps and prints each uploaded role.
 */
package server;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.Vector;

public class StubServer {
    public static final Vector<String> roles = new Vector<>();
    public static File image;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        server.createContext("/ball", ex -> answer(ex, (image.exists() ? "{\"url\":\"http://127.0.0.1:18765/ballimg\",\"time\":" + image.lastModified() + "}" : "{}").getBytes("UTF-8")));
        server.createContext("/ballimg", ex -> answer(ex, Files.readAllBytes(image.toPath())));
        server.createContext("/upload", ex -> {
            String role = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8");
            System.out.println("server: role " + role);
            roles.add(role);
            answer(ex, new byte[0]);
        });
        server.start();
    }

    private static void answer(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
