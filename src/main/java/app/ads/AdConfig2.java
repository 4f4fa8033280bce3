package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigObj;
import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigSubObj;
import com.mirotro.cmlib.util.Utils;
import com.peltetor.adlib.ads.customInterface.AdType;

import java.util.Arrays;
import java.util.List;

public class AdConfig2 {

    public static final boolean isPrivacyEnabled = true;
    public static final boolean isAgreementEnabled = true;
    public static final String privacyUrl = "file:///android_asset/privacy_mixcrsj.html";
    public static final String userAgreementUrl = "file:///android_asset/user_shangdian.html";

    public static String appKey = "YOUR_APP_KEY";

    /**
     * Null means not loaded yet; every reader below checks for null first and returns false, "",
     * null or a fixed default.
     */
    public static NetWorkConfigObj config = null;
    public static boolean initialized = false;

    private static final String[] mainChannels = new String[] {
            "cs",
            "tt",
            "tt22",
            "m_hw",
            "m_tx",
            "tx",
            "m_taptap",
            "m_mz",
            "m_vivo",
    };

    private static final String[] blankChannels = new String[] {
    };

    private static final String[] ttChannels = new String[] {
            "tt",
            "tt22",
            "m_tt",
            "ks",
    };

    private static final String[] txChannels = new String[] {
            "m_tx",
    };

    private static final String[] hwChannels = new String[] {
            "m_hw",
    };


    private static final String[] hiddenAdChannels = new String[] {
            "m_hw",
            "m_hykb",
            "m_mz",
            "m_tx",
    };

    private static final String[] ksChannels = new String[] {
            "ks",
    };

    private static final String[] emptyChannels = new String[] {
    };

