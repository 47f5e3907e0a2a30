/*
 * Calls RestClient.sendPostReq twice. The first call posts a mobile number and password to the
 * loopback backend and reads data.unique_id from the reply. The second targets a port that was
 * just freed and checks that a failed connection yields an empty string rather than an exception.
 */
package com.pelsavo.transfferr.utils.https;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.json.JSONObject;
import org.json.JSONStringer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** RestClient.sendPostReq against the loopback backend, and against a closed port. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    @Test
    public void postsJsonAndReturnsBody() throws Exception {
        BackendServer server = BackendServer.start();
        // try/finally stops the server even when an assertion fails.
        try {
            String reply = RestClient.getInstance().sendPostReq(server.url() + "Android/authentication",
                    new JSONStringer().object().key("mobile_no").value("9876543210")
                            .key("user_password").value("secret").endObject());
            // The backend reads the posted JSON: only the right pair gives Asha's record.
            assertEquals("U1001", new JSONObject(reply).getJSONObject("data").getString("unique_id"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableHostGivesEmpty() throws Exception {
        // Port 0 lets the system pick a free port; closing the socket leaves it with no listener,
        // so the connection is refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = socket.getLocalPort();
        socket.close();
        // With no reply, sendPostReq returns "" instead of throwing.
        assertEquals("", RestClient.getInstance().sendPostReq("http://127.0.0.1:" + port + "/x",
                new JSONStringer().object().endObject()));
    }
}
