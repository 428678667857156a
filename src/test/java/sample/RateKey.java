package sample;

import java.io.Serializable;

/**
 * Compound key class of the WebLogic sample's Rate entity: the migration reads its fields.
 */
public class RateKey implements Serializable {
    public String currency;
    public String day;
}
