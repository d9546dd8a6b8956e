/*
 * Turns a flat list of device nodes into adapter entries in which each router becomes a group
 * entry that holds the source positions of the devices assigned to it. Every other unassigned node
 * becomes a standalone entry placed after all router groups. A relay camera with a non-empty
 * belong is assigned to the router with that uid. Any other non-router is assigned to the first
 * router that lists its uid among its children. A reverse table maps every source position to the
 * adapter position of the entry that contains it, and childPositionAt resolves grid cells inside a
 * group entry.
 */
package cn.sylato.home.layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Groups devices under their routers and maps source positions to adapter positions. */
public final class DeviceListGroups {

    /** Minimal device shape needed to derive router/relay groups. */
    public static final class Node {
        public final String uid;
        public final boolean router;
        public final boolean relayCamera;
        public final String belong;
        public final List<String> children;

        public Node(String uid, boolean router, boolean relayCamera,
                    String belong, List<String> children) {
            this.uid = uid;
            this.router = router;
            this.relayCamera = relayCamera;
            this.belong = belong;
            // A null children list becomes an empty list, so later loops need no null check.
            this.children = children == null ? Collections.emptyList() : children;
        }
    }

    /** Adapter entry. For router groups, sourcePosition is the router model position. */
    public static final class Entry {
        public final int sourcePosition;
        public final boolean relayGroup;
        public final List<Integer> children;

        private Entry(int sourcePosition, boolean relayGroup, List<Integer> children) {
            this.sourcePosition = sourcePosition;
            this.relayGroup = relayGroup;
            // The list is copied and wrapped, so the builder lists used by the constructor cannot
            // change an entry afterwards.
            this.children = Collections.unmodifiableList(new ArrayList<>(children));
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    /**
     * Indexed by source position, each cell holds the adapter position of the entry that shows
     * that item.
     */
    private final int[] sourceToAdapter;

    /**
     * Builds a flat layout with one plain entry per item, with no groups and an identity mapping.
     */
    public static DeviceListGroups standalone(int itemCount) {
        return new DeviceListGroups(itemCount);
    }

    private DeviceListGroups(int itemCount) {
        sourceToAdapter = new int[itemCount];
        for (int i = 0; i < itemCount; i++) {
            entries.add(new Entry(i, false, Collections.emptyList()));
            sourceToAdapter[i] = i;
        }
    }

    public DeviceListGroups(List<Node> nodes) {
        sourceToAdapter = new int[nodes.size()];
        // -1 marks positions not yet placed; the final loop overwrites every cell, because each
        // node ends up either as an entry or as a child of one.
        Arrays.fill(sourceToAdapter, -1);

        // If two routers share a uid, the later one wins in the uid map.
        Map<String, Integer> routerIndexByUid = new LinkedHashMap<>();
        Map<String, Integer> routerIndexByChild = new LinkedHashMap<>();
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            if (!node.router) {
                continue;
            }
            routerIndexByUid.put(node.uid, i);
            for (String childUid : node.children) {
                // Null or empty child uids are ignored, and a child listed by several routers
                // stays with the first router in source order.
                if (childUid != null && !childUid.isEmpty()
                        && !routerIndexByChild.containsKey(childUid)) {
                    routerIndexByChild.put(childUid, i);
                }
            }
        }

        Map<Integer, List<Integer>> childrenByRouter = new LinkedHashMap<>();
        int[] routerByNode = new int[nodes.size()];
        Arrays.fill(routerByNode, -1);
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            if (node.router) {
                continue;
            }
            Integer routerIndex;
            // A relay camera with a belong value is matched only by belong; if no router has that
            // uid, the camera stays ungrouped and is not looked up in the child map.
            if (node.relayCamera && node.belong != null && !node.belong.isEmpty()) {
                routerIndex = routerIndexByUid.get(node.belong);
            } else {
                routerIndex = routerIndexByChild.get(node.uid);
            }
            if (routerIndex == null) {
                continue;
            }
            routerByNode[i] = routerIndex;
            List<Integer> children = childrenByRouter.get(routerIndex);
            if (children == null) {
                children = new ArrayList<>();
                childrenByRouter.put(routerIndex, children);
            }
            children.add(i);
        }

        // Non-router entries are held back so that all router groups come first, each group in
        // source order.
        List<Entry> trailing = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            if (routerByNode[i] != -1) {
                continue;
            }
            // Only routers can have a children list here, holding member positions in source
            // order.
            List<Integer> children = childrenByRouter.get(i);
            Entry entry = new Entry(i, nodes.get(i).router,
                    children == null ? Collections.emptyList() : children);
            if (entry.relayGroup) {
                entries.add(entry);
            } else {
                trailing.add(entry);
            }
        }
        entries.addAll(trailing);

        // A router and all of its children map to the same adapter position, so any of them finds
        // the group row.
        for (int adapterPosition = 0; adapterPosition < entries.size(); adapterPosition++) {
            Entry entry = entries.get(adapterPosition);
            sourceToAdapter[entry.sourcePosition] = adapterPosition;
            for (int child : entry.children) {
                sourceToAdapter[child] = adapterPosition;
            }
        }
    }

    public int size() {
        return entries.size();
    }

    public Entry get(int adapterPosition) {
        return entries.get(adapterPosition);
    }

    public int adapterPosition(int sourcePosition) {
        // Out-of-range positions return -1 instead of throwing.
        if (sourcePosition < 0 || sourcePosition >= sourceToAdapter.length) {
            return -1;
        }
        return sourceToAdapter[sourcePosition];
    }

    /**
     * Cells are read row by row, so with spanCount 2, row 1 and column 1 give index 3, the fourth
     * child's source position; empty cells return -1.
     */
    public static int childPositionAt(Entry entry, int row, int column, int spanCount) {
        int index = row * spanCount + column;
        return index >= 0 && index < entry.children.size()
                ? entry.children.get(index) : -1;
    }
}
