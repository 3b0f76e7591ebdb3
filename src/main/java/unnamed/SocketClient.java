/*
 * Wraps one WebSocket connection. The constructor builds the ws or wss URL and a subprotocol
 * string carrying hex-encoded app and device details, and enqueue appends outgoing messages to the
 * outbox deque. The SocketListener callbacks turn socket activity into NetEvents, each rebuilt as
 * its handler class by reflection and sent through the Messenger as code 4099; open and close are
 * also reported as 4097 and 4098. The running flag on ProcessorTask decides isClosed:
 * ProcessorThread.start raises it and close lowers it.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import ie.beldalix.App;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventGenericError;
import ie.beldalix.Network.Event.NetEventNetworkClose;
import ie.beldalix.Network.Event.NetEventNetworkError;
import ie.beldalix.Network.Event.NetEventNetworkOpen;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class SocketClient implements SocketListener {
    private Messenger messenger = null;
    SocketConnection socket;
    LinkedBlockingDeque outbox = null;
    SocketClient.ProcessorThread processor;
    /**
     * Bit 1 is set by NetworkConnector.connect for reconnects and reported by onOpen; bit 2 is
     * read by onClose as a requested close.
     */
    int closeFlags = 0;

    /**
     * Closes the underlying connection only while it reports connected and swallows any failure,
     * so it can be called when the socket is null or already closed.
     */
    static void closeSocket(SocketClient client) {
        if (client.socket != null) {
            try {
                if (client.socket.connected) {
                    client.socket.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public SocketClient(Messenger messenger, String host, int port, boolean secure, String checksum)
            throws URISyntaxException, SocketSetupException {
        this.closeFlags = 0;
        this.messenger = messenger;
        this.outbox = new LinkedBlockingDeque();
        // Locale.ROOT keeps the port in ASCII digits; for example secure true with port 443 gives
        // the scheme wss followed by the host and :443.
        String url = String.format(Locale.ROOT, "%s://%s:%d", secure ? "wss" : "ws", host, Integer.valueOf(port));
        // If buildParams fails it returns an empty string, leaving the protocol as just j5m.
        String protocol = "j5" + buildParams(checksum) + "m";
        this.socket = new SocketConnection(new URI(url), protocol, this);
    }

    /**
     * Returns true only when the socket reports connected and the message was appended. A null
     * message returns false silently, while a message for a disconnected socket returns false and
     * also dispatches a NetEventNetworkError.
     */
    public final boolean enqueue(JsonMessage message) {
        boolean queued = false;
        try {
            if (message != null) {
                if (this.socket != null && this.socket.connected) {
                    this.outbox.putLast(message);
                    queued = true;
                    // Only messages that expect a reply are reported to analytics, keyed by their
                    // class and type.
                    if (message.expectsReply()) {
                        App.getInstance().analytics.sendEvent("net.>", message.getCls(), message.getTyp());
                    }
                } else {
                    this.dispatchEvent(new NetEventNetworkError());
                }
            }
        } catch (Exception e) {
        }

        return queued;
    }

    /**
     * Driven by the task's running flag, not the socket: it is true before start, and true again
     * as soon as close runs, even while the thread is still finishing.
     */
    public final boolean isClosed() {
        return this.processor == null || !this.processor.task.running;
    }

    /**
     * Lowering running first makes isClosed true at once; the interrupt wakes the thread if it is
     * blocked in an interruptible call.
     */
    public final void close() {
        if (this.processor != null) {
            SocketClient.ProcessorThread thread = this.processor;
            thread.task.running = false;
            thread.interrupt();
        }
    }

    @Override
    public final void onOpen() {
        try {
            this.messenger.send(Message.obtain(null, 4097));
            // Bit 1 of closeFlags tells listeners whether this open is a reconnect.
            this.dispatchEvent(new NetEventNetworkOpen((this.closeFlags & 1) != 0));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onMessage(SocketFrame frame) {
        boolean parsed = true;
        try {
            // A frame carries either a single event object or an array of them
            Object value = new JSONTokener(frame.getText()).nextValue();
            // Text that fails to parse ends in the catch, and scalar values fall to the last
            // branch; neither produces an event.
            if (value instanceof JSONObject) {
                this.dispatchEvent(new NetEvent((JSONObject) value));
                parsed = true;
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                // Each element is cast to JSONObject, so an element of another type throws and the
                // catch below drops it and every later element.
                for (int i = 0; i < array.length(); i++) {
                    this.dispatchEvent(new NetEvent((JSONObject) array.opt(i)));
                }
                parsed = true;
            } else {
                parsed = false;
            }
        } catch (Exception e) {
            e.getMessage();
            AppUiUtils.doNothing();
        } finally {
        }
    }

    @Override
    public final void onClose() {
        try {
            // Both values are computed before close() below, because close lowers the running flag
            // and would make every close look expected.
            boolean expected = this.isClosed() || (this.closeFlags & 2) != 0;
            boolean requested = (this.closeFlags & 2) != 0;
            this.messenger.send(Message.obtain(null, 4098));
            this.dispatchEvent(new NetEventNetworkClose(expected, requested));
            // A close reported while the processor still runs stops it here, so
            // NetworkConnector.connect can start a new client afterwards.
            if (!this.isClosed()) {
                this.close();
            }
        } catch (Exception e) {
            e.getMessage();
            AppUiUtils.doNothing();
        }
    }

    /**
     * Only events that name a handler class are forwarded, and that class needs a public
     * constructor taking a NetEvent. Any reflection, cast or send failure drops the event
     * silently.
     */
    private void dispatchEvent(NetEvent event) {
        try {
            if (event.hasHandler()) {
                // Rebuild the event as its concrete handler class
                NetEvent typedEvent = (NetEvent) Class.forName(event.getEventType().handlerClass.getName())
                        .getConstructor(NetEvent.class).newInstance(event);
                NetEvent.EventType eventType = typedEvent.getEventType();
                // Error events are cast to NetEventGenericError, so each error handler class must
                // extend it; they go to analytics as err:class.type.
                if (eventType.isError) {
                    NetEventGenericError error = (NetEventGenericError) typedEvent;
                    String className = error.getClassName();
                    String text = String.format("err:%s.%s", error.getClassName(), error.getTypeName());
                    App.getInstance().analytics.sendEvent("net.<", className, text);
                }

                this.messenger.send(Message.obtain(null, 4099, typedEvent));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads field d of a JSON resource as Base64 text and decodes it to a UTF-8 JSON object.
     * Without a source key the whole object is returned; otherwise a new object gets af_sub2 from
     * source and af_sub3 copied when present. Returns null when d is empty or the JSON does not
     * parse.
     */
    public static final JSONObject getCampaignParams() {
        JSONObject result = null;
        String encoded = JsonUtil.getString("d",
                AppUiUtils.readJsonResource(App.getInstance().getApplicationContext(), 2131034142));
        if (!TextUtils.isEmpty(encoded)) {
            byte[] bytes;
            if (TextUtils.isEmpty(encoded)) {
                bytes = null;
            } else {
                bytes = Base64.decode(encoded, 0);
            }

            try {
                String json;
                if (bytes != null && bytes.length > 0) {
                    json = new String(bytes, "UTF8");
                } else {
                    json = "";
                }

                if (!TextUtils.isEmpty(json)) {
                    JSONObject data = new JSONObject(json);
                    String source = JsonUtil.getString("source", data);
                    if (TextUtils.isEmpty(source)) {
                        result = data;
                    } else {
                        // split keeps the second segment: source a:b:c gives af_sub2 b, while a
                        // source with no colon is copied whole.
                        String[] parts = source.split(":");
                        JSONObject params = new JSONObject();
                        if (parts != null && parts.length > 1) {
                            params.put("af_sub2", parts[1]);
                        } else {
                            params.put("af_sub2", source);
                        }

                        String subThree = JsonUtil.getString("af_sub3", data);
                        if (!TextUtils.isEmpty(subThree)) {
                            params.put("af_sub3", subThree);
                        }

                        result = params;
                    }
                }
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Collects app, device and locale details into one JSON object and returns it hex-encoded for
     * the subprotocol. A JSONException leaves the builder empty and yields an empty string; other
     * exceptions propagate to the constructor.
     */
    private static String buildParams(String checksum) {
        StringBuilder builder = new StringBuilder();
        try {
            App app = App.getInstance();
            PackageManager packageManager = app.getPackageManager();
            // Density is sent times ten and truncated: a density of 2.625 becomes 26.
            int densityRatio = (int) (app.getResources().getDisplayMetrics().density * 10.0F);
            JSONObject params = new JSONObject();
            params.put("disable", 1048541L);
            params.put("dev", -3);
            params.put("p", "3");
            params.put("v", app.getVersionName());
            params.put("dpr", densityRatio);
            params.put("cs", checksum);
            String language = DeviceInfo.getLanguage(true);
            // Sends the mapped language code, or 0 when no language is available.
            params.put("lan", language != null && !language.isEmpty() ? Utils.languageCodeFor(language) : 0L);
            JSONObject attributes;
            if (AppConfig.isNetBrand) {
                attributes = App.getInstance().getAttributesJson();
            } else {
                attributes = getCampaignParams();
            }

            // visitorix is preferred and af_sub1 is the fallback; vix is left out entirely when
            // both give 0.
            long visitorId = JsonUtil.getLong("visitorix", attributes, JsonUtil.getLong("af_sub1", attributes, 0L));
            if (0L != visitorId) {
                params.put("vix", visitorId);
            }

            params.put("uid", InputValidator.getDeviceId());
            params.put("domain", app.getBrand());
            params.put("os", getOsName());
            params.put("osn", Build.VERSION.RELEASE);
            params.put("mdl", Build.MODEL);
            params.put("mf", Build.MANUFACTURER);
            // vc is 1 only when the device reports GSM telephony.
            params.put("vc", !packageManager.hasSystemFeature("android.hardware.telephony.gsm") ? 0 : 1);
            JSONObject buildInfo = AppUiUtils.readJsonResource(App.getInstance().getApplicationContext(), 2131034122);
            params.put("bv", buildInfo.optString("version", ""));
            params.put("id", buildInfo.optLong("id", 0L));
            // ff is 2 on large screens and 3 otherwise.
            params.put("ff", AppUiUtils.isLargeScreen(App.getInstance().getApplicationContext().getResources()) ? 2 : 3);
            TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService("phone");
            // An unavailable telephony service sends an empty operator name.
            params.put("nc", telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "");
            builder.append(AppUiUtils.toHex(params.toString()));
        } catch (JSONException e) {
        }

        return builder.toString();
    }

    /**
     * Finds the VERSION_CODES constant whose value equals the running SDK level; for example 28
     * gives P. Reflection order is not guaranteed, so where two constants share a value either
     * name may come back. Returns unknown when none match or reflection throws.
     */
    private static String getOsName() {
        try {
            for (Field field : Build.VERSION_CODES.class.getFields()) {
                if (field.getInt(null) == Build.VERSION.SDK_INT) {
                    return field.getName();
                }
            }
        } catch (Exception e) {
        }

        return "unknown";
    }

    /**
     * Ties a ProcessorTask to a named thread so the task's running flag can be reached through the
     * thread.
     */
    static final class ProcessorThread extends Thread {
        final SocketClient.ProcessorTask task;

        ProcessorThread(SocketClient.ProcessorTask task) {
            super(task, "net_processor_thread");
            this.task = task;
        }

        @Override
        public final synchronized void start() {
            this.task.running = true;
            super.start();
        }
    }

    /**
     * running is the stop signal read by isClosed and cleared by close; this run lowers the
     * thread's priority to the background level, 10.
     */
    static class ProcessorTask implements Runnable {
        boolean running;

        ProcessorTask() {
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(10);
        }
    }
}
