package com.novell.admin.snapins.creator;

import com.novell.application.console.snapin.Snapin;

/**
 * Stand-in for the console host's API: a snap-in that creates objects of one class; the
 * console calls initSnapin with a CreatorSnapinContext, then execute.
 */
public interface ExternalCreatorSnapin extends Snapin
{
    public void execute();
}
