package dalrebex.hotspotid.domain.model;

/**
 * @class ExternalIP
 */
public class ExternalIP {

    /**
     * External IP address
     */
    public String IP;

    /**
     * Holds only the IP field.
     */
    public ExternalIP(){}
}
