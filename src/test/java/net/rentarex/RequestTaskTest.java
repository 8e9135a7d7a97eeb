package net.rentarex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.hy.trading.base.network.AbsBaseRequest;
import com.hy.trading.base.network.bean.ResponseBean;

import netstub.NetStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    public static class Item {
        String name;
        int count;
        List<Long> sizes;
    }

    private final List<Object> seen = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        // answers from what it receives: status or body code and name from the query, count from the posted JSON
        NetStub.route("api.rentarex.test", "/item", call -> {
            if (call.param("empty") != null) {
                return NetStub.Reply.text(Integer.parseInt(call.param("empty")), "text/plain", "");
            }
            String code = call.param("code");
            JSONObject posted = new JSONObject(call.body.length == 0 ? "{}" : call.text());
            return NetStub.Reply.json(new JSONObject().put("code", code == null ? 200 : Integer.parseInt(code))
                    .put("name", call.param("name")).put("count", posted.opt("count"))
                    .put("sizes", new JSONArray().put(3).put(5_000_000_000L)));
        });
    }

    @Test
    public void contextInterceptorsRunFirstAndTheAnswerReachesTheCallbackAsItsType() throws Exception {
        List<String> headersSeen = new ArrayList<>();
        Interceptor trace = chain -> {
            headersSeen.addAll(chain.request.headers.keySet());
            chain.request.headers.put("X-Trace", "t1");
            return chain.proceed(chain.request);
        };
        AbsBaseRequest.CallBack<Item> callBack = new AbsBaseRequest.CallBack<Item>() {
            @Override
            public void onRequestSuccess(Item data) {
                seen.add(data);
            }
        };
        RequestParams params = new RequestParams();
        params.url = "https://api.rentarex.test/item?name=box";
        params.method = "POST";
        params.body = "{\"count\":7}";

        Item item = (Item) send(params, new AbsBaseRequest() {
        }, callBack, trace).get(0);

        assertEquals("box", item.name);
        assertEquals(7, item.count);
        assertEquals(List.of(3L, 5_000_000_000L), item.sizes);
        assertEquals(List.of(), headersSeen); // before HeaderInterceptor
        List<NetStub.Call> calls = NetStub.calls("/item");
        NetStub.Call call = calls.get(calls.size() - 1);
        assertEquals("POST", call.method);
        assertEquals("t1", call.headers.get("x-trace"));
        assertEquals("application/json", call.headers.get("accept"));
    }

    @Test
    public void bodyCodesEmptyAnswersAndFailuresTakeTheirBranches() throws Exception {
        AbsBaseRequest plain = new AbsBaseRequest() {
        };
        assertEquals(List.of("success 200"), send("https://api.rentarex.test/item", plain));
        assertEquals(List.of("defeat 401"), send("https://api.rentarex.test/item?code=401", plain));
        assertEquals(List.of("success 204"), send("https://api.rentarex.test/item?empty=204", plain));

        NetStub.failNext("/item", 503, 1);
        assertEquals(List.of("failure 503 Stub null", "defeat 503"), send("https://api.rentarex.test/item", plain));
        assertEquals(List.of("failure 0 null MalformedURLException", "defeat 0"), send("nope://api.rentarex.test/item", plain));

        AbsBaseRequest encrypted = new AbsBaseRequest() {
            @Override
            public String decryptResponseSource(String source) {
                throw new IllegalStateException("no key");
            }
        };
        assertEquals(List.of("defeat -2"), send("https://api.rentarex.test/item", encrypted));
    }

    @Test
    public void aNullForAPrimitiveKeepsItsDefaultAndAnAnswerOfAnotherFormIsADefeat() throws Exception {
        AbsBaseRequest plain = new AbsBaseRequest() {
        };
        RequestParams params = new RequestParams();
        params.url = "https://api.rentarex.test/item?name=box";
        params.method = "POST";
        params.body = "{\"count\":null}";
        Item item = (Item) send(params, plain, new AbsBaseRequest.CallBack<Item>() {
            @Override
            public void onRequestSuccess(Item data) {
                seen.add(data);
            }
        }).get(0);
        assertEquals("box", item.name);
        assertEquals(0, item.count);

        assertEquals(List.of("defeat -2"), send(params, plain, new AbsBaseRequest.CallBack<List<Item>>() {
            @Override
            public void onRequestSuccess(List<Item> data) {
                seen.add("success " + data);
            }

            @Override
            public void onRequestDefeat(ResponseBean error) {
                seen.add("defeat " + error.getCode());
            }
        }));
    }

    private List<Object> send(String url, AbsBaseRequest request) {
        RequestParams params = new RequestParams();
        params.url = url;
        return send(params, request, new AbsBaseRequest.CallBack<ResponseBean<Object>>() {
            @Override
            public void onRequestSuccess(ResponseBean<Object> data) {
                seen.add("success " + data.getCode());
            }

            @Override
            public void onRequestDefeat(ResponseBean error) {
                seen.add("defeat " + error.getCode());
            }
        });
    }

    /** Sends one request through a RequestTask and returns what reached the callbacks. */
    private List<Object> send(RequestParams params, AbsBaseRequest request, AbsBaseRequest.CallBack<?> callBack,
                              Interceptor... interceptors) {
        seen.clear();
        request.mCallBack = callBack;
        RequestContext context = new RequestContext();
        context.dispatchConfig = new DispatchConfig();
        context.dispatchConfig.executor = Runnable::run;
        context.interceptors = List.of(interceptors);
        context.handler = new Handler(Looper.getMainLooper());
        new RequestTask(context, params).enqueue(new AbsBaseRequest.InnerCallback<Object>(request) {
            @Override
            public void onFailure(int code, String message, Throwable error) {
                seen.add("failure " + code + " " + message + " " + (error == null ? null : error.getClass().getSimpleName()));
                super.onFailure(code, message, error);
            }
        });
        assertEquals(List.of(), seen); // delivered on the handler's thread
        shadowOf(Looper.getMainLooper()).idle();
        return new ArrayList<>(seen);
    }
}
