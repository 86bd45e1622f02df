/*
 * Wraps the virtual room list that GetResourcesCompletionHandler.onSuccess receives; the
 * constructor keeps the given reference and the getter returns that same list.
 */
package com.jaltatia.clientservices.unifiedportal;

import java.util.List;

/**
 * Provides access to UnifiedPortal conferencing configuration.
 */
public class UnifiedPortalConferencingConfiguration {
 
    private List<VirtualRoom> mVirtualRoomList;
    
    public UnifiedPortalConferencingConfiguration(List<VirtualRoom> virtualRoomList) {
        // No copy is made, so later changes to the caller's list show through getVirtualRoomsList,
        // and null stays null.
        mVirtualRoomList = virtualRoomList;
    }
    
    public List<VirtualRoom> getVirtualRoomsList() {
        return mVirtualRoomList;
    }

}
