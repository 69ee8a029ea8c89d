/*
 * Lets an administrator assign a Messenger policy object to every object currently selected in the
 * console, from a Tools menu entry or a popup menu. The shell calls initSnapin first, which stores
 * the shell and the NDS namespace; getMenuItems then builds the menu whose item sends clicks back
 * to actionPerformed. On a click, a chooser dialog returns one policy name, and each selected
 * object's nnmPolicyDN attribute is rewritten. Each reassigned object is also moved out of its
 * former policy's reference list and into the chosen policy's list, which is written once after
 * the loop.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.netmessenger.admin.common.NDSNegotiator;
import com.novell.netmessenger.admin.policy.PolicyNSObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class UserSnapinPolicy implements MenuSnapin, PopupMenuSnapin, ActionListener
{
    /**
     * Set in initSnapin and used later both as the dialog's parent frame and as the source of the
     * objects to update, so initSnapin must run before any menu action.
     */
    private Shell m_objShell = null;

    private JMenuItem m_menuPolicy;
    private JMenu [] m_aNMMenu;
    /**
     * Stays null if initSnapin receives a context that is neither a menu nor a popup-menu context.
     */
    private NDSNamespace m_ns;

//////////////////////////////////////////////////////////////////////////////
// MenuSnapin methods.
//////////////////////////////////////////////////////////////////////////////
    private String m_sMenuLocation;

    /**
     * Builds new items on every call and overwrites m_menuPolicy, so actionPerformed only
     * recognises clicks from the item built by the most recent call.
     */
    public JMenuItem [] getMenuItems()
    {
        m_menuPolicy = new JMenuItem(UserResource.get("UserMenuAddPolicy"));
        m_menuPolicy.addActionListener(this);

        m_aNMMenu = new JMenu[1];
        m_aNMMenu[0] = new JMenu(UserResource.get("UserMenuNetMessenger"));
        m_aNMMenu[0].add(m_menuPolicy);
        // Events whose source is this submenu rather than the item fall through to the else branch
        // of actionPerformed and are ignored.
        m_aNMMenu[0].addActionListener(this);
        
        return (m_aNMMenu);
    }

    public String getMenuLocation()
    {
        return(m_sMenuLocation);
    }

