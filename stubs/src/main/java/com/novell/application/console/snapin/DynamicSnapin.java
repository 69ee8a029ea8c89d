package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

/**
 * Stand-in for the console host's API: a snap-in that hands out the snap-ins (property pages)
 * for a scope.
 */
public interface DynamicSnapin extends Snapin
{
    public Snapin[] getSnapins(Scope scope, SnapinContext context);

    public boolean doSnapinsExist(Scope scope, SnapinContext context);
}
