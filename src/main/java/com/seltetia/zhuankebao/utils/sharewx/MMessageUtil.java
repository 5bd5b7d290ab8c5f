package com.seltetia.zhuankebao.utils.sharewx;

public class MMessageUtil {
    /**
     * Private constructor: this class holds only static helpers.
     */
    private MMessageUtil(){}

    // The assembled string is not used; the method always returns null.
    public static byte[] buildSignSource(String partnerKey, String appSign) {
        StringBuffer source = new StringBuffer();
        // A null partnerKey is skipped instead of appended.
        if (partnerKey != null)
            source.append(partnerKey);

        source.append(553910273).append(appSign).append("mMcShCsTr");
        return null;
    }
}
