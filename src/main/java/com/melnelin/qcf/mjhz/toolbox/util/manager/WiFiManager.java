package com.melnelin.qcf.mjhz.toolbox.util.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wi-Fi facts for the tools: the current connection, the last scan results and the encryption of a
 * network, all read from the system WifiManager.
 */
public class WiFiManager {
    private static WiFiManager instance;
    private final Context context;
    private final WifiManager wifiManager;

    private WiFiManager(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * One instance per application context; another application context gets a new one.
     */
    public static synchronized WiFiManager getInstance(Context context) {
        // The application context is held so the static instance keeps no activity alive; the
        // given context is used only when there is none.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compared by identity: a different application context replaces the instance.
        if (instance == null || instance.context != app) {
            instance = new WiFiManager(app);
        }
        return instance;
    }

    /**
     * The current connection. Without Wi-Fi or location permission the system reports the SSID as
     * "<unknown ssid>".
     */
    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    /**
     * The latest scan results, or null when location permission (needed to see them) is missing.
     */
    public List<ScanResult> getScanResults(Context context) {
        // Either fine or coarse location is enough; only when both are missing is null returned.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            return wifiManager.getScanResults();
        } catch (SecurityException e) {
            // Reported like missing permission, as null.
            return null;
        }
    }

    /**
     * One result per non-empty SSID, the one with the strongest signal, in first-seen order.
     */
    public List<ScanResult> excludeRepetition(List<ScanResult> scanResults) {
        if (scanResults == null) {
            return null;
        }
        Map<String, ScanResult> bySsid = new LinkedHashMap<>();
        for (ScanResult result : scanResults) {
            // Hidden networks report an empty SSID and are dropped, as are null entries.
            if (result == null || TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            ScanResult kept = bySsid.get(result.SSID);
            // level is in dBm, so the larger value is stronger: -45 beats -70.
            if (kept == null || result.level > kept.level) {
                // Replacing a key in a LinkedHashMap keeps its first position.
                bySsid.put(result.SSID, result);
            }
        }
        return new ArrayList<>(bySsid.values());
    }

    /**
     * The encryption named in the result's capabilities: "WPA3", "WPA2", "WPA", "WEP", "OWE" or
     * "EAP"; "None" for an open network.
     */
    public String getSecurityString(ScanResult scanResult) {
        // Null capabilities give "None".
        String cap = scanResult.capabilities == null ? "" : scanResult.capabilities;
        // Order matters: a WPA3 transition network also lists RSN, and "WPA2" contains "WPA", so
        // stronger names are tested first.
        if (cap.contains("SAE")) {
            return "WPA3";
        } else if (cap.contains("OWE")) {
            return "OWE";
        } else if (cap.contains("WPA2") || cap.contains("RSN")) {
            return "WPA2";
        } else if (cap.contains("WPA")) {
            return "WPA";
        } else if (cap.contains("WEP")) {
            return "WEP";
        } else if (cap.contains("EAP")) {
            // EAP is tested after WPA, so an enterprise entry such as "WPA2-EAP" reports "WPA2".
            return "EAP";
        }
        return "None";
    }
}
