/*
 * Stand-in for the channel's payment SDK (a billing service; R's thransdk_* names are its
 * resources). It answers unpaid unless a test's own call to setPaymentsAllowed let payments
 * through; what was paid is what hasItem reports.
 */
package com.thransdk;

import java.util.HashSet;
import java.util.Set;

public class ThranSDK {

    public interface PayListener {
        void onPaySuccess(String goodsId, String tradeNo);

        void onPayFail(String reason);
    }

    private static boolean sPaymentsAllowed = false;
    private static final Set<String> sPaidItems = new HashSet<String>();

    /** For tests only. */
    public static void setPaymentsAllowed(boolean allowed) {
        sPaymentsAllowed = allowed;
    }

    public static synchronized void pay(String goodsId, String tradeNo, PayListener listener) {
        if (!sPaymentsAllowed) {
            listener.onPayFail("unpaid: " + goodsId + " " + tradeNo);
            return;
        }
        sPaidItems.add(goodsId);
        listener.onPaySuccess(goodsId, tradeNo);
    }

    public static synchronized boolean hasItem(String goodsId) {
        return sPaidItems.contains(goodsId);
    }
}
