package com.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the obfuscated EspTouch smart-config task (Espressif EsptouchTask), not served. The
 * real task broadcasts the Wi-Fi credentials to a device in pairing mode; there is no such device
 * here, so this one sends nothing, waits out its timeout (or until interrupted) and reports that no
 * device answered: an empty list.
 */
public class b_2 implements e {

    private final int timeoutMillisecond;
    private boolean interrupted;

    public b_2(String apSsid, String apBssid, String apPassword, boolean isSsidHidden,
               int timeoutMillisecond, Context context) {
        this.timeoutMillisecond = timeoutMillisecond;
    }

    @Override
    public synchronized void a() {
        interrupted = true;
        notifyAll();
    }

    @Override
    public synchronized List<d_2> a(int expectTaskResultCount) {
        long end = System.currentTimeMillis() + timeoutMillisecond;
        try {
            long left;
            while (!interrupted && (left = end - System.currentTimeMillis()) > 0) {
                wait(left);
            }
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        return new ArrayList<>();
    }
}
