/*
 * getSingleton builds, on first use, an OkHttp client with 20-second connect, read and write
 * timeouts and the token interceptor. It then builds a Retrofit on getBaseUrl() with Gson
 * conversion and RxJava 2 call adapters. All six service interfaces come from that one Retrofit
 * and are handed out by the accessors, so every request shares the timeouts and the interceptor.
 * The base URL is read once, when the instance is built, so a later change to the property does
 * not reach the services.
 */
package driver.tom.com.chemabanglogistics.net.Retrofit;

import driver.tom.com.chemabanglogistics.net.ApiService.ClientService;
import driver.tom.com.chemabanglogistics.net.ApiService.CompanyService;
import driver.tom.com.chemabanglogistics.net.ApiService.LoginService;
import driver.tom.com.chemabanglogistics.net.ApiService.MyService;
import driver.tom.com.chemabanglogistics.net.ApiService.OrderService;
import driver.tom.com.chemabanglogistics.net.ApiService.TeamManagerService;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the whole app. The server comes from the System property "chemabang.server"
 * (default http://127.0.0.1:8086/). Every POST goes out with the logged-in token as form field
 * "token" unless the call sends a token itself.
 */
public class RetrofitManager {
    private static final String SERVER_PROPERTY = "chemabang.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8086/";
    private static final int TIME_OUT = 20;

    /**
     * volatile so a thread that sees a non-null value outside the lock also sees the fully built
     * services.
     */
    private static volatile RetrofitManager singleton;

    private final LoginService loginService;
    private final OrderService orderService;
    private final CompanyService companyService;
    private final ClientService clientService;
    private final TeamManagerService teamManagerService;
    private final MyService myService;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        loginService = retrofit.create(LoginService.class);
        orderService = retrofit.create(OrderService.class);
        companyService = retrofit.create(CompanyService.class);
        clientService = retrofit.create(ClientService.class);
        teamManagerService = retrofit.create(TeamManagerService.class);
        myService = retrofit.create(MyService.class);
    }

    /**
     * Double-checked: the outer test skips the lock once built, and the inner one stops two
     * threads that both saw null from building two instances.
     */
    public static RetrofitManager getSingleton() {
        if (singleton == null) {
            synchronized (RetrofitManager.class) {
                if (singleton == null) {
                    singleton = new RetrofitManager();
                }
            }
        }
        return singleton;
    }

    /**
     * The server root, always ending with "/". App.initQiniu uploads to the same server.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).trim();
        if (url.isEmpty()) {
            url = DEFAULT_SERVER;
        }
        // Retrofit rejects a base URL that does not end in /, so the slash is added here rather
        // than required of the property.
        return url.endsWith("/") ? url : url + "/";
    }

    public LoginService LoginService() {
        return loginService;
    }

    public OrderService OrderService() {
        return orderService;
    }

    public CompanyService CompanyService() {
        return companyService;
    }

    public ClientService ClientService() {
        return clientService;
    }

    public TeamManagerService TeamManagerService() {
        return teamManagerService;
    }

    public MyService MyService() {
        return myService;
    }

    /**
     * Most endpoints name no token (order_list, user_add ...) while the server needs one, so the
     * stored token is added here. A form that already has a "token" field (auto_login, logout,
     * home, route_list ...) goes out unchanged; so does everything while nobody is logged in. A
     * POST without fields (qi_niu_token) gets a form holding only the token.
     */
    private static class TokenInterceptor implements Interceptor {
        private static final String TOKEN = "token";

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = LoginHelper.getToken();
            // GET and other methods pass untouched, since the token is only ever added as a form
            // field.
            if (!"POST".equals(request.method()) || token == null || token.isEmpty()) {
                return chain.proceed(request);
            }
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                FormBody form = (FormBody) body;
                FormBody.Builder builder = new FormBody.Builder();
                for (int i = 0; i < form.size(); i++) {
                    // An existing token field wins: the original request is sent and the
                    // half-filled builder is dropped, so the form never carries two tokens.
                    if (TOKEN.equals(form.name(i))) {
                        return chain.proceed(request);
                    }
                    // addEncoded copies the already encoded name and value, so fields are not
                    // percent-encoded a second time.
                    builder.addEncoded(form.encodedName(i), form.encodedValue(i));
                }
                // The token goes last, after the original fields in their original order.
                builder.add(TOKEN, token);
                return chain.proceed(request.newBuilder().post(builder.build()).build());
            }
            // A contentLength() of 0 means an empty body; an unknown length (-1) is not 0, so such
            // a body is left as it is.
            if (body == null || body.contentLength() == 0) {
                RequestBody tokenForm = new FormBody.Builder().add(TOKEN, token).build();
                return chain.proceed(request.newBuilder().post(tokenForm).build());
            }
            // Multipart uploads and other non-form bodies with content go out without the token.
            return chain.proceed(request);
        }
    }
}
