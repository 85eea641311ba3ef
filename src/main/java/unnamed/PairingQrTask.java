/*
 * Fills in a remote pairing screen. It finds a local IPv4 address and combines it with the remote
 * server's port to build a pairing URL. It shows that URL and the pairing code, draws the URL plus
 * code as a QR bitmap, and shows how many paired tokens are stored. It reads static state from
 * RemoteServer (port, pairing code, stored tokens) and sets view contents directly, so it has to
 * run on the thread that owns those views. If there is no usable address or port, the screen shows
 * a no-network message and clears the code and image.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.galaxy8k.iptv.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;

public final class PairingQrTask implements Runnable {
    public final TextView addressView;
    public final Activity activity;
    public final TextView codeView;
    public final ImageView qrView;
    /**
     * Display scale factor; it multiplies the 190-pixel base side of the QR image.
     */
    public final float scale;
    public final TextView pairedCountView;

    public PairingQrTask(TextView addressView, Activity activity, TextView codeView, ImageView qrView, float scale, TextView pairedCountView) {
        this.addressView = addressView;
        this.activity = activity;
        this.codeView = codeView;
        this.qrView = qrView;
        this.scale  = scale;
        this.pairedCountView = pairedCountView;
    }

    @Override
    public final void run() {
        TextView addressView = this.addressView;
        Context activity = this.activity;
        TextView codeView = this.codeView;
        ImageView qrView = this.qrView;
        float scale = this.scale;
        TextView pairedCountView = this.pairedCountView;
        ServerSocket serverSocket = RemoteServer.serverSocket;
        Bitmap pairingBitmap = null;
        String hostAddress;
        try {
            Iterator interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            hostAddress = null;
            // Prefer a site-local IPv4 address on a wlan/eth interface, else keep the first one found
            search:
            while (interfaces.hasNext()) {
                NetworkInterface ni = (NetworkInterface) interfaces.next();
                if (ni.isUp() && !ni.isLoopback()) {
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        if (address instanceof Inet4Address && !address.isLoopbackAddress()
                                && address.isSiteLocalAddress()) {
                            String name = ni.getName();
                            // Addresses on interfaces with other names only serve as a fallback:
                            // the first one is kept, and the scan goes on looking for a wlan or
                            // eth address.
                            if (!name.startsWith("wlan") && !name.startsWith("eth")) {
                                if (hostAddress == null) {
                                    hostAddress = address.getHostAddress();
                                }
                                continue;
                            }
                            // A wlan or eth address wins outright and ends both loops through the
                            // labelled break.
                            hostAddress = address.getHostAddress();
                            break search;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure partway through the search discards any address already found, so the
            // screen falls back to the no-network message.
            hostAddress = null;
        }

        String pairUrl;
        // A port of zero or less counts as unavailable, the same as having no address.
        if (hostAddress != null && RemoteServer.port > 0) {
            // Helpers join the scheme, address and port into the base URL that is shown to the
            // user and used as the start of the QR payload.
            pairUrl = StringHelpers.appendIntThenString(ElementInvokers.newBuilderThree("http://", hostAddress, ":"), "/", RemoteServer.port);
        } else {
            pairUrl = null;
        }

        if (pairUrl == null) {
            addressView.setText(activity.getString(R.string.remote_no_network));
            codeView.setText("");
            qrView.setImageBitmap(null);
        } else {
            addressView.setText(pairUrl);
            codeView.setText(RemoteServer.pairingCode);
            StringBuilder sb2 = new StringBuilder();
            StringBuilder sb3 = sb2.append(pairUrl);
            // The QR payload is the base URL with ?c= and the pairing code appended; for example,
            // a code of 4821 adds ?c=4821 at the end, so scanning the QR carries the code along.
            sb3.append("?c=");
            sb3.append(RemoteServer.pairingCode);
            String url = sb3.toString();
            // Side of the square image in pixels: a scale of 2.0 gives 380, and 1.5 gives 285.
            int dim = (int) (scale * 190.0F);

            try {
                EnumMap<EncodeHintType, Integer> hints = new EnumMap<EncodeHintType, Integer>(EncodeHintType.class);
                // A one-module margin keeps only a thin quiet zone, so more of the fixed-size
                // image goes to the code itself.
                hints.put(EncodeHintType.MARGIN, 1);
                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, dim, dim, hints);
                // RGB_565 has no alpha channel, which is enough because every pixel is set to
                // opaque black or white.
                Bitmap bitmap = Bitmap.createBitmap(dim, dim, Bitmap.Config.RGB_565);
                // Copies the bit matrix pixel by pixel: set bits become black (-16777216 is
                // 0xFF000000) and clear bits white (-1).
                for (int y = 0; y < dim; y++) {
                    for (int x = 0; x < dim; x++) {
                        int color;
                        if (matrix.get(x, y)) {
                            color = -16777216;
                        } else {
                            color = -1;
                        }

                        bitmap.setPixel(x, y, color);
                    }
                }
                pairingBitmap = bitmap;
            } catch (Exception e) {
            }
            // If encoding threw, pairingBitmap is still null, so the image view is cleared instead
            // of keeping an old code.
            qrView.setImageBitmap(pairingBitmap);
        }
        // Runs on both branches, so the paired count is refreshed even when there is no network.
        pairedCountView.setText(activity.getString(R.string.remote_paired_n, String.valueOf(RemoteServer.loadTokens().size())));
    }
}
