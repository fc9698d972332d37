#!/usr/bin/env python3
"""Build step (Maven's generate-sources): puts the AARs' classes on the class paths, links the app's and the
libraries' resources with Debian's aapt v1 and writes R, R2, each library's R and Robolectric's
test_config.properties. Usage: android_build.py <project dir>"""
import glob, os, re, shutil, subprocess, sys, zipfile

PKG = 'com.valrorio.teacherkitparent'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
base = sys.argv[1]
T = os.path.join(base, 'target')


def unzip(archive, dest, names=None):
    with zipfile.ZipFile(archive) as z:
        for n in z.namelist():
            if not n.endswith('/') and (names is None or names(n)):
                z.extract(n, dest)


def rewrite_values(text):
    """Rewrites what aapt v1 refuses in a library's values file."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    return re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*?/>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)


def prepare_res(src, dest):
    ids = set()
    for d in sorted(os.listdir(src)):
        os.makedirs(os.path.join(dest, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            path = os.path.join(src, d, f)
            if not d.startswith('values'):
                if f.endswith('.xml'):
                    ids.update(re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()))
                shutil.copy(path, os.path.join(dest, d, f))
                continue
            text = rewrite_values(open(path, encoding='utf-8').read())
            open(os.path.join(dest, d, f), 'w', encoding='utf-8').write(text)
    if ids:
        open(os.path.join(dest, 'values', 'zz_predeclared_ids.xml'), 'w').write(
            '<resources>%s</resources>' % ''.join('<item type="id" name="%s"/>' % i for i in sorted(ids)))


def main():
    aars = {os.path.basename(p): p for p in glob.glob(os.path.join(T, 'aar', 'all', '*.aar'))}
    main_aars = set(os.path.basename(p) for p in glob.glob(os.path.join(T, 'aar', 'main', '*.aar')))
    jetified = os.path.join(T, 'aar', 'jetified')
    for p in glob.glob(os.path.join(jetified, '*.aar')):
        aars[os.path.basename(p)] = p
    res_dirs, packages = [], []
    assets = os.path.join(T, 'merged-assets')
    shutil.rmtree(assets, ignore_errors=True)
    shutil.copytree(os.path.join(base, 'src', 'main', 'assets'), assets, dirs_exist_ok=True) \
        if os.path.isdir(os.path.join(base, 'src', 'main', 'assets')) else os.makedirs(assets)
    for name in sorted(aars):
        x = os.path.join(T, 'aar', 'x', name[:-4])
        if not os.path.isdir(x):
            unzip(aars[name], x)
            classes = os.path.join(T, 'classes' if name in main_aars else 'test-classes')
            for jar in [os.path.join(x, 'classes.jar')] + glob.glob(os.path.join(x, 'libs', '*.jar')):
                if os.path.exists(jar):
                    unzip(jar, classes, lambda n: not n.startswith('META-INF/') or n.startswith('META-INF/services/'))
        packages.append(re.search(r'package="([^"]+)"', open(os.path.join(x, 'AndroidManifest.xml')).read()).group(1))
        if os.path.isdir(os.path.join(x, 'assets')):
            shutil.copytree(os.path.join(x, 'assets'), assets, dirs_exist_ok=True)
        if name in main_aars and os.path.isdir(os.path.join(x, 'res')) and os.listdir(os.path.join(x, 'res')):
            dest = os.path.join(T, 'aar', 'res', name[:-4])
            shutil.rmtree(dest, ignore_errors=True)
            prepare_res(os.path.join(x, 'res'), dest)
            res_dirs += ['-S', dest]
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    apk = os.path.join(T, 'resources.ap_')
    subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
                    '-I', FRAMEWORK, '-S', os.path.join(base, 'src', 'main', 'res')] + res_dirs +
                   ['-A', assets, '-J', gen, '-F', apk], check=True)
    r_path = os.path.join(gen, *PKG.split('.'), 'R.java')
    r_java = open(r_path).read().replace('public static final class', 'public static class')
    open(r_path, 'w').write(r_java)
    open(os.path.join(os.path.dirname(r_path), 'R2.java'), 'w').write(
        re.sub(r'\bclass R\b', 'class R2', r_java))
    kinds = re.findall(r'public static class (\w+) \{', r_java)
    for p in set(packages) - {PKG}:
        d = os.path.join(gen, *p.split('.'))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, 'R.java'), 'w').write('package %s;\n\npublic final class R {\n%s}\n' % (p, ''.join(
            '    public static final class %s extends %s.R.%s {}\n' % (k, PKG, k) for k in kinds)))
    config = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, 'test_config.properties'), 'w').write(
        'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n'
        % (manifest, apk, assets, PKG))


main()
