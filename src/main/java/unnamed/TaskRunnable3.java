/*
 * Runs one of several unrelated small jobs, chosen by kind, against the target object. These are
 * redrawing a PlayerView, running a small HTTP remote-control server, resetting remote pairing,
 * showing a progress bar and moving from splash to login. For the server, kind 3 loops accepting
 * connections and hands each socket to RemoteServer.executor as a new kind-4 instance. Each kind-4
 * run reads one request, checks its X-Token header against the stored tokens for every route
 * except the page and pairing, and writes a JSON or HTML response. Kinds not handled by a case do
 * nothing.
 */
package unnamed;

import android.content.SharedPreferences;

import com.valterel.code.SplashActivity;

import java.net.ServerSocket;

/**
 * Runnable that runs one of several small tasks, selected by kind, on the captured object.
 */
public final class TaskRunnable3 implements java.lang.Runnable {

    /** Selects which task to run. */
    public final int kind;

    /** Object the selected task works on. */
    public final Object target;

    /** Constructs a runnable for the given kind over the captured target. */
    public TaskRunnable3(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Runs the task selected by {@link #kind}.
     */
    @Override
    public final void run() {
        // Each case casts target to the type it needs, so a runnable built with the wrong target
        // type throws ClassCastException when run.
        switch (this.kind) {
            case 0: {
                ((androidx.media3.ui.PlayerView) this.target).invalidate();
                return;
            }
            case 3: {
                java.net.ServerSocket serverSocket = (java.net.ServerSocket) this.target;
                // The loop ends when the socket is closed or accept throws, which also covers a
                // close from another thread interrupting accept. Handing each connection to the
                // executor keeps one slow client from blocking new ones.
                while (!serverSocket.isClosed()) {
                    try {
                        java.net.Socket socket = serverSocket.accept();
                        RemoteServer.executor.execute(new TaskRunnable3(socket, 4));
                    } catch (java.lang.Exception e) {
                        return;
                    }
                }
                return;
            }
            case 4: {
                java.net.Socket socket = (java.net.Socket) this.target;
                boolean ok = true;
                // try-with-resources closes the client socket on every exit, including the early
                // 404 return and any exception.
                try (java.net.Socket sock = socket) {
                    // An 8000 ms read timeout makes a stalled client throw, and the catch below
                    // then drops the connection without a response.
                    sock.setSoTimeout(8000);
                    java.io.BufferedInputStream bufferedInputStream = new java.io.BufferedInputStream(sock.getInputStream());
                    String requestLine = RemoteServer.readRequestLine(bufferedInputStream);
                    if (requestLine != null) {
                        // A request line such as "POST /api/key?x=1 HTTP/1.1" gives method POST
                        // and path /api/key. A line with fewer than two parts gets no response.
                        String[] split = requestLine.split(" ");
                        if (split.length >= 2) {
                            String method = split[0];
                            String rawPath = split[1];
                            int indexOf = rawPath.indexOf('?');
                            String path = indexOf >= 0 ? rawPath.substring(0, indexOf) : rawPath;
                            int contentLength = 0;
                            String token = "";
                            // Read headers up to the blank line
                            while (true) {
                                String headerLine = RemoteServer.readRequestLine(bufferedInputStream);
                                if (headerLine == null || headerLine.isEmpty()) {
                                    break;
                                }
                                // 58 is the character code of ':'. Lines without one, or starting
                                // with it, are ignored, and names are lowercased so header case
                                // does not matter.
                                int colonIndex = headerLine.indexOf(58);
                                if (colonIndex <= 0) {
                                    continue;
                                }
                                String headerName = headerLine.substring(0, colonIndex).trim().toLowerCase(java.util.Locale.ROOT);
                                String headerValue = headerLine.substring(colonIndex + 1).trim();
                                if (headerName.equals("content-length")) {
                                    try {
                                        // The body is capped at 4096 bytes, so Content-Length
                                        // 10000 reads 4096. An unparsable value leaves the
                                        // previous length, and a negative one is clamped to 0
                                        // below.
                                        contentLength = java.lang.Math.min(4096, java.lang.Integer.parseInt(headerValue));
                                    } catch (java.lang.Exception ignored) {
                                    }
                                }
                                if (headerName.equals("x-token")) {
                                    token = headerValue;
                                }
                            }
                            int max = java.lang.Math.max(0, contentLength);
                            byte[] bodyBytes = new byte[max];
                            int bytesRead = 0;
                            // Reading stops at the declared length or at end of stream, and a
                            // short body keeps only the bytes that arrived.
                            while (bytesRead < max) {
                                int read = bufferedInputStream.read(bodyBytes, bytesRead, max - bytesRead);
                                if (read < 0) {
                                    break;
                                }
                                bytesRead += read;
                            }
                            java.lang.String body = new java.lang.String(bodyBytes, 0, bytesRead, java.nio.charset.StandardCharsets.UTF_8);
                            java.io.OutputStream outputStream = sock.getOutputStream();
                            // Route order matters: the page and the pairing call run before the
                            // token check, so they are the only paths open without a token.
                            if (method.equals("GET") && (path.equals("/") || path.equals("/index.html"))) {
                                RemoteServer.writeResponse(outputStream, 200, "text/html; charset=utf-8", RemoteServer.loadHtmlPage());
                            } else if (path.equals("/api/pair") && method.equals("POST")) {
                                // A null result from authenticate means the pairing failed and
                                // gives 403. Otherwise the issued token is returned in the JSON
                                // body.
                                String authenticate = RemoteServer.authenticate(body);
                                if (authenticate == null) {
                                    RemoteServer.writeResponse(outputStream, 403, "application/json", "{\"ok\":false}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
                                } else {
                                    RemoteServer.writeResponse(outputStream, 200, "application/json", ("{\"ok\":true,\"token\":\"" + authenticate + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                                }
                            } else if (!RemoteServer.loadTokens().contains(token)) {
                                RemoteServer.writeResponse(outputStream, 401, "application/json", "{\"ok\":false}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
                            } else {
                                // An authorized /api/ping skips every action and gets {"ok":true}.
                                if (!path.equals("/api/ping")) {
                                    if (path.equals("/api/key") && method.equals("POST")) {
                                        String trimmedBody = body.trim();
                                        ok = RemoteKeyDispatcher.handleRemoteKey(trimmedBody);
                                    } else if (!path.equals("/api/text") || !method.equals("POST")) {
                                        RemoteServer.writeResponse(outputStream, 404, "application/json", "{\"ok\":false}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
                                        return;
                                    } else {
                                        // For /api/text, ok only shows whether an activity was
                                        // available. The text is handled later on the main thread,
                                        // after this response is sent.
                                        android.app.Activity activity = (android.app.Activity) RemoteKeyDispatcher.currentActivity.get();
                                        if (activity != null) {
                                            RemoteKeyDispatcher.mainHandler.post(new MultiTaskRunnable2(5, activity, body));
                                        } else {
                                            ok = false;
                                        }
                                    }
                                }
                                // Key and text requests share this reply, with ok carrying the
                                // dispatch result, for example {"ok":false} when no activity is
                                // set.
                                RemoteServer.writeResponse(outputStream, 200, "application/json", ("{\"ok\":" + ok + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                            }
                        }
                    }
                    return;
                } catch (java.lang.Exception e) {
                    return;
                }
            }
            case 5: {
                ServerSocket serverSocket = RemoteServer.serverSocket;
                SharedPreferences prefs = AppState.prefs;
                if (prefs != null) {
                    // Removing the stored tokens makes every paired client get 401 until it pairs
                    // again. With no preferences loaded, the tokens are left in place.
                    prefs.edit().remove("remote_tokens").apply();
                }
                // A new pairing code is made before the target task runs, and that task runs on
                // this same thread.
                RemoteServer.regeneratePairingCode();
                ((PairingQrTask) this.target).run();
                return;
            }
            case 8: {
                int defaultFlag = SplashActivity.DEFAULT_FLAG;
                ((android.widget.ProgressBar) this.target).setVisibility(android.view.View.VISIBLE);
                return;
            }
            case 9: {
                int defaultFlag = SplashActivity.DEFAULT_FLAG;
                SplashActivity splashActivity = (SplashActivity) this.target;
                // Nothing happens if the splash screen is already finishing or destroyed by the
                // time this runs.
                if (!splashActivity.isFinishing() && !splashActivity.isDestroyed()) {
                    android.content.Intent intent = new android.content.Intent(splashActivity, com.valterel.code.LoginActivity.class);
                    android.content.Intent intent2 = splashActivity.getIntent();
                    // The INITIAL_* extras are forwarded only when INITIAL_HISTORY is set, with
                    // mode defaulting to 0 and channel id to -1.
                    if (intent2 != null && intent2.getBooleanExtra("INITIAL_HISTORY", false)) {
                        intent.putExtra("INITIAL_MODE", intent2.getIntExtra("INITIAL_MODE", 0));
                        intent.putExtra("INITIAL_HISTORY", true);
                        intent.putExtra("INITIAL_HISTORY_CHN_ID", intent2.getIntExtra("INITIAL_HISTORY_CHN_ID", -1));
                    }
                    splashActivity.startActivity(intent);
                    // The fade transition is set right after startActivity and before finish, so
                    // it applies to this switch.
                    splashActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    splashActivity.finish();
                    return;
                }
                return;
            }
        }
    }
}
