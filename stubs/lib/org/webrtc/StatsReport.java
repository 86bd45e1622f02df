/*
 * Stand-in for org.webrtc.StatsReport of the patched WebRTC build the voice chat was made with
 * (no registry serves that build). The stand-in engine gathers no statistics.
 */
package org.webrtc;

public class StatsReport {
}
