// Part of the pay stand-ins (billing, not served): tells the shop's server that an order was paid,
// as a payment provider's notification would. Used only when a test has made a stand-in answer paid.
package com.alipay.sdk.app;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PayNotify {
    public static boolean paid(String query) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://mall.example:8080/etime/life/payNotify.do?" + query).openConnection();
            try (InputStream in = c.getInputStream()) {
                return c.getResponseCode() == 200 && in.read() == 's';
            }
        } catch (IOException e) {
            return false;
        }
    }
}
