/*
 * Stand-in for the platform's OpenAPI gateway: an HTTP server on 127.0.0.1 (setting sbd.port,
 * default 8080) that finds the project's @ApiController classes and serves each @ApiPostMapping
 * at POST /<controller value>/<mapping value>. A method whose one parameter is a bean takes the
 * JSON body as that bean; other methods take their parameters from the body's keys by name. The
 * reply is the returned CustomApiResult as JSON; an exception becomes a failed result.
 */
package stub.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import stub.db.MemoryStore;

public final class ApiServer {

    private static final Logger LOG = Logger.getLogger(ApiServer.class.getName());

    private final Map<String, Object[]> routes = new TreeMap<>();

    public ApiServer() throws IOException, ReflectiveOperationException, URISyntaxException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources("kd"))) {
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            Path root = Paths.get(url.toURI()).getParent();
            List<String> names;
            try (Stream<Path> files = Files.walk(root.resolve("kd"))) {
                names = files.map(p -> root.relativize(p).toString())
                        .filter(n -> n.endsWith(".class") && !n.contains("$"))
                        .map(n -> n.substring(0, n.length() - 6).replace('/', '.').replace('\\', '.'))
                        .collect(Collectors.toList());
            }
            for (String name : names) {
                Class<?> type = Class.forName(name, false, loader);
                ApiController controller = type.getAnnotation(ApiController.class);
                if (controller == null) {
                    continue;
                }
                Object instance = type.getDeclaredConstructor().newInstance();
                for (Method method : type.getMethods()) {
                    ApiPostMapping mapping = method.getAnnotation(ApiPostMapping.class);
                    if (mapping != null) {
                        routes.put("/" + controller.value() + "/" + mapping.value(), new Object[]{instance, method});
                    }
                }
            }
        }
    }

    public int routeCount() {
        return routes.size();
    }

    /**
     * Calls the endpoint at path with the JSON body and answers its result as JSON.
     */
    public String handle(String path, String body) {
        Object[] route = routes.get(path);
        if (route == null) {
            return JSON.toJSONString(CustomApiResult.fail("NOT_FOUND", "no endpoint at " + path));
        }
        Method method = (Method) route[1];
        try {
            return JSON.toJSONString(method.invoke(route[0], arguments(method, body)));
        } catch (InvocationTargetException e) {
            LOG.log(Level.SEVERE, path, e.getCause());
            return JSON.toJSONString(CustomApiResult.fail("SYSTEM_ERROR", String.valueOf(e.getCause())));
        } catch (ReflectiveOperationException | RuntimeException e) {
            LOG.log(Level.SEVERE, path, e);
            return JSON.toJSONString(CustomApiResult.fail("BAD_REQUEST", String.valueOf(e)));
        }
    }

    private static Object[] arguments(Method method, String body) {
        Parameter[] params = method.getParameters();
        Object[] args = new Object[params.length];
        if (body == null || body.trim().isEmpty()) {
            return args;
        }
        Class<?> first = params.length == 1 ? params[0].getType() : null;
        if (first != null && !first.isPrimitive() && !first.getName().startsWith("java.")) {
            args[0] = JSON.parseObject(body, params[0].getParameterizedType());
            return args;
        }
        JSONObject json = JSON.parseObject(body);
        for (int i = 0; i < params.length; i++) {
            args[i] = json.getObject(params[i].getName(), params[i].getParameterizedType());
        }
        return args;
    }

    public static void main(String[] args) throws Exception {
        MemoryStore.ensureLoaded();
        ApiServer api = new ApiServer();
        int port = Integer.getInteger("sbd.port", 8080);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] reply;
            int status = 200;
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    reply = api.handle(exchange.getRequestURI().getPath(), new String(in.readAllBytes(), StandardCharsets.UTF_8))
                            .getBytes(StandardCharsets.UTF_8);
                }
            } else {
                status = 405;
                reply = JSON.toJSONString(CustomApiResult.fail("METHOD_NOT_ALLOWED", "POST only")).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        System.out.println("serving " + api.routeCount() + " endpoints on http://127.0.0.1:" + port);
    }
}
