/*
 * Defines a two-way layer that turns H requests into L requests and turns L responses back into H
 * responses. Layers are chained with concat. Each protocol keeps a list of its layers ordered from
 * highest to lowest, and a lone protocol holds only itself. concat builds a combined protocol
 * whose stack is this stack followed by next's. Requests pass down through this and then next,
 * responses pass up through next and then this, and one ProtocolContext is shared by both.
 */
package com.elveza.android.imessage.lib.net.socket;

import java.util.ArrayList;
import java.util.List;

public abstract class Protocol<H, L> {
    protected final ArrayList<Protocol<?, ?>> protocolStack = new ArrayList<Protocol<?, ?>>();

    protected Protocol() {
        this.protocolStack.add(this);
    }

    /* [list of abstract protocol] */
    public List<Protocol<?, ?>> getProtocolStack() {
        // Returns a shallow copy of the list, so callers can't change this stack, though the layer
        // objects themselves are shared.
        return (List<Protocol<?, ?>>) this.protocolStack.clone();
    }

    public int getProtocolStackSize() {
        return protocolStack.size();
    }

    public Protocol<H, ?> getHighestProtocol() {
        if (protocolStack.size() == 0) {
            return null;
        }
        return (Protocol<H, ?>) protocolStack.get(0);
    }

    public Protocol<?, L> getLowestProtocol() {
        if (protocolStack.size() == 0) {
            return null;
        }
        return (Protocol<?, L>) protocolStack.get(protocolStack.size() - 1);
    }


    public <NL> Protocol<H, NL> concat(final Protocol<L, NL> next) {
        return new Protocol<H, NL>() {
            {
                // Drops the self-entry that the anonymous protocol's constructor just added, so
                // that A(H,L) concat B(L,N) gives the stack [A, B] rather than [combined, A, B].
                protocolStack.clear();
                protocolStack.addAll(Protocol.this.protocolStack);
                protocolStack.addAll(next.protocolStack);
            }

            @Override
            public NL handleRequest(ProtocolContext context, H requestIn) {
                L midOutput = Protocol.this.handleRequest(context, requestIn);
                NL requestOut = next.handleRequest(context, midOutput);
                return requestOut;
            }

            @Override
            public H handleResponse(ProtocolContext context, NL responseIn) {
                // Responses travel in the reverse order of requests: the lower layer first, then
                // this one.
                L midInput = next.handleResponse(context, responseIn);
                H responseOut = Protocol.this.handleResponse(context, midInput);
                return responseOut;
            }
        };
    }

    public abstract L handleRequest(ProtocolContext context, H requestIn);

    public abstract H handleResponse(ProtocolContext context, L responseIn);


}
