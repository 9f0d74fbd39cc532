/*
 * Stand-in for the storefront GraphQL client library's client, which no package registry here
 * serves. Written from the app's callers: Factory.build, queryGraph, mutateGraph and a call whose
 * enqueue delivers an app.graphql.Result off the main thread.
 */
package app.graphql;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.InvalidGraphQLException;
import com.shopify.graphql.support.SchemaViolationError;
import com.shopify.graphql.support.TopLevelResponse;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * Sends storefront queries and mutations as {"query": text} POSTs to the configured endpoint,
 * with the storefront access token header, and parses the answers into Storefront types. Query
 * answers go through the configured disk cache; mutations never do.
 */
public final class GraphClient {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient HTTP = new OkHttpClient();
    /** Callbacks run on these background threads, never on the main thread. */
    private static final ExecutorService DISPATCHER = Executors.newCachedThreadPool(runnable -> {
        Thread thread = DispatcherThreadFactory.instance.newThread(runnable);
        thread.setDaemon(true);
        return thread;
    });

    private static final int CACHE_ONLY = 1;
    private static final int CACHE_FIRST = 3;
    private static final int NETWORK_FIRST = 4;

    private final String endpoint;
    private final String accessToken;
    private final CachePolicy.DiskCache diskCache;

    private GraphClient(Config config) {
        this.endpoint = config.endpoint;
        this.accessToken = config.accessToken;
        this.diskCache = config.diskCache;
    }

    /** Set by the configure function given to Factory.build. */
    public static final class Config {
        /** The storefront GraphQL URL, e.g. http://127.0.0.1:8082/api/graphql. */
        public String endpoint;
        /** Sent as X-Shopify-Storefront-Access-Token. */
        public String accessToken;
        /** Null means no caching. */
        public CachePolicy.DiskCache diskCache;
    }

    public static final class Factory {
        public static GraphClient build(Context context, Function1<? super Config, Unit> configure) {
            Config config = new Config();
            configure.invoke(config);
            if (config.endpoint == null || config.endpoint.isEmpty()) {
                throw new IllegalStateException("No storefront endpoint configured");
            }
            return new GraphClient(config);
        }
    }

    public GraphCall<Storefront.QueryRoot> queryGraph(Storefront.QueryRootQuery query) {
        return new GraphCall<>(this, query.toString(), true, Storefront.QueryRoot::new);
    }

    public GraphCall<Storefront.Mutation> mutateGraph(Storefront.MutationQuery query) {
        return new GraphCall<>(this, query.toString(), false, Storefront.Mutation::new);
    }

    interface DataParser<T> {
        T parse(JsonObject data) throws SchemaViolationError;
    }

    /** One request, sent when enqueue is called. */
    public static final class GraphCall<T extends AbstractResponse<T>> {
        private final GraphClient client;
        private final String query;
        private final boolean cacheable;
        private final DataParser<T> parser;

        GraphCall(GraphClient client, String query, boolean cacheable, DataParser<T> parser) {
            this.client = client;
            this.query = query;
            this.cacheable = cacheable;
            this.parser = parser;
        }

        /** Runs the request on a background thread and passes the outcome to callback there. */
        public GraphCall<T> enqueue(Function1<? super Result<T>, ?> callback) {
            DISPATCHER.execute(() -> callback.invoke(execute()));
            return this;
        }

        @SuppressWarnings("unchecked")
        private Result<T> execute() {
            CachePolicy.DiskCache cache = cacheable ? client.diskCache : null;
            FetchStrategy strategy = cache != null ? cache.fetchStrategy : FetchStrategy.FetchStrategies.NETWORK_ONLY;
            int type = strategy.getStrategyType();
            File cacheFile = cache != null ? new File(cache.directory,
                    ByteString.encodeUtf8(client.endpoint + "\n" + client.accessToken + "\n" + query).sha256().hex()) : null;
            long maxAge = cache == null ? 0L : cache.maxAgeMillis;
            if (strategy instanceof FetchStrategy.ExpiringFetchStrategy
                    && ((FetchStrategy.ExpiringFetchStrategy) strategy).getMaxAgeMillis() > 0) {
                maxAge = ((FetchStrategy.ExpiringFetchStrategy) strategy).getMaxAgeMillis();
            }

            String body = type == CACHE_FIRST || type == CACHE_ONLY ? readCache(cacheFile, maxAge) : null;
            boolean fromNetwork = body == null;
            if (fromNetwork) {
                if (type == CACHE_ONLY) {
                    return new Result.Failure(new GraphQlException.NetworkException(new IOException("No cached response")));
                }
                try {
                    body = post();
                } catch (IOException e) {
                    body = type == NETWORK_FIRST ? readCache(cacheFile, maxAge) : null;
                    if (body == null) {
                        return new Result.Failure(new GraphQlException.NetworkException(e));
                    }
                    fromNetwork = false;
                } catch (GraphQlException e) {
                    return new Result.Failure(e);
                }
            }

            TopLevelResponse response;
            T data;
            try {
                response = new TopLevelResponse(JsonParser.parseString(body).getAsJsonObject());
                if (response.getData() == null) {
                    String message = response.getErrors().isEmpty() ? "No data" : response.getErrors().get(0).message();
                    return new Result.Failure(new GraphQlException.ResponseException(new InvalidGraphQLException(message)));
                }
                data = parser.parse(response.getData());
            } catch (JsonParseException | IllegalStateException | InvalidGraphQLException e) {
                return new Result.Failure(new GraphQlException.ParseException(e));
            } catch (SchemaViolationError e) {
                return new Result.Failure(new GraphQlException.ResponseException(e));
            }
            if (fromNetwork && cacheFile != null && response.getErrors().isEmpty()) {
                writeCache(cache, cacheFile, body);
            }
            return new Result.Success<>(new GraphResponse<>(data, response.getErrors()));
        }

        private String post() throws IOException, GraphQlException {
            JsonObject payload = new JsonObject();
            payload.addProperty("query", query);
            Request.Builder request = new Request.Builder()
                    .url(client.endpoint)
                    .header("Accept", "application/json")
                    .post(RequestBody.create(payload.toString(), JSON));
            if (client.accessToken != null) {
                request.header("X-Shopify-Storefront-Access-Token", client.accessToken);
            }
            try (Response response = HTTP.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new GraphQlException.HttpException(response);
                }
                return response.body().string();
            }
        }
    }

    /** The cached answer, or null when there is none younger than maxAge. */
    private static String readCache(File file, long maxAge) {
        if (file == null || !file.isFile() || System.currentTimeMillis() - file.lastModified() > maxAge) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }

    /** Stores the answer, then drops the oldest entries while the directory exceeds maxSize. */
    private static void writeCache(CachePolicy.DiskCache cache, File file, String body) {
        File directory = cache.directory;
        File temporary = new File(directory, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
        try {
            directory.mkdirs();
            try (BufferedSink sink = Okio.buffer(Okio.sink(temporary))) {
                sink.writeUtf8(body);
            }
            if (!temporary.renameTo(file)) {
                temporary.delete();
                return;
            }
        } catch (IOException e) {
            temporary.delete();
            return;
        }
        synchronized (GraphClient.class) {
            File[] entries = directory.listFiles(entry -> entry.isFile() && !entry.getName().endsWith(".tmp"));
            if (entries == null) {
                return;
            }
            Arrays.sort(entries, Comparator.comparingLong(File::lastModified));
            long total = 0;
            for (File entry : entries) {
                total += entry.length();
            }
            for (int i = 0; total > cache.maxSize && i < entries.length; i++) {
                total -= entries[i].length();
                entries[i].delete();
            }
        }
    }
}
