/*
 * Builds a service through RetrofitUtils.newInstence against the test server, reads the resulting
 * client back out of the class by reflection, and sends a bare request through it. clientOf must
 * run before get, since get checks headers that only the client can have added: the request it
 * builds sets none. One test checks the factory timeouts; the other checks that a client built
 * with its cache on answers a repeated request from that cache.
 */
package com.seltetia.zhuankebao.base.net;

import com.seltetia.zhuankebao.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A service made for its own base URL: the client behind it sends the app's headers with its settings. */
public class RetrofitUtilsTest extends AppTestCase {

    private OkHttpClient clientOf(boolean useCache) throws ReflectiveOperationException {
        RetrofitUtils.newInstence(RuntimeEnvironment.getApplication(), useCache, server.url(), UserInfoApi.class,
                HttpClientFactory.HTTP, null);
        // The Retrofit instance is kept in a private static field, so reading it with a null
        // receiver gets the one held there after newInstence; its callFactory is the OkHttpClient
        // the service calls through.
        Field retrofit = RetrofitUtils.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        return (OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory();
    }

    private Response get(OkHttpClient client) throws java.io.IOException {
        Response response = client.newCall(new Request.Builder().url(server.url() + "img/a.png").build()).execute();
        response.close();
        assertEquals("YOUR_APP_KEY", response.request().header("appkey"));
        assertEquals("android", response.request().header("os"));
        return response;
    }

    @Test
    public void requestsCarryTheAppHeadersWithTheFactoryTimeouts() throws Exception {
        OkHttpClient client = clientOf(false);
        assertEquals(12000, client.connectTimeoutMillis());
        assertEquals(60000, client.readTimeoutMillis());
        get(client);
    }

    @Test
    public void cachedServiceAnswersTheSecondRequestFromItsCache() throws Exception {
        OkHttpClient client = clientOf(true);
        get(client);
        // The first get fills the cache, so cacheResponse on the second one is non-null only if
        // the client has a cache and the reply could be stored in it.
        assertNotNull(get(client).cacheResponse());
    }
}
