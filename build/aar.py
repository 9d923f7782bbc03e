#!/usr/bin/env python3
"""Unpacks every AAR that Maven copied to target/aars (classes into target/classes, res/ kept apart),
then runs Debian's aapt to make cn.gz.iletao.R, the libraries' R classes and target/resources.ap_."""
import os, re, subprocess, sys, zipfile

framework = sys.argv[1]
target = 'target'
classes = os.path.join(target, 'classes')
os.makedirs(classes, exist_ok=True)
res_dirs, packages = [], []
for name in sorted(os.listdir(os.path.join(target, 'aars'))):
    if not name.endswith('.aar'):
        continue
    out = os.path.join(target, 'aar', name[:-4])
    with zipfile.ZipFile(os.path.join(target, 'aars', name)) as aar:
        aar.extractall(out)
    for jar in ['classes.jar'] + ['libs/' + j for j in sorted(os.listdir(os.path.join(out, 'libs')))
                                  if j.endswith('.jar')] if os.path.isdir(os.path.join(out, 'libs')) else ['classes.jar']:
        path = os.path.join(out, jar)
        if os.path.exists(path):
            with zipfile.ZipFile(path) as j:
                for entry in j.namelist():
                    if not entry.startswith('META-INF/'):
                        j.extract(entry, classes)
    res = os.path.join(out, 'res')
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
    manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    if package not in packages:
        packages.append(package)

gen = os.path.join(target, 'generated-sources', 'r')
os.makedirs(gen, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--extra-packages', ':'.join(packages),
       '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
for res in res_dirs:
    cmd += ['-S', res]
cmd += ['-A', 'src/main/assets'] if os.path.isdir('src/main/assets') else []
cmd += ['-I', framework, '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
sys.exit(subprocess.call(cmd))
