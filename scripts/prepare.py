#!/usr/bin/env python3
"""The build step Maven runs at generate-sources.

1. AAR classes: each AAR's classes.jar and libs/*.jar unpacked into target/classes (runtime AARs)
   or target/test-classes (test-only AARs), where javac and surefire see them. (React Native, whose
   engine is native, is a stand-in in stubs/java/com/facebook/react, not an AAR.)
2. Resources: aapt2 compiles every AAR's res/ and src/main/res, then links them (the app last, so
   it wins) with the pins below; R of com.zalberex.fibp comes from the link, R of each AAR package
   and of the other R packages the code imports is written from the linked symbols.
   The resource ids the tree holds as numbers (app/res/*, app/resources/Dimen.java,
   app/account/cancel/*, the R.java files in the tree) are pinned through a generated public.xml.
3. Robolectric's test_config.properties, naming the manifest and the linked resources.
4. The source set: src/main/java and stubs/java, less the pieces (A.2.java) and the paths named
   in scripts/excluded.txt, linked into target/sources, which javac compiles.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
T = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# R packages the code imports besides the manifest's own.
OWN_R_PACKAGES = ['com.garnonia.sdkbuilder', 'com.pingan.paimkit', 'com.quanora.kepler', 'lib.ui.base']


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('%s failed:\n%s%s' % (' '.join(cmd[:2]), r.stdout[-20000:], r.stderr[-20000:]))
    return r.stdout


def unpack_aars():
    runtime = sorted(glob.glob(T + '/aars/*.aar'))
    names = {os.path.basename(a) for a in runtime}
    test = [a for a in sorted(glob.glob(T + '/aars-test/*.aar')) if os.path.basename(a) not in names]
    out = []
    for aars, classes in ((runtime, T + '/classes'), (test, T + '/test-classes')):
        for aar in aars:
            name = os.path.basename(aar)[:-4]
            x = os.path.join(T, 'aar', name)
            stamp = os.path.join(classes, '.aar-' + name)
            if not os.path.exists(stamp):
                shutil.rmtree(x, ignore_errors=True)
                zipfile.ZipFile(aar).extractall(x)
                for jar in [x + '/classes.jar'] + glob.glob(x + '/libs/*.jar'):
                    if os.path.exists(jar):
                        with zipfile.ZipFile(jar) as z:
                            z.extractall(classes, [m for m in z.namelist() if not m.startswith('META-INF/')])
                open(stamp, 'w').close()
            if classes.endswith('/classes'):
                out.append(x)
    return out


def pinned_ids():
    """(type, name, value) for every resource id the tree holds as a number."""
    src = 'src/main/java/'
    files = glob.glob(src + 'app/res/*/*.java') + [src + 'app/resources/Dimen.java'] + \
        glob.glob(src + 'app/account/cancel/*Res*.java') + \
        [f for f in glob.glob(src + '**/R.java', recursive=True)]
    pins = {}
    for f in files:
        text = open(f, encoding='utf-8').read()
        for name, value in re.findall(r'\b(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21\d{8})\s*;', text):
            pins.setdefault(int(value, 0), name)
    return pins


def link_resources(aar_dirs):
    comp = T + '/res-compiled'
    os.makedirs(comp, exist_ok=True)
    inputs = []
    for x in aar_dirs:
        res = x + '/res'
        if os.path.isdir(res) and os.listdir(res):
            z = os.path.join(comp, os.path.basename(x) + '.zip')
            if not os.path.exists(z):
                run('aapt2', 'compile', '--dir', res, '-o', z)
            inputs.append(z)
    app = comp + '/app.zip'
    if os.path.isdir('src/main/res'):
        run('aapt2', 'compile', '--dir', 'src/main/res', '-o', app)
        inputs.append(app)
    # First pass without pins: what the resources define, by type.
    defined = link(inputs, T + '/R-unpinned.txt', None)
    types = {}
    for (typ, name) in defined:
        types.setdefault(name, set()).add(typ)
    # The pins: an id of type 0x09 is a view id (declared by public.xml itself); any other type is
    # pinned where the resources define that name, as the type its value's type byte names.
    type_of_byte = {}
    pins = pinned_ids()
    for value, name in pins.items():
        if (value >> 16) & 0xff == 0x09:
            continue
        for typ in types.get(name, set()) - {'id'}:
            type_of_byte.setdefault((value >> 16) & 0xff, {}).setdefault(typ, 0)
            type_of_byte[(value >> 16) & 0xff][typ] += 1
    byte_type = {0x09: 'id'}
    for b, counts in type_of_byte.items():
        byte_type.setdefault(b, max(counts, key=counts.get))
    used_names = {}
    lines = []
    taken = set()
    for value in sorted(pins):
        name = pins[value]
        typ = byte_type.get((value >> 16) & 0xff)
        if typ is None or (typ != 'id' and typ not in types.get(name, ())):
            continue
        if (typ, name) in taken:
            continue
        taken.add((typ, name))
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (typ, name, value))
    pindir = T + '/res-pins/values'
    os.makedirs(pindir, exist_ok=True)
    with open(pindir + '/public.xml', 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(lines))
    run('aapt2', 'compile', pindir + '/public.xml', '-o', comp)
    link(inputs + [comp + '/values_public.arsc.flat'], T + '/R.txt', T + '/resources.ap_')


def link(inputs, symbols, apk):
    java = T + '/generated-sources/aapt'
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', 'src/main/AndroidManifest.xml',
           '--auto-add-overlay', '--no-version-vectors', '--output-text-symbols', symbols,
           '-o', apk or (T + '/unpinned.ap_')]
    if apk:
        shutil.rmtree(java, ignore_errors=True)
        os.makedirs(java)
        cmd += ['--java', java]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    for i in inputs:
        cmd += ['-R', i]
    run(*cmd)
    return {(l.split()[1], l.split()[2]) for l in open(symbols) if l.startswith('int ')}


def write_r_classes(aar_dirs):
    """R of each AAR package (its own symbols) and of the other R packages (all symbols)."""
    java = T + '/generated-sources/aapt'
    symbols = open(T + '/R.txt').read().splitlines()
    by_key = {}
    for l in symbols:
        parts = l.split(' ', 3)
        by_key[(parts[1], parts[2])] = l
    packages = {p: None for p in OWN_R_PACKAGES}
    for x in aar_dirs:
        m = re.search(r'package="([^"]+)"', open(x + '/AndroidManifest.xml').read())
        if m and os.path.exists(x + '/R.txt'):
            keys = [(l.split(' ', 3)[1], l.split(' ', 3)[2]) for l in open(x + '/R.txt') if l.strip()]
            packages.setdefault(m.group(1), [])
            if packages[m.group(1)] is not None:
                packages[m.group(1)] += keys
    for pkg, keys in packages.items():
        lines = symbols if keys is None else [by_key[k] for k in dict.fromkeys(keys) if k in by_key]
        classes = {}
        for l in lines:
            kind, typ, name, value = l.split(' ', 3)
            decl = 'public static %s %s = %s;' % ('int[]' if kind == 'int[]' else 'int', name,
                                                 value if kind == 'int' else 'new int[]' + value)
            classes.setdefault(typ, []).append(decl)
        body = ''.join('  public static final class %s {\n%s  }\n'
                       % (t, ''.join('    %s\n' % d for d in decls)) for t, decls in classes.items())
        d = os.path.join(java, pkg.replace('.', '/'))
        os.makedirs(d, exist_ok=True)
        with open(d + '/R.java', 'w') as f:
            f.write('package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))


def test_config():
    d = T + '/test-classes/com/android/tools'
    os.makedirs(d, exist_ok=True)
    with open(d + '/test_config.properties', 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.zalberex.fibp\n'
                % (os.path.abspath('src/main/AndroidManifest.xml'), os.path.abspath(T + '/resources.ap_')))


def source_set():
    excluded = [l.split('#')[0].strip() for l in open('scripts/excluded.txt')]
    excluded = tuple(e for e in excluded if e)
    out = T + '/sources'
    shutil.rmtree(out, ignore_errors=True)
    for root in ('src/main/java', 'stubs/java'):
        for d, _, files in os.walk(root):
            for f in files:
                rel = os.path.relpath(os.path.join(d, f), root)
                if not f.endswith('.java') or re.search(r'\.\d+\.java$', f) or rel.startswith(excluded):
                    continue
                os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
                os.symlink(os.path.abspath(os.path.join(d, f)), os.path.join(out, rel))


aars = unpack_aars()
link_resources(aars)
write_r_classes(aars)
test_config()
source_set()
