/*
 * Runs ApiRequest end to end against a local TestServer. Each test picks a route name, posts a
 * form containing name=ann plus the extra common parameter, and then runs the main looper until
 * one of the two callbacks fires. It then checks which callback ran and the values it received.
 * The echo route copies the request body into data.name, so the success case can assert the exact
 * encoded form.
 */
package com.android.lib.api;

import com.android.lib.LibTestApplication;
import com.android.lib.TestServer;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApplication.class)
public class ApiRequestTest {

    /**
     * Shape of the parsed answer; the field names match the keys in the JSON the server sends.
     */
    public static class Echo implements ApiResponse {
        int code;
        String message;
        Data data;

        static class Data {
            String name;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

    /**
     * The callbacks fill these fields, and null means that callback never ran; waitFor stops once
     * success or failCode is set.
     */
    private TestServer server;
    private String lastPath;
    private Echo success;
    private Integer failCode;
    private String failMessage;

    @Before
    public void setUp() throws Exception {
        // The handler receives only the body, so the answer depends on lastPath, not on the URL
        // requested.
        server = new TestServer(body -> {
            String form = new String(body, StandardCharsets.UTF_8);
            switch (lastPath) {
                case "echo":
                    // The form text is placed into the JSON without escaping; the form posted here
                    // contains no quote characters.
                    return new Object[] {200, ("{\"code\":0,\"message\":\"\",\"data\":{\"name\":\"" + form + "\"}}").getBytes()};
                case "refuse":
                    return new Object[] {200, "{\"code\":3,\"message\":\"wrong password\"}".getBytes()};
                default:
                    // Any other route, such as "broken", gets status 500 with an empty body.
                    return new Object[] {500, new byte[0]};
            }
        });
        // TestServer binds to a free port, so the base path is set from its address before each
        // test.
        LibTestApplication.basePath = server.address() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void call(String path) throws Exception {
        lastPath = path;
        new ApiRequest<Echo>(org.robolectric.RuntimeEnvironment.getApplication()) {
            @Override
            public ArrayList<CommonParam> getExtraCommonParams() {
                // The expected form "name=ann&_token=t" shows that this extra parameter reaches
                // buildEntity and is appended after name.
                return new ArrayList<CommonParam>(Collections.singletonList(new CommonParam("_token", "t")));
            }

            @Override
            public void onSuccess(Echo data) {
                success = data;
            }

            @Override
            public void onFail(Exception e, Echo data, int code, String msg) {
                failCode = code;
                failMessage = msg;
            }
        }.callApi(path, new ParamsEntityBuilder() {
            @Override
            public HttpEntity buildEntity(ArrayList<CommonParam> extra) throws java.io.UnsupportedEncodingException {
                ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
                pairs.add(new BasicNameValuePair("name", "ann"));
                for (CommonParam p : extra) {
                    pairs.add(new BasicNameValuePair(p.name, p.value));
                }
                return new UrlEncodedFormEntity(pairs, "UTF-8");
            }

            @Override
            public HttpEntity buildEntity() throws java.io.UnsupportedEncodingException {
                // The no-argument form builds the same entity with no extra parameters.
                return buildEntity(new ArrayList<CommonParam>());
            }
        }, Echo.class);
        // If neither callback fires, waitFor gives up after its time limit and the assertions that
        // follow fail.
        TestServer.waitFor(() -> success != null || failCode != null);
    }

    @Test
    public void postsTheFormAndHandsTheParsedAnswerToOnSuccess() throws Exception {
        call("echo");
        assertNull(failMessage);
        assertEquals("name=ann&_token=t", success.data.name);
    }

    @Test
    public void aNonZeroCodeGoesToOnFailWithTheServersMessage() throws Exception {
        call("refuse");
        assertNull(success);
        // The body's code 3 comes through even though the HTTP status was 200.
        assertEquals(Integer.valueOf(3), failCode);
        assertEquals("wrong password", failMessage);
    }

    @Test
    public void anHttpErrorGoesToOnFailAsATransportError() throws Exception {
        call("broken");
        assertNull(success);
        // A 500 with an empty body is reported as code -1 with the library's fixed message, not a
        // message from the server.
        assertEquals(Integer.valueOf(-1), failCode);
        assertEquals("请求服务器失败", failMessage);
    }
}
