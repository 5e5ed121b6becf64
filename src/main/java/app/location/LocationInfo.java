package app.location;

/**
 * The address of the last location fix; empty strings until one is known.
 */
public class LocationInfo {
    public String province = "";
    public String city = "";
    public String cityCode = "";
    public String district = "";
    public String adcode = "";
}
