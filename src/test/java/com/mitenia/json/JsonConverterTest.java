package com.mitenia.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galravex.lib.network.net.AbsBaseRequest;
import com.galravex.lib.network.net.bean.ResponseBean;
import com.mitenia.annotation.JsonKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class JsonConverterTest {

    static class Credentials {
        @JsonKey("TmpSecretId")
        String secretId;
        long expire;
    }

    static class Token {
        @JsonKey("SecurityToken")
        String securityToken = "";
        @JsonKey("duration_period")
        int durationPeriod;
        boolean main;
        @JsonKey("Credentials")
        Credentials credentials;
        List<Credentials> history;
    }

    static class Page<T> {
        List<T> items;
        Set<String> tags;
        short level;
        byte flag;
        char grade;
        long id;
    }

    /** A callback one level below TypeReference, as the requests' closures are. */
    static class TokenCallBack extends AbsBaseRequest.CallBack<ResponseBean<Token>> {
    }

    @Test
    public void readsJsonKeysNestedBeansAndTheGenericTypeOfTheCallBack() {
        String json = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"SecurityToken\":\"st\",\"duration_period\":30,\"main\":true,"
                + "\"Credentials\":{\"TmpSecretId\":\"id\",\"expire\":1700000000000},\"history\":[{\"TmpSecretId\":\"old\"}],\"extra\":1}}";
        ResponseBean<Token> response = JsonConverter.jsonToObject(json, new TokenCallBack());
        Token token = response.getData();
        assertEquals("ok", response.getMsg());
        assertEquals("st", token.securityToken);
        assertEquals(30, token.durationPeriod);
        assertEquals(true, token.main);
        assertEquals("id", token.credentials.secretId);
        assertEquals(1700000000000L, token.credentials.expire);
        assertEquals("old", token.history.get(0).secretId);

        // without a bean type (ResponseBean<*>), data is plain maps and lists
        ResponseBean<?> any = JsonConverter.jsonToObject(json, new TypeReference<ResponseBean<?>>() {
        });
        assertEquals(Arrays.asList(Map.of("TmpSecretId", "old")), ((Map<?, ?>) any.getData()).get("history"));
        assertNull(JsonConverter.jsonToObject("{\"code\":200,\"data\":null}", new TokenCallBack()).getData());
    }

    @Test
    public void readsListsOfTheTypeParameterSetsSmallNumbersAndLongIdsGivenAsText() {
        Page<Credentials> page = JsonConverter.jsonToObject("{\"items\":[{\"TmpSecretId\":\"id\"}],\"tags\":[\"a\",\"b\",\"a\"],"
                + "\"level\":3,\"flag\":1,\"grade\":\"A\",\"id\":\"9007199254740993\"}", new TypeReference<Page<Credentials>>() {
        });
        assertEquals("id", page.items.get(0).secretId);
        assertEquals(Set.of("a", "b"), page.tags);
        assertEquals(3, page.level);
        assertEquals(1, page.flag);
        assertEquals('A', page.grade);
        assertEquals(9007199254740993L, page.id);
    }

    @Test
    public void writesMapsInTheirOrderAndBeansUnderTheirJsonKeys() {
        Token token = new Token();
        token.durationPeriod = 5;
        token.credentials = new Credentials();
        token.credentials.secretId = "id";
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("z", "a/b");
        map.put("a", Arrays.asList(1, 2.5, false));
        map.put("token", token);

        assertEquals("{\"z\":\"a\\/b\",\"a\":[1,2.5,false],\"token\":{\"SecurityToken\":\"\",\"duration_period\":5,"
                + "\"main\":false,\"Credentials\":{\"TmpSecretId\":\"id\",\"expire\":0}}}", JsonConverter.objectToJson(map));
    }
}
