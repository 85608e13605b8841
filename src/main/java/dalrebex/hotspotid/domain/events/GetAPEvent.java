/*
 * Carries an access point's data as plain strings, alongside http_status inherited from BaseEvent.
 * getAccessPointDetails copies each field into a new AccessPointDetails model, field by field.
 * toString renders every field on one line.
 */
package dalrebex.hotspotid.domain.events;

import dalrebex.hotspotid.domain.model.AccessPointDetails;

/**
 * @class GetAPEvent
 * Event carrying access point data
 */
public class GetAPEvent extends BaseEvent {

    /**
     * Every value is a string, numeric ones included; AccessPointDetails later parses score and
     * total as doubles.
     */
    public String ssid;
    public String bssid;

    public String capabilities;
    public String location;
    public String city;
    public String country;

    public String cert_link;
    public String cert_owner;
    public String has_certificate;

    public String favorite;
    public String rating;
    public String ratings;
    public String score;
    public String date;
    public String fingerprints;
    public String total;

    public GetAPEvent() {
        //nothing to do here
    }

    /**
     * @method getAccessPointDetails
     * @return The AccessPointDetails object representing the data received
     */
    public AccessPointDetails getAccessPointDetails() {
        // Each call builds a fresh object. The event has no status field, so the returned Status
        // stays null, and getReputationScore then takes its Score/Total path.
        AccessPointDetails apd = new AccessPointDetails();
        apd.SSID = this.ssid;
        apd.BSSID = this.bssid;
        apd.Capabilities = this.capabilities;
        apd.Location = this.location;
        apd.City = this.city;
        apd.Country = this.country;

        apd.CertificateLink = this.cert_link;
        apd.CertificateOwner = this.cert_owner;
        apd.HasCertificate = this.has_certificate;
        apd.Favorite = this.favorite;
        apd.Rating = this.rating;
        apd.Ratings = this.ratings;
        apd.Score = this.score;
        apd.Date = this.date;
        apd.Fingerprints = this.fingerprints;
        apd.Total = this.total;
        return apd;
    }

    /**
     * @method toString
     * @return A string representation of the event
     */
    public String toString() {
        // String concatenation prints any null field as "null".
        return "[ GetAPEvent ]"
                +" ssid: "+ssid
                +" | bssid: "+bssid
                +" | capabilities: "+capabilities
                +" | location: "+location
                +" | city: "+city
                +" | country: "+country
                +" | cert_link: "+cert_link
                +" | cert_owner: "+cert_owner
                +" | has_certificate: "+has_certificate
                +" | favorite: "+favorite
                +" | rating: "+rating
                +" | ratings: "+ratings
                +" | score: "+score
                +" | date: "+date
                +" | fingerprints: "+fingerprints
                +" | total: "+total;
    }
}
