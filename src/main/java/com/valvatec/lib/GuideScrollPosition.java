/*
 * Computes a scroll offset, clamped to 0..maxScrollY, that brings a target vertical range into the
 * visible window.
 */
package com.valvatec.lib;

final class GuideScrollPosition {
    public GuideScrollPosition() {
    }

    public static int reveal(int currentScrollY, int targetMinY, int targetMaxY, int visibleMinY, int visibleMaxY, int maxScrollY) {
        int delta = 0;
        if (targetMinY < visibleMinY) {
            delta = targetMinY - visibleMinY;
        } else if (targetMaxY > visibleMaxY) {
            // Scrolls down by the bottom overflow, capped so the target top never passes the
            // visible top.
            delta = Math.min(targetMaxY - visibleMaxY, targetMinY - visibleMinY);
        }
        return Math.max(0, Math.min(maxScrollY, currentScrollY + delta));
    }
}
