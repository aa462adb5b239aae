package com.lannelio.fplan.models;

/**
 * Holds the parsed fields as given; id is 0 when absent, and name, externalId and bravano may
 * be null.
 */
public class Booth
{
    private int id;
    private String name;
    private String externalId;
    private Boolean isSpecial;
    private int[] bravano;

    public Booth(int id, String name, String externalId, Boolean isSpecial, int[] bravano)
    {
        this.id = id;
        this.name = name;
        this.externalId = externalId;
        this.isSpecial = isSpecial;
        this.bravano = bravano;
    }

    /**
     * Returns the stored array itself, so changes by a caller are seen by this booth; may be null.
     */
    public int[] getBravano()
    {
        return bravano;
    }

    public String getExternalId()
    {
        return externalId;
    }

    public int getId()
    {
        return id;
    }

    public Boolean getIsSpecial()
    {
        return isSpecial;
    }

    public String getName()
    {
        return name;
    }
}