    /**
     * auto_ads holds plain ints compared against AdType ordinals, so reordering the AdType
     * constants changes which entries match; the three methods below work the same way.
     */
    public static boolean hasAutoInteraction() {
        if (config != null && config.auto_ads != null) {
            for (int i = 0; i < config.auto_ads.length; ++i) {
                if (config.auto_ads[i] == AdType.AD_INTERACTION.ordinal()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasAutoReward() {
        if (config != null && config.auto_ads != null) {
            for (int i = 0; i < config.auto_ads.length; ++i) {
                if (config.auto_ads[i] == AdType.AD_REWARD.ordinal()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasAutoNative() {
        if (config != null && config.auto_ads != null) {
            for (int i = 0; i < config.auto_ads.length; ++i) {
                if (config.auto_ads[i] == AdType.AD_NATIVE.ordinal()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasAutoFullVideo() {
        if (config != null && config.auto_ads != null) {
            for (int i = 0; i < config.auto_ads.length; ++i) {
                if (config.auto_ads[i] == AdType.AD_FULLVIDEO.ordinal()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each isIn* check returns false when the channel string is null; a channel matches only on an
     * exact, case-sensitive string.
     */
    public static boolean isInTxChannels(Context context) {
        String channel = Utils.getAppMeta(context, "channel");
        if(channel != null) {
            return Arrays.asList(txChannels).contains(channel);
        }

        return false;
    }

    public static boolean isInTtChannels(Context context) {
        String channel = Utils.getAppMeta(context, "channel");
        if(channel != null) {
            return Arrays.asList(ttChannels).contains(channel);
        }

        return false;
    }

    public static boolean isInKsChannels(Context context) {
        String channel = Utils.getAppMeta(context, "channel");
        if(channel != null) {
            return Arrays.asList(ksChannels).contains(channel);
        }

        return false;
    }

    public static boolean isInMainChannels(Context context) {
        String channel = Utils.getAppMeta(context, "channel");
        if(channel != null) {
            return Arrays.asList(mainChannels).contains(channel);
        }

        return false;
    }

    public static boolean isInHiddenAdChannels(Context context) {
        String channel = Utils.getAppMeta(context, "channel");
        if(channel != null) {
            return Arrays.asList(hiddenAdChannels).contains(channel);
        }

        return false;
    }

    /**
     * Unlike the isIn* checks, a null channel returns true here, so an unknown channel counts as
     * not being in the list.
     */
    public static boolean isNotInHwChannels(Context context) {
        String channel = Utils.getAppMeta(context, "channel");
        if(channel != null) {
            return !Arrays.asList(hwChannels).contains(channel);
        }

        return true;
    }

    /**
     * With blankChannels empty, this returns false for any channel until entries are added;
     * isInEmptyChannelList behaves the same.
     */
    public static boolean isInBlankChannelList(Context context) {
        String channel = Utils.getAppMeta(context, "channel");
        if(channel != null) {
            return Arrays.asList(blankChannels).contains(channel);
        }
        return false;
    }

    public static boolean isInEmptyChannelList(Context context) {
        String channel = Utils.getAppMeta(context, "channel");
        if(channel != null) {
            return Arrays.asList(emptyChannels).contains(channel);
        }
        return false;
    }

    public static boolean isConfigLoaded() {
        return config != null;
    }

    /**
     * Returns false only when all three hold: the channel is in hiddenAdChannels, config is
     * loaded, and isopen is not 1. A hidden channel with no config yet, or with isopen == 1, still
     * allows ads.
     */
    public static boolean isAdAllowed(Context context) {
        return !(
                isInHiddenAdChannels(context)
                && isConfigLoaded()
                && !isOpen()
        );
    }

    public static boolean isOpen()  {
        return config != null && config.isopen == 1;
    }

    public static boolean isConfigEnabled() {
        return isConfigLoaded() && config.e == 1;
    }

    public static boolean isShowLock()  {
        return config != null && config.isShowLock == 1;
    }

    public static boolean isShowAutoAd()  {
        return config != null && config.isShowAutoAd == 1;
    }

    public static boolean isAbPageEnabled() {
        return config != null && config.abPage == 1;
    }

    /**
     * Gives "" rather than null when config or its custom field is missing or empty, so callers
     * need no null check.
     */
    public static String getCustom()  {
        return (config != null && !TextUtils.isEmpty(config.custom)) ? config.custom : "";
    }



    /**
     * Picks the exit ad type, weighted by exit_prob, with exit_ads[i] paired to exit_prob[i]; any
     * exception, such as exit_ads being shorter than exit_prob, falls back to AD_INTERACTION.
     */
    public static AdType getExitAdType() {
        try {
            if (config != null && config.exit_ads != null && config.exit_prob != null) {
                // A single entry is returned directly, and exit_prob is not read at all.
                if (config.exit_ads.length == 1) {
                    return AdType.ValueOf(config.exit_ads[0]);
                }

                int probSum = 0;
                for (int i = 0; i < config.exit_prob.length; i++) {
                    probSum += config.exit_prob[i];
                }
                // Example: exit_prob {30, 70} gives probSum 100; a draw of 45 exceeds 30, drops to
                // 15 after the subtraction, and 15 <= 70 selects exit_ads[1].
                int randIndex = Utils.getRandomNum(1, probSum);
                for (int i = 0; i < config.exit_prob.length; i++) {
                    if (randIndex <= config.exit_prob[i]) {
                        return AdType.ValueOf(config.exit_ads[i]);
                    }

                    randIndex -= config.exit_prob[i];
                }

                // Reached only if the loop never matched, for example when probabilities are
                // negative; the last paired entry is returned.
                return AdType.ValueOf(config.exit_ads[config.exit_prob.length - 1]);
            }

            return AdType.AD_INTERACTION;
        } catch (Exception e) {
            e.printStackTrace();
            return AdType.AD_INTERACTION;
        }
    }

    /**
     * exit_cd is taken as seconds: exit_cd 3 gives 3000 ms, and with no config the delay is 5000
     * ms.
     */
    public static int getExitDelayMs() {
        if (config != null) {
            return 1000 * config.exit_cd;
        }

        return 5000;
    }

    /**
     * Returns null, not an empty list, when there are no apps, so callers must check for null.
     */
    public static List<NetWorkConfigSubObj> getApps() {
        if (config != null && config.apps != null && config.apps.size() > 0) {
            return config.apps;
        }
        return null;
    }

}
