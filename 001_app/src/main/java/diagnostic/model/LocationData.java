/*
 * Immutable latitude and longitude pair with value equality over both coordinates.
 */
package diagnostic.model;

public final class LocationData {
    public final double latitude;
    public final double longitude;

    public LocationData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationData)) {
            return false;
        }
        LocationData locationData = (LocationData) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with Double.hashCode.
        return Double.compare(this.latitude, locationData.latitude) == 0 && Double.compare(this.longitude, locationData.longitude) == 0;
    }

    public final int hashCode() {
        // Combines as latitude*31 + longitude, in the order equals compares them.
        return Double.hashCode(this.longitude) + (Double.hashCode(this.latitude) * 31);
    }

    public final String toString() {
        return "LocationData(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }
}
