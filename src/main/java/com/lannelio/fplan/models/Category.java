/*
 * Holds a parsed category as given: id is 0 when absent, and name and bravano may be null.
 */
package com.lannelio.fplan.models;

public class Category
{
    private int id;
    private String name;
    private int[] bravano;

    public Category(int id, String name, int[] bravano)
    {
        this.id = id;
        this.name = name;
        this.bravano = bravano;
    }

    public int[] getBravano()
    {
        return bravano;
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
