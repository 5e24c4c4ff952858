// STAND-IN for the remote body-segmentation service that CropImgActivity posts to (not rebuilt
// here): it takes the same multipart request (api_key, api_secret, image_file) and answers the
// same JSON, {"body_image": "<base64 PNG>"}, with the background made transparent.
package segmentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Serves /segment on 127.0.0.1. The background is the area joined to the picture's border
 * without crossing an edge (a flood fill from the border that stops where colours change
 * sharply); it becomes transparent, the rest is kept as the subject.
 */
public class SegmentServer {

    // Largest colour step (sum over red, green and blue) from a filled pixel to the next one,
    // and between neighbours off an edge.
    static final int STEP = 48;
    static final int[][] STEPS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/segment");
    }

    /** Starts the server on the port (0 = any free one) and returns it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/segment", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    byte[] image = imageFile(exchange);
                    BufferedImage picture = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
                    if (picture == null) {
                        reply(exchange, 400, "{\"error_message\": \"image_file missing or not an image\"}");
                        return;
                    }
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(removeBackground(picture), "png", png);
                    reply(exchange, 200, "{\"body_image\": \""
                            + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}");
                } catch (Exception e) {
                    e.printStackTrace();
                    reply(exchange, 500, "{\"error_message\": \"INTERNAL_ERROR\"}");
                }
            }
        });
        server.start();
        return server;
    }

    /** The bytes of the multipart part named image_file, or null. */
    static byte[] imageFile(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
        // ISO-8859-1 maps every byte to one char and back, so binary parts survive.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"image_file\"")) {
                continue;
            }
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /**
     * The border's commonest colour (to 16 levels a channel) is the background's; the border
     * pixels near it seed a flood fill that steps from a pixel off any edge to a neighbour of
     * close colour, and each filled pixel becomes transparent.
     */
    static BufferedImage removeBackground(BufferedImage picture) {
        int w = picture.getWidth(), h = picture.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int[] counts = new int[4096];
        int common = 0;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int c = picture.getRGB(x, y);
                out.setRGB(x, y, c);
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    int bin = (c >> 12 & 0xF00) | (c >> 8 & 0xF0) | (c >> 4 & 0xF);
                    if (++counts[bin] > counts[common]) {
                        common = bin;
                    }
                }
            }
        }
        int reference = (common & 0xF00) << 12 | (common & 0xF0) << 8 | (common & 0xF) << 4 | 0x080808;
        boolean[] background = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                if ((x == 0 || y == 0 || x == w - 1 || y == h - 1)
                        && distance(picture.getRGB(x, y), reference) <= 2 * STEP) {
                    background[y * w + x] = true;
                    queue.add(y * w + x);
                }
            }
        }
        while (!queue.isEmpty()) {
            int p = queue.poll(), x = p % w, y = p / w;
            out.setRGB(x, y, 0);
            // The fill goes on only from pixels off an edge: it clears the background's last
            // pixels before the figure, but can't creep along a soft outline into it.
            if (edge(picture, x, y) > STEP) {
                continue;
            }
            for (int[] s : STEPS) {
                int nx = x + s[0], ny = y + s[1];
                if (nx >= 0 && ny >= 0 && nx < w && ny < h && !background[ny * w + nx]
                        && distance(picture.getRGB(x, y), picture.getRGB(nx, ny)) <= STEP) {
                    background[ny * w + nx] = true;
                    queue.add(ny * w + nx);
                }
            }
        }
        return out;
    }

    /** The largest colour step from the pixel to its neighbours: high on the subject's outline. */
    static int edge(BufferedImage picture, int x, int y) {
        int edge = 0;
        for (int[] s : STEPS) {
            int nx = x + s[0], ny = y + s[1];
            if (nx >= 0 && ny >= 0 && nx < picture.getWidth() && ny < picture.getHeight()) {
                edge = Math.max(edge, distance(picture.getRGB(x, y), picture.getRGB(nx, ny)));
            }
        }
        return edge;
    }

    static int distance(int a, int b) {
        return Math.abs((a >> 16 & 255) - (b >> 16 & 255)) + Math.abs((a >> 8 & 255) - (b >> 8 & 255))
                + Math.abs((a & 255) - (b & 255));
    }

    static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream body = exchange.getResponseBody();
        body.write(bytes);
        body.close();
    }
}
