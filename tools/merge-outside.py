#!/usr/bin/env python3
"""git merge driver for outside-build.txt, by path: a path stays only if both sides keep it, or if it is new on
one side (not in the base); its why is taken from ours. Usage (from .git/config): merge-outside.py %O %A %B
(writes the result to %A)."""
import sys
base, ours, theirs = (open(p).read().splitlines() for p in sys.argv[1:4])
path = lambda l: l.split('#', 1)[0].strip() if l.strip() and not l.startswith('#') else l
b, o, t = ({path(l) for l in s} for s in (base, ours, theirs))
keep = [l for l in ours if path(l) in t or path(l) not in b]
keep += [l for l in theirs if path(l) not in b and path(l) not in o]
open(sys.argv[2], 'w').write('\n'.join(keep) + '\n')
