/*
 * Derives an integer win price from either a passed-through eCPM or a randomly marked-up accurate
 * price.
 */
package com.peltetor.adlib.ads.custom;

import android.content.Context;

import java.util.Locale;
import java.util.Random;

public class CustomUtil {
    private static int getRandomNum(int Min, int Max) {
        if (Max > Min) {
            Random random = new Random();
            // nextInt(Max - Min) gives 0 to Max-Min-1, so the result lies in [Min, Max); for 105
            // and 120 that is 105 to 119.
            return random.nextInt(Max - Min) + Min;
        } else {
            return 0;
        }
    }

    /**
     * 兼容 liftAd win price 获取
     * @param eCPM
     * @param price_accurate
     * @return
     */
    public static int getWinPrice(double eCPM, double price_accurate){
        if (eCPM>0){
            //透传ev
            return (int)eCPM;
        }else{
            // The markup factor is 1.05 to 1.19; Locale.US keeps a dot decimal so parseFloat can
            // read it back, e.g. 100 × 1.10 gives 110.
            if (price_accurate>0){
                //透传price
                return (int)Float.parseFloat(String.format(Locale.US, "%.1f", price_accurate * (getRandomNum(105, 120) / 100f)));
            }else{
                //无竞价
                return 0;
            }
        }
    }

    public static void uploadError(Context activity, String key, String value, int errorCode, String errorMessage) {

    }
    // 埋点log
    public static void uploadA(final Context activity, String key, final String value) {

    }

}
