package com.novell.application.console.snapin;

/**
 * Stand-in for the console host's API: the base of every snap-in.
 */
public interface Snapin
{
    public boolean initSnapin(InitSnapinInfo info);

    public void shutdownSnapin();

    public String getSnapinName();

    public String getSnapinDescription();
}
