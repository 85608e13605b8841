/*
 * Holds a raw ISP string of semicolon-separated key:value sections. getISPProperty looks up one
 * key, and Property names the keys.
 */
package dalrebex.hotspotid.domain.model;

/**
 * @class ExternalISP
 */
public class ExternalISP {

    /**
     * ISP properties
     */
    public String ISP;

    public ExternalISP(){}

    /**
     * For "NetRange:a;country:b", the key "country" returns "b". Matching is exact and
     * case-sensitive, the first match wins, and an absent key returns null. Only the text up to
     * the value's next colon is returned.
     */
    public String getISPProperty(String property) {
        String[] sections = ISP.split(";");
        for( String section : sections) {
            String[] pair = section.split(":");
            if(pair[0].equals(property)) {
                return pair[1];
            }
        }
        return null;
    }

    public class Property {
        public static final String NET_RANGE = "NetRange";
        public static final String ADDRESS = "address";
        public static final String NET_NAME = "netname";
        public static final String COUNTRY = "country";
    }
}
