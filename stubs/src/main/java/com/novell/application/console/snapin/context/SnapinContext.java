package com.novell.application.console.snapin.context;

/**
 * Stand-in for the console host's API: the situation a snap-in is started in.
 */
public interface SnapinContext
{
}
