package cn.sylato.home.viewmodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Orders uids so that each key of {@code dependencies} is directly followed by
 * its listed uids, starting with the entries of {@code dirty}. Uids that are not
 * in {@code uids} are dropped; the remaining ones keep their order at the end.
 * When {@code dirty} is empty a plain copy of {@code uids} is returned.
 */
public abstract class DependencyOrderer {

	public static List orderByDependencies(List uids, Map dependencies, List dirty) {
		if (dirty.isEmpty()) {
			return new ArrayList(uids);
		}
		// Uids that appear as a dependency of any key are skipped in the first pass, so each is
		// placed only right after its key.
		Set uidSet = new HashSet(uids);
		Set dependees = new HashSet();
		for (List ts : (Collection<List>) dependencies.values()) {
			dependees.addAll(ts);
		}

		// dirty entries come first, so their groups lead the output; duplicates are ignored by the
		// LinkedHashSet.
		List<String> ordered = new ArrayList<String>(dirty);
		ordered.addAll(uids);

		Set out = new LinkedHashSet();
		for (String s : ordered) {
			// add returning false means the uid was already placed, so its dependencies are not
			// appended again.
			if (!uidSet.contains(s) || dependees.contains(s) || !out.add(s)) {
				continue;
			}
			List<String> ts = (List<String>) dependencies.get(s);
			if (ts != null) {
				for (String t : ts) {
					if (uidSet.contains(t)) {
						out.add(t);
					}
				}
			}
		}
		// Second pass appends the dependees and any uids not yet placed, in their original order.
		for (String s : ordered) {
			if (uidSet.contains(s)) {
				out.add(s);
			}
		}
		return new ArrayList(out);
	}
}
