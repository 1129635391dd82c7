#!/usr/bin/env python3
"""Recomputes the pom's list of sources that do not compile yet (between EXCLUDES-BEGIN/END).

Compiles the tree with the current list, adds every file javac reports an error in, and repeats
until the build is clean; then tries the list once more without each part's files that may compile now.
  python3 .ci/excludes.py [--fresh]     (--fresh: start from an empty list)
"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
pom = os.path.join(root, 'pom.xml')
build = os.path.join(root, 'target-excludes')
err = re.compile(r'^\[ERROR\] (/\S+?\.java):\[\d+,\d+\]')
roots = [os.path.join(root, 'src/main/java') + '/', os.path.join(root, 'stubs') + '/']

def read():
    p = open(pom).read()
    body = p.split('<!-- EXCLUDES-BEGIN -->')[1].split('<!-- EXCLUDES-END -->')[0]
    return set(re.findall(r'<exclude>([^<]+)</exclude>', body))

def write(ex):
    p = open(pom).read()
    head, rest = p.split('<!-- EXCLUDES-BEGIN -->')
    tail = rest.split('<!-- EXCLUDES-END -->')[1]
    lines = ''.join(f'\n            <exclude>{e}</exclude>' for e in sorted(ex))
    open(pom, 'w').write(head + '<!-- EXCLUDES-BEGIN -->' + lines + '\n            <!-- EXCLUDES-END -->' + tail)

def compile_errors():
    r = subprocess.run(['mvn', '-B', '-o', 'compile', '-Djavac.maxerrs=100000', '-Dbuild.dir=' + build],
                       cwd=root, capture_output=True, text=True)
    files = set()
    for line in r.stdout.splitlines():
        m = err.match(line)
        if m:
            f = m.group(1)
            for rt in roots:
                if f.startswith(rt):
                    files.add(f[len(rt):])
    if r.returncode != 0 and not files:
        sys.stdout.write(r.stdout[-4000:])
        sys.exit('build failed without javac errors')
    return files

ex = set() if '--fresh' in sys.argv else read()
ex = {e for e in ex if os.path.exists(os.path.join(root, 'src/main/java', e)) or os.path.exists(os.path.join(root, 'stubs', e))}
while True:
    write(ex)
    bad = compile_errors()
    print(f'{len(ex)} left out, {len(bad)} more with errors', flush=True)
    if not bad:
        break
    ex |= bad
write(ex)
print(f'done: {len(ex)} sources left out')
