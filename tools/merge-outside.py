#!/usr/bin/env python3
"""git merge driver for outside-build.txt: a line stays only if both sides keep it; lines that either side
added are kept. Usage (from .git/config): merge-outside.py %O %A %B  (writes the result to %A)."""
import sys
base, ours, theirs = (open(p).read().splitlines() for p in sys.argv[1:4])
b, o, t = set(base), set(ours), set(theirs)
keep = [l for l in ours if (l in t or l not in b)]
keep += [l for l in theirs if l not in b and l not in o]
open(sys.argv[2], 'w').write('\n'.join(keep) + '\n')