//////////////////////////////////////////////////////////////////////////////
// Snapin methods.
//////////////////////////////////////////////////////////////////////////////

    public String getSnapinName()
    {
        return("UserSetPolicy");
    }

    public String getSnapinDescription()
    {
        return("Set Messenger user policy");
    }

    /**
     * Chooses the menu location from the context type: "Tools" for the main menu and an empty
     * string for popups. It always returns true.
     */
    public boolean initSnapin(InitSnapinInfo objInitSnapinInfo)
    {
        m_objShell = objInitSnapinInfo.getShell();
        SnapinContext objCS = objInitSnapinInfo.getSnapinContext();

        if (objCS instanceof MenuSnapinContext)
        {
            m_sMenuLocation = "Tools";
            MenuSnapinContext objMS = (MenuSnapinContext)objCS;
            ObjectEntry objEntry = objMS.getObjectCollection().getFirstElement();
            // The namespace is taken from the first object in the context's collection and cast to
            // NDSNamespace, so a namespace of any other type throws a ClassCastException here.
            m_ns = (NDSNamespace)objEntry.getNamespace();
        }
        else if (objCS instanceof PopupMenuSnapinContext )
        {
            m_sMenuLocation = "";
            PopupMenuSnapinContext objPS = (PopupMenuSnapinContext)objCS;
            ObjectEntry objEntry = objPS.getParentObjectEntry();
            m_ns = (NDSNamespace)objEntry.getNamespace();
        }

        return(true);
    }

    public void shutdownSnapin()
    {
        return;
    }

    public void actionPerformed(ActionEvent objEvent)
    {
        Object objSource = objEvent.getSource();
        if (objSource == null)
            return;

        if (objSource.equals(m_menuPolicy))
        {
            ObjectType[] objectsNeeded = { new ObjectType("nnmPolicy", m_ns, false)} ;
            // Null means the dialog closed without a choice, and nothing is changed.
            String sPolicyDN = getObjectSelection(m_ns, objectsNeeded);

            if (sPolicyDN != null)
            {
                NDSNegotiator negotiator = new NDSNegotiator();
                // The console selection is read after the dialog closes, so it is the selection at
                // that moment that receives the policy.
                ObjectEntryEnumeration it = m_objShell.getCurrentSelections().elements();
                NSObject policyObj, userObj;
                try
                {
                    policyObj = negotiator.getNSObject(m_ns, sPolicyDN);
                } catch (Exception exc)
                {
                    // No user is assigned a policy whose member list cannot be kept.
                    exc.printStackTrace();
                    return;
                }
                // If the attribute is absent, an empty list is started, so the policy's list ends
                // up holding only the newly assigned objects.
                Vector members = negotiator.getMultiValuedAttribute(policyObj, PolicyNSObject.SA_POLICY_ATTRIBUTES[PolicyNSObject.I_POLICY_REFERENCE_LIST]);
                if (members == null)
                    members = new Vector(20,20);
                while (it.hasMoreElements())
                {
                    ObjectEntry entry = (ObjectEntry)it.nextElement();
                    try
                    {
                        userObj = negotiator.getNSObject(m_ns, entry.getFullName());
                        String userPolicy = negotiator.getAttribute(userObj, "nnmPolicyDN");
                        // Exact string comparison: an object that already names this policy is
                        // skipped entirely and is not re-added to the list.
                        if (sPolicyDN.equals(userPolicy))
                            continue;
                        // The user is written first: if that fails, he keeps the old policy and
                        // both member lists stay as they were.
                        negotiator.setAttribute(userObj, "nnmPolicyDN", sPolicyDN);
                        // The exception is caught at the end of this iteration, printed, and the
                        // loop moves on to the next object without adding this one to the new
                        // list.
                        if (!negotiator.update(userObj))
                            throw new Exception("Failed to update " + entry.getFullName());
                        // The user's unrooted name is then removed from the previous policy's
                        // member list. A failure here is only printed and does not undo the
                        // reassignment.
                        if (userPolicy != null)
                        {
                            try
                            {
                                NSObject oldPolicyObj = negotiator.getNSObject(m_ns, userPolicy);
                                Vector oldMembers = negotiator.getMultiValuedAttribute(oldPolicyObj, PolicyNSObject.SA_POLICY_ATTRIBUTES[PolicyNSObject.I_POLICY_REFERENCE_LIST]);
                                if (oldMembers != null)
                                {
                                    oldMembers.removeElement(m_ns.getUnrootedName(entry));
                                    negotiator.setMultiValuedAttribute(oldPolicyObj, PolicyNSObject.SA_POLICY_ATTRIBUTES[PolicyNSObject.I_POLICY_REFERENCE_LIST], oldMembers);
                                    negotiator.update(oldPolicyObj);
                                }
                            } catch (Exception exc)
                            {
                               exc.printStackTrace();
                            }
                        }
                        // The contains check keeps a name from appearing twice when it was already
                        // in the policy's list.
                        if (!members.contains(m_ns.getUnrootedName(entry)))
                            members.addElement(m_ns.getUnrootedName(entry));
                    }catch (Exception exc){exc.printStackTrace();}
                }
                // When no names were collected, the policy object is left untouched.
                if (members != null && members.size() > 0 && policyObj != null)
                {
                    negotiator.setMultiValuedAttribute(policyObj, PolicyNSObject.SA_POLICY_ATTRIBUTES[PolicyNSObject.I_POLICY_REFERENCE_LIST], members);
                    negotiator.update(policyObj);
                }
            }
        }
        else
            return;
    }

    /**
     * Opens the console's object chooser filtered to the given types and returns the unrooted name
     * of the first chosen entry, or null if nothing was chosen.
     */
    private String getObjectSelection(NDSNamespace theNamespace, ObjectType[] typesNeeded)
    {
        ObjectEntrySelector objectSelector = new ObjectEntrySelector(m_objShell.getShellFrame());

        objectSelector.setFilter("", typesNeeded);
        objectSelector.setSelectionMode(0);
        objectSelector.setFederationMode(1);
        objectSelector.show();

        ObjectEntry[] selectedObjects = objectSelector.getSelectedObjectEntries();
        String theDN = null;
        if (selectedObjects != null)
        {
            // Only the first entry is used, even if the chooser returned more than one.
            ObjectEntry theEntry = selectedObjects[0];
            if (theEntry != null)
            {
                theDN = theNamespace.getUnrootedName(theEntry);
            }
        }
        return theDN;
    }
}
