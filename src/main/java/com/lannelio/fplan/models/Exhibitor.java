/*
 * Holds a parsed exhibitor as given: id is 0 when absent, and name, externalId and booths may be
 * null. getBooths returns the stored array itself, not a copy.
 */
package com.lannelio.fplan.models;

public class Exhibitor
{
    private int id;
    private String name;
    private String externalId;
    private int[] booths;

    public Exhibitor(int id, String name, String externalId, int[] booths)
    {
        this.id = id;
        this.name = name;
        this.externalId = externalId;
        this.booths = booths;
    }

    public int[] getBooths()
    {
        return booths;
    }

    public String getExternalId()
    {
        return externalId;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }
}
